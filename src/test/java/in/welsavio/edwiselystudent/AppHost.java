package in.welsavio.edwiselystudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of Android under Robolectric: it starts the activity of an intent, runs the main looper while the
 * app's background work (network calls) completes, starts each activity that the app asks for, allows the permissions
 * that it requests and takes finished ones off its back stack, until nothing changes any more.
 */
public final class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Each activity started for a result, with the activity that waits for it and the request code it asked with. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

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
     * for a while: 0.6 seconds and 10 seconds of the app's clock with no background thread at work, or else 3
     * seconds (or 20 seconds have passed). The app's clock moves on at most 12 seconds past the last change.
     */
    public Activity settle() {
        long end = System.currentTimeMillis() + 20_000;
        long quietSince = System.currentTimeMillis();
        long quietSinceUptime = SystemClock.uptimeMillis();
        long calmSince = quietSince;
        long calmSinceUptime = quietSinceUptime;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 3_000
                && (System.currentTimeMillis() - calmSince < 600 || SystemClock.uptimeMillis() - calmSinceUptime < 10_000)) {
            boolean changed = !shadowOf(Looper.getMainLooper()).isIdle();
            if (changed || SystemClock.uptimeMillis() - quietSinceUptime < 12_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                allow(next);
                changed = true;
            } else if (next != null) {
                Activity caller = current();
                int requestCode = requestCodeOf(next);
                start(next);
                if (caller != null && requestCode >= 0) {
                    callers.put(current(), caller);
                    requestCodes.put(current(), requestCode);
                }
                changed = true;
            }
            changed |= dropFinished();
            if (changed) {
                quietSince = System.currentTimeMillis();
                quietSinceUptime = SystemClock.uptimeMillis();
            }
            if (changed || backgroundAtWork()) {
                calmSince = System.currentTimeMillis();
                calmSinceUptime = SystemClock.uptimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return current();
    }

    /**
     * Whether a thread of the app's background work is running (a network call, an async task, a coroutine, a
     * database or image load) or a timer waits to fire; Picasso's own handler threads wait in a loop of their
     * own, so they don't count.
     */
    private static boolean backgroundAtWork() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 16];
        int count = root.enumerate(threads);
        for (int i = 0; i < count; i++) {
            Thread.State state = threads[i].getState();
            String name = threads[i].getName();
            boolean working = state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED;
            if (working && threads[i] != Thread.currentThread() && (name.startsWith("OkHttp") || name.startsWith("AsyncTask")
                    || name.startsWith("pool-") || name.startsWith("Thread-") || name.startsWith("DefaultDispatcher")
                    || name.startsWith("WM.task") || name.startsWith("arch_disk_io") || name.startsWith("Picasso-")
                    && !name.equals("Picasso-Stats") && !name.equals("Picasso-Dispatcher") && !name.equals("Picasso-refQueue"))
                    || name.startsWith("Timer-") && (working || state == Thread.State.TIMED_WAITING)) {
                return true;
            }
        }
        return false;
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

    /**
     * Answers the top activity's permission request as the system's dialog does when the user allows them all: the
     * activity pauses while the dialog shows, the permissions are granted, and the activity gets the result in its
     * onRequestPermissionsResult before it resumes.
     */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        stack.peek().pause();
        shadowOf(current()).receiveResult(request, Activity.RESULT_OK, new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        stack.peek().resume();
    }

    /** The request code that the intent was started with: -1 unless an activity asked for its result. */
    private int requestCodeOf(Intent intent) {
        ShadowActivity.IntentForResult started;
        while (!stack.isEmpty() && (started = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            if (started.intent.filterEquals(intent)) {
                return started.requestCode;
            }
        }
        return -1;
    }

    /**
     * Destroys the finished activities; when the top one goes, the one below it comes back, and an activity that
     * waits for the result of a finished one gets it, as Android hands it on.
     */
    private boolean dropFinished() {
        ActivityController<? extends Activity> top = stack.peek();
        List<Runnable> results = new ArrayList<>();
        boolean changed = stack.removeIf(c -> {
            if (c.get().isFinishing()) {
                close(c, c == top);
                Activity caller = callers.remove(c.get());
                Integer requestCode = requestCodes.remove(c.get());
                ShadowActivity finished = shadowOf(c.get());
                if (caller != null && !caller.isFinishing()) {
                    // by the request code kept here: Robolectric keeps one per kind of intent, which a later start of the same screen replaces
                    results.add(() -> shadowOf(caller).internalCallDispatchActivityResult(null, requestCode, finished.getResultCode(),
                            finished.getResultIntent()));
                }
                return true;
            }
            return false;
        });
        boolean back = !stack.isEmpty() && stack.peek() != top;
        if (back) {
            stack.peek().restart();
        }
        results.forEach(Runnable::run);
        if (back) {
            stack.peek().resume();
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

    /** The texts of the dialog shown last, as {@link #texts} gives them. */
    public static String dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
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
