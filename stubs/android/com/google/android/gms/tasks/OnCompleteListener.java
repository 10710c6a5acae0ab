// Stand-in for the Google Play services Tasks API (not served by a registry): the listener told
// when a Task completes.
package com.google.android.gms.tasks;

/**
 * Called with the task once it has completed.
 */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
