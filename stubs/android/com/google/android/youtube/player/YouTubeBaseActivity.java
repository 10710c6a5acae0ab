// Stand-in for the YouTube Android Player API (not served by a registry): the activity that hosts
// YouTubePlayerViews. Here a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * An activity that can hold a YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity {
}
