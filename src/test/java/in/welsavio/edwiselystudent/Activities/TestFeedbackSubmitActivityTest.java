/*
 * Robolectric tests of the feedback screen shown after a classroom test, each checking its
 * requests against a WireMock server started before it. The main test walks from the home screen's
 * classroom tab through a test's action, a confirmation dialog and a web page's "submit" message
 * to the feedback activity. It then answers the questions out of order and checks the multipart
 * submission and the classroom list afterwards. The other tests launch the feedback activity
 * directly with a test id and type, stubbing a failed load or a single question, or adding a
 * check-box page by hand.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aMultipart;
import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Adapters.TestFeedbackSubmitPagerAdapter;
import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.CollegeFragmentTest;
import in.welsavio.edwiselystudent.Fragments.TestFeedbackCheckBoxFragment;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.WebPage;
import in.welsavio.edwiselystudent.pojos.TestFeedbackModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The feedback asked after a classroom test: one page and one tab per question, sent once all are answered. */
@RunWith(RobolectricTestRunner.class)
public class TestFeedbackSubmitActivityTest {

    /**
     * Started fresh before each test; tests verify recorded requests against it, and a test that
     * needs another response adds a stub, which WireMock matches ahead of earlier stubs for the
     * same request.
     */
    private WireMockServer backend;
    private AppHost host;

    @Before
    public void loggedIn() {
        // The server is started before the login is set, and the bearer token set here is the one
        // whose bare value appears in page URLs checked elsewhere.
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /**
     * Clicks the option-th radio button on the question-th page, both counted from zero, so
     * choose(feedback, 1, 1) picks the second option of the second question. The page's view is
     * read from the fragment the adapter returns, so that page must already have been built by the
     * pager.
     */
    private static void choose(TestFeedbackSubmitActivity feedback, int question, int option) {
        ViewPager pager = feedback.findViewById(R.id.view_pager);
        View page = ((TestFeedbackSubmitPagerAdapter) pager.getAdapter()).getItem(question).getView();
        ((RadioGroup) page.findViewById(R.id.rg_feedback_option)).getChildAt(option).performClick();
    }

    @Test
    public void aClassroomTestOnceSubmittedAsksForFeedbackOnEachQuestionAndSendsItWhole() {
        RecyclerView feed = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("College_tab_selected", 2)).findViewById(R.id.recylerview);
        // Scrolling to position 10 and settling lays out that row, so
        // findViewHolderForAdapterPosition(10) finds a holder; this row is the test whose id 302
        // the verifications below expect.
        feed.scrollToPosition(10);
        host.settle();
        feed.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tvClassroomAction).performClick();
        host.settle();
        // Confirms the start dialog; the web page's "submit" message then leads to the feedback
        // screen, which the next settle returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_YES).performClick();
        WebPage.postMessage(host.settle(), "submit");
        TestFeedbackSubmitActivity feedback = (TestFeedbackSubmitActivity) host.settle();

