package com.synevik.library.ui.screens.previewer_image;

import static com.synevik.library.LibraryBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synevik.library.LibraryBackend;
import com.synevik.library.R;
import com.synevik.library.ui.screens.knowledge_base.article.ArticleWebView;
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleActivity;
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture viewer an article opens for a tapped image: the picture, its author, and zoom before drag. */
@RunWith(RobolectricTestRunner.class)
public class HCImagePreviewerActivityTest {
    /** A touch event of fingers 0, 1, ... at the given x (y 10), as the screen reports them. */
    public static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 10;
            coords[i].pressure = 1;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Article 42's image tapped, as the page's script reports a tap. */
    public static void tapImage(HcKbArticleActivity article) {
        HcKbArticleActivityTest.renderPage(article);
        ArticleWebView page = article.findViewById(R.id.webview);
        ((ArticleWebView.JsBridge) shadowOf(page).getJavascriptInterface("AndroidCallback"))
                .onImageClicked(LibraryBackend.URL + "avatars/5.png");
    }

    /** A drag, a pinch of the second finger from 200 px to 600 px away (x2 once it has begun at 300), a drag by 100. */
    public static void dragPinchAndDrag(HCImagePreviewerActivity activity) {
        activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 200));
        activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 400));
        for (float x : new float[] {500, 800}) activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, x));
        activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 800));
        activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 300));
    }

    @Test
    public void showsThePictureAndZoomsItBeforeItMoves() {
        LibraryBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        LibraryBackend.init(app, LibraryBackend.user("u-1"), null);
        tapImage(Robolectric.buildActivity(HcKbArticleActivity.class,
                HcKbArticleActivity.Companion.createIntent(app, 42, false)).setup().get());
        HCImagePreviewerActivity activity = Robolectric.buildActivity(HCImagePreviewerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        ImageView image = activity.findViewById(R.id.hc_preview_image);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals("Bob Agent", ((TextView) activity.findViewById(R.id.hc_preview_author)).getText().toString());
        assertEquals("5/1/24", ((TextView) activity.findViewById(R.id.hc_preview_time)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hc_preview_download).getVisibility());

        // Not zoomed, the first drag leaves the picture where it is; after the pinch it zooms x2 and a drag moves it.
        dragPinchAndDrag(activity);
        assertEquals(2f, image.getScaleX(), 0f);
        assertEquals(100f, image.getTranslationX(), 0f);
    }
}
