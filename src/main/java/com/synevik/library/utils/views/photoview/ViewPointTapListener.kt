package com.synevik.library.utils.views.photoview

import android.view.View

interface ViewPointTapListener {

    /**
     * Receives the tapped view and the tap position as percentages.
     */
    fun onViewPointTap(view: View, xPercentage: Float, yPercentage: Float)

}
