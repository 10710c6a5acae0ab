// Stand-in for Google Mobile Ads (not served by a registry): the reward a user earns by
// watching a rewarded ad. No ad is ever shown, so none is ever given.
package com.google.android.gms.ads.rewarded;

/**
 * A reward earned from a rewarded ad.
 */
public interface RewardItem {
}
