package com.synevik.library.ui.screens.filepicker.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.synevik.library.LibraryBackend;
import com.synevik.library.R;
import com.synevik.library.features.attachments.picker.PickerHolder;
import com.synevik.library.features.attachments.picker.fragments.selection.MediaSelector;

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

/** The file picker as the chat starts it: the selection it gets, Done, single pick and back. */
@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {
    private Application app;

    @Before
    public void setUp() {
        LibraryBackend.start();
        app = RuntimeEnvironment.getApplication();
        LibraryBackend.init(app, LibraryBackend.user("u-1"), null);
    }

    @After
    public void tearDown() {
        PickerHolder.INSTANCE.release();
    }

    private FilePickerActivity open(int type, String... selected) {
        Intent intent = new Intent(app, FilePickerActivity.class)
                .putExtra("EXTRA_PICKER_TYPE", type)
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(selected)));
        return Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
    }

    @Test
    public void doneReturnsTheMediaSelection() {
        FilePickerActivity activity = open(17, "/sdcard/a.png", "/sdcard/b.png");
        assertEquals("2 selected", ((Toolbar) activity.findViewById(R.id.toolbar_view)).getTitle().toString());

        new MediaSelector(true, activity).toggle("/sdcard/c.png");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_done));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.png", "/sdcard/b.png", "/sdcard/c.png"),
                shadow.getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }

    @Test
    public void aSinglePickClosesAtOnceAndBackCancels() {
        PickerHolder.INSTANCE.setSelectedCount(1);
        FilePickerActivity single = open(17, "/sdcard/old.png");
        new MediaSelector(true, single).toggle("/sdcard/new.png");
        assertTrue(single.isFinishing());
        assertEquals(Arrays.asList("/sdcard/new.png"), shadowOf(single).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));

        FilePickerActivity docs = open(3);
        docs.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(docs).getResultCode());
    }
}
