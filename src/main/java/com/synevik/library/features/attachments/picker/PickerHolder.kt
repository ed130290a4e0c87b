package com.synevik.library.features.attachments.picker

import java.io.File

/**
 * The file picker's shared state. maxCount is how many items may be picked (-1: any number);
 * a document selection handed in waits until commit, which keeps only the files that still exist.
 */
internal object PickerHolder {
    var maxCount: Int = -1
    var title: String? = null
    val selectedPhotos = ArrayList<String>()
    val selectedDocs = ArrayList<String>()
    private var pendingDocs: List<String>? = null

    val countAll: Int get() = selectedPhotos.size + selectedDocs.size

    /** type 1: media, 2: documents. */
    fun setSelection(paths: ArrayList<String>, type: Int) {
        if (type == 1) {
            selectedPhotos.clear()
            selectedPhotos.addAll(paths)
        } else {
            pendingDocs = ArrayList(paths)
        }
    }

    fun needsCommit() = pendingDocs != null

    fun commit() {
        val docs = pendingDocs ?: return
        selectedDocs.clear()
        selectedDocs.addAll(docs.filter { File(it).exists() })
        pendingDocs = null
    }

    /** Toggles a path in the media or document selection; false when the limit is reached. */
    fun toggle(path: String, media: Boolean): Boolean {
        val list = if (media) selectedPhotos else selectedDocs
        if (list.remove(path)) return true
        if (maxCount > 0 && countAll >= maxCount) return false
        list.add(path)
        return true
    }

    fun reset() {
        selectedPhotos.clear()
        selectedDocs.clear()
        pendingDocs = null
    }

    fun release() {
        reset()
        maxCount = -1
        title = null
    }
}
