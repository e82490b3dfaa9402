// Stand-in for the Google Play services Tasks API: called when a task has finished.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
