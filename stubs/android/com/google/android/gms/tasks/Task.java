// Stand-in for the Google Play services Tasks API (not served by a registry): a task that has
// already completed with a result, as the on-device stand-ins (e.g. FirebaseInstanceId) return.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The finished result of an asynchronous call. Completion listeners are called on the main
 * looper, after the caller has returned.
 */
public class Task<TResult> {

    private final TResult result;

    /**
     * A task that completed successfully with result.
     */
    public Task(TResult result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    /**
     * The failure of the task; null, as it succeeded.
     */
    public Exception getException() {
        return null;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
