// Stand-in for Firebase Instance ID (not served by a registry): the result of
// FirebaseInstanceId.getInstanceId().
package com.google.firebase.iid;

/**
 * Holds the instance id token.
 */
public interface InstanceIdResult {

    String getToken();
}
