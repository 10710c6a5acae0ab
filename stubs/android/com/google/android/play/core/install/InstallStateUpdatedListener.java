// Stand-in for the Play Core in-app update library (not served by a registry): the listener told each change
// of an update's install state. No update is ever installed here, so it is never called.
package com.google.android.play.core.install;

/**
 * Told each new state of an update being installed.
 */
public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
