/*
 * Starts FilePickerActivity with a picker type and a list of preselected paths, while a content
 * provider registered under MediaStore.AUTHORITY serves two files. The list shows file names,
 * checks rows whose paths were preselected, and Done returns the preselected paths followed by new
 * picks. With PickerHolder's max count set to 1, a single click finishes the picker, and back
 * returns RESULT_CANCELED. The PickerHolder singleton is released after each test, so its settings
 * do not carry over.
 */
package com.synevik.library.ui.screens.filepicker.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.synevik.library.LibraryBackend;
import com.synevik.library.R;
import com.synevik.library.features.attachments.picker.PickerHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import in.welsavio.edwiselystudent.Utils.ScreenshotDetectionDelegateTest;

/** The file picker as the chat starts it: the device's files, the selection it gets, Done, single pick and back. */
@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {
    /** The device's media store, holding two files, newest first. */
    public static class Media extends ScreenshotDetectionDelegateTest.MediaStoreProvider {
        /**
         * Ignores every query argument and always returns the same two rows in the DATA column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {"/sdcard/DCIM/c.png"});
            cursor.addRow(new Object[] {"/sdcard/a.png"});
            return cursor;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        // The server has to run before LibraryBackend.init, even though its handle is not kept
        // here.
        LibraryBackend.start();
        app = RuntimeEnvironment.getApplication();
        LibraryBackend.init(app, LibraryBackend.user("u-1"), null);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // Releasing the singleton drops settings such as the max count that one test sets.
        PickerHolder.INSTANCE.release();
    }

    /**
     * The type goes in EXTRA_PICKER_TYPE and the preselected paths in SELECTED_PHOTOS, both read
     * when the activity is set up.
     */
    private FilePickerActivity open(int type, String... selected) {
        Intent intent = new Intent(app, FilePickerActivity.class)
                .putExtra("EXTRA_PICKER_TYPE", type)
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(selected)));
        return Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
    }

    public static ListView list(Activity picker) {
        // The file list is the first child of the container view.
        return (ListView) ((ViewGroup) picker.findViewById(R.id.container)).getChildAt(0);
    }

    @Test
    public void doneReturnsTheMediaSelection() {
        FilePickerActivity activity = open(17, "/sdcard/a.png", "/sdcard/b.png");
        // Both preselected paths are counted in the title, including b.png, which the store does
        // not hold.
        assertEquals("2 selected", ((Toolbar) activity.findViewById(R.id.toolbar_view)).getTitle().toString());

        ListView list = list(activity);
        // Rows show file names without their directories, in the provider's row order.
        assertEquals("c.png", list.getAdapter().getItem(0));
        assertEquals("a.png", list.getAdapter().getItem(1));
        // Only a.png is checked, since it is the one preselected path that is also listed.
        assertTrue(!list.isItemChecked(0) && list.isItemChecked(1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_done));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Preselected paths come first in the result and the new pick follows: a.png, b.png, then
        // c.png.
        assertEquals(Arrays.asList("/sdcard/a.png", "/sdcard/b.png", "/sdcard/DCIM/c.png"),
                shadow.getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }

    @Test
    public void aSinglePickClosesAtOnceAndBackCancels() {
        // With a max count of 1, a click completes the pick instead of toggling a selection.
        PickerHolder.INSTANCE.setMaxCount(1);
        FilePickerActivity single = open(17, "/sdcard/old.png");
        // Clicking row 1, a.png, finishes the activity, and the result holds only that path,
        // without the preselected old.png.
        list(single).performItemClick(list(single).getChildAt(1), 1, 1);
        assertTrue(single.isFinishing());
        assertEquals(Arrays.asList("/sdcard/a.png"), shadowOf(single).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));

        // Opened with no preselection and closed with back, the picker returns a cancelled result.
        FilePickerActivity docs = open(3);
        docs.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(docs).getResultCode());
    }
}
