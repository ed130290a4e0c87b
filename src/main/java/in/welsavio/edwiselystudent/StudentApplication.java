package in.welsavio.edwiselystudent;

import android.app.Application;

import com.amplitude.api.Amplitude;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import configs.ConfigValues;

import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;

/**
 * The app's process: starts the push-messaging client, whose token the login registers, and the
 * analytics client before any screen logs an event. Events go to the app's own server
 * (R.string.api_base_url_python), not to an outside host.
 */
public class StudentApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(ConfigValues.FIREBASE_APPLICATION_ID)
                    .setProjectId(ConfigValues.FIREBASE_PROJECT_ID)
                    .setApiKey(ConfigValues.FIREBASE_API_KEY)
                    .build());
        }
        Amplitude.getInstance().setServerUrl(getString(R.string.api_base_url_python) + "amplitude");
        AmplitudeUtils.initializeAmplitude(this, this);
    }
}
