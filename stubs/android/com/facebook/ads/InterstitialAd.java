// Stand-in for the Facebook Audience Network SDK (not served by a registry): the full-screen interstitial
// ad. With no ad network a load reports "failed to load" (no fill) to its listener's onError on
// the main looper; it is never loaded and never shows anything.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial ad for one placement that never gets an ad.
 */
public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports, after the caller returns, that no ad could be loaded to the listener set by then.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, new AdError("No fill"));
                }
            }
        });
    }

    /**
     * False: no ad is ever loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows the loaded ad; there never is one, so nothing is shown and false is returned.
     */
    public boolean show() {
        return false;
    }
}
