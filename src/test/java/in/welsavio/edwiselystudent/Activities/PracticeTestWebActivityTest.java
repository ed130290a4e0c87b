/*
 * Checks the practice test started from the dashboard's study tab and a separate custom practice
 * screen, both of which load a unit page in a web view with the student's token.
 * startPracticeTestOfTheStudyTab() opens HomeActivity on tab 1, taps the practice-test entry and
 * returns what settles in front, and the tests read the loaded address through WebPage.url. The
 * phone's call state and the token-refresh endpoint are changed to check when no page opens.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.WebPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A unit's practice test, opened from the study tab in the web test app with a fresh token. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTestWebActivityTest {

    /**
     * Unit page of subject 41, unit 101, department 7; both screens append the token and device=1
     * to it.
     */
    private static final String UNIT_PAGE = "http://localhost:8089/practiceTest?subject_id=41&unit_id=101&university_degree_department_id=7";

    private WireMockServer backend;
    private AppHost host;

    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    private Activity startPracticeTestOfTheStudyTab() {
        // tab_selected 1 picks the study tab, which holds the practice-test entry.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab_selected", 1))
                .findViewById(R.id.llPracticeTest).performClick();
        return host.settle();
    }

    @Test
    public void theStudyTabsPracticeTestOpensTheFirstUnitsPage() {
        Activity page = startPracticeTestOfTheStudyTab();

        assertThat(page, instanceOf(FinestWebViewActivity.class));
        assertEquals(UNIT_PAGE + "&token=token-21CS001&device=1", WebPage.url(page));
    }

    @Test
    public void aPracticeTestWaitsUntilTheCallInProgressEnds() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // An off-hook call state must stop the test before any page loads.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);

        // The practice screen itself stays in front instead of the web page.
        assertThat(startPracticeTestOfTheStudyTab(), instanceOf(PracticeTestWebActivity.class));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertThat(AppHost.texts(alert.getWindow().getDecorView()), containsString("Please take your test after the on going call!"));
        alert.findViewById(R.id.txt_CustomAlert_OK).performClick();

        assertThat(host.settle(), instanceOf(HomeActivity.class));
        // No token refresh was requested, so the screen never reached the point of loading its
        // page.
        backend.verify(0, getRequestedFor(urlEqualTo("/auth/refresh")));
    }

    /** Nothing in the app starts this copy of the practice screen; it gets the extras that its code reads. */
    private Activity launchCustomPracticeScreen() {
        // URL, fromClick, subject_id, unit_id and topic_id are the extras this screen reads.
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), PracticeTestWebCustomActivity.class)
                .putExtra("URL", UNIT_PAGE).putExtra("fromClick", "StudyTab")
                .putExtra("subject_id", "41").putExtra("unit_id", "101").putExtra("topic_id", "0"));
    }

    @Test
    public void theCustomPracticeScreenOpensThePageItIsGiven() {
        assertEquals(UNIT_PAGE + "&token=token-21CS001&device=1", WebPage.url(launchCustomPracticeScreen()));
    }

    @Test
    public void theCustomPracticeScreenClosesWhenItsTokenCannotBeRefreshed() {
        // WireMock serves the stub with the lower priority number first, so this 500 wins over any
        // other refresh stub.
        backend.stubFor(get(urlEqualTo("/auth/refresh")).atPriority(1).willReturn(aResponse().withStatus(500)));

        // A null from launch is what the test reads as the screen having closed while starting.
        assertNull(launchCustomPracticeScreen());
    }
}
