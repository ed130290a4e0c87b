/*
 * Each verify() resets the reported flag, picks two random numbers from 1 to 9, builds a label and
 * a number field in code, and shows them in an AlertDialog. The Verify button, the Cancel button
 * and a back press or outside tap all go through claimReport, which lets only the first outcome
 * reach the listener. setListener should be called before verify; with no listener, any outcome is
 * dropped.
 */
package in.welsavio.edwiselystudent.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Checks that a person is logging in: asks for the sum of two small numbers in a dialog. The
 * listener hears exactly one of success, failure (a wrong answer) or cancellation.
 */
public class CaptchaValidation {

    public interface CaptchaValidationListener {
        void validationSuccess();

        void validationFailed(String message);

        void validationCancelled();
    }

    private final Activity activity;
    private final Context context;
    private final Random random = new Random();
    private CaptchaValidationListener listener;
    /**
     * Set by the first outcome of the current dialog and cleared again at the start of each
     * verify().
     */
    private boolean reported;

    public CaptchaValidation(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void setListener(CaptchaValidationListener listener) {
        this.listener = listener;
    }

    public void verify() {
        reported = false;
        // nextInt(9) gives 0 to 8, so each number is 1 to 9 and the expected sum is 2 to 18.
        final int first = 1 + random.nextInt(9);
        final int second = 1 + random.nextInt(9);

        TextView question = new TextView(context);
        question.setText("What is " + first + " + " + second + "?");
        final EditText answer = new EditText(context);
        answer.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on the sides and top, converted to pixels.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        layout.addView(question);
        layout.addView(answer);

        new AlertDialog.Builder(activity)
                .setTitle("Verification")
                .setView(layout)
                .setPositiveButton("Verify", (dialog, which) -> {
                    if (claimReport()) {
                        // The trimmed text is compared as a string with the sum. For 4 + 7 the
                        // answer must be "11": " 11 " passes, but "011" and an empty field fail.
                        if (answer.getText().toString().trim().equals(String.valueOf(first + second))) {
                            listener.validationSuccess();
                        } else {
                            listener.validationFailed("The answer is not right. Please try again.");
                        }
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    if (claimReport()) {
                        listener.validationCancelled();
                    }
                })
                .setOnCancelListener(dialog -> {
                    // A back press or a tap outside the dialog cancels it and is reported just
                    // like the Cancel button.
                    if (claimReport()) {
                        listener.validationCancelled();
                    }
                })
                .show();
    }

    /** True for the first outcome of each verify() only, so that the listener hears exactly one. */
    private boolean claimReport() {
        // Without a listener nothing is claimed, so reported stays false and the outcome is lost.
        if (reported || listener == null) {
            return false;
        }
        reported = true;
        return true;
    }
}
