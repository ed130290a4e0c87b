package in.welsavio.edwiselystudent;

import android.app.Application;

import com.amplitude.api.Amplitude;

import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;

/**
 * The app's process: starts the analytics client before any screen logs an event. Events go to
 * the app's own server (R.string.api_base_url_python), not to an outside host.
 */
public class StudentApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Amplitude.getInstance().setServerUrl(getString(R.string.api_base_url_python) + "amplitude");
        AmplitudeUtils.initializeAmplitude(this, this);
    }
}
