/*
 * Describes a picker dialog's title and items through a builder, together with the callback that
 * receives the chosen item.
 */
package com.synevik.library.helpers.picker.dialog

import com.synevik.library.helpers.picker.PickerItem

interface PickerListener {
    fun onItemSelected(itemId: Int, action: PickerItem.Action)
}

class PickerOptions private constructor(val title: String, val items: List<PickerItem>) {

    /**
     * Fields that are never set build as an empty title and no items.
     */
    class PickerBuilder {
        private var title = ""
        private var items: List<PickerItem> = emptyList()

        fun setTitle(title: String) = apply { this.title = title }

        fun setItems(items: List<PickerItem>) = apply { this.items = items }

        fun build() = PickerOptions(title, items)
    }
}
