/*
 * Launches LearningPathActivity directly with subject_id 41 and drives it against a WireMock
 * backend. The path and history lists are RecyclerViews whose rows open the YouTube player, the
 * in-app video player or the web test app, depending on the item. tap scrolls a row into place,
 * lets the main looper run for 100 ms so the row gets bound, clicks it and returns the resulting
 * screen. The requests add the logged-in student's department and semester ids, and the test URLs
 * carry the token without its "Bearer " prefix.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

/**
 * The personalised learning path of a subject and its history. Nothing in the app starts the path, so it is started
 * as its code expects: with the subject's id.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningPathTest {

    private WireMockServer backend;
    private AppHost host;

    /** The student of the stand-in (stubs/backend) has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    private Activity path() {
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), LearningPathActivity.class).putExtra("subject_id", 41));
    }

    /**
     * Static and handed the host, so it works on any screen whose list has the id
     * recyclerViewHome. Without the 100 ms idle after scrolling, the view holder lookup could
     * return null for a row that has not been bound yet.
     */
    static Activity tap(AppHost host, Activity screen, int item) {
        RecyclerView list = screen.findViewById(R.id.recyclerViewHome);
        list.scrollToPosition(item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(item).itemView.performClick();
        return host.settle();
    }

    @Test
    public void thePathListsWhatIsLeftToLearnAndOpensItsVideosAndTests() {
        Activity path = path();
        // Department 7 and semester 3 come from the logged-in student, since the intent carries
        // only the subject id.
        backend.verify(getRequestedFor(urlEqualTo("/v2/getLearningPath?subject_id=41&university_degree_department_id=7&semester_id=3")));
        String shown = AppHost.texts(path.getWindow().getDecorView());
        assertThat(shown, containsString("Learn about Friction through this video from Faculty notes - 8 mins\n"));
        assertThat(shown, containsString("Test your learning Mechanics by taking these 3 questions\n"));
        // Newton's laws appears only in the history, so the path lists just the five items still
        // to learn.
        assertThat(shown, not(containsString("Newton's laws")));
        assertEquals(5, ((RecyclerView) path.findViewById(R.id.recyclerViewHome)).getAdapter().getItemCount());

        Activity video = tap(host, path, 0);
        assertThat(video, instanceOf(YoutubeVideoPlayerActivity.class));
        assertEquals("https://www.youtube.com/watch?v=fr1Kq3", video.getIntent().getStringExtra("URL"));
        assertEquals("Friction", video.getIntent().getStringExtra("title"));
        video.finish();
        host.settle();

        // an mp4 plays in the app's own video player
        Activity lecture = tap(host, path, 4);
        assertThat(lecture, instanceOf(VideoPlayerActivity.class));
        assertEquals("https://cdn.example/physics/projectile-lecture.mp4", lecture.getIntent().getStringExtra("URL"));
        lecture.finish();
        host.settle();

        // the practice test opens in the web test app
        Activity test = tap(host, path, 1);
        // The web test app receives its URL in the finestwebview.url extra, with the subject,
        // unit, practice id and bare token as query parameters.
        assertThat(test.getIntent().getStringExtra("finestwebview.url"), containsString("practiceTest?subject_id=41&unit_id=101&practice_id=77&token=token-21CS001"));
    }

    @Test
    public void lockedAndMissingContentIsExplainedAndAnEmptyPathSaysSo() {
        Activity path = path();
        // Item 2 is locked and item 3 has no content, so each tap shows an explaining dialog
        // instead of opening a screen.
        tap(host, path, 2);
        assertThat(AppHost.dialogTexts(), containsString("Learning Content is locked!"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(host, path, 3);
        assertThat(AppHost.dialogTexts(), containsString("Learning Content is not available!"));

        // A path whose only item is already completed counts as empty: the loading view and the
        // list are both hidden, and the not-found text is shown.
        backend.stubFor(get(urlPathEqualTo("/v2/getLearningPath")).atPriority(1)
                .willReturn(okJson("{\"status\":200,\"message\":\"Success\",\"data\":[{\"order\":1,\"type\":\"practice\",\"practice_id\":\"77\",\"is_completed\":1}]}")));
        Activity done = path();
        assertEquals(View.GONE, done.findViewById(R.id.gifLoadingView).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.recyclerViewHome).getVisibility());
        assertThat(AppHost.texts(done.getWindow().getDecorView()), containsString("Personalized Learning Content not found for this Subject!"));
    }

    @Test
    public void reorderingAPathOfFiveLeavesItAsItIs() {
        Activity path = path();
        RecyclerView list = path.findViewById(R.id.recyclerViewHome);
        String shown = AppHost.texts(list);
        // With five items the reorder button leaves both the count and the shown text unchanged.
        path.findViewById(R.id.tvReOrder).performClick();
        host.settle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(shown, AppHost.texts(list));
    }

    @Test
    public void theHistoryOpensAPastVideoAndAPracticeTestsResult() {
        path().findViewById(R.id.ivHistory).performClick();
        Activity history = host.settle();
        assertThat(history, instanceOf(LearningPathHistoryActivity.class));
        backend.verify(getRequestedFor(urlEqualTo("/v2/getLearningPathHistory?subject_id=41&university_degree_department_id=7&semester_id=3")));
        assertThat(AppHost.texts(history.getWindow().getDecorView()), containsString("Learn about Newton's laws through this video from NPTEL - 12 mins\n"
                + "  Test your learning Units and measures by taking these 2 questions\n"));

        assertThat(tap(host, history, 0), instanceOf(YoutubeVideoPlayerActivity.class));
        // host.current() is the player now in front. Finishing it returns to the history before
        // the next tap.
        host.current().finish();
        host.settle();
        // the web test app shows the test's result page
        Activity result = tap(host, history, 1);
        // A past practice test opens its overview page by id 76 rather than the test itself.
        assertThat(result.getIntent().getStringExtra("finestwebview.url"), containsString("practiceTestOverview/76?token=token-21CS001"));
    }
}
