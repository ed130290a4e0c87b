/*
 * Hosts either a media or a document picker fragment and returns the chosen items to its caller as
 * a string list. setupPicker reads the starting selection and the picker type from the launching
 * intent, seeds the shared PickerHolder, sets the toolbar title and adds the fragment. Later
 * selection callbacks, the Done action and results with request code 235 read the same
 * PickerHolder state to refresh the title or finish. The type field chooses both the fragment and
 * the result extra key, so it must be set before any of these run.
 */
package com.synevik.library.ui.screens.filepicker.files

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import com.synevik.library.R
import com.synevik.library.features.attachments.picker.PickerHolder
import com.synevik.library.features.attachments.picker.base.BaseActivity
import com.synevik.library.features.attachments.picker.base.PickerViewModel
import com.synevik.library.features.attachments.picker.fragments.PickerCallbacks
import com.synevik.library.features.attachments.picker.fragments.docs.DocPickerFragment
import com.synevik.library.features.attachments.picker.fragments.media.MediaPickerFragment
import com.synevik.library.features.attachments.picker.fragments.selection.MediaSelector
import com.synevik.library.helpers.fragments.addFragment
import kotlinx.android.synthetic.main.activity_hc_file_picker.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class FilePickerActivity :
    BaseActivity(R.layout.activity_hc_file_picker),
    PickerCallbacks,
    MediaSelector.MediaSelectionListener,
    DocPickerFragment.DocPickerListener,
    MediaPickerFragment.MediaPickerFragmentListener {

    /**
     * Resolved through Koin on first use, without synchronisation.
     */
    private val viewModel: PickerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    // 17 is the media picker, any other value the document picker
    private var type: Int = 0

    override fun setupPicker() {
        intent?.let { safeIntent ->
            val selection = safeIntent.getStringArrayListExtra("SELECTED_PHOTOS")
            // A missing extra defaults to the media picker.
            type = safeIntent.getIntExtra("EXTRA_PICKER_TYPE", 17)
            selection?.let {
                // When PickerHolder.maxCount is 1, the incoming selection is emptied before
                // it is stored, so the picker opens with nothing chosen.
                if (PickerHolder.maxCount == 1) {
                    it.clear()
                }
                // The holder is reset only when the intent carries a selection list; without one,
                // whatever state PickerHolder already has stays.
                PickerHolder.reset()
                // 1 marks media selection, 2 document selection
                if (type == 17) {
                    PickerHolder.setSelection(it, 1)
                } else {
                    PickerHolder.setSelection(it, 2)
                }
            }
            updateTitle(PickerHolder.countAll)
            showPickerFragment(type)
        }
        // The theme is applied even when the intent is null.
        applyTheme(viewModel.getSettings().theme)
    }

    private fun updateTitle(total: Int) {
        val maxCount = PickerHolder.maxCount
        // A maxCount of -1 shows only the total. A positive maxCount shows both numbers. Otherwise the
        // title is the holder's title, or a default that depends on the picker type.
        var title = if (maxCount == -1 && total > 0) {
            String.format(getString(R.string.hc_attachments_num), total)
        } else if (maxCount > 0 && total > 0) {
            String.format(getString(R.string.hc_attachments_title_text), total, maxCount)
        } else {
            if (PickerHolder.title.isNullOrBlank()) {
                if (type == 17) getString(R.string.hc_select_photo_text)
                else getString(R.string.hc_select_doc_text)
            } else {
                PickerHolder.title ?: getString(R.string.hc_select_photo_text)
            }
        }
        toolbar_view.setTitle(title)
    }

    private fun showPickerFragment(pickerType: Int) {
        if (pickerType == 17) {
            supportFragmentManager.addFragment(
                R.id.container,
                MediaPickerFragment.newInstance(),
                "HCMediaPickerFragment"
            )
        } else {
            // Pending holder changes are committed before the document fragment is added; the
            // media path does no commit.
            if (PickerHolder.needsCommit()) {
                PickerHolder.commit()
            }
            supportFragmentManager.addFragment(
                R.id.container,
                DocPickerFragment.newInstance(),
                "HCDocPickerFragment"
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Done returns the list for the current type with RESULT_OK.
            R.id.action_done -> {
                if (type == 17) {
                    finishWithResult(PickerHolder.selectedPhotos)
                } else {
                    finishWithResult(PickerHolder.selectedDocs)
                }
                return true
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCancel() {
        onBackPressed()
    }

    /**
     * Releases the holder and reports RESULT_CANCELED, so onCancel and the home button both end
     * the picker and drop the selection.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        PickerHolder.release()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 235 is handled: on RESULT_OK the current selection is returned;
        // otherwise the activity stays open and only the title is refreshed from the holder's
        // count.
        if (requestCode == 235) {
            if (resultCode == Activity.RESULT_OK) {
                if (type == 17) {
                    finishWithResult(PickerHolder.selectedPhotos)
                } else {
                    finishWithResult(PickerHolder.selectedDocs)
                }
            } else {
                updateTitle(PickerHolder.countAll)
            }
        }
    }

    /**
     * setupPicker reads its starting list from SELECTED_PHOTOS for either type, but document
     * results are returned under SELECTED_DOCS.
     */
    private fun finishWithResult(selection: ArrayList<String>) {
        val intent = Intent()
        if (type == 17) {
            intent.putStringArrayListExtra("SELECTED_PHOTOS", selection)
        } else {
            intent.putStringArrayListExtra("SELECTED_DOCS", selection)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Listener callback: the title is recomputed from the holder's total on every change before
     * the single-item check runs.
     */
    override fun onSelectionChanged() {
        val total = PickerHolder.countAll
        updateTitle(total)
        // When maxCount is 1, the first chosen item closes the picker at once, without Done.
        if (PickerHolder.maxCount == 1 && total == 1) {
            if (type == 17) {
                finishWithResult(PickerHolder.selectedPhotos)
            } else {
                finishWithResult(PickerHolder.selectedDocs)
            }
        }
    }
}
