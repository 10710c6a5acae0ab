// Stand-in for the YouTube Android Player API (not served by a registry): the view that shows a player.
// An empty FrameLayout usable in layouts: no YouTube player service exists here, so
// initialize() reports SERVICE_MISSING to its listener on the main looper.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place of an embedded player, which can never be initialized.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports, after the caller returns, that the player service is missing.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFailure(YouTubePlayerView.this, YouTubeInitializationResult.SERVICE_MISSING);
            }
        });
    }
}
