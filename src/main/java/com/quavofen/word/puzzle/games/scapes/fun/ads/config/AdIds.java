package com.quavofen.word.puzzle.games.scapes.fun.ads.config;

public class AdIds {

    /**
     * AdManager.init reads only the first entry.
     */
    public static final String[] sdkKeys = {"YOUR_SDK_KEY"};

    public static final String[] adUnitIds = new String[]{
            "YOUR_AD_UNIT_ID_1",
            "YOUR_AD_UNIT_ID_2",
    };
}
