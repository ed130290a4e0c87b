package in.welsavio.edwiselystudent.Utils.inapp_update;

import android.content.IntentSender;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the store for a newer version of the app and starts its update flow in the activity. In
 * flexible mode the update downloads in the background and the handler is told when it is
 * downloaded; in immediate mode the store's full-screen flow is shown and started again when the
 * user comes back while it is still pending. The activity's lifecycle drives onResume and onDestroy.
 */
public class InAppUpdateManager implements LifecycleObserver {

    private static final String TAG = "InAppUpdateManager";

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);
    }

    public InAppConstants.UpdateMode mode = InAppConstants.UpdateMode.FLEXIBLE;

    private final AppCompatActivity activity;
    private final int requestCode;
    private final AppUpdateManager appUpdateManager;
    private final InAppUpdateStatus inAppUpdateStatus = new InAppUpdateStatus();
    private boolean resumeUpdates = true;
    private InAppUpdateHandler handler;

    private final InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState installState) {
            inAppUpdateStatus.setInstallState(installState);
            reportStatus();
        }
    };

    private InAppUpdateManager(AppCompatActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
        activity.getLifecycle().addObserver(this);
    }

    /** requestCode is the one the activity gets back in onActivityResult from the update flow. */
    public static InAppUpdateManager Builder(AppCompatActivity activity, int requestCode) {
        return new InAppUpdateManager(activity, requestCode);
    }

    /** Whether an update that is under way is taken up again when the activity resumes. */
    public InAppUpdateManager resumeUpdates(boolean resume) {
        this.resumeUpdates = resume;
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    /** Starts listening for download progress and checks for an update. */
    public InAppUpdateManager init() {
        appUpdateManager.registerListener(installStateUpdatedListener);
        checkForAppUpdate();
        return this;
    }

    /**
     * An available update of the mode's type starts the update flow; a failure to check or to
     * start it goes to onInAppUpdateError, anything else to onInAppUpdateStatus.
     */
    public void checkForAppUpdate() {
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    inAppUpdateStatus.setAppUpdateInfo(appUpdateInfo);
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        startAppUpdate(appUpdateInfo);
                    } else {
                        reportStatus();
                    }
                })
                .addOnFailureListener(this::reportCheckError);
    }

    /** Installs a downloaded flexible update; the app restarts. */
    public void completeUpdate() {
        appUpdateManager.completeUpdate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (!resumeUpdates) {
            return;
        }
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            inAppUpdateStatus.setAppUpdateInfo(appUpdateInfo);
            if (mode == InAppConstants.UpdateMode.FLEXIBLE) {
                // A download finished while the app was away is reported, so that it gets installed.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    reportStatus();
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startAppUpdate(appUpdateInfo);
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    private void startAppUpdate(AppUpdateInfo appUpdateInfo) {
        boolean flexible = mode == InAppConstants.UpdateMode.FLEXIBLE;
        int errorCode = flexible ? InAppConstants.UPDATE_ERROR_START_APP_UPDATE_FLEXIBLE
                : InAppConstants.UPDATE_ERROR_START_APP_UPDATE_IMMEDIATE;
        int updateType = flexible ? AppUpdateType.FLEXIBLE : AppUpdateType.IMMEDIATE;
        if (!appUpdateInfo.isUpdateTypeAllowed(updateType)) {
            reportError(errorCode, new IllegalStateException("The store does not allow this update type now"));
            return;
        }
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, requestCode);
        } catch (IntentSender.SendIntentException e) {
            reportError(errorCode, e);
        }
    }

    private void reportCheckError(Exception e) {
        reportError(e instanceof InstallException ? ((InstallException) e).getErrorCode() : InstallErrorCode.ERROR_INTERNAL_ERROR, e);
    }

    private void reportError(int code, Throwable error) {
        Log.e(TAG, "In-app update error " + code, error);
        if (handler != null) {
            handler.onInAppUpdateError(code, error);
        }
    }

    private void reportStatus() {
        if (handler != null) {
            handler.onInAppUpdateStatus(inAppUpdateStatus);
        }
    }
}
