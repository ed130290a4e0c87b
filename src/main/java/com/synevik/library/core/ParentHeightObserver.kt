/*
 * Watches the layout of a view's parent and passes its height to one callback. The callback runs
 * at attach if the parent is already laid out, and again whenever the height changes. Attach drops
 * any earlier parent, and detach removes the listener.
 */
package com.synevik.library.core

import android.view.View

/** Reports the height of a view's parent each time the parent is laid out at a new height. */
class ParentHeightObserver {
    private var parent: View? = null
    private var lastHeight = -1
    private var onHeight: ((Int) -> Unit)? = null

    private val layoutListener = View.OnLayoutChangeListener { v, _, top, _, bottom, _, _, _, _ ->
        val height = bottom - top
        if (height != lastHeight) {
            lastHeight = height
            // The callback is posted rather than called directly, so it runs after the current
            // layout callback returns.
            v.post { onHeight?.invoke(height) }
        }
    }

    fun attach(view: View, onHeight: (Int) -> Unit) {
        detach()
        val parent = view.parent as? View ?: return
        this.parent = parent
        this.onHeight = onHeight
        parent.addOnLayoutChangeListener(layoutListener)
        if (parent.height > 0) {
            lastHeight = parent.height
            onHeight(parent.height)
        }
    }

    fun detach() {
        parent?.removeOnLayoutChangeListener(layoutListener)
        parent = null
        onHeight = null
        lastHeight = -1
    }
}
