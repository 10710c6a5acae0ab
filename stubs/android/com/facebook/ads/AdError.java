// Stand-in for the Facebook Audience Network SDK (not served by a registry): why an ad failed.
package com.facebook.ads;

/**
 * The reason an ad failed to load.
 */
public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
