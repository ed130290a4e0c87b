package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

/** Logging in, and the session the app keeps afterwards, against the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private WireMockServer backend;
    private AppHost host;

    @Before
    public void startApp() {
        backend = Backend.start();
        host = new AppHost();
    }

    @Test
    public void aStudentLogsInAndReachesTheDashboardWithTheDataServed() {
        Activity welcome = logIn("21cs001", "secret123");
        assertThat(welcome, instanceOf(WelcomeActivity.class));
        assertEquals("Bearer token-21CS001", Common_SharedPreferences.getToken());
        assertEquals("21CS001", Common_SharedPreferences.readUserRollNo());

        welcome.findViewById(R.id.welcome_get_started).performClick();
        Activity home = host.settle();

        assertThat(home, instanceOf(HomeActivity.class));
        String dashboard = AppHost.texts(home.getWindow().getDecorView());
        assertThat(dashboard, containsString("Mechanics weekly test"));
        assertThat(dashboard, containsString("Binary search trees"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndSavesNoSession() {
        Activity login = logIn("21CS001", "not-my-password");

        assertThat(login, instanceOf(LoginActivity.class));
        assertThat(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()),
                containsString("The roll number or password is wrong"));
        assertEquals("", Common_SharedPreferences.getToken());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestIsSentAgain() {
        loggedInEarlierWith("Bearer refresh-21CS001");

        host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));

        assertEquals("Bearer token-21CS001", Common_SharedPreferences.getToken());
        backend.verify(postRequestedFor(urlEqualTo("/v2/subjects"))
                .withHeader("Authorization", equalTo("Bearer token-21CS001")));
    }

    @Test
    public void aRefusedRefreshEndsTheSession() {
        loggedInEarlierWith("Bearer refresh-revoked");

        Activity shown = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));

        assertThat(shown, instanceOf(LoginActivity.class));
        assertEquals("", Common_SharedPreferences.getToken());
    }

    /** From the launcher: the splash, then the login screen, the password and the captcha. */
    private Activity logIn(String rollNumber, String password) {
        Activity login = host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertThat(login, instanceOf(LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_roll_number)).setText(rollNumber);
        login.findViewById(R.id.tv_continue_roll_no).performClick();
        host.settle();
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(password);
        login.findViewById(R.id.tv_sign_in).performClick();
        host.settle();

        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = captcha.getWindow().getDecorView();
        String[] terms = first(form, TextView.class, "What is").getText().toString().replaceAll("[^0-9+]", "").split("\\+");
        first(form, EditText.class, "").setText(String.valueOf(Integer.parseInt(terms[0]) + Integer.parseInt(terms[1])));
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return host.settle();
    }

    /** A session saved by an earlier login whose token has expired since. */
    private static void loggedInEarlierWith(String refreshToken) {
        Backend.loggedInWith("Bearer expired-21CS001");
        Common_SharedPreferences.setRefreshToken(refreshToken);
    }

    private static <T extends TextView> T first(View view, Class<T> type, String prefix) {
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
