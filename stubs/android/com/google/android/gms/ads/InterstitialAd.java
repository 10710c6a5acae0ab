// Stand-in for Google Mobile Ads (not served by a registry): the full-screen interstitial
// ad. With no ad server a load reports "failed to load" (no fill) to its listener on the main
// looper; it is never loaded and never shows anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial ad that never gets an ad.
 */
public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports, after the caller returns, that no ad could be loaded to the listener set by then.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.NO_FILL);
                }
            }
        });
    }

    /**
     * False: no ad is ever loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows the loaded ad; there never is one, so nothing is shown.
     */
    public void show() {
    }
}
