/*
 * Drives the older login and report screens directly through Robolectric, with a local WireMock
 * backend behind them, clicking their views and checking what they show and which requests reached
 * the server. start() builds a new backend and host before each test, and each test launches one
 * screen with the extras that screen reads. After a tap that hands work to the network or to
 * another screen, host.settle() is called, and its return value is read as the screen now in
 * front. The login tests end by checking the stored token and roll number; the report tests check
 * the request body and the result the screen finishes with.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.serverError;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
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

import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The earlier login and report screens, which nothing in the app starts, started as their code expects. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginAndReportTest {

    /**
     * Reassigned before each test; every verify below reads the requests logged by this server.
     */
    private WireMockServer backend;
    private AppHost host;

    @Before
    public void start() {
        backend = Backend.start();
        host = new AppHost();
    }

    private Activity launch(Intent intent) {
        return host.launch(intent);
    }

    /**
     * An explicit intent against the Robolectric application lets a screen start even though no
     * other screen opens it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void theNewLoginTakesARollNumberAndPasswordWithoutACaptcha() {
        Activity login = launch(intent(LoginActivityNew.class));
        ((EditText) login.findViewById(R.id.et_roll_number)).setText("21cs001");
        // Settling here lets the roll-number step finish before the password is typed and the
        // sign-in tapped.
        login.findViewById(R.id.tv_continue_roll_no).performClick();
        host.settle();
        ((EditText) login.findViewById(R.id.et_login_pass)).setText("secret123");
        login.findViewById(R.id.tv_sign_in).performClick();

        assertThat(host.settle(), instanceOf(WelcomeActivity.class));
        // The roll number was typed as 21cs001 but is stored upper-cased, in the token as well as
        // on its own.
        assertEquals("Bearer token-21CS001", Common_SharedPreferences.getToken());
        assertEquals("21CS001", Common_SharedPreferences.readUserRollNo());
        // Registering the push device must carry the same bearer token that was just stored.
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/addPushDevice")).withHeader("Authorization", equalTo("Bearer token-21CS001")));
    }

    @Test
    public void theNewLoginRefusesEveryTapWithoutANetwork() {
        Activity login = launch(intent(LoginActivityNew.class));
        // With no active network the screen must show its no-connection dialog instead of moving
        // on.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) login.findViewById(R.id.et_roll_number)).setText("21CS001");
        login.findViewById(R.id.tv_continue_roll_no).performClick();

        assertThat(AppHost.dialogTexts(), containsString("No Internet Connection"));
        // The continue button is still shown, so the screen never moved on to the password step.
        assertTrue(login.findViewById(R.id.tv_continue_roll_no).isShown());
    }

    @Test
    public void theOldLoginSendsAnOtpAndTheFourDigitsTypedLogIn() {
        Activity login = launch(intent(LoginActivityOld.class));
        ((EditText) login.findViewById(R.id.edt_Login_Number)).setText("21CS001");
        login.findViewById(R.id.img_newuser_login).performClick();
        host.settle();
        // Only the last four digits of the phone number stay readable; the six before them are
        // masked.
        assertEquals("******3210", ((TextView) login.findViewById(R.id.newUser_otp_code)).getText().toString());

        ((EditText) login.findViewById(R.id.txt_pin_entry)).setText("9999");
        host.settle();
        // A wrong four-digit code gives a toast, and the pin field is emptied so the next code is
        // typed afresh.
        assertEquals("Please enter a valid OTP", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) login.findViewById(R.id.txt_pin_entry)).getText().toString());

        ((EditText) login.findViewById(R.id.txt_pin_entry)).setText("1234");
        assertThat(host.settle(), instanceOf(WelcomeActivity.class));
        // The typed code goes to the server as a query parameter next to the roll number.
        backend.verify(getRequestedFor(urlEqualTo("/auth/v2/getUserDetails?roll_number=21CS001&otp=1234")));
        assertEquals("Bearer token-21CS001", Common_SharedPreferences.getToken());
    }

    @Test
    public void theOldReportSendsAChosenReasonToSupportAndHandsBackItsThanksOnceTheServerTakesIt() {
        Backend.loggedInWith("Bearer token-21CS001");
        // type, materialId and fromClick are the extras this screen reads to build its report.
        Activity report = launch(intent(ReportActivityOld.class).putExtra("type", "deck").putExtra("materialId", "57").putExtra("fromClick", "Recently Viewed"));
        RecyclerView reasons = report.findViewById(R.id.rcView);
        assertEquals(6, reasons.getAdapter().getItemCount());

        // The support call fails first, so the error path is checked before the retry succeeds.
        backend.stubFor(post(urlEqualTo("/v2/support")).willReturn(serverError()));
        // Child 2, the third reason, is the one whose text appears below as the subject Too Tough
        // to Understand.
        reasons.getChildAt(2).performClick();
        assertThat(AppHost.dialogTexts(), containsString("Do you want to report this content?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_YES).performClick();
        host.settle();
        assertThat(AppHost.dialogTexts(), containsString("Something went wrong. Please try again."));
        // After the failure the screen stays open, so the student can pick a reason again.
        assertFalse(report.isFinishing());

        // Backend.start() is called again before the retry, and the retry then succeeds; the test
        // depends on this dropping the server-error stub.
        Backend.start();
        reasons.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_YES).performClick();
        host.settle();

        // The body is form-encoded with %20 for spaces; the material id and type follow each other
        // split by an encoded newline, 57%0Adeck.
        backend.verify(postRequestedFor(urlEqualTo("/v2/support")).withRequestBody(containing("subject=Too%20Tough%20to%20Understand&body=Too%20Tough"))
                .withRequestBody(containing("57%0Adeck")));
        assertTrue(report.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        // The finishing screen hands back its thanks in the message extra of its result.
        assertEquals("Content reported successfully", shadowOf(report).getResultIntent().getStringExtra("message"));
    }

    @Test
    public void anotherReasonIsWrittenInTheFormAndLearningContentIsReportedWithItsId() {
        Backend.loggedInWith("Bearer token-21CS001");
        // With no type extra and fromClick set to learning_content, the id is sent as content_id.
        Activity report = launch(intent(ReportActivityOld.class).putExtra("materialId", "88").putExtra("fromClick", "learning_content"));
        ((RecyclerView) report.findViewById(R.id.rcView)).getChildAt(5).performClick();
        Activity form = host.settle();
        // The form arrives with Other already filled in as its subject.
        assertEquals("Other", ((EditText) form.findViewById(R.id.et_subject)).getText().toString());

        ((EditText) form.findViewById(R.id.et_message)).setText("The video has no sound");
        form.findViewById(R.id.imgSend).performClick();
        host.settle();

        backend.verify(postRequestedFor(urlEqualTo("/v2/support")).withRequestBody(containing("subject=Other&body=The%20video%20has%20no%20sound"))
                .withRequestBody(containing("content_id=88")));
        // The report screen finishes once the form's message has been sent.
        assertTrue(report.isFinishing());
    }

    @Test
    public void theOldFormReturnsTheSubjectAndMessageOnceBothAreWritten() {
        // The activity extra becomes the form's header text.
        Activity form = launch(intent(ReportStatusActivityOld.class).putExtra("activity", "Feedback"));
        assertEquals("Feedback", ((TextView) form.findViewById(R.id.txtHeader)).getText().toString());

        // Sending with both fields empty is refused with a toast asking for the subject first.
        form.findViewById(R.id.imgSend).performClick();
        assertEquals("Please enter a subject", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_subject)).setText(" Classroom ");
        ((EditText) form.findViewById(R.id.et_message)).setText("Please add the lab notes");
        form.findViewById(R.id.imgSend).performClick();

        ShadowActivity shadow = shadowOf(form);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The subject comes back trimmed of the spaces typed around it.
        assertEquals("Classroom", shadow.getResultIntent().getStringExtra("subject"));
        assertEquals("Please add the lab notes", shadow.getResultIntent().getStringExtra("message"));
    }
}
