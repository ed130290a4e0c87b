/*
 * Runs two exam-prep presenters against the WireMock backend, each bound to a minimal Host
 * activity, with views that record what they receive. loggedIn stores the token, the department id
 * 7 and the semester id 3 before each test. The first test forces a server error on the path
 * history and expects only the failure string; the second sends two completion updates, one of
 * which is refused by a body-matching stub, and checks the exact request and the order of
 * outcomes.
 */
package in.welsavio.edwiselystudent.Presenter;

import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.serverError;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.Assert.assertEquals;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.EndExamUpdateContract;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Exam prep's presenters: the path history when the server fails, and marking a concept completed. */
@RunWith(RobolectricTestRunner.class)
public class ExamPrepPresentersTest {

    private WireMockServer backend;
    private AppHost host;

    /**
     * Smallest BaseActivity the presenters accept as their screen; its hooks do nothing, and
     * EvaluateResultsPresenterTest reuses it too.
     */
    public static class Host extends BaseActivity {
        @Override
        public void initView() {
        }

        @Override
        public void onRootTokenExpired() {
        }
    }

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        Common_SharedPreferences.setToken("Bearer token-21CS001");
        Common_SharedPreferences.writeUnivDegreeDeptId("7");
        Common_SharedPreferences.writeSemesterId("3");
    }

    @Test
    public void aServerFailureLeavesTheHistoryEmpty() {
        // Priority 1 places this stub ahead of the defaults, so the history request gets HTTP 500.
        backend.stubFor(get(urlPathEqualTo("/v2/getEndExamLearningPathHistory")).atPriority(1).willReturn(serverError()));
        List<String> errors = new ArrayList<>();
        BaseActivity screen = Robolectric.buildActivity(Host.class).setup().get();
        EndExamLearningPathPresenter presenter = new EndExamLearningPathPresenter();
        presenter.init(new RecordingPathView(errors), screen);

        // The subject id 41 is passed along with the department and semester ids stored in
        // loggedIn.
        presenter.getEndExamLearningPathHistory(41, "7", "3");
        host.settle();

        // The view records only ErrorLoadingData, so one entry equal to R.string.failure means the
        // failure was reported once and nothing else reached that callback.
        assertEquals(List.of(screen.getString(R.string.failure)), errors);
    }

    @Test
    public void markingAConceptCompletedSendsItAndReportsTheOutcome() {
        // The stub matches only bodies containing topic_code=PHY-9-9; the PHY-1-1 request falls
        // through to the default stubs.
        backend.stubFor(post(urlEqualTo("/v2/updateEndExamLearningPath")).atPriority(1).withRequestBody(containing("topic_code=PHY-9-9"))
                .willReturn(okJson("{\"status\":400,\"message\":\"Unknown topic\"}")));
        List<String> outcomes = new ArrayList<>();
        EndExamUpdatePresenter presenter = new EndExamUpdatePresenter();
        presenter.init(new EndExamUpdateContract.View() {
            @Override
            public void onContentUpdated(boolean success, String response, String message) {
                outcomes.add(success + ":" + message);
            }

            @Override
            public void ErrorLoadingData(String message) {
                outcomes.add("error");
            }

            @Override
            public void SessionExpired(String message) {
                outcomes.add("expired");
            }
        }, Robolectric.buildActivity(Host.class).setup().get());

        // Settling after each call keeps the two outcomes in request order.
        presenter.updateContent("Bearer token-21CS001", "41", "PHY-1-1", "", 1);
        host.settle();
        presenter.updateContent("Bearer token-21CS001", "41", "PHY-9-9", "", 1);
        host.settle();

        // The body is matched exactly, so it holds only these three fields: the empty fourth
        // argument adds none, and the last argument 1 becomes marked_completed=1.
        backend.verify(postRequestedFor(urlEqualTo("/v2/updateEndExamLearningPath"))
                .withRequestBody(equalTo("subject_id=41&topic_code=PHY-1-1&marked_completed=1")));
        // The accepted update reports success with an empty message; the refused one reports false
        // with the server's message.
        assertEquals(List.of("true:", "false:Unknown topic"), outcomes);
    }

    /**
     * Collects only the error messages; the other callbacks are ignored, so their calls leave no
     * trace in errors.
     */
    private static class RecordingPathView implements in.welsavio.edwiselystudent.Contracts.EndExamLearningPathContract.View {
        private final List<String> errors;

        RecordingPathView(List<String> errors) {
            this.errors = errors;
        }

        @Override
        public void loadLearningPath(String message) {
        }

        @Override
        public void loadLearningPathHistory(String message) {
        }

        @Override
        public void ErrorLoadingData(String message) {
            errors.add(message);
        }

        @Override
        public void SessionExpired(String message) {
        }

        @Override
        public void UpdateError() {
        }
    }
}
