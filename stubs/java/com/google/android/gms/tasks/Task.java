// Stand-in for the Google Play services Tasks API: a task whose result is already known, with only
// the members the app and the other stand-ins use. Listeners run on the main looper, as with the
// real API.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;

    Task(TResult result) {
        this.result = result;
    }

    /**
     * Fixed true, unlike the real call, which is false for a failed or cancelled task.
     */
    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    /**
     * The result is already there, so the listener is posted at once and runs before the activity
     * could stop (the real API drops it if the activity stops first).
     */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
