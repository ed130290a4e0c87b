/*
 * Runs the classroom tab of HomeActivity through AppHost against the WireMock server that Backend
 * starts, with the student's session written to the app's preferences before each test. Each test
 * launches the tab and lets AppHost settle, so that network replies and SQLite writes finish, then
 * reads the feed's RecyclerView rows, the latest dialog or the intents the app queued. The static
 * helpers take the host or activity as an argument and read rows only after the host has settled.
 * Stubs added here use priority 1, WireMock's highest, so they are matched before the data-file
 * mappings, and the next Backend.start removes them.
 */
package in.welsavio.edwiselystudent.Fragments;

import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.stubbing.StubMapping;

import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.Activities.ImageViewActivity;
import in.welsavio.edwiselystudent.Activities.PDFViewrScreenActivity;
import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Database.DatabaseHelper;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The classroom tab: the college's items from the server, kept in SQLite, filtered, searched and opened. */
@RunWith(RobolectricTestRunner.class)
public class CollegeFragmentTest {

    /**
     * The same server instance serves every test in the process; tests use it to add stubs and to
     * verify requests.
     */
    private WireMockServer backend;
    /**
     * A new host per test: its constructor clears the static Retrofit client, view-model factory,
     * preferences and logged-out mark, so nothing carries over from an earlier test.
     */
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        // The order matters: the host's constructor nulls the static preferences that loggedInWith
        // then opens with init and fills with the session, so the session must be written after
        // the host exists.
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /** The classroom tab, as the dashboard's "Your classroom" opens it. */
    public static HomeActivity classroom(AppHost host) {
        // No clear-task flag is set, so a second call in one test pushes another HomeActivity over
        // the first, which is paused and stopped. The cast fails with ClassCastException if, after
        // settling, some other activity is on top.
        return (HomeActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("College_tab_selected", 2).putExtra("ShowAll", 0));
    }

