// Stand-in for Firebase Analytics (not served by a registry): there is no analytics service, so
// events are written to the log only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs the app's analytics events.
 */
public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }
}
