package com.quavofen.word.puzzle.games.scapes.fun.e.j;

import android.content.Context;

public class AdUtils {

    /**
     * Gate before a rewarded show: an ad can be shown only while the device is online.
     */
    public static boolean canShowAd(Context context) {
        // Only connectivity is checked here, not whether an ad is loaded.
        return NetworkUtil.isOnline(context);
    }
}
