// Stand-in for the store's in-app update service (not served here): no update is available.
// Java, so that getPendingIntent's result may be checked against null and then used directly.
package appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {
    /** 1: no update available, 2: one is available, 3: an update flow is in progress. */
    private final int updateAvailability;
    /** 11: an update was downloaded. */
    private final int installStatus;
    /** Set once an update flow has been started with this info. */
    public boolean flowUsed;

    public AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int getUpdateAvailability() {
        return updateAvailability;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    /** The intent that starts the update flow; null, as no update is available. */
    public PendingIntent getPendingIntent(AppUpdateOptions options) {
        return null;
    }
}
