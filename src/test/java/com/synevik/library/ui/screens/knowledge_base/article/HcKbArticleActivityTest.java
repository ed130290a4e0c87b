/*
 * Opens HcKbArticleActivity for an article id and checks the title, the Base64 page HTML, the
 * author, the update time, the rating and the error placeholder. Robolectric's WebView renders
 * nothing, so renderPage fires the page-finished and script-loaded callbacks by hand before the
 * screen reveals the article. tapRating sends raw touch events to one star, and the backend must
 * then receive a POST for a first rating or a PUT for a later one. Article 7 has no article behind
 * it, and the screen shows the placeholder text instead.
 */
package com.synevik.library.ui.screens.knowledge_base.article;

import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.putRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.synevik.library.LibraryBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.synevik.library.LibraryBackend;
import com.synevik.library.R;
import com.synevik.library.utils.views.placeholder.PlaceholderView;
import com.synevik.library.utils.views.rating.RatingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The knowledge-base article screen: load, author, rating kept on the device, and the error placeholder. */
@RunWith(RobolectricTestRunner.class)
public class HcKbArticleActivityTest {
    private WireMockServer server;
    private Application app;

    @Before
    public void setUp() {
        server = LibraryBackend.start();
        app = RuntimeEnvironment.getApplication();
        LibraryBackend.init(app, LibraryBackend.user("u-1"), null);
    }

    /**
     * The third argument to createIntent is false in every test.
     */
    private HcKbArticleActivity open(int articleId) {
        return Robolectric.buildActivity(HcKbArticleActivity.class,
                HcKbArticleActivity.Companion.createIntent(app, articleId, false)).setup().get();
    }

    /**
     * Finds the star for a 1-based rating in the row that is the view's second child, and touches
     * one pixel inside that cell's top-left corner, so the view must already be laid out.
     */
    public static void tapRating(RatingView view, int rating) {
        ViewGroup row = (ViewGroup) view.getChildAt(1);
        View cell = row.getChildAt(rating - 1);
        float x = cell.getLeft() + 1, y = cell.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        // A down event followed by an up at the same point 10 ms later is delivered straight to
        // the row as a tap.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Plays the page engine's part, which Robolectric's WebView leaves out: the article's page finishes loading, and
     * the style script that the screen then runs calls back, so the screen shows the article.
     */
    public static void renderPage(HcKbArticleActivity activity) {
        ArticleWebView page = activity.findViewById(R.id.webview);
        // Waits for the article HTML to be loaded into the page before reporting that loading has
        // finished.
        await(() -> shadowOf(page).getLastLoadData() != null);
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        // After the page finishes, the screen loads a javascript: URL, the style script, and the
        // bridge callback below stands in for that script calling back.
        await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:"));
        ((ArticleWebView.JsBridge) shadowOf(page).getJavascriptInterface("AndroidCallback")).onScriptLoaded();
        // Runs main-looper work queued within the next 500 ms, so the screen can reveal the
        // article.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void showsTheArticleAndKeepsTheRatingGiven() {
        HcKbArticleActivity activity = open(42);
        TextView title = activity.findViewById(R.id.articleTitle);
        // The title text arrives with the article, before the page has rendered.
        await(() -> "Resetting".contentEquals(title.getText()));
        ArticleWebView page = activity.findViewById(R.id.webview);
        // The page data is Base64 encoded; decoded, the relative image path has been made absolute
        // with LibraryBackend.URL.
        assertEquals("<html><head></head><body><p>Step one</p><img src=\"" + LibraryBackend.URL + "avatars/5.png\"></body></html>",
                new String(Base64.decode(shadowOf(page).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8));
        // The title stays hidden until renderPage has played the page's callbacks.
        assertFalse(title.isShown());
        renderPage(activity);
        assertTrue(title.isShown());
        assertEquals("Written by Bob Agent", ((TextView) activity.findViewById(R.id.writtenBy)).getText().toString());
        // The update time is expected in year-month-day hours:minutes form.
        assertEquals("2024-05-01 10:00", ((TextView) activity.findViewById(R.id.updatedAt)).getText().toString());

        // The RatingView is the first child of the ratingView container.
        RatingView rating = (RatingView) ((ViewGroup) activity.findViewById(R.id.ratingView)).getChildAt(0);
        tapRating(rating, 3);
        // The first rating is a POST carrying the article id 42 and the chosen value 3 as its
        // type.
        await(() -> server.findAll(postRequestedFor(urlEqualTo("/kb/ratings"))).size() == 1);
        String body = server.findAll(postRequestedFor(urlEqualTo("/kb/ratings"))).get(0).getBodyAsString();
        assertTrue(body.contains("\"article\":42") && body.contains("\"type\":3"));

        // Opened again, the article shows the stored rating; rating it again updates the stored one.
        HcKbArticleActivity again = open(42);
        RatingView shown = (RatingView) ((ViewGroup) again.findViewById(R.id.ratingView)).getChildAt(0);
        // The reopened screen selects index 3, the rating given above.
        await(() -> shown.getSelectedIndex() == 3);
        tapRating(shown, 1);
        // Rating the same article again is a PUT to /kb/ratings/42 instead of another POST.
        await(() -> server.findAll(putRequestedFor(urlEqualTo("/kb/ratings/42"))).size() == 1);
    }

    @Test
    public void theSpinnerGoesOnceTheArticleShows() {
        HcKbArticleActivity activity = open(42);
        renderPage(activity);
        assertTrue(activity.findViewById(R.id.articleTitle).isShown());
        // Once the article shows, the progress indicator is hidden.
        assertFalse(activity.findViewById(R.id.progress_indicator).isShown());
    }

    @Test
    public void anUnknownArticleShowsTheErrorPlaceholder() {
        // Article 7 has no article behind it, so the screen is expected to end on its error text.
        HcKbArticleActivity activity = open(7);
        PlaceholderView placeholder = activity.findViewById(R.id.placeholder);
        TextView text = placeholder.findViewById(R.id.placeholders_text);
        await(() -> "Can't open the article".contentEquals(text.getText()));
        // Besides the text, the placeholder container itself must be visible.
        assertTrue(placeholder.findViewById(R.id.placeholder_container).isShown());
    }
}
