/*
 * Runs InAppUpdateManager.init on a plain Robolectric activity and expects the handler to be
 * called exactly once. An error records its code and a status records 0, so a status arriving
 * alongside the error makes the size 2. The loop alternates draining the main looper with a 20 ms
 * sleep for at most 50 rounds, about one second, and stops as soon as anything is recorded.
 */
package in.welsavio.edwiselystudent.Utils.inapp_update;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** SplashActivity's update check on a device without the store: the splash must go on. */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateManagerTest {

    @Test
    public void withoutTheStoreTheCheckEndsInAnError() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> errors = new ArrayList<>();

        InAppUpdateManager.Builder(activity, 530).resumeUpdates(true).handler(new InAppUpdateManager.InAppUpdateHandler() {
            @Override
            public void onInAppUpdateError(int code, Throwable error) {
                errors.add(code);
            }

            @Override
            public void onInAppUpdateStatus(InAppUpdateStatus status) {
                // Status calls are recorded too, so an unexpected extra callback changes the
                // count.
                errors.add(0);
            }
        }).init();
        // Polls because the handler may be called after init returns; the bound keeps a test with
        // no callback from hanging.
        for (int i = 0; i < 50 && errors.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(1, errors.size());
    }
}
