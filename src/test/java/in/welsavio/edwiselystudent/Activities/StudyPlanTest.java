/*
 * Tests StudyPlanActivity, launched for subject 41 at index 0 of the subject list. The screen
 * posts form-encoded requests for a unit's plan and lists its topics with progress, preparing
 * counts and reminders; opening a row shows category checkboxes and action buttons. topic()
 * scrolls the list and idles the main looper so the row's view holder exists before it is read.
 * openTopic() taps a row open, then looks it up again so the returned view shows the opened state.
 * The tests mark categories, set a reminder through a date and time dialog, switch units, open
 * each category's content, and check refused marks and failed or empty plans.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.serverError;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The study plan of a subject's units. Its button in the study tab stays hidden, so the screen is started as that
 * button would start it: with the subject's id and its place in the subject list (the first, Engineering Physics).
 */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanTest {

    private WireMockServer backend;
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    private Activity studyPlan() {
        // subject_id is passed as an int. mSubjectSelected 0 picks the first subject of the list,
        // whose name shows in tv_subject.
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), StudyPlanActivity.class)
                .putExtra("subject_id", 41).putExtra("mSubjectSelected", 0));
    }

    /** The row that shows the topic at the position. */
    private static View topic(Activity plan, int position) {
        RecyclerView topics = plan.findViewById(R.id.rcvTopics);
        topics.scrollToPosition(position);
        // Idling for 100 ms lets the scroll and layout finish. Without it,
        // findViewHolderForAdapterPosition can return null for a row not yet laid out, and reading
        // itemView would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return topics.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the topic at the position, opened to show its parts. */
    private View openTopic(Activity plan, int position) {
        tap(topic(plan, position), R.id.tvSPAction);
        return topic(plan, position);
    }

    /**
     * Returns the screen after the tap; this matters when the tap starts another activity.
     */
    private Activity tap(View row, int id) {
        row.findViewById(id).performClick();
        return host.settle();
    }

    /**
     * Depth-first search that returns the first view of the given type, starting with the view
     * itself, or null if there is none. It reaches the pickers inside the reminder dialog without
     * view ids.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aUnitsTopicsAreShownMarkedDoneAndGivenAReminder() {
        Activity plan = studyPlan();
        // The first load requests unit 101, the subject's first unit, with section 21 in a
        // form-encoded body.
        backend.verify(postRequestedFor(urlEqualTo("/v2/getUnitStudyPlan")).withRequestBody(equalTo("unit_id=101&section_id=21")));
        // AppHost.texts() joins the row texts with line breaks, so the assertions match whole
        // label lines.
        String shown = AppHost.texts(plan.findViewById(R.id.rcvTopics));
        assertEquals("Engineering Physics", ((TextView) plan.findViewById(R.id.tv_subject)).getText().toString());
        assertThat(shown, containsString("Newton's laws\n  40 %\n"));
        assertThat(shown, containsString("3 user(s) are already preparing\n"));
        assertThat(shown, containsString("Friction\n"));
        assertThat(shown, containsString("Scheduled for\n  05 Mar 5:00 PM\n"));

        // Topic 0 is "Newton's laws", code PHY-1-1.
        View topic = openTopic(plan, 0);
        assertFalse(((CheckBox) topic.findViewById(R.id.checkSP3)).isChecked());
        // checkSP3 stands for category pqp; checking it sends marked_completed=1.
        tap(topic, R.id.checkSP3);
        backend.verify(postRequestedFor(urlEqualTo("/v2/markOrUnmarkTopicCategory"))
                .withRequestBody(equalTo("topic_code=PHY-1-1&category_type=pqp&marked_completed=1")));
        assertEquals("Marked as completed", ShadowToast.getTextOfLatestToast());
        // After a successful mark, the category's action label reads "Revise"; the row is looked
        // up again to see the rebound view.
        assertEquals("Revise", ((TextView) topic(plan, 0).findViewById(R.id.tvActionSP3)).getText().toString());

        tap(topic(plan, 0), R.id.viewSpReminder);
        // The reminder picker is a DialogFragment tagged "dialog_time" whose dialog is an
        // AlertDialog holding a date and a time picker.
        Dialog picker = ((DialogFragment) ((StudyPlanActivity) plan).getSupportFragmentManager().findFragmentByTag("dialog_time")).getDialog();
        // DatePicker months count from zero, so month 2 is sent as 03 and shown as Mar.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2025, 2, 7);
        // Hour 18 and minute 30 are sent as 18:30:00, URL-encoded as %20 and %3A, and shown as
        // 6:30 PM.
        find(picker.getWindow().getDecorView(), TimePicker.class).setHour(18);
        find(picker.getWindow().getDecorView(), TimePicker.class).setMinute(30);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        backend.verify(postRequestedFor(urlEqualTo("/v2/setTopicReminder"))
                .withRequestBody(equalTo("topic_code=PHY-1-1&reminder_time=2025-03-07%2018%3A30%3A00")));
        assertEquals("Reminder set", ShadowToast.getTextOfLatestToast());
        assertThat(AppHost.texts(plan.findViewById(R.id.rcvTopics)), containsString("Scheduled for\n  07 Mar 6:30 PM\n"));

        ((RecyclerView) plan.findViewById(R.id.rcvUnits)).getChildAt(1).findViewById(R.id.tvUnitName).performClick();
        // Tapping the second unit fetches unit 102 and replaces the topic list.
        host.settle();
        backend.verify(postRequestedFor(urlEqualTo("/v2/getUnitStudyPlan")).withRequestBody(equalTo("unit_id=102&section_id=21")));
        assertThat(AppHost.texts(plan.findViewById(R.id.rcvTopics)), containsString("Reflection\n"));

        // the plan opened again shows the mark and the reminder kept
        plan.finish();
        host.settle();
        Activity again = studyPlan();
        assertThat(AppHost.texts(again.findViewById(R.id.rcvTopics)), containsString("Scheduled for\n  07 Mar 6:30 PM\n"));
        assertTrue(((CheckBox) openTopic(again, 0).findViewById(R.id.checkSP3)).isChecked());
    }

    @Test
    public void aTopicOpensItsVideosPastPapersTipsAndTest() {
        Activity plan = studyPlan();
        View topic = openTopic(plan, 0);

        // tvActionSP1 opens a chooser dialog, and its laySPVideo item opens the topic's videos.
        tap(topic, R.id.tvActionSP1);
        // Passing the dialog's decor view lets the same tap helper act inside the dialog.
        Activity videos = tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.laySPVideo);
        assertThat(videos, instanceOf(ShowSearchItemsActivity.class));
        assertEquals("video", videos.getIntent().getStringExtra("type"));
        assertEquals("PHY-1-1", videos.getIntent().getStringExtra("code"));
        assertEquals("Forces explained", ((TextView) ((RecyclerView) videos.findViewById(R.id.rcvContent)).getChildAt(0)
                .findViewById(R.id.tv_tittle)).getText().toString());
        videos.finish();
        host.settle();

        // Past papers (SP3) are fetched by topic code and shown one card at a time, numbered "1 of
        // 2", with the first card's page loaded from the backend.
        Activity papers = tap(topic, R.id.tvActionSP3);
        backend.verify(getRequestedFor(urlEqualTo("/v2/getTopicLevelPqp?topic_code=PHY-1-1")));
        assertEquals("1 of 2", ((TextView) papers.findViewById(R.id.tv_number)).getText().toString());
        backend.verify(getRequestedFor(urlEqualTo("/cards/pqp-1.html")));
        papers.finish();
        host.settle();

        // Tips (SP4) use the same card viewer, also numbered "1 of 2".
        Activity tips = tap(topic, R.id.tvActionSP4);
        backend.verify(getRequestedFor(urlEqualTo("/v2/getTopicLevelTips?topic_code=PHY-1-1")));
        assertEquals("1 of 2", ((TextView) tips.findViewById(R.id.tv_number)).getText().toString());
        tips.finish();
        host.settle();

        // the web test app opens the topic's test
        Activity test = tap(topic, R.id.tvActionSP2);
        // The test URL carries the topic code, the topic name with its space encoded as %20, the
        // department and semester ids, and the login token without its "Bearer " prefix.
        assertThat(test.getIntent().getStringExtra("finestwebview.url"), containsString(
                "practiceTest?code=PHY-1-1&name=Newton's%20laws&college_university_degree_department_id=12&semester_id=3&token=token-21CS001"));
    }

    @Test
    public void aRefusedMarkIsShownAndAUnitThatFailsOrHasNoPlanSaysSo() {
        // HTTP 200 with status 400 in the body is a refused mark; its message is shown as a toast.
        backend.stubFor(post(urlEqualTo("/v2/markOrUnmarkTopicCategory")).atPriority(1)
                .willReturn(okJson("{\"status\":400,\"message\":\"This topic is not in your plan\"}")));
        Activity plan = studyPlan();
        View topic = openTopic(plan, 1);
        tap(topic, R.id.checkSP4);
        assertEquals("This topic is not in your plan", ShadowToast.getTextOfLatestToast());
        // The refused mark leaves the category's action label at "Show".
        assertEquals("Show", ((TextView) topic.findViewById(R.id.tvActionSP4)).getText().toString());

        // An HTTP 500 from the plan fetch shows the R.string.failure alert.
        backend.stubFor(post(urlEqualTo("/v2/getUnitStudyPlan")).atPriority(1).willReturn(serverError()));
        ((RecyclerView) plan.findViewById(R.id.rcvUnits)).getChildAt(1).findViewById(R.id.tvUnitName).performClick();
        host.settle();
        assertThat(AppHost.dialogTexts(), containsString(plan.getString(R.string.failure)));

        // An empty data array hides the topic content and shows tvNoData instead.
        backend.stubFor(post(urlEqualTo("/v2/getUnitStudyPlan")).atPriority(1)
                .willReturn(okJson("{\"status\":200,\"message\":\"Success\",\"data\":[]}")));
        ((RecyclerView) plan.findViewById(R.id.rcvUnits)).getChildAt(0).findViewById(R.id.tvUnitName).performClick();
        host.settle();
        assertEquals(View.GONE, plan.findViewById(R.id.layTopicContent).getVisibility());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.tvNoData).getVisibility());
    }
}
