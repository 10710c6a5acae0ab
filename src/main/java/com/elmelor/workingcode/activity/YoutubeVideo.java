/*
 * Shows a dialog-style screen with a YouTube player and a tappable promotional image. onCreate
 * picks a stored video id and an English or Hindi image according to which home-tab intent extra
 * launched it, then starts player initialization. onInitializationSuccess cues that video and
 * turns fullscreen on while it plays and off when it ends. Tapping the image opens the phone
 * dialer with a number from resources, and closing through the cancel icon or back button stores a
 * flag in shared preferences when the launch intent carried fromHomeTab.
 */
package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.util.Constant;

public class YoutubeVideo extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
        ImageView callToUpgrade, cancelImage;
        private static final String TAG = YouTubePlayer.class.getSimpleName();
        private String language;
        /**
         * Assigned after initialization and read by the close and back handlers to store the
         * fromHomeTab flag.
         */
        SharedPreferences sharedPreferencesRemember;

        /**
         * YouTube API key
         */
   String API_KEY = "YOUR_YOUTUBE_API_KEY";
        /**
         * Id of the video to cue
         */
        String VIDEO_ID;

        YouTubePlayerView youTubePlayerView;


@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Get current language from shared references */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The language defaults to en when none has been stored.
        language = sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "en");

        setContentView(R.layout.activity_youtube_video);

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        cancelImage = findViewById(R.id.dialog_cancel_icon);
        callToUpgrade = findViewById(R.id.iv_home_youtube_popup_image);

        /* Home tab premium report popup */
        if (getIntent().hasExtra("fromHomePremium")) {
        // Each branch maps one intent extra to its own preferences key: fromHomePremium to
        // youTubeVideo, fromHomeMandiReport to youTubeVideo1, fromHomeGovernmentSale to
        // youTubeVideo2 and fromHomeSowingReport to youTubeVideo3. The first matching extra wins,
        // a launch with none of them gets the premium video and image, and a missing key gives an
        // empty id.
        try {
        VIDEO_ID = sharedPreferences.getString("youTubeVideo", "");

        // Any language other than en gets the Hindi image.
        if (language.equalsIgnoreCase("en")) {
        setPopupPremium(R.drawable.ic_home_premium_report_eng);
        } else {
        setPopupPremium(R.drawable.ic_home_premium_report_hi);
        }
        } catch (Exception e) {
        e.printStackTrace();
        Log.e(TAG, e.toString());
        }

        // Home tab market news popup
        } else if (getIntent().hasExtra("fromHomeMandiReport")) {
        try {
        VIDEO_ID = sharedPreferences.getString("youTubeVideo1", "");

        if (language.equalsIgnoreCase("en")) {
        setPopupPremium(R.drawable.ic_home_market_news_eng);
        } else {
        setPopupPremium(R.drawable.ic_home_market_news_hi);
        }

        } catch (Exception e) {
        e.printStackTrace();
        Log.e(TAG, e.toString());
        }

        // Home tab government sale popup
        } else if (getIntent().hasExtra("fromHomeGovernmentSale")) {
        try {
        VIDEO_ID = sharedPreferences.getString("youTubeVideo2", "");

        if (language.equalsIgnoreCase("en")) {
        setPopupPremium(R.drawable.ic_home_gov_report_eng);
        } else {
        setPopupPremium(R.drawable.ic_home_gov_report_hi);
        }

        } catch (Exception e) {
        e.printStackTrace();
        Log.e(TAG, e.toString());
        }

        // Home tab sowing report popup
        } else if (getIntent().hasExtra("fromHomeSowingReport")) {
        try {
        VIDEO_ID = sharedPreferences.getString("youTubeVideo3", "");

        if (language.equalsIgnoreCase("en")) {
        setPopupPremium(R.drawable.ic_home_sowing_report_eng);
        } else {
        setPopupPremium(R.drawable.ic_home_sowing_report_hi);
        }

        } catch (Exception e) {
        e.printStackTrace();
        Log.e(TAG, e.toString());
        }

        }
        else {
        try {
        VIDEO_ID = sharedPreferences.getString("youTubeVideo", "");

        if (language.equalsIgnoreCase("en")) {
        setPopupPremium(R.drawable.ic_home_premium_report_eng);
        } else {
        setPopupPremium(R.drawable.ic_home_premium_report_hi);
        }
        } catch (Exception e) {
        e.printStackTrace();
        Log.e(TAG, e.toString());
        }
        }

        // VIDEO_ID is assigned above, before initialize, so the id is in place when
        // onInitializationSuccess cues it.
        youTubePlayerView.initialize(API_KEY, this);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);

        //Popup not close on outside touch
        this.setFinishOnTouchOutside(false);

        //close popup
        cancelImage.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

        if (getIntent().hasExtra("fromHomeTab")) {
        // The flag is written only for launches carrying fromHomeTab; apply updates the in-memory
        // preferences at once and writes to disk in the background.
        sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, true).apply();
        }
        finish();
        }
        });

        //call to upgrade
        callToUpgrade.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call
        // itself.
        i.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
        startActivity(i);
        }
        });
        }

@Override
public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {

        // Cueing and listener setup run only on a fresh initialization, not when the player was
        // restored.
        if (!wasRestored) {

        // cueVideo loads the video without starting playback, so the user must press play.
        youTubePlayer.cueVideo(VIDEO_ID);
        youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
@Override
public void onPlaying() {
        // Fullscreen is requested both when playback starts and when the video starts, and is
        // dropped when the video ends.
        youTubePlayer.setFullscreen(true); // Set full screen mode
        }

@Override
public void onPaused() {
        }

@Override
public void onStopped() {
        }

@Override
public void onBuffering(boolean b) {
        }

@Override
public void onSeekTo(int i) {
        }
        });

        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
@Override
public void onLoading() {
        }

@Override
public void onLoaded(String s) {
        }

@Override
public void onAdStarted() {
        }

@Override
public void onVideoStarted() {
        youTubePlayer.setFullscreen(true);
        }

@Override
public void onVideoEnded() {
        youTubePlayer.setFullscreen(false);
        }

@Override
public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
        });


        //Set player style
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

        // no fullscreen control flags
        youTubePlayer.setFullscreenControlFlags(0);
        }
        }

@Override
public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

        }

/**
 * This method to set the image on popups
 */
private void setPopupPremium(int drawable) {
        // Loads a local drawable into the upgrade image and uses the same resource as the
        // placeholder, so it shows while Picasso loads.
        Picasso.with(getApplicationContext())
        .load(drawable)
        .placeholder(drawable)
        .into(callToUpgrade);
        }

@Override
public void onBackPressed() {
        // super finishes the activity first; the fromHomeTab flag is then stored in the same way
        // as by the cancel icon.
        super.onBackPressed();
        if (getIntent().hasExtra("fromHomeTab")) {
        sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, true).apply();
        }
        }
        }
