package in.welsavio.edwiselystudent.Utils.inapp_update;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * What the store last said about an update of the app: whether one is available and how far its
 * download has come.
 */
public class InAppUpdateStatus {

    private AppUpdateInfo appUpdateInfo;
    private InstallState installState;

    void setAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
    }

    void setInstallState(InstallState installState) {
        this.installState = installState;
    }

    /** True once a flexible update is downloaded and waits to be installed. */
    public boolean isDownloaded() {
        if (installState != null) {
            return installState.installStatus() == InstallStatus.DOWNLOADED;
        }
        return appUpdateInfo != null && appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED;
    }

    /** True when the store knows of no newer version. */
    public boolean isUpdateNotAvailable() {
        return appUpdateInfo != null && (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE
                || appUpdateInfo.updateAvailability() == UpdateAvailability.UNKNOWN);
    }
}
