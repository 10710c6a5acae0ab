// Stand-in for Google Mobile Ads (not served by a registry): the listener of a banner or
// interstitial ad. With no ad server it only ever hears onAdFailedToLoad.
package com.google.android.gms.ads;

/**
 * Hears what happens to an ad; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
