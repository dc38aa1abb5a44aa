// Stand-in for the HyprMX SDK's logger (not served here): writes to android.util.Log.
package com.hyprmx.android.sdk.utility;

import android.util.Log;

public final class HyprMXLog {
    private static final String TAG = "HyprMX";
    // Longest piece logcat keeps of one message.
    private static final int CHUNK = 4000;

    private HyprMXLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    /**
     * Logs a message of any length in pieces logcat keeps whole.
     */
    public static void longDebugLog(String tag, String message) {
        for (int i = 0; i < message.length(); i += CHUNK) {
            Log.d(tag, message.substring(i, Math.min(message.length(), i + CHUNK)));
        }
    }
}
