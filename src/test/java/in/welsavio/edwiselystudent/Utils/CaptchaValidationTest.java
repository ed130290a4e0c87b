/*
 * Drives CaptchaValidation on a Robolectric activity and checks which listener callback each
 * answer or button press produces. Setup shows the check and finds its dialog. It parses the two
 * addends from the text in the dialog layout's first child to get the expected sum, and keeps the
 * layout's second child as the answer field. Each test then types an answer or presses a button
 * and compares the whole list of recorded outcomes, so an extra or missing callback also fails.
 */
package in.welsavio.edwiselystudent.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The human check that LoginActivity runs before it sends the credentials. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaValidationTest {

    /**
     * Each listener callback appends one word here in call order, and the tests compare the whole
     * list.
     */
    private final List<String> outcomes = new ArrayList<>();
    private AlertDialog dialog;
    private EditText answer;
    /**
     * The expected answer, parsed from the shown question; a question text holding "3 + 4" gives
     * 7.
     */
    private int sum;

    @Before
    public void showTheCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptchaValidation captchaValidation = new CaptchaValidation(activity, activity);
        captchaValidation.setListener(new CaptchaValidation.CaptchaValidationListener() {
            @Override
            public void validationSuccess() {
                outcomes.add("success");
            }

            @Override
            public void validationFailed(String message) {
                outcomes.add("failed");
            }

            @Override
            public void validationCancelled() {
                outcomes.add("cancelled");
            }
        });
        captchaValidation.verify();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
        // Takes the first "digits + digits" in the question text, which must be the layout's first
        // child, with the answer field second.
        Matcher matcher = Pattern.compile("(\\d+) \\+ (\\d+)").matcher(((TextView) layout.getChildAt(0)).getText());
        // find() moves the matcher onto the first match; without it, group(1) and group(2) throw
        // IllegalStateException.
        matcher.find();
        sum = Integer.parseInt(matcher.group(1)) + Integer.parseInt(matcher.group(2));
        answer = (EditText) layout.getChildAt(1);
    }

    /**
     * Clicks the button and then runs the queued main-looper work, so callbacks posted by the
     * click have fired before the assertion.
     */
    private void press(int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theRightSumPasses() {
        answer.setText(String.valueOf(sum));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("success"), outcomes);
    }

    @Test
    public void aWrongSumFailsAndCancellingAfterwardsIsNotReported() {
        answer.setText(String.valueOf(sum + 1));
        press(DialogInterface.BUTTON_POSITIVE);
        // A cancel after a failed answer must not add "cancelled", so the list stays exactly
        // ["failed"].
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed"), outcomes);
    }

    @Test
    public void cancellingIsReported() {
        // The negative button reports cancellation with no answer typed at all.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("cancelled"), outcomes);
    }
}