        // The test's submission is posted first with id 302 as a multipart part; the feedback
        // questions are then fetched by that id in the query string.
        backend.verify(postRequestedFor(urlEqualTo("/college/v2/testSubmitted"))
                .withAnyRequestBodyPart(aMultipart().withName("id").withBody(equalTo("302"))));
        backend.verify(getRequestedFor(urlEqualTo("/questionnaire/v2/getTestFeedback?test_id=302")));
        // Two questions give two pages and two tabs; the answers checked below pair question 1
        // with option 11 and question 2 with option 22.
        assertEquals(2, ((ViewPager) feedback.findViewById(R.id.view_pager)).getAdapter().getCount());
        TabLayout tabs = feedback.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());

        // Answering only the second question leaves the alert visible and submit INVISIBLE rather
        // than GONE, since one of two questions is still open.
        tabs.selectTab(tabs.getTabAt(1));
        choose(feedback, 1, 1);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.tv_feedback_alert).getVisibility());
        assertEquals(View.INVISIBLE, feedback.findViewById(R.id.tv_feedback_submit).getVisibility());
        // Answering the remaining question, in any order, makes submit visible.
        choose(feedback, 0, 0);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.tv_feedback_submit).getVisibility());
        feedback.findViewById(R.id.tv_feedback_submit).performClick();

        assertThat(host.settle(), instanceOf(HomeActivity.class));
        // containing() checks each question's answer object on its own, so neither their order nor
        // the enclosing array is fixed by this check.
        backend.verify(postRequestedFor(urlEqualTo("/questionnaire/v2/submitTestFeedback"))
                .withAnyRequestBodyPart(aMultipart().withName("test_id").withBody(equalTo("302")))
                .withAnyRequestBodyPart(aMultipart().withName("feedback_answers")
                        .withBody(containing("{\"question_id\":1,\"question_option_id\":11}"))
                        .withBody(containing("{\"question_id\":2,\"question_option_id\":22}"))));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // The classroom opened again (its list fetched anew) shows the test submitted: its results instead of its start.
        View test = CollegeFragmentTest.row(CollegeFragmentTest.classroom(host), 10);
        assertEquals("Thermodynamics quiz", ((TextView) test.findViewById(R.id.tvClassroomTitle)).getText().toString());
        // isShown is false when the view or any of its ancestors is not visible, so the start
        // action is hidden while the result layout shows.
        assertFalse(test.findViewById(R.id.tvClassroomAction).isShown());
        assertEquals(View.VISIBLE, test.findViewById(R.id.layQuestionnaireResultRoot).getVisibility());
    }

    @Test
    public void feedbackThatTheServerDoesNotGiveClosesTheScreenAfterAnAlert() {
        // A 404 status inside an HTTP 200 JSON body is enough for the screen to treat the load as
        // failed.
        backend.stubFor(get(urlPathEqualTo("/questionnaire/v2/getTestFeedback"))
                .willReturn(okJson("{\"status\": 404, \"message\": \"This test asks for no feedback\"}")));
        Activity feedback = host.launch(new Intent(RuntimeEnvironment.getApplication(), TestFeedbackSubmitActivity.class)
                .putExtra("test_id", "302").putExtra("type", "Test"));

        Dialog alert = ShadowDialog.getLatestDialog();
        assertThat(AppHost.texts(alert.getWindow().getDecorView()), containsString("Error Loading Data...."));
        // Tapping OK on the error alert finishes the feedback activity.
        alert.findViewById(R.id.txt_CustomAlert_OK).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aSingleQuestionsFeedbackOffersItsSubmitOnTheFirstPage() {
        // One question with option ids 11 and 12 and empty image strings.
        backend.stubFor(get(urlPathEqualTo("/questionnaire/v2/getTestFeedback"))
                .willReturn(okJson("{\"status\": 200, \"message\": \"Success\", \"questions\": [{\"id\": 1, "
                        + "\"question_name\": \"Was the test clear?\", \"question_img\": \"\", \"questions_options\": ["
                        + "{\"id\": 11, \"option_name\": \"Yes\", \"option_img\": \"\"}, {\"id\": 12, \"option_name\": \"No\", \"option_img\": \"\"}]}]}")));
        TestFeedbackSubmitActivity feedback = (TestFeedbackSubmitActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(),
                TestFeedbackSubmitActivity.class).putExtra("test_id", "302").putExtra("type", "Test"));

        // With a single question the alert shows on the first page before any answer; option index
        // 1 is id 12, so the body below is exactly a one-element array.
        assertTrue(feedback.findViewById(R.id.tv_feedback_alert).isShown());
        choose(feedback, 0, 1);
        assertTrue(feedback.findViewById(R.id.tv_feedback_submit).isShown());
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        host.settle();
        backend.verify(postRequestedFor(urlEqualTo("/questionnaire/v2/submitTestFeedback"))
                .withAnyRequestBodyPart(aMultipart().withName("feedback_answers")
                        .withBody(equalTo("[{\"question_id\":1,\"question_option_id\":12}]"))));
    }

    /** Nothing in the app shows the check-box page; given a question, it keeps one box checked at a time. */
    @Test
    public void theCheckBoxPageKeepsOneAnswerChecked() {
        // The activity serves only as a host for the hand-made page; its own load uses whatever
        // feedback response the server gives.
        TestFeedbackSubmitActivity feedback = (TestFeedbackSubmitActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(),
                TestFeedbackSubmitActivity.class).putExtra("test_id", "302").putExtra("type", "Test"));
        // Gson fills only the question text and two option names; no ids are given.
        TestFeedbackModel question = new Gson().fromJson("{\"question_name\": \"Which topics were hard?\", "
                + "\"questions_options\": [{\"option_name\": \"Heat\"}, {\"option_name\": \"Work\"}]}", TestFeedbackModel.class);
        // The serial number 1 supplies the "1) " prefix of the question text checked below.
        question.setsNo(1);
        TestFeedbackCheckBoxFragment page = TestFeedbackCheckBoxFragment.getInstance(question);
        // commitNow adds the fragment at once, so its view exists for the lookups that follow.
        feedback.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        LinearLayout boxes = page.getView().findViewById(R.id.ll_feedback_options);
        CheckBox heat = boxes.getChildAt(0).findViewById(R.id.cb_feedback_option);
        CheckBox work = boxes.getChildAt(1).findViewById(R.id.cb_feedback_option);
        assertEquals("1) Which topics were hard?", ((TextView) page.getView().findViewById(R.id.tv_feedback_question)).getText().toString());
        // Trace: heat checks; work is refused while heat is checked; heat unchecks; work then
        // checks, so at most one box is checked at a time.
        heat.performClick();
        work.performClick();
        assertTrue(heat.isChecked());
        assertFalse(work.isChecked());
        heat.performClick();
        work.performClick();
        assertFalse(heat.isChecked());
        assertTrue(work.isChecked());
    }
}
