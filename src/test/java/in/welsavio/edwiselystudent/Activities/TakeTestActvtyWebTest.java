/*
 * Tests the web test screen from the dashboard's upcoming-test button through to its submission.
 * startUpcomingTest launches HomeActivity, taps the start button, answers the call-decline notice
 * with yes or no and returns the settled activity. It is public and static so other tests can
 * reuse it with their own host. WebPage.url reads the address a screen loaded, and
 * WebPage.postMessage delivers a message as if sent by the page. The tests check the token
 * refresh, the submission post, reporting of lost network and screenshots, refusal paths, and
 * opening a coding test's result from the classroom feed.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aMultipart;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.ScreenshotDetectionDelegateTest;
import in.welsavio.edwiselystudent.WebPage;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A test in the web test app: opened with a fresh token, watched while it runs, its submission checked. */
@RunWith(RobolectricTestRunner.class)
public class TakeTestActvtyWebTest {

    private WireMockServer backend;
    private AppHost host;

    /** The student of the stand-in has logged in. */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /** The dashboard's upcoming test started, and the notice that calls will be declined answered. */
    public static Activity startUpcomingTest(AppHost host, boolean accept) {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class))
                .findViewById(R.id.btn_TestStart).performClick();
        host.settle();
        // The latest dialog is the call-decline notice; accept picks its yes or no button.
        ShadowDialog.getLatestDialog().findViewById(accept ? R.id.txt_CustomAlert_YES : R.id.txt_CustomAlert_No).performClick();
        return host.settle();
    }

    @Test
    public void theUpcomingTestOpensWithAFreshTokenAndItsSubmissionIsChecked() {
        Activity page = startUpcomingTest(host, true);

        // Accepting triggers a refresh that sends the refresh token in the Authorization header.
        // The page address then carries the new access token and the device parameter.
        backend.verify(getRequestedFor(urlEqualTo("/auth/refresh")).withHeader("Authorization", equalTo("Bearer refresh-21CS001")));
        assertEquals("http://localhost:8089/test/301?token=token-21CS001&device=1", WebPage.url(page));

        // A submit message from the page posts the submission and returns to HomeActivity.
        WebPage.postMessage(page, "submit");

        assertThat(host.settle(), instanceOf(HomeActivity.class));
        // The parts may come in any order; id must be 301 and type objective.
        backend.verify(postRequestedFor(urlEqualTo("/college/v2/testSubmitted"))
                .withAnyRequestBodyPart(aMultipart().withName("id").withBody(equalTo("301")))
                .withAnyRequestBodyPart(aMultipart().withName("type").withBody(equalTo("objective"))));
    }

    @Test
    public void whileATestRunsALostNetworkAndAScreenshotAreReportedAndAnOfflineSubmitIsHeldBack() {
        // The test MediaStore provider and the image-read permission are set up before the test
        // page starts, so screenshot detection can query the newest image.
        Robolectric.setupContentProvider(ScreenshotDetectionDelegateTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity page = startUpcomingTest(host, true);

        // The newest image's path is set in a Screenshots folder, and notifyChange on the images
        // URI prompts the screen to query it.
        ScreenshotDetectionDelegateTest.MediaStoreProvider.newestImage = "/sdcard/Pictures/Screenshots/Screenshot_1.png";
        page.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ConnectivityManager network = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the broadcast delivers that change to the
        // running test.
        shadowOf(network).setActiveNetworkInfo(null);
        page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        WebPage.postMessage(page, "submit");
        Activity test = host.settle();

        // Event reports are read back from their log tag; each line holds the event name and a
        // JSON properties object carrying type test and id 301.
        String events = ShadowLog.getLogsForTag("Amplitude_Log").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
        assertThat(events, containsString("test_screenshot-; Properties:-{\"type\":\"test\",\"id\":\"301\""));
        assertThat(events, containsString("test_internet_connection-; Properties:-{\"type\":\"test\",\"id\":\"301\""));
        // Submitting while offline keeps the test open, shows the connectivity dialog and sends no
        // submission.
        assertThat(test, instanceOf(TakeTestActvtyWeb.class));
        assertThat(AppHost.dialogTexts(), containsString("No Internet Connectivity"));
        backend.verify(0, postRequestedFor(urlEqualTo("/college/v2/testSubmitted")));
    }

    @Test
    public void aDeclinedCallNoticeOrARefusedTokenRefreshClosesTheTestUnopened() {
        // Declining the notice returns home before any token refresh is requested.
        assertThat(startUpcomingTest(host, false), instanceOf(HomeActivity.class));
        backend.verify(0, getRequestedFor(urlEqualTo("/auth/refresh")));

        // The backend refuses this refresh token, so even an accepted notice returns home with a
        // toast.
        Common_SharedPreferences.setRefreshToken("Bearer refresh-revoked");
        assertThat(startUpcomingTest(host, true), instanceOf(HomeActivity.class));
        assertEquals("Failed to receive the token update", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubmittedCodingTestsResultOpensFromTheClassroomFeed() {
        // College_tab_selected 2 opens the home screen on the classroom feed.
        RecyclerView feed = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("College_tab_selected", 2)).findViewById(R.id.recylerview);
        // Scrolling and settling bind row 11; findViewHolderForAdapterPosition returns null for
        // rows not laid out.
        feed.scrollToPosition(11);
        host.settle();
        TextView action = feed.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tvClassroomAction);
        assertEquals("View result", action.getText().toString());

        action.performClick();
        Activity page = host.settle();

        assertThat(page, instanceOf(FinestWebViewActivity.class));
        assertEquals("http://localhost:8089/testOverview/303?token=token-21CS001&device=1", WebPage.url(page));
        // A done message from the overview page returns home, and no test submission is posted.
        WebPage.postMessage(page, "done");
        assertThat(host.settle(), instanceOf(HomeActivity.class));
        backend.verify(0, postRequestedFor(urlEqualTo("/college/v2/testSubmitted")));
    }
}
