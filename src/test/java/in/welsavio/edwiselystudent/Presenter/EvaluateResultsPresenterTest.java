package in.welsavio.edwiselystudent.Presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.welsavio.edwiselystudent.Contracts.EvaluateResultsContract;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Peer evaluation: the answers to evaluate and the marks given to one of them. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateResultsPresenterTest extends ServerTestBase {

    private final List<String> outcomes = new ArrayList<>();

    private EvaluateResultsPresenter presenter() {
        EvaluateResultsPresenter presenter = new EvaluateResultsPresenter();
        presenter.init(new EvaluateResultsContract.View() {
            @Override
            public void showResultsData(JSONObject data) {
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
    public void theAnswersToEvaluateReachTheScreen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":[{\"submission_id\":4,\"assigned_marks\":0}]}"));

        presenter().getEvaluateResultsData("Bearer t1", "3");
        await(() -> !outcomes.isEmpty());

        RecordedRequest request = server.takeRequest();
        assertEquals("/questionnaire/studentEvaluateNow", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("name=\"student_questionnaire_id\"\r\nContent-Length: 1\r\n\r\n3"));
        assertEquals(List.of("data:1"), outcomes);
    }

    @Test
    public void theMarksAreSentForTheSubmissionByTheLoggedInStudent() throws Exception {
        Common_SharedPreferences.writeUserId("77");
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"status\":500,\"message\":\"Already evaluated\"}"));

        EvaluateResultsPresenter presenter = presenter();
        presenter.SubmitEvaluateResultsData("Bearer t1", "4", null, "6", "9");
        await(() -> outcomes.size() == 1);
        presenter.SubmitEvaluateResultsData("Bearer t1", "4", null, "6", "9");
        await(() -> outcomes.size() == 2);

        String body = server.takeRequest().getBody().readUtf8();
        for (String part : new String[]{"questionnaire_question_id\"\r\nContent-Length: 1\r\n\r\n4", "question_id\"\r\nContent-Length: 1\r\n\r\n9",
                "student_id\"\r\nContent-Length: 2\r\n\r\n77", "marks\"\r\nContent-Length: 1\r\n\r\n6"}) {
            assertTrue(part, body.contains(part));
        }
        assertEquals(List.of("data:0", "error:Already evaluated"), outcomes);
    }
}
