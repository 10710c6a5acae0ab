// Stand-in for the Play Core in-app update library (not served by a registry): the listener told the result
// of a Task that succeeded.
package com.google.android.play.core.tasks;

/**
 * Called with the result of a successful task.
 */
public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
