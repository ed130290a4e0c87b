/*
 * Checks that CustomProgressDialogForFCM closes itself and calls its listener exactly once in two
 * cases: when a push token is written to Common_SharedPreferences, or when WAIT_LIMIT_MS passes
 * without one. Setup resets the stored token so that each test starts with the dialog waiting. The
 * main looper's clock is advanced with idleFor, so timed work runs without real waiting.
 */
package in.welsavio.edwiselystudent.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The wait for the push token that LoginActivity runs before registering the device. */
@RunWith(RobolectricTestRunner.class)
public class CustomProgressDialogForFCMTest {

    private AppCompatActivity activity;
    /**
     * Counts listener calls; each test expects exactly one.
     */
    private int closed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Common_SharedPreferences.init(activity);
        // Resets the stored token before each test, so the dialog starts without one.
        Common_SharedPreferences.writePushToken("");
    }

    private CustomProgressDialogForFCM show() {
        CustomProgressDialogForFCM dialog = new CustomProgressDialogForFCM(activity).setListener(() -> closed++);
        dialog.show();
        // Runs the work posted while showing, so the dialog is up before the clock is moved.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void itClosesAsSoonAsTheTokenArrives() {
        CustomProgressDialogForFCM dialog = show();
        // After two seconds with no token, the dialog is expected to still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());

        Common_SharedPreferences.writePushToken("token-1");
        // One more second of looper time is enough for the dialog to see the token written just
        // before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(dialog.isShowing());
        assertEquals(1, closed);
    }

    @Test
    public void withoutATokenItGivesUpAfterItsTimeLimit() {
        CustomProgressDialogForFCM dialog = show();

        // Advances one second past the limit, so work scheduled at the limit has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CustomProgressDialogForFCM.WAIT_LIMIT_MS + 1000));

        assertFalse(dialog.isShowing());
        assertEquals(1, closed);
    }
}
