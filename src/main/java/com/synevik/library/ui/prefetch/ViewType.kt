/*
 * Wraps an Int view type as its own type with a readable toString.
 */
package com.synevik.library.ui.prefetch

@JvmInline
internal value class ViewType(val viewType: Int) {

    override fun toString(): String {
        return "ViewType(viewType=$viewType)"
    }
}
