package com.quavofen.word.puzzle.games.scapes.fun.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /**
     * A float from min (inclusive) to max (exclusive).
     */
    public static float nextFloat(float min, float max) {
        // With max below min the range flips, giving (max, min].
        return min + random.nextFloat() * (max - min);
    }
}
