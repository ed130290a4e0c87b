/*
 * Follows a subject's exam-prep screens with a logged-in session against a WireMock backend: the
 * learning path, its history, and a topic's past papers. examPrep walks from the dashboard's study
 * tab to the path screen. pastPapers launches the past-papers screen directly with PAST_PAPERS as
 * its content. Items are opened through LearningPathTest.tap, and what screens or dialogs show is
 * read as text with AppHost.texts. The past-papers tests move the screen's openingTime back a
 * minute so that returning to it offers to mark the topic completed, then check what is posted to
 * /v2/updateEndExamLearningPath for the answer.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;


import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.google.android.material.tabs.TabLayout;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.HomeFragmentNew;
import in.welsavio.edwiselystudent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Exam prep of a subject, from its button in the study tab: the path, its history and a topic's past papers. */
@RunWith(RobolectricTestRunner.class)
public class ExamPrepTest {

    /** A topic's past papers as the screen reads them: its code, deck id, questions and concept summary. */
    private static final String PAST_PAPERS = "{\"code\":\"PHY-1-1\",\"mysql_id\":501,"
            + "\"pqp\":[{\"id\":9501,\"type\":\"pqp\",\"question_name\":\"2022 paper, Q3\",\"url\":\"http://localhost:8089/cards/pqp-1.html\"},"
            + "{\"id\":9502,\"type\":\"pqp\",\"question_name\":\"2023 paper, Q5\",\"url\":\"http://localhost:8089/cards/pqp-2.html\"}],"
            + "\"concept_summary\":[{\"id\":811,\"name\":\"The idea in brief\",\"type\":\"cs\",\"url\":\"/cards/summary-1.html\"}]}";

