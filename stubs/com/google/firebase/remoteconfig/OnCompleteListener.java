/*
 * Stand-in for the completion listener of Firebase's tasks (not served here): told once, on the
 * main looper, when its task has finished.
 */
package com.google.firebase.remoteconfig;

public interface OnCompleteListener {
    void onComplete(Task task);
}
