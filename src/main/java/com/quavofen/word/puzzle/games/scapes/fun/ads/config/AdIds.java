/*
 * Holds ad configuration ids; AdManager.init passes the first sdkKeys entry to MoPub
 * initialization.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads.config;

public class AdIds {

    public static final String[] sdkKeys = {"YOUR_SDK_KEY"};

    public static final String[] adUnitIds = new String[]{
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
    };
}
