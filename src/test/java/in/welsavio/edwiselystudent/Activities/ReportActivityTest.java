/*
 * Checks reporting from the dashboard. A report icon starts ReportActivity with six reasons. A
 * listed reason asks for confirmation and then posts to reportIssue, while the last reason,
 * "Other", opens ReportStatusActivity for the student's own text. pick() and confirm() tap, settle
 * and return the resulting screen, so tests can check where the app landed, and
 * AppHost.dialogTexts() reads the alerts shown. The last test launches the report screen directly
 * with a topic-of-the-day intent, to check a refused report and a missing network.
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reporting a piece of content from the dashboard: a listed reason, or "Other" with the student's own text. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private WireMockServer backend;
    private AppHost host;

    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    private Activity dashboard() {
        // The dashboard is launched directly; both report icons used below are on it.
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Taps a reason of the list; any reason but "Other" asks to confirm. */
    private Activity pick(Activity report, int reason) {
        ((RecyclerView) report.findViewById(R.id.rcView)).getChildAt(reason).performClick();
        // Returns the screen after the tap: still the report screen for a listed reason, or
        // ReportStatusActivity for index 5.
        return host.settle();
    }

    private Activity confirm() {
        // YES on the confirmation sends the report; the returned screen shows whether the report
        // screen closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_YES).performClick();
        return host.settle();
    }

    @Test
    public void theQuestionOfTheDayIsReportedForAReasonAndTheServersThanksAreShown() {
        // Question-of-the-day report; its content id 9001 appears in the request verified below.
        dashboard().findViewById(R.id.imgReport).performClick();
        Activity report = host.settle();
        assertThat(report, instanceOf(ReportActivity.class));
        // Six reasons, of which index 5 is "Other".
        assertEquals(6, ((RecyclerView) report.findViewById(R.id.rcView)).getAdapter().getItemCount());

        // Reason index 1 is sent as category 7, with the reason's text as the issue.
        pick(report, 1);
        Activity back = confirm();

        backend.verify(postRequestedFor(urlEqualTo("/user/v2/reportIssue"))
                .withRequestBodyPart(aMultipart("category_id").withBody(equalTo("7")).build())
                .withRequestBodyPart(aMultipart("content_id").withBody(equalTo("9001")).build())
                .withRequestBodyPart(aMultipart("issue").withBody(equalTo("Inappropriate Content")).build()));
        // A successful report closes the report screen, and the thanks alert appears over the
        // dashboard.
        assertThat(back, instanceOf(HomeActivity.class));
        assertThat(AppHost.dialogTexts(), containsString("Thanks, we will look into it"));
    }

    @Test
    public void otherTakesTheStudentsOwnTextAndRefusesAnEmptyOne() {
        // Topic-of-the-day report; its content id is the topic code DS-2-3.
        dashboard().findViewById(R.id.imgtod_Report).performClick();
        Activity other = pick(host.settle(), 5);
        assertThat(other, instanceOf(ReportStatusActivity.class));
        EditText subject = other.findViewById(R.id.et_subject);
        assertEquals("Other", subject.getText().toString());
        // The subject is fixed to "Other" and disabled, so only the message can be edited.
        assertFalse(subject.isEnabled());

        // An empty message is refused with a toast, and the screen stays open.
        other.findViewById(R.id.imgSend).performClick();
        assertEquals(other.getString(R.string.empty_appropriate_message), ShadowToast.getTextOfLatestToast());
        assertThat(host.settle(), instanceOf(ReportStatusActivity.class));

        ((EditText) other.findViewById(R.id.et_message)).setText("  The description stops halfway  ");
        // The message is padded with spaces; the request below carries it trimmed.
        other.findViewById(R.id.imgSend).performClick();
        Activity back = host.settle();

        // The student's text goes in additional_comments, trimmed, and the issue is sent as
        // "Other".
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/reportIssue"))
                .withRequestBodyPart(aMultipart("category_id").withBody(equalTo("8")).build())
                .withRequestBodyPart(aMultipart("content_id").withBody(equalTo("DS-2-3")).build())
                .withRequestBodyPart(aMultipart("issue").withBody(equalTo("Other")).build())
                .withRequestBodyPart(aMultipart("additional_comments").withBody(equalTo("The description stops halfway")).build()));
        assertThat(back, instanceOf(HomeActivity.class));
        assertThat(AppHost.dialogTexts(), containsString("Thanks, we will look into it"));
    }

    @Test
    public void aRefusedReportKeepsTheScreenWithTheErrorAndAMissingNetworkIsFlagged() {
        // HTTP 200 with status 500 in the body counts as a refused report.
        backend.stubFor(post(urlEqualTo("/user/v2/reportIssue")).willReturn(okJson("{\"status\": 500, \"message\": \"Server busy\"}")));
        Intent topicReport = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("type", "topicoftheday").putExtra("materialId", "DS-2-3");
        // Launched directly with the extras type and materialId, without going through the
        // dashboard.
        Activity report = host.launch(topicReport);
        pick(report, 0);
        // A refused report keeps ReportActivity open and shows error_loading_data rather than the
        // server's "Server busy".
        assertThat(confirm(), instanceOf(ReportActivity.class));
        assertThat(AppHost.dialogTexts(), containsString(report.getString(R.string.error_loading_data)));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the network removed, launching again shows no_internet_conn as the screen starts,
        // before any reason is picked.
        shadowOf(network).setActiveNetworkInfo(null);
        host.launch(topicReport);
        assertThat(AppHost.dialogTexts(), containsString(report.getString(R.string.no_internet_conn)));
    }
}
