/*
 * Walks the contact-us feedback flow and the feeds screen under Robolectric against a WireMock
 * backend started for each test. Each test begins logged in, launches its first screen through
 * AppHost and reaches later screens with settle. Feedback is written in a form screen whose result
 * goes back to the help screen. The help screen posts it to /v2/support and reports the outcome in
 * a custom alert dialog, which shownDialog reads. The second test feeds that result in directly
 * and switches the network off to reach the failure paths.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.serverError;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.FeedsFragment;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Contact us, from the dashboard's profile-picture menu, and the feeds screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactAndFeedsTest {

    /**
     * Backend for this test, used to stub replies and to verify the requests the app made.
     */
    private WireMockServer backend;
    /**
     * Launches screens and follows the app from one to the next.
     */
    private AppHost host;

    /**
     * Runs before each test, so each one gets a fresh server and host and the same logged-in
     * bearer token.
     */
    @Before
    public void loggedIn() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
    }

    /**
     * Message text of the most recent dialog's custom alert; it fails if no dialog has been shown.
     */
    private static String shownDialog() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_Message)).getText().toString();
    }

    /**
     * Goes from the dashboard's profile picture through its popup's contact-us item to the help
     * screen and then its feedback form.
     */
    @Test
    public void feedbackWrittenInTheFormIsSentToSupport() {
        Activity home = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.profile_image).performClick();
        // The menu is a popup window, so its item is found in the content view of the latest popup
        // the application has shown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_ContactUs_Content).performClick();
        host.settle().findViewById(R.id.tvHelpFeedback).performClick();
        Activity form = host.settle();
        assertEquals("Feedback", ((TextView) form.findViewById(R.id.txtHeader)).getText().toString());

        ((EditText) form.findViewById(R.id.et_subject)).setText("Login");
        // Sending with a subject but no message is refused with a toast, and the form stays open.
        form.findViewById(R.id.imgSend).performClick();
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_message)).setText("OTP is slow");
        form.findViewById(R.id.imgSend).performClick();
        // With both fields filled the form closes and the help screen is in front again, and it
        // then sends the feedback.
        assertThat(host.settle(), instanceOf(Help_Activity.class));

        // The post is form-encoded: the space in the message becomes %20 and attachments is sent
        // empty.
        backend.verify(postRequestedFor(urlEqualTo("/v2/support")).withRequestBody(equalTo("subject=Login&body=OTP%20is%20slow&attachments=")));
        assertEquals("Feedback submitted successfully", shownDialog());
    }

    @Test
    public void feedbackThatFailsToGoOrFindsNoNetworkIsShown() {
        // Makes the support endpoint answer with a server error for this test.
        backend.stubFor(post(urlEqualTo("/v2/support")).willReturn(serverError()));
        Activity activity = host.launch(new Intent(RuntimeEnvironment.getApplication(), Help_Activity.class));
        Intent written = new Intent().putExtra("subject", "Login").putExtra("message", "OTP is slow");
        // The test fills the form in place of the screen that the app asks for, so the host doesn't start it.
        activity.findViewById(R.id.tvHelpFeedback).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Hands the help screen an OK result carrying the written subject and message, as if the
        // form had returned it.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, written);
        // Lets the request and its reply be handled before the dialog is read.
        host.settle();
        assertEquals("Something went wrong. Please try again.", shownDialog());

        // Clearing the active network makes the app see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.tvHelpFeedback).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, written);
        assertEquals("No Internet Connection", shownDialog());
        // Only the first attempt reached the server; with no network the help screen shows its
        // dialog without posting.
        backend.verify(1, postRequestedFor(urlEqualTo("/v2/support")));
    }

    @Test
    public void theFeedsScreenShowsTheFeeds() {
        FragmentActivity activity = (FragmentActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), FeedsActivity.class));

        // The feeds screen hosts its fragment directly in the activity's content view.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FeedsFragment);
        // The page's loading dialog is gone after its three seconds.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
