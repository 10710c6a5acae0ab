// Stand-in for Google Mobile Ads (not served by a registry): the older rewarded video ad.
// The app only declares a field of this type and never obtains or uses one.
package com.google.android.gms.ads.reward;

/**
 * A rewarded video ad.
 */
public interface RewardedVideoAd {
}
