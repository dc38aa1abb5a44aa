/*
 * Stand-in for the AppLovin SDK's entry point (not served here): initialization finishes through
 * the listener on the main looper, with the configuration it made.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static boolean initialized;

    public static void initializeSdk(final Context context, final SdkInitializationListener listener) {
        // Always succeeds on the next main-looper turn, without network.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration(context.getPackageName()));
                }
            }
        });
    }

    /** Test hook: whether an initialization has finished; reset() clears it. */
    public static boolean isInitialized() {
        return initialized;
    }

    public static void reset() {
        initialized = false;
    }
}
