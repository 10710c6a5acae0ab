// Stand-in for the Play Core in-app update library (not served by a registry): a task that has already
// completed with a result; success listeners are called on the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The finished result of an asynchronous Play call.
 */
public class Task<ResultT> {

    private final ResultT result;

    /**
     * A task that completed successfully with result.
     */
    public Task(ResultT result) {
        this.result = result;
    }

    /**
     * Calls listener with the result after the caller returns.
     */
    public Task<ResultT> addOnSuccessListener(final OnSuccessListener<? super ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }
}
