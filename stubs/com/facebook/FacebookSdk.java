/*
 * Stand-in for the Facebook SDK's entry point (not served here): keeps the application id and
 * whether the SDK was initialised.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static String applicationId;
    private static boolean initialized;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        // Only sets a flag.
        initialized = true;
    }
}
