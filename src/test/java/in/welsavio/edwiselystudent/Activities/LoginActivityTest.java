/*
 * Exercises how a student gets into the app and what happens to the saved session, in Robolectric
 * against WireMock stubs. Some tests override a stub at a higher priority or flip a config flag.
 * It covers splash routing from stored preferences, roll number then password or OTP, a sum
 * captcha, setting a first password, FAQs, refusals, token refresh and logout. The helpers chain:
 * launchSplash reaches LoginActivity, and rollNumberEntered submits a roll number, reusing a
 * LoginActivity already in front. logIn adds the password, and solveCaptcha answers the captcha
 * dialog and returns the screen that settles. Outcomes are read back from
 * Common_SharedPreferences, where an empty token means no session was kept.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;

import configs.ConfigValues;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up, logging in, and the session the app keeps afterwards, against the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Kept so tests can add higher-priority stubs and verify requests. A fresh server is started
     * before each test.
     */
    private WireMockServer backend;
    private AppHost host;

    @Before
    public void startApp() {
        backend = Backend.start();
        host = new AppHost();
    }

    @Test
    public void theSplashShowsTheVersionRecordsAClassroomPushAndTakesALoggedInStudentToTheDashboard() {
        // The token and both launch flags put the splash on its logged-in path. The questionnaire
        // summary for 31 is stored only to show that the splash clears it.
        Backend.loggedInWith("Bearer token-21CS001");
        Common_SharedPreferences.setFirstTimeLaunch(false);
        Common_SharedPreferences.setFirstTime("0");
        Common_SharedPreferences.addQuestionnaireSummary("31", "{\"answered\":2}");

        // The "College" extra mimics a tap on a classroom push, and the splash saves its value as
        // the push to handle.
        Intent fromPush = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("College", "college");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, fromPush).setup().get();
        assertEquals("Ver 1.0", ((TextView) splash.findViewById(R.id.txt_SplashPage_AppVersion)).getText().toString());

        assertThat(host.settle(), instanceOf(HomeActivity.class));
        assertEquals("college", Common_SharedPreferences.readPushNotification());
        assertEquals("", Common_SharedPreferences.getPreferences_string("questionnaire_summary_31"));
    }

    @Test
    public void theStoredKeysDecideWhereARelaunchGoes() {
        Backend.loggedInWith("Bearer token-21CS001");
        Common_SharedPreferences.setFirstTimeLaunch(false);
        assertThat(launchSplash(host), instanceOf(WelcomeActivity.class));

        // A device whose push registration never went through starts over: everything saved is wiped.
        Common_SharedPreferences.setIsFCMUpdated(false);
        assertThat(launchSplash(host), instanceOf(LoginActivity.class));
        // An empty token afterwards shows the stored session was cleared, not just bypassed.
        assertEquals("", Common_SharedPreferences.getToken());
    }

    @Test
    public void aStudentLogsInAndReachesTheDashboardWithTheDataServed() {
        // The roll number is typed in lower case, yet the saved roll number comes back upper case.
        Activity welcome = logIn(host, "21cs001", "secret123");
        assertThat(welcome, instanceOf(WelcomeActivity.class));
        assertEquals("Bearer token-21CS001", Common_SharedPreferences.getToken());
        assertEquals("21CS001", Common_SharedPreferences.readUserRollNo());

        welcome.findViewById(R.id.welcome_get_started).performClick();
        Activity home = host.settle();

        assertThat(home, instanceOf(HomeActivity.class));
        // Collects the text of the whole window, so the check proves the served test and topic
        // names reached the dashboard.
        String dashboard = AppHost.texts(home.getWindow().getDecorView());
        assertThat(dashboard, containsString("Mechanics weekly test"));
        assertThat(dashboard, containsString("Binary search trees"));
    }

    @Test
    public void aPushRegistrationThatTheServerRefusesStillLetsTheStudentIn() {
        // In WireMock, priority 1 beats the default stub. The push-device call fails with 404 and
        // login still completes.
        backend.stubFor(post(urlEqualTo("/user/v2/addPushDevice")).atPriority(1).willReturn(aResponse().withStatus(404)));

        assertThat(logIn(host, "21cs001", "secret123"), instanceOf(WelcomeActivity.class));
        assertEquals("Bearer token-21CS001", Common_SharedPreferences.getToken());
    }

    @Test
    public void aStudentLogsInWithAnOtpThatCanBeSentAgainOnceTheTimerRunsOut() {
        Activity login = rollNumberEntered(host, "21CS001");
        login.findViewById(R.id.tv_get_otp).performClick();
        host.settle();
        // The phone number the OTP went to is shown masked, ending in its last four digits.
        assertThat(AppHost.texts(login.getWindow().getDecorView()), containsString("******3210"));
        TextView resend = login.findViewById(R.id.tv_otp_resend);
        // Resend stays unclickable while the countdown runs.
        assertFalse(resend.isClickable());

        // Advancing the main looper's clock by 60 seconds runs the countdown to zero and enables
        // resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("00 : 00", ((TextView) login.findViewById(R.id.tv_counter_time)).getText().toString());
        assertTrue(resend.isClickable());
        resend.performClick();
        host.settle();
        assertEquals("The OTP has been sent again", ShadowToast.getTextOfLatestToast());
        // Resending restarts the countdown, so resend is disabled again.
        assertFalse(resend.isClickable());

        ((EditText) login.findViewById(R.id.et_pin_entry)).setText("1234");
        Activity welcome = solveCaptcha(host);

        assertThat(welcome, instanceOf(WelcomeActivity.class));
        assertThat(AppHost.texts(welcome.getWindow().getDecorView()), containsString("Asha Rao"));
        assertEquals("Bearer token-21CS001", Common_SharedPreferences.getToken());
    }

    @Test
    public void onTheFirstLoginAStudentSetsAPasswordWithAnOtp() {
        // This roll number has no password yet: the sign-in switch is hidden and the OTP entry is
        // offered straight away.
        Activity login = rollNumberEntered(host, "21CS002");
        assertFalse(login.findViewById(R.id.tv_change_to_sign_in).isShown());
        ((EditText) login.findViewById(R.id.et_pin_entry)).setText("1234");
        solveCaptcha(host);

        // Matching passwords are accepted. The update request carries the token that the OTP login
        // saved.
        newPasswords(login, "fresh-pass1", "fresh-pass1");
        Activity welcome = host.settle();

        assertThat(welcome, instanceOf(WelcomeActivity.class));
        assertThat(AppHost.texts(welcome.getWindow().getDecorView()), containsString("Ravi Kumar"));
        assertEquals("Bearer token-21CS002", Common_SharedPreferences.getToken());
        backend.verify(postRequestedFor(urlEqualTo("/auth/v2/updatePassword"))
                .withHeader("Authorization", equalTo("Bearer token-21CS002")));

        // Logged out, the student now has a password and logs in with it.
        Common_SharedPreferences.clearData();
        // Once a password exists, the same roll number now shows the password field.
        assertTrue(rollNumberEntered(host, "21CS002").findViewById(R.id.et_login_pass).isShown());
        welcome = logIn(host, "21CS002", "fresh-pass1");
        assertThat(welcome, instanceOf(WelcomeActivity.class));
        assertThat(AppHost.texts(welcome.getWindow().getDecorView()), containsString("Ravi Kumar"));
        assertEquals("Bearer token-21CS002", Common_SharedPreferences.getToken());
    }

    @Test
    public void theLoginFaqsListTheQuestionsAndOpenTheAnswerTapped() {
        // With no saved token, the splash settles on LoginActivity, where the help link lives.
        Activity login = launchSplash(host);
        login.findViewById(R.id.tv_login_help).performClick();
        Activity faqs = host.settle();

        assertThat(faqs, instanceOf(LoginFAQs.class));
        RecyclerView list = faqs.findViewById(R.id.rcView);
        // Four questions listed. Each answer stays hidden until its row is tapped, which the
        // settle after the click lets happen.
        assertEquals(4, list.getAdapter().getItemCount());
        String answer = "Your roll number is on your college ID card.";
        assertThat(AppHost.texts(list), not(containsString(answer)));
        list.getChildAt(0).performClick();
        host.settle();
        assertThat(AppHost.texts(list), containsString(answer));
    }

    @Test
    public void anInactiveAccountAndACollegeOutsideTheListAreRefused() {
        // Priority 0 outranks both the default stub and the priority-1 override. active_status 0
        // is refused with the server's active_message, and no token is kept.
        backend.stubFor(get(urlPathEqualTo("/auth/v3/getUserDetails")).atPriority(0).willReturn(okJson("{\"status\":\"200\","
                + "\"message\":\"Successfully fetched the data\",\"data\":{\"token\":\"token-21CS001\",\"user_id\":\"1001\","
                + "\"active_status\":0,\"active_message\":\"Your account is inactive\"}}")));
        logIn(host, "21CS001", "secret123");
        assertThat(AppHost.dialogTexts(), containsString("Your account is inactive"));
        assertEquals("", Common_SharedPreferences.getToken());

        // The static flag would leak into later tests, so finally resets it even if logIn throws.
        ConfigValues.NEED_COLLEGE_ID_VALIDATION = true;
        try {
            // college_id 10 is refused when validation is on, and no token is saved.
            backend.stubFor(get(urlPathEqualTo("/auth/v3/getUserDetails")).atPriority(0).willReturn(okJson("{\"status\":\"200\","
                    + "\"message\":\"Successfully fetched the data\",\"data\":{\"token\":\"token-21CS001\",\"user_id\":\"1001\","
                    + "\"college_id\":\"10\",\"active_status\":1,\"active_message\":\"\"}}")));
            logIn(host, "21CS001", "secret123");
        } finally {
            ConfigValues.NEED_COLLEGE_ID_VALIDATION = false;
        }
        assertThat(AppHost.dialogTexts(), containsString("You are not a authorized person!"));
        assertEquals("", Common_SharedPreferences.getToken());
    }

    @Test
    public void anEmptyOrUnknownRollNumberAndNoNetworkAreShown() {
        // An empty roll number is refused in the app, with a dialog asking for one.
        Activity login = rollNumberEntered(host, "");
        assertThat(AppHost.dialogTexts(), containsString("Please enter your roll number"));

        rollNumberEntered(host, "99XX999");
        assertThat(AppHost.dialogTexts(), containsString("No student has this roll number"));

        // Clearing the active network makes the app see no connection. The roll number lookup is
        // never sent and the offline dialog shows instead.
        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        rollNumberEntered(host, "21CS001");
        assertThat(AppHost.dialogTexts(), containsString("No Internet Connection"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndSavesNoSession() {
        // The screen stays on login with the server's message, because no token is saved.
        Activity login = logIn(host, "21CS001", "not-my-password");

        assertThat(login, instanceOf(LoginActivity.class));
        assertThat(AppHost.dialogTexts(), containsString("The roll number or password is wrong"));
        assertEquals("", Common_SharedPreferences.getToken());
    }

    @Test
    public void aWrongOtpSendsTheStudentBackToTheRollNumber() {
        Activity login = rollNumberEntered(host, "21CS001");
        login.findViewById(R.id.tv_get_otp).performClick();
        host.settle();
        ((EditText) login.findViewById(R.id.et_pin_entry)).setText("9999");
        solveCaptcha(host);

        assertThat(AppHost.dialogTexts(), containsString("Invalid OTP!"));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_OK).performClick();
        // Dismissing the alert brings back the roll number step.
        assertTrue(login.findViewById(R.id.tv_continue_roll_no).isShown());
        assertEquals("", Common_SharedPreferences.getToken());
    }

    @Test
    public void aForgottenPasswordIsNotChangedWhenTheNewPasswordsDiffer() {
        Activity login = rollNumberEntered(host, "21CS001");
        // The forgot-password path requests an OTP through its own button before the same captcha
        // step.
        login.findViewById(R.id.tv_forgot_password).performClick();
        login.findViewById(R.id.tv_get_otp_button).performClick();
        host.settle();
        ((EditText) login.findViewById(R.id.et_pin_entry)).setText("1234");
        solveCaptcha(host);

        newPasswords(login, "fresh-pass1", "fresh-pass2");

        assertThat(AppHost.dialogTexts(), containsString("The passwords do not match"));
        // A count of 0 proves the mismatch was caught in the app and no update request went out.
        backend.verify(0, postRequestedFor(urlEqualTo("/auth/v2/updatePassword")));
        assertEquals("", Common_SharedPreferences.getToken());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestIsSentAgain() {
        // The saved bearer token has expired. HomeActivity's first request triggers a refresh with
        // the stored refresh token, then /v2/subjects is sent again with the new token.
        loggedInEarlierWith("Bearer refresh-21CS001");

        host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));

        assertEquals("Bearer token-21CS001", Common_SharedPreferences.getToken());
        backend.verify(postRequestedFor(urlEqualTo("/v2/subjects"))
                .withHeader("Authorization", equalTo("Bearer token-21CS001")));
    }

    @Test
    public void aRefusedRefreshEndsTheSession() {
        // When the backend refuses this refresh token, the session is wiped and the login screen
        // is shown.
        loggedInEarlierWith("Bearer refresh-revoked");

        Activity shown = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));

        assertThat(shown, instanceOf(LoginActivity.class));
        assertEquals("", Common_SharedPreferences.getToken());
    }

    @Test
    public void theProfileMenuLogsTheStudentOut() {
        Backend.loggedInWith("Bearer token-21CS001");
        Activity home = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));

        home.findViewById(R.id.profile_image).performClick();
        // The profile menu is a popup window, so its logout item is reached through the latest
        // popup, not the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_logout).performClick();
        assertThat(AppHost.dialogTexts(), containsString("Do you want to log out?"));
        // The yes button confirms. Logout posts with the current token, then clears it and returns
        // to login.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_YES).performClick();

        assertThat(host.settle(), instanceOf(LoginActivity.class));
        backend.verify(postRequestedFor(urlEqualTo("/user/v2/logout")).withHeader("Authorization", equalTo("Bearer token-21CS001")));
        assertEquals("", Common_SharedPreferences.getToken());
        assertEquals("Successfully Logged Out", ShadowToast.getTextOfLatestToast());
    }

    /** From the launcher: the splash, then the screen that LoginActivity settles on. */
    private static Activity launchSplash(AppHost host) {
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** The login screen with the roll number entered and sent on; on a second call the screen that shows is reused. */
    private static Activity rollNumberEntered(AppHost host, String rollNumber) {
        // Reuses a LoginActivity already in front so that repeated calls in one test keep one
        // screen. Otherwise it starts from the splash, and the assertion fails early if that did
        // not land on login.
        Activity login = host.current() instanceof LoginActivity ? host.current() : launchSplash(host);
        assertThat(login, instanceOf(LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_roll_number)).setText(rollNumber);
        login.findViewById(R.id.tv_continue_roll_no).performClick();
        host.settle();
        return login;
    }

    /** The roll number, the password and the captcha. */
    static Activity logIn(AppHost host, String rollNumber, String password) {
        Activity login = rollNumberEntered(host, rollNumber);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(password);
        // Sign-in only raises the captcha; the credentials are checked after it is answered.
        login.findViewById(R.id.tv_sign_in).performClick();
        host.settle();
        return solveCaptcha(host);
    }

    private static void newPasswords(Activity login, String password, String confirmation) {
        ((EditText) login.findViewById(R.id.et_new_pass)).setText(password);
        ((EditText) login.findViewById(R.id.et_confirm_new_pass)).setText(confirmation);
        login.findViewById(R.id.tv_submit_new_pass).performClick();
    }

    /** Answers the sum that the captcha asks. */
    private static Activity solveCaptcha(AppHost host) {
        // Settling first lets the captcha dialog appear before it is looked up as the latest
        // dialog.
        host.settle();
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = captcha.getWindow().getDecorView();
        // Finds the question text starting with "What is" and keeps only digits and plus signs,
        // then splits on the plus. For "What is 3 + 4 ?" this gives "3+4", then ["3","4"], and the
        // answer 7. Only a sum of two terms is handled.
        String[] terms = first(form, TextView.class, "What is").getText().toString().replaceAll("[^0-9+]", "").split("\\+");
        // An empty prefix matches any text, so this picks the first EditText in the dialog.
        first(form, EditText.class, "").setText(String.valueOf(Integer.parseInt(terms[0]) + Integer.parseInt(terms[1])));
        // The positive button submits. The returned screen is whatever settles after the backend
        // replies.
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return host.settle();
    }

    /** A session saved by an earlier login whose token has expired since. */
    private static void loggedInEarlierWith(String refreshToken) {
        // Stores an expired bearer token alongside the given refresh token, so the next authorised
        // request has to refresh first.
        Backend.loggedInWith("Bearer expired-21CS001");
        Common_SharedPreferences.setRefreshToken(refreshToken);
    }

    private static <T extends TextView> T first(View view, Class<T> type, String prefix) {
        // A depth-first search in child order returns the first view of the type whose text starts
        // with the prefix. It returns null when none matches, and callers then fail with a
        // NullPointerException.
        if (type.isInstance(view) && ((TextView) view).getText().toString().startsWith(prefix)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type, prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
