// Stand-in for Google Mobile Ads (not served by a registry): the banner view. It is an empty
// FrameLayout usable in layouts; with no ad server a load reports "failed to load" (no fill)
// to its listener on the main looper and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner ad view that never gets an ad.
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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
}
