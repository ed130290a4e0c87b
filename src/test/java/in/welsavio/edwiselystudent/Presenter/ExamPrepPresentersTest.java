package in.welsavio.edwiselystudent.Presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import in.welsavio.edwiselystudent.Activities.EndExamLearningPathHistoryActivity;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.EndExamUpdateContract;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Exam prep: the path history screen and marking a concept completed. */
@RunWith(RobolectricTestRunner.class)
public class ExamPrepPresentersTest extends ServerTestBase {

    public static class Host extends BaseActivity {
        @Override
        public void initView() {
        }

        @Override
        public void onRootTokenExpired() {
        }
    }

    @Test
    public void theHistoryScreenListsTheStepsOfTheSubject() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":[{\"name\":\"Optics\"},"
                + "{\"practice_id\":3,\"practice_name\":\"Unit 1\",\"questions\":[1,2]}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndExamLearningPathHistoryActivity.class).putExtra("subject_id", 5);

        EndExamLearningPathHistoryActivity activity = Robolectric.buildActivity(EndExamLearningPathHistoryActivity.class, intent).setup().get();
        await(() -> activity.pojos.size() == 2);

        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/v2/getEndExamLearningPathHistory?subject_id=5"));
        assertEquals("Bearer t1", request.getHeader("Authorization"));
        assertEquals(2, activity.pojos.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerViewHome).getVisibility());
    }

    @Test
    public void aServerFailureLeavesTheHistoryEmpty() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        List<String> errors = new ArrayList<>();
        BaseActivity host = Robolectric.buildActivity(Host.class).setup().get();
        EndExamLearningPathPresenter presenter = new EndExamLearningPathPresenter();
        presenter.init(new RecordingPathView(errors), host);

        presenter.getEndExamLearningPathHistory(5, "2", "3");
        await(() -> !errors.isEmpty());

        assertEquals(List.of(host.getString(R.string.failure)), errors);
    }

    @Test
    public void markingAConceptCompletedSendsItAndReportsTheOutcome() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"message\":\"Marked\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":400,\"message\":\"Unknown topic\"}"));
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

        presenter.updateContent("Bearer t1", "5", "T7", "", 1);
        await(() -> outcomes.size() == 1);
        presenter.updateContent("Bearer t1", "5", "T8", "", 1);
        await(() -> outcomes.size() == 2);

        RecordedRequest request = server.takeRequest();
        assertEquals("/v2/updateEndExamLearningPath", request.getPath());
        assertEquals("subject_id=5&topic_code=T7&marked_completed=1", request.getBody().readUtf8());
        assertEquals(List.of("true:", "false:Unknown topic"), outcomes);
    }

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
