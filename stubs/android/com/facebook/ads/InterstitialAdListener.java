// Stand-in for the Facebook Audience Network SDK (not served by a registry): the listener of an
// interstitial ad. With no ad network it only ever hears onError.
package com.facebook.ads;

/**
 * Hears an interstitial ad load, fail, show, close, get clicked and log an impression.
 */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
