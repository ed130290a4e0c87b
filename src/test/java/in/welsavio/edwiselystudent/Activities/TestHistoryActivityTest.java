/*
 * Robolectric tests of the practice-test history, checked against a WireMock server. Opened from
 * the home screen's profile pop-up, it posts the subject ids, lists two rows and opens a row's
 * result in a FinestWebView page. Launched directly with the same sub_ids extra, restubbed
 * responses cover an empty list and a failed request.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aMultipart;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

/** The practice tests taken, listed from the profile menu, each opening its result. */
@RunWith(RobolectricTestRunner.class)
public class TestHistoryActivityTest {

    private WireMockServer backend;
    private AppHost host;

    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    @Test
    public void theProfileMenusTestHistoryListsThePracticeTestsAndOpensAResult() {
        // The profile image opens a pop-up window, found through the application's shadow as the
        // latest one.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).findViewById(R.id.profile_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_test_history).performClick();
        Activity history = host.settle();

        assertThat(history, instanceOf(TestHistoryActivity.class));
        // The subject_id part "41,42" is the same value the second test passes directly as the
        // sub_ids extra.
        backend.verify(postRequestedFor(urlEqualTo("/v2/practiceData"))
                .withAnyRequestBodyPart(aMultipart().withName("subject_id").withBody(equalTo("41,42"))));
        RecyclerView tests = history.findViewById(R.id.recycler_view);
        assertEquals(2, tests.getAdapter().getItemCount());
        // The expected text is the second row: its number, subject, topic and time, each on its
        // own indented line.
        assertThat(AppHost.texts(tests), containsString("#2\n  Data Structures\n  Stacks and queues\n  2020-01-06 11:05\n"));

        // Child 1 is the second row, whose result id 7002 appears in the URL together with the
        // token without its "Bearer " prefix and device=1.
        tests.getChildAt(1).findViewById(R.id.relativeParent).performClick();
        Activity page = host.settle();

        assertThat(page, instanceOf(FinestWebViewActivity.class));
        assertEquals("http://localhost:8089/practiceTestOverview/7002?token=token-21CS001&device=1", WebPage.url(page));
    }

    @Test
    public void noPracticeTestsShowThePlaceholderAndAFailedRequestTheServersMessage() {
        Intent fromTheMenu = new Intent(RuntimeEnvironment.getApplication(), TestHistoryActivity.class).putExtra("sub_ids", "41,42");
        // Status "200" with an empty data array shows the placeholder and hides the list as GONE.
        backend.stubFor(post(urlEqualTo("/v2/practiceData")).willReturn(okJson("{\"status\": \"200\", \"message\": \"Success\", \"data\": []}")));
        Activity history = host.launch(fromTheMenu);
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_test_llayout).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.recycler_view).getVisibility());

        // This newer stub wins over the previous one, so the second launch gets status "500" and
        // its message shows in a dialog.
        backend.stubFor(post(urlEqualTo("/v2/practiceData")).willReturn(okJson("{\"status\": \"500\", \"message\": \"History is unavailable\"}")));
        host.launch(fromTheMenu);
        assertThat(AppHost.dialogTexts(), containsString("History is unavailable"));
    }
}
