package in.welsavio.edwiselystudent;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Registered by the test screens while a test is open: declines an incoming call so that the
 * test is written without interruption. It needs the ANSWER_PHONE_CALLS permission, which those
 * screens ask for; without it a call rings as usual.
 */
public class PhoneCallReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneCallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Incoming call during a test; it cannot be declined");
            return;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager != null) {
            telecomManager.endCall();
            Log.i(TAG, "Incoming call during a test declined");
        }
    }
}