    /** Picks a kind in the classroom's filter sheet. */
    public static void filter(HomeActivity classroom, String kind) {
        // No settle follows the clicks, so callers that read the adapter straight afterwards rely
        // on the filter taking effect synchronously.
        classroom.findViewById(R.id.viewFilter).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), kind);
    }

    /** Taps the view that shows the text. */
    public static void click(View root, String text) {
        // A depth-first walk that clicks every TextView whose whole text equals the given text,
        // not just the first one. It does nothing when no view matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The row of the feed at the position, scrolled into view. */
    public static View row(HomeActivity classroom, int position) {
        RecyclerView feed = classroom.findViewById(R.id.recylerview);
        // scrollToPosition only requests a layout. Idling the main looper runs that layout, so the
        // holder exists; findViewHolderForAdapterPosition returns null for an unlaid position,
        // which would throw here.
        feed.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theItemsOfTheCollegeAreKeptAndShownNewestFirstEachWithWhatItOffers() {
        HomeActivity classroom = classroom(host);

        List<String> shown = new ArrayList<>();
        // Each row is scrolled into view by row() before its title and action are read. Hidden
        // actions are written as "-", so the expected list shows both the feed's order and which
        // items offer an action.
        for (int i = 0; i < ((RecyclerView) classroom.findViewById(R.id.recylerview)).getAdapter().getItemCount(); i++) {
            View row = row(classroom, i);
            shown.add(text(row, R.id.tvClassroomTitle) + ": " + (row.findViewById(R.id.tvClassroomAction).isShown() ? text(row, R.id.tvClassroomAction) : "-"));
        }
        assertEquals(List.of("Chapter 2 notes: -", "Lab timings changed: -", "Course feedback: Give feedback", "Unit test 1: Start test",
                "Quiz 2: -", "Doubt session: Join", "Essay test: Start test", "Short answers: View result",
                "Peer review: Evaluate answers", "Loops: Start test", "Thermodynamics quiz: Start test",
                "Sorting lab: View result"), shown);
        // Row 4 is the quiz. Its rank comes from the questionnaire summary endpoint, which the
        // next test stubs to change this same view group.
        assertEquals("2/30", text(row(classroom, 4), R.id.tvRank));
        row(classroom, 5).findViewById(R.id.tvClassroomAction).performClick();
        // The click is not followed by a settle, so the app's VIEW intent is still in the
        // application's started-activity queue rather than being consumed by the host.
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://meet.example/room-50", join.getAction() + " " + join.getDataString());
        assertTrue(text(row(classroom, 2), R.id.tvClassroomContent).startsWith("A Feedback named Course feedback is created and set to be expired in "));
        // Twelve stored rows, one for each feed item listed above, show that the feed was written
        // to SQLite. try-with-resources closes the cursor.
        try (Cursor stored = new DatabaseHelper(classroom).getReadableDatabase().rawQuery("SELECT z_type FROM NOTIFICATIONS", null)) {
            assertEquals(12, stored.getCount());
        }
    }

    @Test
    public void resultsNotReadyYetAreAskedForAgainNextTime() {
        // The reply is HTTP 200, but its JSON status is "202", which the row shows as no answers
        // rather than a rank.
        StubMapping notReady = backend.stubFor(post(urlEqualTo("/questionnaire/v2/questionnaireSummary")).atPriority(1)
                .willReturn(okJson("{\"status\":\"202\",\"message\":\"Results are being computed\"}")));
        assertEquals("No Questions Answered", text(row(classroom(host), 4), R.id.tvInfoQResults));

        // A second launch asks the server again once the stub is gone and shows the data file's
        // rank, so the not-ready reply was not kept.
        backend.removeStub(notReady);
        assertEquals("2/30", text(row(classroom(host), 4), R.id.tvRank));
    }

    @Test
    public void aFilterKeepsOneKindAndTheSearchFindsItemsBySender() {
        HomeActivity classroom = classroom(host);
        RecyclerView feed = classroom.findViewById(R.id.recylerview);

        filter(classroom, "Subjective");
        assertEquals(3, feed.getAdapter().getItemCount());
        assertEquals("Subjective", ((TextView) classroom.findViewById(R.id.tvFilterStatus)).getText().toString());

        filter(classroom, "All");
        classroom.findViewById(R.id.layoutSearch).performClick();
        ((SearchView) classroom.findViewById(R.id.search)).setQuery("s. rao", false);
        host.settle();
        assertEquals(3, feed.getAdapter().getItemCount());
        assertEquals("Lab timings changed", text(row(classroom, 0), R.id.tvClassroomTitle));
    }

    @Test
    public void anAnnouncementsAttachmentsOpenInTheirViewers() {
        HomeActivity classroom = classroom(host);
        filter(classroom, "Notification");
        // Row 0 is the announcement once the Notification filter applies. Its nested list must
        // have both attachment children laid out for getChildAt(0) and getChildAt(1).
        RecyclerView attachments = row(classroom, 0).findViewById(R.id.rvClassroomAttachments);
        assertEquals(2, attachments.getAdapter().getItemCount());

        attachments.getChildAt(0).findViewById(R.id.image).performClick();
        Intent image = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        attachments.getChildAt(1).findViewById(R.id.image).performClick();
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        // The two viewers read differently cased extras: "url" for the image and "URL" for the
        // PDF.
        assertEquals("http://localhost:8089/files/timetable.png", image.getStringExtra("url"));
        assertEquals(PDFViewrScreenActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://localhost:8089/files/syllabus.pdf", pdf.getStringExtra("URL"));
    }

    @Test
    public void aRefusedFeedShowsTheErrorOrTheLoginExpiryAndNoNetworkItsAlert() {
        backend.stubFor(post(urlEqualTo("/college/v3/getAllList")).atPriority(1).willReturn(okJson("{\"status\":\"500\",\"message\":\"Busy\"}")));
        HomeActivity classroom = classroom(host);
        assertEquals(classroom.getString(R.string.strErrorMessage), message());

        // Added after the "500" stub at the same priority, this newer stub is the one WireMock
        // matches for the second launch.
        backend.stubFor(post(urlEqualTo("/college/v3/getAllList")).atPriority(1)
                .willReturn(okJson("{\"status\":\"400\",\"message\":\"Signature expired. Please log in again.\"}")));
        classroom(host);
        assertEquals("Signature expired. Please log in again.", message());

        // With no active network the third launch shows its alert without calling the server,
        // which is why exactly two feed requests are counted.
        shadowOf((ConnectivityManager) classroom.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        classroom(host);
        assertEquals("No Internet Connection", message());
        backend.verify(2, postRequestedFor(urlEqualTo("/college/v3/getAllList")));
    }

    private static String message() {
        // Reads the message view of whichever dialog was shown last, so each launch's alert
        // replaces the previous one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_Message)).getText().toString();
    }
}
