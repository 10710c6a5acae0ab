// Stand-in for the Play Core in-app update library (not served by a registry): the kinds of in-app update.
package com.google.android.play.core.install.model;

/**
 * The kind of update flow: FLEXIBLE downloads in the background while the app is used.
 */
public final class AppUpdateType {

    public static final int FLEXIBLE = 0;

    private AppUpdateType() {
    }
}
