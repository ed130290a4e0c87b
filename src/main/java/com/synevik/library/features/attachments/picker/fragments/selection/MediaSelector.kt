package com.synevik.library.features.attachments.picker.fragments.selection

import com.synevik.library.features.attachments.picker.PickerHolder

/** Picks and unpicks files in PickerHolder and tells the listener each time the selection changed. */
internal class MediaSelector(private val media: Boolean, private val listener: MediaSelectionListener?) {

    /** False when the file could not be picked because the limit is reached. */
    fun toggle(path: String): Boolean {
        if (!PickerHolder.toggle(path, media)) return false
        listener?.onSelectionChanged()
        return true
    }

    fun isSelected(path: String) = path in (if (media) PickerHolder.selectedPhotos else PickerHolder.selectedDocs)

    interface MediaSelectionListener {
        fun onSelectionChanged()
    }
}
