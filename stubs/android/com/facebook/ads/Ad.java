// Stand-in for the Facebook Audience Network SDK (not served by a registry): an ad of any kind.
package com.facebook.ads;

/**
 * An ad, as passed to its listener.
 */
public interface Ad {
}
