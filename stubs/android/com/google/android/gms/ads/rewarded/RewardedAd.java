// Stand-in for Google Mobile Ads (not served by a registry): the rewarded ad. With no ad
// server a load reports "failed to load" (no fill) to its callback on the main looper; it is
// never loaded, and showing it reports "failed to show".
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded ad that never gets an ad.
 */
public class RewardedAd {

    /**
     * Error code of a failed load: no ad to give.
     */
    private static final int NO_FILL = 3;

    /**
     * Error code of a failed show: the ad was not loaded.
     */
    private static final int NOT_READY = 1;

    private final Context context;
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToLoad(NO_FILL);
            }
        });
    }

    /**
     * False: no ad is ever loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToShow(NOT_READY);
            }
        });
    }
}
