package com.quavofen.word.puzzle.games.scapes.fun.utils;

import com.quavofen.word.puzzle.games.scapes.fun.AppSettings;

public class MoneyUtils {

    /**
     * The game side's money ratio is the amount worth one percent, so with a ratio of 2, 50
     * percent is 100.
     */
    public static double percentToAmount(float percent) {
        // Widens to double through the ratio; no rounding happens here.
        return percent * AppSettings.getMoneyRatio();
    }
}
