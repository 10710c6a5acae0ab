// Stand-in for the Play Core in-app update library (not served by a registry): checks for and runs in-app
// updates. With no store it reports no update available, starts no update flow and never
// calls its install-state listeners.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whether the app has an update, and starts and completes one.
 */
public class AppUpdateManager {

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager() {
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /**
     * A task that succeeds with "no update available".
     */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo());
    }

    /**
     * Starts the update flow for appUpdateInfo; with no update available none starts, and false
     * is returned.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }

    /**
     * Installs a downloaded update; none is ever downloaded, so this does nothing.
     */
    public void completeUpdate() {
    }
}
