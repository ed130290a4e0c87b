/*
 * Adds vertical space around RecyclerView items by asking the OffsetProvider for an offset for
 * each item's adapter position. Only the sides switched on in the constructor are written, so by
 * default items get a top offset and no bottom one.
 */
package com.synevik.library.utils.views.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(
    private val offsetProvider: OffsetProvider,
    private val includeTop: Boolean = true,
    private val includeBottom: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // For a view that is being removed this can be RecyclerView.NO_POSITION (-1), and that
        // value is passed to the provider unchanged.
        val position = parent.getChildAdapterPosition(view)
        if (includeTop) {
            outRect.top = offsetProvider.getTopOffset(position)
        }
        if (includeBottom) {
            outRect.bottom = offsetProvider.getBottomOffset(position)
        }
    }

    interface OffsetProvider {
        fun getTopOffset(position: Int): Int

        fun getBottomOffset(position: Int): Int
    }
}
