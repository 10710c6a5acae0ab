// Stand-in for the Play Core in-app update library (not served by a registry): result codes of the update
// flow activity, besides Activity.RESULT_OK and RESULT_CANCELED.
package com.google.android.play.core.install.model;

/**
 * Result codes the update flow returns to onActivityResult.
 */
public final class ActivityResult {

    public static final int RESULT_IN_APP_UPDATE_FAILED = 1;

    private ActivityResult() {
    }
}
