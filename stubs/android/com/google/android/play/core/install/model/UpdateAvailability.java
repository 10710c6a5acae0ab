// Stand-in for the Play Core in-app update library (not served by a registry): whether an update of the app
// is available.
package com.google.android.play.core.install.model;

/**
 * Values of AppUpdateInfo.updateAvailability().
 */
public final class UpdateAvailability {

    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {
    }
}
