package com.quavofen.word.puzzle.games.scapes.fun.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * Rounds half up to the given number of decimal places, so 1.255 with 2 gives 1.26.
     */
    public static double round(double value, int scale) {
        // valueOf goes through Double.toString, so 1.255 rounds as written, not as its nearest
        // binary value.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
