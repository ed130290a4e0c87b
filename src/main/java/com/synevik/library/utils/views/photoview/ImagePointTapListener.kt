/*
 * Callback for a tap on an ImageView, located by x and y percentages.
 */
package com.synevik.library.utils.views.photoview

import android.widget.ImageView

interface ImagePointTapListener {
    fun onImagePointTap(imageView: ImageView, xPercentage: Float, yPercentage: Float)
}
