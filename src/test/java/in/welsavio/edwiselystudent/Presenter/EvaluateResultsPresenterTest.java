/*
 * Runs EvaluateResultsPresenter against the WireMock backend with a view that records every
 * callback as a string in the order it arrives. loggedIn stores the token and the student id 1001,
 * which the submission reads back instead of taking it as an argument. One test loads the answers
 * to evaluate; the other submits the same marks twice, with a refusing stub added between the two
 * calls, and checks both the multipart request parts and the order of outcomes.
 */
package in.welsavio.edwiselystudent.Presenter;

import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.matching.RequestPatternBuilder;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Contracts.EvaluateResultsContract;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Peer evaluation: the answers to evaluate and the marks given to one of them. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateResultsPresenterTest {

    /**
     * Whole-list comparisons against this list make any extra, missing or reordered callback fail
     * the test.
     */
    private final List<String> outcomes = new ArrayList<>();
    private WireMockServer backend;
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        Common_SharedPreferences.setToken("Bearer token-21CS001");
        Common_SharedPreferences.writeUserId("1001");
    }

    /**
     * Each call builds a new presenter backed by a new ExamPrepPresentersTest.Host activity; all
     * of them record into the same outcomes list.
     */
    private EvaluateResultsPresenter presenter() {
        EvaluateResultsPresenter presenter = new EvaluateResultsPresenter();
        presenter.init(new EvaluateResultsContract.View() {
            @Override
            public void showResultsData(JSONObject data) {
                // Records only the length of the "data" array; optJSONArray returns null when the
                // key is missing, and length() then throws.
                outcomes.add("data:" + data.optJSONArray("data").length());
            }

            @Override
            public void ErrorLoadingData(String message) {
                outcomes.add("error:" + message);
            }

            @Override
            public void SessionExpired(String message) {
                outcomes.add("expired");
            }

            @Override
            public void UpdateError() {
                outcomes.add("update error");
            }
        }, Robolectric.buildActivity(ExamPrepPresentersTest.Host.class).setup().get());
        return presenter;
    }

    @Test
    public void theAnswersToEvaluateReachTheScreen() {
        presenter().getEvaluateResultsData("Bearer token-21CS001", "3");
        host.settle();

        // The multipart body is matched on raw text: the part name, a Content-Length of 1 for the
        // one-character value, a blank line, then "3".
        backend.verify(postRequestedFor(urlEqualTo("/questionnaire/studentEvaluateNow"))
                .withRequestBody(containing("name=\"student_questionnaire_id\"\r\nContent-Length: 1\r\n\r\n3")));
        assertEquals(List.of("data:2"), outcomes);
    }

    @Test
    public void theMarksAreSentForTheSubmissionByTheLoggedInStudent() {
        EvaluateResultsPresenter presenter = presenter();
        // Traced through the parts checked below, "4" is sent as questionnaire_question_id, "6" as
        // marks and "9" as question_id, while student_id 1001 comes from the stored user id.
        presenter.SubmitEvaluateResultsData("Bearer token-21CS001", "4", null, "6", "9");
        host.settle();
        // The same submission a second time: the server refuses it.
        backend.stubFor(post(urlEqualTo("/questionnaire/subjectiveStudentQuestionEvaluate")).atPriority(1)
                .willReturn(okJson("{\"status\":500,\"message\":\"Already evaluated\"}")));
        presenter.SubmitEvaluateResultsData("Bearer token-21CS001", "4", null, "6", "9");
        host.settle();

        // Each withRequestBody adds a further matcher, so a request counts only if its body
        // contains all four parts.
        RequestPatternBuilder marks = postRequestedFor(urlEqualTo("/questionnaire/subjectiveStudentQuestionEvaluate"));
        for (String part : new String[]{"questionnaire_question_id\"\r\nContent-Length: 1\r\n\r\n4", "question_id\"\r\nContent-Length: 1\r\n\r\n9",
                "student_id\"\r\nContent-Length: 4\r\n\r\n1001", "marks\"\r\nContent-Length: 1\r\n\r\n6"}) {
            marks.withRequestBody(containing(part));
        }
        // Two matches means the second submission sent the same parts as the first.
        backend.verify(2, marks);
        // The first submission reaches showResultsData with an empty array, and the refused one
        // reaches ErrorLoadingData with the server's message.
        assertEquals(List.of("data:0", "error:Already evaluated"), outcomes);
    }
}
