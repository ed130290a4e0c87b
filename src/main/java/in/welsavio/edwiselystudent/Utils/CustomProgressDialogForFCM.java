/*
 * Polls on the main thread through a Handler. onStart resets the wait counter and posts the check
 * at once. Each run either closes the dialog or adds one interval and reposts itself. onStop
 * removes any pending check, so polling also stops when the dialog is dismissed from elsewhere.
 */
package in.welsavio.edwiselystudent.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Spinner shown while the app waits for its push token. It checks the stored token every
 * CHECK_INTERVAL_MS and closes as soon as one is there, or after WAIT_LIMIT_MS without one; either
 * way the CloseListener is told once. It can't be cancelled.
 */
public class CustomProgressDialogForFCM extends Dialog {

    static final long CHECK_INTERVAL_MS = 500;
    static final long WAIT_LIMIT_MS = 10000;

    public interface CloseListener {
        void onClosed();
    }

    /**
     * Bound to the main looper so the check, which dismisses the dialog, runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CloseListener listener;
    /**
     * Counts the delays scheduled so far, not measured wall time.
     */
    private long waited;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // With no token ever stored, checks run at waited 0, 500 and on up to 10000, so the
            // 21st run closes the dialog about ten seconds after it started.
            if (!Common_SharedPreferences.readPushToekn().isEmpty() || waited >= WAIT_LIMIT_MS) {
                // Dismissing triggers onStop, which clears the callbacks, and then the listener is
                // told once.
                dismiss();
                if (listener != null) {
                    listener.onClosed();
                }
            } else {
                waited += CHECK_INTERVAL_MS;
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    public CustomProgressDialogForFCM(Context context) {
        super(context);
        // Prepares the shared preferences so the check can read the stored token.
        Common_SharedPreferences.init(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public CustomProgressDialogForFCM setListener(CloseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset here so that showing the dialog again waits the full limit once more.
        waited = 0;
        handler.post(check);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(check);
    }
}
