/*
 * Checks when PhoneCallReceiver ends a ringing call, by replacing TelecomManager's shadow with one
 * that counts endCall instead of acting on it. The first test calls onReceive directly, before and
 * after the ANSWER_PHONE_CALLS permission is granted. The second sends a real broadcast while a
 * test page is open and drains the main looper so that it is delivered. Each test resets the
 * shared counter before the step it measures.
 */
package in.welsavio.edwiselystudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import in.welsavio.edwiselystudent.Activities.TakeTestActvtyWebTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

/** A call that rings while a test screen is open is declined when the app may do so. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneCallReceiverTest.CountingTelecomManager.class)
public class PhoneCallReceiverTest {

    @Implements(TelecomManager.class)
    public static class CountingTelecomManager extends ShadowTelecomManager {
        /**
         * Static, so it is shared across instances and tests; each test sets it to zero before
         * counting.
         */
        static int endedCalls;

        @Implementation
        @Override
        public boolean endCall() {
            // Returning true reports the call as ended without touching Robolectric's own call
            // state.
            endedCalls++;
            return true;
        }
    }

    private static void phoneState(String state) {
        // The intent carries only the state extra and no phone number.
        new PhoneCallReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void aRingingCallIsDeclinedOnlyWithThePermission() {
        CountingTelecomManager.endedCalls = 0;
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // Without ANSWER_PHONE_CALLS the ringing call is left alone.
        assertEquals(0, CountingTelecomManager.endedCalls);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        // OFFHOOK is sent before RINGING; the count ending at exactly one shows the OFFHOOK state
        // ended nothing.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(1, CountingTelecomManager.endedCalls);
    }

    @Test
    public void aCallThatRingsWhileATestPageIsOpenIsDeclined() {
        Backend.start();
        AppHost host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS);
        TakeTestActvtyWebTest.startUpcomingTest(host, true);
        // Reset after the test page opens, so only the broadcast below is counted.
        CountingTelecomManager.endedCalls = 0;

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // sendBroadcast only queues delivery on the main looper; idle() runs the receiver before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CountingTelecomManager.endedCalls);
    }
}
