package com.quavofen.word.puzzle.games.scapes.fun.m;

import android.app.Activity;

public class ActivityUtil {

    /**
     * False for a null activity and for one that is finishing or already destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed needs API level 17 or later.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
