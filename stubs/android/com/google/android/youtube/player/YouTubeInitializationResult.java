// Stand-in for the YouTube Android Player API (not served by a registry): why a player could not be
// initialized.
package com.google.android.youtube.player;

/**
 * The outcome of a failed player initialization.
 */
public enum YouTubeInitializationResult {
    /**
     * No YouTube player service is installed on the device.
     */
    SERVICE_MISSING
}
