/*
 * Runs the student's live test and live survey in Robolectric against the WireMock backend and a
 * separate Ably client that plays the presenter. Each test joins from the classroom screen with a
 * code and retries after a refused one. It then publishes question messages on the channel,
 * answers through the activity's views, and ends the session by publishing a stopped state.
 * Dismissing the completed alert then opens the results screen, whose counts, per-question marks,
 * chart and solution text are checked. Every tap that starts a request or a screen is followed by
 * host.settle(), and its return is taken as the screen now in front.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.CollegeFragmentTest;
import in.welsavio.edwiselystudent.R;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.Channel;
import io.ably.lib.types.ClientOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A live test or survey joined from the classroom with the presenter's code: the presenter's side publishes the
 * questions on the channel (a client of the Ably stand-in of its own), the student answers, then sees the results.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAssessmentAnsweringActivityTest {

    /**
     * Kept so tests can verify the form posts that the app sent. A fresh server is started before
     * each test.
     */
    private WireMockServer backend;
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        // Each test gets a fresh backend and host, and the stored bearer token lets the classroom
        // screen open without going through the login flow.
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /**
     * Opens the classroom screen, then taps the join entry (test or survey). The cast fails with a
     * ClassCastException if the tap opened any other screen. Finally it types and submits the
     * code.
     */
    private LiveAssessmentAnsweringActivity join(int entry, String code) {
        HomeActivity classroom = CollegeFragmentTest.classroom(host);
        classroom.findViewById(entry).performClick();
        LiveAssessmentAnsweringActivity live = (LiveAssessmentAnsweringActivity) host.settle();
        enter(live, code);
        return live;
    }

    /**
     * Also used on its own to retry after a refused code, because the same live activity stays in
     * front.
     */
    private void enter(LiveAssessmentAnsweringActivity live, String code) {
        ((EditText) live.findViewById(R.id.et_live_assess_code)).setText(code);
        live.findViewById(R.id.tv_live_assess_start).performClick();
        host.settle();
    }

    /**
     * A second Ably client, separate from the app's. Messages it publishes reach the app over the
     * channel as a presenter's would. The channel name pairs with the code entered: live-test-71
     * goes with 482913, live-survey-81 with 731540.
     */
    private static Channel presenter(String channel) throws Exception {
        return new AblyRealtime(new ClientOptions("app.key:secret")).channels.get(channel);
    }

    /**
     * Turns every apostrophe into a double quote, so "{'started':0}" becomes {"started":0}.
     * Payload text therefore cannot contain an apostrophe of its own.
     */
    private static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Closes the live screen's "completed" alert, which opens the results. */
    private Activity results() {
        // Uses the latest dialog, so it must run right after the completed alert appears and
        // before any other dialog is shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_OK).performClick();
        return host.settle();
    }

    private static String solution(FragmentActivity activity) {
        // Idling the main looper lets the pending "SolutionView" fragment transaction commit.
        // Without it, findFragmentByTag finds nothing and the chain throws.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.getSupportFragmentManager().findFragmentByTag("SolutionView").getView().findViewById(R.id.tv_solution)).getText().toString();
    }

    @Test
    public void aLiveTestIsJoinedWithItsCodeAnsweredAndItsResultsShownPerQuestion() throws Exception {
        // An empty code is refused with a toast, before any request is sent.
        LiveAssessmentAnsweringActivity live = join(R.id.tvJoinLiveTest, "");
        assertEquals("Please enter the valid code!", ShadowToast.getTextOfLatestToast());
        enter(live, "111111");
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Invalid code, please check it with your faculty", ((TextView) refused.findViewById(R.id.txt_CustomAlert_Message)).getText().toString());
        // The refusal alert is dismissed first so that the next entry is not hidden behind it.
        refused.findViewById(R.id.txt_CustomAlert_OK).performClick();
        enter(live, "482913");
        assertEquals("Stacks live quiz", text(live, R.id.tv_live_assess_title));
        assertEquals("Please wait until the question is loaded!", text(live, R.id.tv_live_assess_hint));
        assertTrue(text(live, R.id.tv_live_assess_points).startsWith("Points to remember"));

        Channel presenter = presenter("live-test-71");
        // Subscribing before publishing makes the list hold the presenter's own content message at
        // index 0, and the student's answer at index 1.
        List<String> answers = new ArrayList<>();
        presenter.subscribe(message -> answers.add(message.name + " " + message.data));
        presenter.publish("content", json("{'started':1,'curr_ques_id':711,'question':{'id':711,'name':'Which structure serves the last item in first?',"
                + "'question_type':'mcq','field_type':1,'presentation_notes':'A stack pops the item pushed last.',"
                + "'options':[{'id':7111,'name':'Queue'},{'id':7112,'name':'Stack'},{'id':7113,'name':'Heap'}]}}"), null);
        LinearLayout options = live.findViewById(R.id.ll_live_assess_options);
        // One child view per option in the payload, so three here.
        assertEquals(3, options.getChildCount());
        // Picks Queue, id 7111, which the later content_result marks wrong.
        options.getChildAt(0).performClick();
        live.findViewById(R.id.tv_live_assess_submit).performClick();
        host.settle();

        // Each entry is name, a space, then data. Stripping the "student " prefix leaves the
        // answer's JSON: 7111 is Queue's option id and 1001 the logged-in student's id.
        JSONObject answer = new JSONObject(answers.get(1).substring("student ".length()));
        assertEquals(7111, answer.getInt("answer"));
        assertEquals(1001, answer.getInt("student_id"));
        // The same answer also goes to the backend as form fields. test_id 71 matches the channel
        // name.
        backend.verify(postRequestedFor(urlEqualTo("/questionnaire/v2/submitLiveQuestion")).withFormParam("test_id", equalTo("71"))
                .withFormParam("question_id", equalTo("711")).withFormParam("answer", equalTo("7111")));
        assertEquals("Please wait until the next question is loaded!", text(live, R.id.tv_live_assess_hint));

        // The result names 7112 as correct. After it, the solution view shows the question's
        // presentation_notes.
        presenter.publish("content_result", json("{'ques_id':711,'correct_ans_id':7112}"), null);
        live.findViewById(R.id.tv_live_assess_view_solution).performClick();
        assertEquals("A stack pops the item pushed last.", solution(live));
        presenter.publish("content", json("{'started':1,'curr_ques_id':712,'question':{'id':712,'name':'Pushing onto a full stack gives?',"
                + "'question_type':'mcq','field_type':1,'options':[{'id':7121,'name':'Underflow'},{'id':7122,'name':'Overflow'}]}}"), null);
        // Picks Overflow, id 7122, the right answer for the second question.
        options.getChildAt(1).performClick();
        live.findViewById(R.id.tv_live_assess_submit).performClick();
        host.settle();
        // started 0 ends the live test and raises the completed alert that results() dismisses.
        presenter.publish("content", json("{'started':0}"), null);
        Activity result = results();

        // Queue is wrong and Overflow right: the results are computed from these answers.
        assertEquals("Stacks live quiz", text(result, R.id.tv_live_assess_title));
        // Worked through: 2 questions, 2 attempted, 1 correct (Overflow), and 1 of 2 gives 50
        // percent.
        assertEquals("2 2 1 50", text(result, R.id.tv_live_assess_total) + " " + text(result, R.id.tv_live_assess_attempted) + " "
                + text(result, R.id.tv_live_assess_correct) + " " + text(result, R.id.tv_live_assess_percentage));
        RecyclerView questions = result.findViewById(R.id.rv_live_assess_ques);
        // Row 1 is the Overflow question, answered right.
        ImageView overflow = questions.getChildAt(1).findViewById(R.id.iv_live_assess_ques_stat);
        assertEquals(R.drawable.ic_ans_right, shadowOf(overflow.getDrawable()).getCreatedFromResId());
        questions.getChildAt(0).performClick();
        // Tapping row 0 opens the per-question view for the wrong Queue answer.
        LiveAssessmentResultQuesViewActivity question = (LiveAssessmentResultQuesViewActivity) host.settle();
        assertEquals("Your answer is Wrong!", text(question, R.id.tv_presenter_slide_ans_stat));
        ImageView queue = ((LinearLayout) question.findViewById(R.id.ll_options)).getChildAt(0).findViewById(R.id.iv_option_stat);
        assertEquals(R.drawable.ic_wrong_circle, shadowOf(queue.getDrawable()).getCreatedFromResId());
        assertTrue(queue.isShown());
        BarChart chart = question.findViewById(R.id.chart_presenter_slide_bar);
        // One bar per option of the first question, so three entries.
        assertEquals(3, chart.getBarData().getDataSets().get(0).getEntryCount());
        assertEquals("Stack", chart.getXAxis().getFormattedLabel(4));
        question.findViewById(R.id.tv_view_solution).performClick();
        assertEquals("A stack pops the item pushed last.", solution(question));
    }

    @Test
    public void aLiveSurveyRefusesAWrongCodeAndItsChosenAndTypedAnswersAreSentAndShownInItsResults() throws Exception {
        // A survey refusal uses its own survey-worded message.
        LiveAssessmentAnsweringActivity live = join(R.id.tvJoinLiveSurvey, "111111");
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Invalid survey code, please check it with your faculty", ((TextView) refused.findViewById(R.id.txt_CustomAlert_Message)).getText().toString());
        refused.findViewById(R.id.txt_CustomAlert_OK).performClick();
        enter(live, "731540");
        // Each presenter() call builds a new Ably client; all of them publish on the same channel.
        presenter("live-survey-81").publish("content", json("{'started':1,'curr_ques_id':811,'question':{'id':811,"
                + "'name':'How is the pace?','question_type':'mcq','field_type':1,'options':[{'id':8111,'name':'Too fast'},{'id':8112,'name':'Just right'}]}}"), null);
        ((LinearLayout) live.findViewById(R.id.ll_live_assess_options)).getChildAt(0).performClick();
        live.findViewById(R.id.tv_live_assess_submit).performClick();
        host.settle();
        presenter("live-survey-81").publish("content", json("{'started':1,'curr_ques_id':812,'question':{'id':812,"
                + "'name':'One thing to improve?','question_type':'text','field_type':2,'options':[]}}"), null);
        // A text question (field_type 2) with no options shows the typing area instead of option
        // rows.
        assertTrue(live.findViewById(R.id.ll_live_assess_answer_typing).isShown());
        ((EditText) live.findViewById(R.id.et_live_assess_answer)).setText("Fewer slides");
        // "Fewer slides" is 12 characters, so 20 left means the counter works against a limit of
        // 32.
        assertEquals("20 characters left!", text(live, R.id.tv_live_assess_remaining_char));
        live.findViewById(R.id.tv_live_assess_submit).performClick();
        host.settle();

        // A typed answer is posted with option_id 0, since no option was chosen.
        backend.verify(postRequestedFor(urlEqualTo("/livesurvey/v2/submitLiveSurveyQuestion")).withFormParam("survey_id", equalTo("81"))
                .withFormParam("question_id", equalTo("812")).withFormParam("option_id", equalTo("0"))
                .withFormParam("answer_text", equalTo("Fewer slides")).withFormParam("field_type", equalTo("2")));
        presenter("live-survey-81").publish("content", json("{'started':0}"), null);
        Activity result = results();

        // The counts card is gone for a survey. Each row shows either the chosen option's name or
        // the typed text.
        assertEquals("Survey : ", text(result, R.id.t_live_assess_title));
        assertEquals(View.GONE, result.findViewById(R.id.cv_live_assess_counts).getVisibility());
        RecyclerView questions = result.findViewById(R.id.rv_live_assess_ques);
        assertEquals("Your answer : Too fast", ((TextView) questions.getChildAt(0).findViewById(R.id.tv_live_assess_ques_ans)).getText().toString());
        assertEquals("Your answer : Fewer slides", ((TextView) questions.getChildAt(1).findViewById(R.id.tv_live_assess_ques_ans)).getText().toString());
    }
}
