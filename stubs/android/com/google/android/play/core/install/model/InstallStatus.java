// Stand-in for the Play Core in-app update library (not served by a registry): the states of an update's
// download and install.
package com.google.android.play.core.install.model;

/**
 * Values of InstallState.installStatus() and AppUpdateInfo.installStatus().
 */
public final class InstallStatus {

    /**
     * No update is being downloaded or installed.
     */
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADING = 2;
    public static final int FAILED = 5;
    public static final int CANCELED = 6;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
