// Stand-in for Google Mobile Ads (not served by a registry): the size of a banner.
package com.google.android.gms.ads;

/**
 * A banner size.
 */
public class AdSize {

    /**
     * A banner as wide as the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
