// Stand-in for Google Mobile Ads (not served by a registry): the callback of a rewarded ad
// load. With no ad server it only ever hears onRewardedAdFailedToLoad.
package com.google.android.gms.ads.rewarded;

/**
 * Hears whether a rewarded ad loaded; both methods do nothing unless overridden.
 */
public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