    /**
     * Backend for this test, used to verify the requests made.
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

    /** The dashboard, then the study tab on its first subject (41, which offers exam prep), then its exam-prep button. */
    private Activity examPrep() {
        // Tab 1 of the dashboard is the study tab; its fragment is looked up among the activity's
        // fragments because the button lives in its view.
        HomeActivity home = (HomeActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        TabLayout tabs = home.findViewById(R.id.home_tabs);
        tabs.selectTab(tabs.getTabAt(1));
        host.settle();
        // Clicks the exam-prep button of each study-tab fragment found; if none is found, nothing
        // is clicked.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragmentNew) {
                tab.getView().findViewById(R.id.tvExamPrep).performClick();
            }
        }
        return host.settle();
    }

    private Activity tap(Activity screen, int item) {
        // Opens the item at the position through LearningPathTest's helper, using this test's
        // host.
        return LearningPathTest.tap(host, screen, item);
    }

    private static String shownDialog() {
        // Returns all texts in the latest dialog's window, or an empty string when no dialog has
        // been shown, so callers can assert on text that should be absent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : AppHost.texts(dialog.getWindow().getDecorView());
    }

    private Activity pastPapers() {
        // Starts the past-papers screen for subject 41 with the topic's JSON as the content extra,
        // skipping the path screen.
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), EndExamPQPActivity.class)
                .putExtra("title", "Newton's laws").putExtra("subject_id", 41).putExtra("content", PAST_PAPERS));
    }

    @Test
    public void thePathListsWhatIsLeftAndOpensItsPracticeTest() {
        Activity path = examPrep();
        assertThat(path, instanceOf(EndExamLearningPathActivity.class));
        // The path request carries the subject id along with department and semester ids 7 and 3.
        backend.verify(getRequestedFor(urlEqualTo("/v2/getEndExamLearningPath?subject_id=41&university_degree_department_id=7&semester_id=3")));
        String shown = AppHost.texts(path.getWindow().getDecorView());
        assertThat(shown, containsString("Learn about Newton's laws\n"));
        assertThat(shown, containsString("Test your learning Optics by taking these 2 questions\n"));
        // The path lists only what is left, so Reflection must not appear.
        assertThat(shown, not(containsString("Reflection")));

        // Item 1 is locked: tapping it shows a dialog, which is dismissed before the next tap.
        tap(path, 1);
        assertThat(shownDialog(), containsString("Assessment Content is locked!"));
        ShadowDialog.getLatestDialog().dismiss();
        // the practice test opens in the web test app
        Activity test = tap(path, 2);
        // The practice URL carries the login token without its Bearer prefix.
        assertThat(test.getIntent().getStringExtra("finestwebview.url"),
                containsString("practiceTest?subject_id=41&unit_id=102&practice_id=78&practiceType=end_exam_practice_test&token=token-21CS001"));
    }

    @Test
    public void theHistoryOpensAPracticeResultAndReopensAPastPaperDeck() {
        examPrep().findViewById(R.id.ivHistory).performClick();
        Activity history = host.settle();
        assertThat(history, instanceOf(EndExamLearningPathHistoryActivity.class));
        // History is fetched with the same subject, department and semester ids as the path.
        backend.verify(getRequestedFor(urlEqualTo("/v2/getEndExamLearningPathHistory?subject_id=41&university_degree_department_id=7&semester_id=3")));
        assertThat(AppHost.texts(history.getWindow().getDecorView()), containsString(
                "Learn about Newton's laws of motion\n  Test your learning Unit 1 by taking these 2 questions\n"));

        // a deck reopened from history never offers to mark its topic completed
        FlashCardsActvity deck = (FlashCardsActvity) tap(history, 0);
        assertEquals("1 of 2", ((TextView) deck.findViewById(R.id.tv_number)).getText().toString());
        backend.verify(getRequestedFor(urlEqualTo("/cards/pqp-1.html")));
        // Moves the deck's opening a minute back, so the minute's wait counts as passed when it
        // closes.
        deck.openingTime -= 60_000;
        // Closing the deck starts another screen, and finishing that screen returns to the deck.
        deck.findViewById(R.id.tv_close).performClick();
        host.settle().finish();
        assertEquals(deck, host.settle());
        assertThat(shownDialog(), not(containsString("mark it as completed")));
        // The deck is finished so that the history screen is in front for the next tap.
        deck.finish();
        host.settle();

        // the web test app shows the test's result page
        Activity result = tap(history, 1);
        // Item 1 opens the result overview of practice 3 with the same token.
        assertThat(result.getIntent().getStringExtra("finestwebview.url"), containsString("practiceTestOverview/3?token=token-21CS001"));
    }

    @Test
    public void aTopicsPastPapersAreListedAndTheTopicIsMarkedCompletedAfterAMinute() {
        EndExamPQPActivity papers = (EndExamPQPActivity) pastPapers();
        // Both the title extra and the first past paper's name are shown; the list holds the two
        // pqp entries of the content.
        assertThat(AppHost.texts(papers.getWindow().getDecorView()), containsString("Newton's laws\n"));
        assertThat(AppHost.texts(papers.getWindow().getDecorView()), containsString("2022 paper, Q3\n"));
        assertEquals(2, ((RecyclerView) papers.findViewById(R.id.rcvContent)).getAdapter().getItemCount());

        // View more opens the concept summary as a deck of its one card.
        papers.findViewById(R.id.tvViewMore).performClick();
        Activity summary = host.settle();
        assertEquals("1 of 1", ((TextView) summary.findViewById(R.id.tv_number)).getText().toString());
        // The elapsed minute is checked when the past-papers screen comes back to the front, so
        // moving openingTime here, after the summary opened, is enough.
        papers.openingTime -= 60_000;
        summary.finish();
        host.settle();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertThat(AppHost.texts(prompt.getWindow().getDecorView()), containsString("Do you want to mark it as completed?"));
        // Yes leaves the past-papers screen and posts the topic's code from the content JSON with
        // marked_completed=1.
        prompt.findViewById(R.id.txt_CustomAlert_YES).performClick();
        assertThat(host.settle(), not(instanceOf(EndExamPQPActivity.class)));
        backend.verify(postRequestedFor(urlEqualTo("/v2/updateEndExamLearningPath"))
                .withRequestBody(equalTo("subject_id=41&topic_code=PHY-1-1&marked_completed=1")));
        assertEquals("Marked as completed", ShadowToast.getTextOfLatestToast());

        // the exam-prep path no longer lists the completed topic
        String shown = AppHost.texts(examPrep().findViewById(R.id.recyclerViewHome));
        assertThat(shown, containsString("Optics"));
        assertThat(shown, not(containsString("Newton's laws")));
    }

    /**
     * Declining the mark posts nothing, and the prompt shows again on the next return from the
     * summary.
     */
    @Test
    public void aDeclinedMarkIsOfferedAgainOnTheNextReturn() {
        EndExamPQPActivity papers = (EndExamPQPActivity) pastPapers();
        papers.openingTime -= 60_000;
        ((RecyclerView) papers.findViewById(R.id.rcvContent)).getChildAt(0).findViewById(R.id.llLayout).performClick();
        Activity document = host.settle();
        assertThat(document, instanceOf(DocumentsActivity.class));
        assertEquals("http://localhost:8089/cards/pqp-1.html", document.getIntent().getStringExtra("URL"));
        document.finish();
        host.settle();
        // No dismisses the prompt without marking the topic.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_No).performClick();

        papers.findViewById(R.id.tvViewMore).performClick();
        host.settle().finish();
        host.settle();
        assertThat(shownDialog(), containsString("Do you want to mark it as completed?"));
        // No mark was posted at any point.
        backend.verify(0, postRequestedFor(urlEqualTo("/v2/updateEndExamLearningPath")));
    }
}
