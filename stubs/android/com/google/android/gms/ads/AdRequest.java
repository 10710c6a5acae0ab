// Stand-in for Google Mobile Ads (not served by a registry): a request for an ad. There is no ad
// server, so every request ends in "failed to load" with no fill.
package com.google.android.gms.ads;

/**
 * A request for an ad; carries nothing.
 */
public class AdRequest {

    /**
     * The error code given to listeners when no ad could be had for a request.
     */
    static final int NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
