/*
 * Opens the app's content viewers from a logged-in session against a WireMock backend and checks
 * what each one loads. Learning content rows come from the study tab reached through
 * StudyTabTest.openStudyTab. Each tap on a row is followed by AppHost.settle to get the viewer it
 * started. PDFs are checked through the PDFView page count and the requested file, videos and
 * documents through the URI or URL their view was given, and failures through the dialog text. A
 * link inside a PDF is followed by tapping its spot on the rendered page with tap and reading the
 * intent the app starts.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.http.Fault;
import com.google.android.material.tabs.TabLayout;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;

/** The viewers, opened from the study tab's learning content and the classroom's attachments with the links served. */
@RunWith(RobolectricTestRunner.class)
public class ContentViewersTest {

    /**
     * Backend that the app's file and data requests go to; tests stub failures on it and verify
     * requests.
     */
    private WireMockServer backend;
    /**
     * Launches screens and returns the one in front after each step.
     */
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /** The screen that the host settles on is the PDF viewer showing the served one-page PDF at the path; then Back. */
    static void showsTheServedPdfAndGoesBack(AppHost host, WireMockServer backend, String path) {
        Activity document = host.settle();
        assertThat(document, instanceOf(PDFViewrScreenActivity.class));
        assertEquals(1, ((PDFView) document.findViewById(R.id.pdfView)).getPageCount());
        backend.verify(getRequestedFor(urlEqualTo(path)));
        // Back finishes the viewer, and settle brings the previous screen to the front for the
        // caller's next step.
        document.onBackPressed();
        host.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the learning content item at the row of the study tab. */
    private Activity open(View studyTab, int row) {
        ((RecyclerView) studyTab.findViewById(R.id.rcvLearningContent)).getChildAt(row).findViewById(R.id.llLayout).performClick();
        // The tap starts a viewer, and settle returns it once it is in front.
        return host.settle();
    }

    /**
     * Presses Back on the viewer and waits until the screen under it is in front again.
     */
    private void back(Activity viewer) {
        viewer.onBackPressed();
        host.settle();
    }

    /** A tap at x, y of the view, confirmed as a single tap once the time for a second one has passed. */
    static void tap(View view, float x, float y) {
        // Both events share the same down time, so the view sees one gesture: a press and a
        // release 50 ms later. The looper then advances past the double-tap timeout plus 50 ms,
        // for example 350 ms for a 300 ms timeout. This lets a gesture detector's delayed
        // single-tap confirmation run before the caller checks the result.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
    }

    @Test
    public void aPdfOfTheUnitIsShownWithItsPagesItsLinkOpensInTheBrowserAndBackClosesIt() {
        // Row 0 of the study tab is the unit's PDF notes.
        Activity pdf = open(StudyTabTest.openStudyTab(host), 0);

        assertThat(pdf, instanceOf(PDFViewrScreenActivity.class));
        assertEquals("Newton's laws notes", text(pdf, R.id.toolbar_title));
        backend.verify(getRequestedFor(urlEqualTo("/files/newton-notes.pdf")));
        PDFView pages = pdf.findViewById(R.id.pdfView);
        // The served notes have two pages once downloaded and rendered.
        assertEquals(2, pages.getPageCount());

        String link = "http://localhost:8089/files/work-energy.html";
        // Registers a browser activity for a VIEW intent on the link, so the package manager can
        // resolve one when the app opens it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.packageName = browser.activityInfo.applicationInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "com.android.browser.BrowserActivity";
        shadowOf(pdf.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        // Converts page units to view pixels, taking 595 units across the page, and turns a y
        // measured from the bottom of an 842-unit page into one from the top. For a
        // 1190-pixel-wide view the scale is 2 and the tap lands at 372, 132.
        float scale = pages.getWidth() / 595f;
        tap(pages, 186 * scale, (842 - 776) * scale);
        // The link's intent is read from the application's list of started activities.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + link, opened.getAction() + " " + opened.getDataString());

        // Back from the viewer returns to the dashboard.
        back(pdf);
        assertThat(host.current(), instanceOf(HomeActivity.class));
    }

    @Test
    public void aPdfThatCannotBeDownloadedShowsTheErrorMessage() {
        // Priority 1 wins over the default stub for the file, so the download is cut off by a
        // reset connection.
        backend.stubFor(get(urlEqualTo("/files/newton-notes.pdf")).atPriority(1).willReturn(aResponse().withFault(Fault.CONNECTION_RESET_BY_PEER)));

        Activity pdf = open(StudyTabTest.openStudyTab(host), 0);

        assertThat(AppHost.dialogTexts(), containsString(pdf.getString(R.string.err_msg)));
        // Nothing is rendered after the failed download.
        assertEquals(0, ((PDFView) pdf.findViewById(R.id.pdfView)).getPageCount());
    }

    @Test
    public void aPdfTheServerDoesNotHaveShowsTheErrorMessage() {
        // The server answers 404 for the file this time instead of resetting the connection.
        backend.stubFor(get(urlEqualTo("/files/newton-notes.pdf")).atPriority(1).willReturn(aResponse().withStatus(404)));

        Activity pdf = open(StudyTabTest.openStudyTab(host), 0);

        assertThat(AppHost.dialogTexts(), containsString(pdf.getString(R.string.err_msg)));
        assertEquals(0, ((PDFView) pdf.findViewById(R.id.pdfView)).getPageCount());
    }

    @Test
    public void videosAndDocumentsOfTheUnitOpenInTheirOwnViewers() {
        View tab = StudyTabTest.openStudyTab(host);

        // Rows 1 to 4 hold a YouTube video, an uploaded video, slides and a web page. Each viewer
        // is closed with Back before the next row is tapped.
        Activity youtube = open(tab, 1);
        assertThat(youtube, instanceOf(YoutubeVideoPlayerActivity.class));
        assertEquals("Forces explained", text(youtube, R.id.toolbar_title));
        // The YouTube view's first child shows the id of the video being played.
        assertEquals("Playing: kKKM8Y-u7ds", ((TextView) ((ViewGroup) youtube.findViewById(R.id.youtube_view)).getChildAt(0)).getText().toString());
        back(youtube);

        Activity video = open(tab, 2);
        assertThat(video, instanceOf(VideoPlayerActivity.class));
        assertEquals("Lecture 3: friction", text(video, R.id.tvVideoTitle));
        assertEquals("http://localhost:8089/files/lecture3.mp4", shadowOf((VideoView) video.findViewById(R.id.vvVideo)).getVideoURIString());
        back(video);

        Activity slides = open(tab, 3);
        assertThat(slides, instanceOf(DocumentsActivity.class));
        // Slides are not loaded directly: the file URL is passed to the Google Docs viewer
        // embedded in the WebView.
        assertEquals("http://docs.google.com/gview?embedded=true&url=http://localhost:8089/files/momentum.pptx",
                shadowOf((WebView) slides.findViewById(R.id.webView)).getLastLoadedUrl());
        back(slides);

        Activity page = open(tab, 4);
        assertEquals("Work and energy", text(page, R.id.toolbar_title));
        // A web page row loads its URL as it is.
        assertEquals("http://localhost:8089/files/work-energy.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void anImageAttachedToAClassroomItemOpensInTheImageViewer() throws Exception {
        Activity home = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        TabLayout tabs = home.findViewById(R.id.home_tabs);
        // Tab 2 of the dashboard lists classroom items; settle lets them load before the first
        // item's attachments are read.
        tabs.selectTab(tabs.getTabAt(2));
        host.settle();
        RecyclerView attachments = ((RecyclerView) home.findViewById(R.id.recylerview)).getChildAt(0).findViewById(R.id.rvClassroomAttachments);
        assertEquals(2, attachments.getAdapter().getItemCount());

        // Tapping the first attachment's image opens the image viewer.
        attachments.getChildAt(0).findViewById(R.id.image).performClick();
        Activity image = host.settle();

        assertThat(image, instanceOf(ImageViewActivity.class));
        String url = shadowOf((WebView) image.findViewById(R.id.wvImageView)).getLastLoadedUrl();
        assertEquals("http://localhost:8089/files/chapter2-figure.png", url);
        // Robolectric's WebView loads nothing: the picture is fetched and decoded as the WebView would.
        assertNotNull(BitmapFactory.decodeStream(new URL(url).openStream()));
    }
}
