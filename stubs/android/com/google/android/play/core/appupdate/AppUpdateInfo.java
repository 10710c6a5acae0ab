// Stand-in for the Play Core in-app update library (not served by a registry): what the store says about an
// update of the app. Here there is no store, so it always says no update is available.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Whether an update is available, which update types it allows and its install status.
 */
public class AppUpdateInfo {

    AppUpdateInfo() {
    }

    /**
     * UpdateAvailability.UPDATE_NOT_AVAILABLE.
     */
    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    /**
     * False: with no update, no update type is allowed.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }

    /**
     * InstallStatus.UNKNOWN: nothing is being downloaded or installed.
     */
    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }
}
