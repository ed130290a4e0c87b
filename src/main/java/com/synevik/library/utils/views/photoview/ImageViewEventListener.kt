/*
 * Callback notified of an event on an ImageView, receiving that view.
 */
package com.synevik.library.utils.views.photoview

import android.widget.ImageView

interface ImageViewEventListener {

    fun onImageEvent(imageView: ImageView)

}
