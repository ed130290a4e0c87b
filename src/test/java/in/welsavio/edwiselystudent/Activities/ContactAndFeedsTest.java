package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.FeedsFragment;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Contact us and the feeds screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactAndFeedsTest {

    private WireMockServer backend;
    private AppHost host;

    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        Common_SharedPreferences.setToken("Bearer token-21CS001");
    }

    @Test
    public void feedbackWrittenInTheFormIsSentToSupport() {
        Activity activity = host.launch(new Intent(RuntimeEnvironment.getApplication(), Help_Activity.class));

        activity.findViewById(R.id.tvHelpFeedback).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The test fills the form in place of the screen that the app asked for, so the host doesn't start it.
        Intent form = shadow.getNextStartedActivity();
        assertEquals(ReportStatusActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("Feedback", form.getStringExtra("activity"));
        shadow.receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("subject", "Login").putExtra("message", "OTP is slow"));
        host.settle();

        backend.verify(postRequestedFor(urlEqualTo("/v2/support")).withRequestBody(equalTo("subject=Login&body=OTP%20is%20slow&attachments=")));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Thanks for your feedback", ((TextView) alert.findViewById(R.id.txt_CustomAlert_Message)).getText().toString());
    }

    @Test
    public void theFeedsScreenShowsTheFeeds() {
        FragmentActivity activity = (FragmentActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), FeedsActivity.class));

        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FeedsFragment);
    }
}
