// Stand-in for Firebase Instance ID (not served by a registry): there is no Firebase service, so
// the instance id token is made on the device: a random UUID, kept for the life of the process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Gives the app's instance id token, directly or as a completed task.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<InstanceIdResult>(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
