package in.welsavio.edwiselystudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ResponseInterceptor;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part of Android under Robolectric: it starts the activity of an intent, runs the main looper while the
 * app's background work (network calls) completes, starts each activity that the app asks for and takes finished
 * ones off its back stack, until nothing changes any more.
 */
public final class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The activities that were started for a result, with the request code. */
    private final Map<Activity, Integer> forResult = new HashMap<>();

    /**
     * A new process of the app. Robolectric keeps static fields from one test to the next, so the ones that a
     * process starts without are cleared: ApiClient's Retrofit (which holds the context of the screen that made it),
     * the view-model factory (which holds the Application of its first caller), the preferences that
     * Common_SharedPreferences opened for its first caller (with the session of an earlier test in them) and
     * ResponseInterceptor's logged-out mark.
     */
    public AppHost() {
        try {
            clear(ApiClient.class, "retrofit");
            clear(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
            clear(Common_SharedPreferences.class, "mSharedPref");
            clear(Common_SharedPreferences.class, "mRollNoSharedPref");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ResponseInterceptor.isActivityClosed = false;
    }

    private static void clear(Class<?> type, String staticField) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts the activity that the intent names, as the launcher or another app would. */
    public Activity launch(Intent intent) {
        start(intent);
        return settle();
    }

    /** The activity on top of the back stack. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Runs the app until it settles: the main looper (and its clock) moves on in small steps while background
     * threads finish, and the activities that the app starts or finishes come and go, until nothing has changed
     * for a while (or 20 seconds have passed).
     */
    public Activity settle() {
        long end = System.currentTimeMillis() + 20_000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 3_000) {
            boolean changed = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                int requestCode = requestCodeOf(next);
                start(next);
                forResult.put(current(), requestCode);
                changed = true;
            }
            changed |= dropFinished();
            if (changed) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return current();
    }

    private void start(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            boolean resumed = true;
            while (!stack.isEmpty()) {
                close(stack.pop(), resumed);
                resumed = false;
            }
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity for " + intent, e);
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** The request code that the activity on top started the intent with (-1 without startActivityForResult). */
    private int requestCodeOf(Intent next) {
        if (current() == null) {
            return -1;
        }
        ShadowActivity caller = shadowOf(current());
        for (ShadowActivity.IntentForResult started; (started = caller.getNextStartedActivityForResult()) != null; ) {
            if (started.intent.filterEquals(next)) {
                return started.requestCode;
            }
        }
        return -1;
    }

    /**
     * Destroys the finished activities; when the top one goes, the one below it comes back, first getting the result
     * of the top one if it started it for a result.
     */
    private boolean dropFinished() {
        ActivityController<? extends Activity> top = stack.peek();
        boolean changed = stack.removeIf(c -> {
            if (c.get().isFinishing()) {
                close(c, c == top);
                return true;
            }
            return false;
        });
        if (!stack.isEmpty() && stack.peek() != top) {
            Activity finished = top.get();
            if (forResult.getOrDefault(finished, -1) >= 0) {
                shadowOf(stack.peek().get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            }
            stack.peek().restart().resume();
        }
        return changed;
    }

    private static void close(ActivityController<? extends Activity> c, boolean resumed) {
        if (resumed) {
            c.pause().stop();
        }
        c.destroy();
    }

    /** The texts and, for empty fields, the hints of the views that are shown, in layout order, a line each. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.toString().trim().length() > 0) {
                texts.append("  ").append(shown.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
