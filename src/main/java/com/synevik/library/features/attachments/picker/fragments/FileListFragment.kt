/*
 * Lists file paths from the MediaStore for a content URI and filter that each subclass chooses. It
 * shows their file names in a checkable ListView and passes each tap to the shared picker
 * selection through MediaSelector. onCreateView runs the query once, checks rows already selected,
 * and unchecks a tapped row again when the limit refuses it.
 */
package com.synevik.library.features.attachments.picker.fragments

import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.synevik.library.features.attachments.picker.fragments.selection.MediaSelector
import java.io.File

/** The device's files of one kind, newest first, as a multiple-choice list. */
internal abstract class FileListFragment(private val media: Boolean) : Fragment() {

    /**
     * Queried together with selection; subclasses decide which files appear.
     */
    protected abstract val contentUri: Uri
    /**
     * SQL WHERE clause for the query; null would return every row of contentUri.
     */
    protected abstract val selection: String?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The query runs on the calling thread, which is the main thread during view creation.
        val paths = queryPaths()
        // The hosting activity is the listener only if it implements MediaSelectionListener;
        // otherwise selection changes go unreported.
        val selector = MediaSelector(media, activity as? MediaSelector.MediaSelectionListener)
        return ListView(context).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            // Rows show only the file name; paths keeps the same index order, so a row position
            // maps back to its full path.
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, paths.map { File(it).name })
            paths.forEachIndexed { index, path -> setItemChecked(index, selector.isSelected(path)) }
            // ListView flips the row's check before this listener runs, so when the limit refuses
            // a new pick the row is unchecked again to match PickerHolder.
            setOnItemClickListener { _, _, position, _ ->
                if (!selector.toggle(paths[position])) setItemChecked(position, false)
            }
        }
    }

    private fun queryPaths(): List<String> {
        @Suppress("DEPRECATION")
        val column = MediaStore.MediaColumns.DATA
        // Any exception from the query gives an empty list, as does a null cursor.
        val cursor = try {
            requireContext().contentResolver.query(contentUri, arrayOf(column), selection, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")
        } catch (e: Exception) {
            null
        } ?: return emptyList()
        // Reads column 0, the DATA path, row by row, and use closes the cursor. A null path also
        // ends the sequence, so later rows are dropped.
        return cursor.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }
}
