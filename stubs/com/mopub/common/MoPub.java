/*
 * Stand-in for the MoPub SDK's entry point (not served here): initialization keeps the
 * configuration and finishes through the listener on the main looper. It also holds the test hooks
 * the stand-in ad units read: units that fail to fill, and how long a load takes.
 */
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class MoPub {

    private static boolean sdkInitialized;
    private static SdkConfiguration sdkConfiguration;
    private static Activity currentActivity;

    private static final Set<String> noFillUnits = new HashSet<>();
    private static long loadDelayMillis;

    /**
     * Ignores the context and starts no adapter networks, unlike MoPub; this only stores the
     * configuration and calls the listener on the next main-looper turn.
     */
    public static void initializeSdk(Context context, final SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sdkConfiguration = configuration;
                sdkInitialized = true;
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static void onCreate(Activity activity) {
        currentActivity = activity;
    }

    /** Test hook: makes every load of this unit fail with NO_FILL (or fill again). */
    public static void setNoFill(String adUnitId, boolean noFill) {
        if (noFill) {
            noFillUnits.add(adUnitId);
        } else {
            noFillUnits.remove(adUnitId);
        }
    }

    public static boolean isNoFill(String adUnitId) {
        return noFillUnits.contains(adUnitId);
    }

    /** Test hook: how long a load takes before it answers (0 = next main-looper turn). */
    public static void setLoadDelay(long millis) {
        loadDelayMillis = millis;
    }

    public static long getLoadDelay() {
        return loadDelayMillis;
    }

    /** Test hook: back to a fresh, uninitialized SDK. */
    public static void reset() {
        sdkInitialized = false;
        sdkConfiguration = null;
        currentActivity = null;
        noFillUnits.clear();
        loadDelayMillis = 0;
        com.mopub.network.ImpressionsEmitter.reset();
    }
}
