// Stand-in for the Play Core in-app update library (not served by a registry): makes the AppUpdateManager.
package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Makes the AppUpdateManager of an app.
 */
public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
