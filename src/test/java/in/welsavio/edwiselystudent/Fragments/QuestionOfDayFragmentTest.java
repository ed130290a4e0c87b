/*
 * Drives the dashboard's question of the day in a Robolectric-hosted HomeActivity against a
 * WireMock backend, and checks both the request each tap sends and which fragment then fills the
 * question container. Every test starts from loggedIn, which starts the backend, makes a new
 * AppHost and stores a bearer token, so each launch is a logged-in session. After every click,
 * host.settle() runs the pending work before anything is asserted. One test rewrites the dashboard
 * reply so the question arrives already answered, and another launches the dashboard again to
 * check that bookmark state comes back from the server.
 */
package in.welsavio.edwiselystudent.Fragments;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.Activities.BookmarksActivityTest;
import in.welsavio.edwiselystudent.Activities.ExplanationActvity;
import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The question of the day on the dashboard: answering it, the cards that follow, its solution and bookmark. */
@RunWith(RobolectricTestRunner.class)
public class QuestionOfDayFragmentTest {

    /**
     * Handle to the server that Backend.start() returns; tests use it to verify requests and to
     * add stubs on top of the defaults.
     */
    private WireMockServer backend;
    private AppHost host;

    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /**
     * Each call launches a new HomeActivity, so a later call shows whatever the server now
     * returns, not the state of the earlier screen.
     */
    private HomeActivity dashboard() {
        return (HomeActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The card that the question of the day shows now: the question, or the right or wrong answer's card. */
    private static Fragment card(HomeActivity home) {
        // Returns null if nothing has been placed in the container, and the instanceOf assertions
        // then fail.
        return home.getSupportFragmentManager().findFragmentById(R.id.containerQuestion);
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException instead of
     * failing an assertion.
     */
    private static String text(Fragment card, int id) {
        return ((TextView) card.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theRightOptionIsSentAndTheRightAnswersCardShowsTheLevelAndTheLastDays() {
        HomeActivity home = dashboard();
        assertEquals("Stack", ((TextView) home.findViewById(R.id.selectableOptiontwo)).getText().toString());

        // The click is followed by settle so that the POST and the fragment swap have both
        // completed before verify runs.
        home.findViewById(R.id.selectableOptiontwo).performClick();
        host.settle();

        // The body is form-encoded and matched exactly: tapping option two sends answer=2 for
        // question 9001.
        backend.verify(postRequestedFor(urlEqualTo("/dashboard/v2/submitQuestionOfTheDay")).withRequestBody(equalTo("id=9001&answer=2")));
        Fragment card = card(home);
        assertThat(card, instanceOf(CorrectAnswerFragment.class));
        assertEquals("1", text(card, R.id.tv_Level_earned));
        ViewGroup days = card.getView().findViewById(R.id.ll_7days_reports);
        // Two rows are expected, one per day in the stubbed reply; the date label is split by a
        // newline into "30 Dec" and the weekday.
        assertEquals(2, days.getChildCount());
        assertEquals("30 Dec\nSun", ((TextView) days.getChildAt(0).findViewById(R.id.tv_answer_date)).getText().toString());
    }

    @Test
    public void aWrongOptionShowsTheRightOneAndItsSolutionOpens() {
        HomeActivity home = dashboard();
        home.findViewById(R.id.selectableOptionOne).performClick();
        host.settle();

        Fragment card = card(home);
        assertThat(card, instanceOf(WrongAnswerFragment.class));
        assertEquals("Stack", text(card, R.id.tv_Output));

        // settle() returns the activity now in front, which here must be the solution screen.
        card.getView().findViewById(R.id.tv_ViewExplaination).performClick();
        Activity solution = host.settle();
        assertThat(solution, instanceOf(ExplanationActvity.class));
        assertEquals("9001", solution.getIntent().getStringExtra("ques_id"));
        // The solution page is fetched from the backend, yet the WebView's last load is the
        // bundled asset, so the asset load happens after the fetch.
        backend.verify(getRequestedFor(urlEqualTo("/solutions/9001.html")));
        assertEquals("file:///android_asset/sources/concept-summary.html",
                shadowOf((WebView) solution.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void anAnsweredQuestionOpensOnItsCardAndARefusedAnswerShowsTheServersMessage() throws Exception {
        // The path is relative to the working directory, so the test needs to run from the module
        // root or this read throws.
        String reply = new String(Files.readAllBytes(Paths.get("stubs/backend/__files/dashboard.json")), "UTF-8");
        // The replace only takes effect if the exact substring, spaces included, is in the stub
        // file; otherwise the reply is unchanged and the WrongAnswerFragment assertion below
        // fails.
        backend.stubFor(get(urlPathEqualTo("/dashboard/v2/getDashboardData")).willReturn(okJson(
                reply.replace("\"is_answered\": 0, \"correctly_answered\": \"0\"", "\"is_answered\": 1, \"correctly_answered\": \"0\""))));
        HomeActivity home = dashboard();
        assertThat(card(home), instanceOf(WrongAnswerFragment.class));
        assertEquals("Stack", text(card(home), R.id.tv_Output));

        Backend.start();
        // The refusal arrives as HTTP 200 with status 422 inside the JSON, so the app must read
        // the body's status to show the message.
        backend.stubFor(post(urlEqualTo("/dashboard/v2/submitQuestionOfTheDay"))
                .willReturn(okJson("{\"status\": 422, \"message\": \"Today's question is closed\"}")));
        // A new launch is needed so the option tap goes through the dashboard after the refusing
        // stub is in place.
        home = dashboard();
        home.findViewById(R.id.selectableOptionthree).performClick();
        host.settle();
        assertThat(AppHost.dialogTexts(), containsString("Today's question is closed"));
    }

    @Test
    public void theQuestionIsBookmarkedAndUnbookmarked() {
        HomeActivity home = dashboard();
        // The tag packs the question id and the bookmark flag as "id___flag": 1 after adding, 0
        // after removing.
        home.findViewById(R.id.imgBookmark).performClick();
        host.settle();
        backend.verify(postRequestedFor(urlEqualTo("/v2/addBookmark")).withRequestBody(equalTo("id=9001&type=questionoftheday")));
        assertEquals("9001___1", home.findViewById(R.id.imgBookmark).getTag());

        // the dashboard opened again and the bookmarks of the question's subject show it
        home = dashboard();
        assertEquals("9001___1", home.findViewById(R.id.imgBookmark).getTag());
        // The bookmarks screen is opened from the same host, and its first row must carry this
        // question's text.
        Activity bookmarks = BookmarksActivityTest.bookmarks(host, 1);
        assertEquals("Which data structure serves items last in, first out?", ((TextView) ((RecyclerView) bookmarks
                .findViewById(R.id.rcvQuestionsOftheDay)).getChildAt(0).findViewById(R.id.tvUnitName)).getText().toString());
        // Finishing and settling brings the dashboard back in front before its bookmark icon is
        // tapped again.
        bookmarks.finish();
        host.settle();

        home.findViewById(R.id.imgBookmark).performClick();
        host.settle();
        backend.verify(postRequestedFor(urlEqualTo("/v2/deleteBookmark")).withRequestBody(equalTo("id=9001&type=questionoftheday")));
        assertEquals("9001___0", home.findViewById(R.id.imgBookmark).getTag());
        // A fresh launch also shows 0, so the removal reached the server rather than only the
        // icon's tag.
        assertEquals("9001___0", dashboard().findViewById(R.id.imgBookmark).getTag());
    }
}
