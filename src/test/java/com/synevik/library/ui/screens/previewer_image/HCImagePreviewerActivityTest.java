package com.synevik.library.ui.screens.previewer_image;

import static com.synevik.library.LibraryBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synevik.library.LibraryBackend;
import com.synevik.library.R;
import com.synevik.library.models.remote.preview.ImagePreviewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture viewer an article opens for an image: the picture, its author, and zoom before drag. */
@RunWith(RobolectricTestRunner.class)
public class HCImagePreviewerActivityTest {
    @Test
    public void showsThePictureAndZoomsItBeforeItMoves() {
        LibraryBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        ImagePreviewData.Builder builder = new ImagePreviewData.Builder();
        builder.setUrl(LibraryBackend.URL + "avatars/5.png");
        builder.setAuthorName("Bob Agent");
        builder.setDownloadable(false);
        HCImagePreviewerActivity.Companion.open(app, builder.build());
        Intent started = shadowOf(app).getNextStartedActivity();

        HCImagePreviewerActivity activity = Robolectric.buildActivity(HCImagePreviewerActivity.class, started).setup().get();
        ImageView image = activity.findViewById(R.id.hc_preview_image);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals("Bob Agent", ((TextView) activity.findViewById(R.id.hc_preview_author)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.hc_preview_download).getVisibility());

        // Not zoomed, a drag leaves the picture where it is.
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 10, 0));
        assertEquals(0f, image.getTranslationX(), 0f);
        activity.onScaleChanged(2f, 0f, 0f);
        activity.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300, 10, 0));
        assertEquals(2f, image.getScaleX(), 0f);
        assertEquals(100f, image.getTranslationX(), 0f);
    }
}
