// Stand-in for the YouTube Android Player API (not served by a registry): the player and its listeners.
// No player service exists here, so no YouTubePlayer is ever handed to the app.
package com.google.android.youtube.player;

/**
 * Controls one embedded video player.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setFullscreen(boolean fullscreen);

    void setPlayerStyle(PlayerStyle style);

    void setFullscreenControlFlags(int flags);

    /**
     * Something that can be initialized into a player, such as YouTubePlayerView.
     */
    interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    /**
     * Told whether a Provider's player could be initialized.
     */
    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /**
     * Hears playback start, pause, stop, buffer and seek.
     */
    interface PlaybackEventListener {

        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    /**
     * Hears the player load a video, start and end it, and fail.
     */
    interface PlayerStateChangeListener {

        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /**
     * Why the player failed; no player exists here, so none is ever reported.
     */
    enum ErrorReason {
    }

    /**
     * The look of the player's controls.
     */
    enum PlayerStyle {
        DEFAULT
    }
}
