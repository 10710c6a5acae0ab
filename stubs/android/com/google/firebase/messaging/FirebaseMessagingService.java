// Stand-in for Firebase Cloud Messaging (not served by a registry): the service the app extends
// to receive push messages. No push service exists here, so messages reach it only when
// someone hands onMessageReceived a RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started (unbound) service whose onMessageReceived the app overrides.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called with each message received; does nothing unless overridden.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
