/*
 * Stand-in for the task Firebase's asynchronous calls return (not served here): finishes once,
 * then tells its listeners on the main looper; isSuccessful() says whether it succeeded.
 */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    /** Whether the task finished successfully. */
    public boolean isSuccessful() {
        return complete && successful;
    }

    public Task addOnCompleteListener(OnCompleteListener listener) {
        if (complete) {
            mainHandler.post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    void complete(boolean success) {
        complete = true;
        successful = success;
        for (OnCompleteListener listener : listeners) {
            mainHandler.post(() -> listener.onComplete(this));
        }
        listeners.clear();
    }
}
