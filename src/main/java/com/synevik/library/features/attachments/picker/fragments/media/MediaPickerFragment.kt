/*
 * Shows device images and videos, feeding the media side of the picker selection.
 */
package com.synevik.library.features.attachments.picker.fragments.media

import android.provider.MediaStore
import com.synevik.library.features.attachments.picker.fragments.FileListFragment
import com.synevik.library.features.attachments.picker.fragments.PickerCallbacks
import com.synevik.library.features.attachments.picker.fragments.selection.MediaSelector

/** Pictures and videos. */
internal class MediaPickerFragment : FileListFragment(media = true) {

    /**
     * The whole external Files collection; selection narrows it to media.
     */
    override val contentUri = MediaStore.Files.getContentUri("external")!!
    /**
     * An IN clause over the image and video media types, built from constants, so no selection
     * arguments are needed.
     */
    override val selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" +
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")"

    /** What the hosting activity handles for this fragment. */
    interface MediaPickerFragmentListener : PickerCallbacks, MediaSelector.MediaSelectionListener

    companion object {
        /**
         * Takes no arguments; selection state comes from PickerHolder through MediaSelector.
         */
        fun newInstance() = MediaPickerFragment()
    }
}
