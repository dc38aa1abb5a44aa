/*
 * Stand-in for Firebase Analytics (not served here): keeps the events logged while collection is
 * enabled, the user properties and the minimum session duration.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    /** Event names and parameters in the order they were logged. */
    public final List<String> eventNames = new ArrayList<>();
    public final List<Bundle> eventParameters = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public boolean collectionEnabled = true;
    public long minimumSessionDuration;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setMinimumSessionDuration(long milliseconds) {
        minimumSessionDuration = milliseconds;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    /**
     * Keeps any name; the real SDK drops events whose names break its rules.
     */
    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            eventNames.add(name);
            eventParameters.add(params);
        }
    }
}
