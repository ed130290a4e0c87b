/*
 * Shows device files whose MediaStore media type is none, feeding the document side of the picker
 * selection.
 */
package com.synevik.library.features.attachments.picker.fragments.docs

import android.provider.MediaStore
import com.synevik.library.features.attachments.picker.fragments.FileListFragment
import com.synevik.library.features.attachments.picker.fragments.PickerCallbacks
import com.synevik.library.features.attachments.picker.fragments.selection.MediaSelector

/** Files that are neither pictures nor videos. */
internal class DocPickerFragment : FileListFragment(media = false) {

    /**
     * The whole external Files collection; selection narrows it.
     */
    override val contentUri = MediaStore.Files.getContentUri("external")!!
    /**
     * Built as plain text with no selection arguments, because both parts are constants.
     */
    override val selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE

    /** What the hosting activity handles for this fragment. */
    interface DocPickerListener : PickerCallbacks, MediaSelector.MediaSelectionListener

    companion object {
        /**
         * Takes no arguments; selection state comes from PickerHolder through MediaSelector.
         */
        fun newInstance() = DocPickerFragment()
    }
}
