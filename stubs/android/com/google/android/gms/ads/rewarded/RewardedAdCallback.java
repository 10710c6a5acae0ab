// Stand-in for Google Mobile Ads (not served by a registry): the callback of a rewarded ad
// being shown. No ad is ever loaded, so a show only ever reports onRewardedAdFailedToShow.
package com.google.android.gms.ads.rewarded;

/**
 * Hears a rewarded ad open, close, fail to show, and the reward the user earned.
 */
public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
