package com.synevik.library.ui.screens.knowledge_base.article;

import static com.synevik.library.LibraryServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synevik.library.LibraryServer;
import com.synevik.library.R;
import com.synevik.library.utils.views.placeholder.PlaceholderView;
import com.synevik.library.utils.views.rating.RatingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The knowledge-base article screen: load, author, rating kept on the device, and the error placeholder. */
@RunWith(RobolectricTestRunner.class)
public class HcKbArticleActivityTest {
    private LibraryServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new LibraryServer();
        server.on("GET /kb/articles/42", 200, "{\"data\":{\"id\":42,\"title\":\"Resetting\",\"description\":\"How to reset\","
                + "\"content\":\"<p>Step one</p>\",\"author\":5,\"updatedAt\":\"2024-05-01 10:00\"}}");
        app = RuntimeEnvironment.getApplication();
        LibraryServer.init(app, LibraryServer.user("u-1"), null);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private HcKbArticleActivity open(int articleId) {
        return Robolectric.buildActivity(HcKbArticleActivity.class,
                HcKbArticleActivity.Companion.createIntent(app, articleId, false)).setup().get();
    }

    private static void tapRating(RatingView view, int rating) {
        ViewGroup row = (ViewGroup) view.getChildAt(1);
        View cell = row.getChildAt(rating - 1);
        float x = cell.getLeft() + 1, y = cell.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsTheArticleAndKeepsTheRatingGiven() {
        HcKbArticleActivity activity = open(42);
        TextView title = activity.findViewById(R.id.articleTitle);
        await(() -> "Resetting".contentEquals(title.getText()));
        assertEquals("Written by Bob Agent", ((TextView) activity.findViewById(R.id.writtenBy)).getText().toString());
        assertEquals("2024-05-01 10:00", ((TextView) activity.findViewById(R.id.updatedAt)).getText().toString());

        server.on("POST /kb/ratings", 200, "{\"data\":{\"id\":500,\"article\":42,\"type\":3}}");
        RatingView rating = (RatingView) ((ViewGroup) activity.findViewById(R.id.ratingView)).getChildAt(0);
        tapRating(rating, 3);
        await(() -> server.requestsTo("POST /kb/ratings").size() == 1);
        String body = server.requestsTo("POST /kb/ratings").get(0).getBody().readUtf8();
        assertTrue(body.contains("\"article\":42") && body.contains("\"type\":3"));

        // Opened again, the article shows the stored rating; rating it again updates the stored one.
        HcKbArticleActivity again = open(42);
        RatingView shown = (RatingView) ((ViewGroup) again.findViewById(R.id.ratingView)).getChildAt(0);
        await(() -> shown.getSelectedIndex() == 3);
        server.on("PUT /kb/ratings/42", 200, "{\"data\":{\"id\":500,\"article\":42,\"type\":1}}");
        tapRating(shown, 1);
        await(() -> server.requestsTo("PUT /kb/ratings/42").size() == 1);
    }

    @Test
    public void aFailedLoadShowsTheErrorPlaceholder() {
        HcKbArticleActivity activity = open(7);
        PlaceholderView placeholder = activity.findViewById(R.id.placeholder);
        TextView text = placeholder.findViewById(R.id.placeholders_text);
        await(() -> "Can't open the article".contentEquals(text.getText()));
        assertTrue(placeholder.findViewById(R.id.placeholder_container).isShown());
    }
}
