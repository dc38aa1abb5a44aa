/*
 * Wraps android.util.Log so that each call logs only while the static debugEnabled flag is true;
 * as a boolean field it starts false.
 */
package com.quavofen.word.puzzle.games.scapes.fun.utils;

import android.util.Log;

public class AppLog {

    private static boolean debugEnabled;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            // Concatenating with "" turns a null tag or message into the text "null", so Log never
            // receives a null string.
            Log.d("" + tag, "" + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            Log.e("" + tag, "" + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i("" + tag, "" + msg);
        }
    }

    public static void debugThrowable(String tag, Throwable e) {
        if (debugEnabled) {
            // Logs the throwable's stack trace under an empty message.
            Log.d("" + tag, "", e);
        }
    }

    public static void debugObject(String tag, Object object) {
        if (debugEnabled) {
            Log.d("" + tag, "" + object);
        }
    }

}
