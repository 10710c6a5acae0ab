// Stand-in for the Play Core in-app update library (not served by a registry): the state of an update's
// download and install, as given to InstallStateUpdatedListener.
package com.google.android.play.core.install;

/**
 * One state of an update being installed.
 */
public class InstallState {

    private final int installStatus;

    InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /**
     * One of InstallStatus's values.
     */
    public int installStatus() {
        return installStatus;
    }
}
