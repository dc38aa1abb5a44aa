package com.quavofen.word.puzzle.games.scapes.fun.level;

import com.quavofen.word.puzzle.games.scapes.fun.config.ConfigStore;

/**
 * The levels the gifts start from, as the remote config stored them. 0 (nothing stored yet, or
 * the config says 0) turns the gift off.
 */
public class LevelData {

    /** The exit gift, from the little-cash-out-on-quit window. */
    public static long getExitGiftLevel() {
        return ConfigStore.getLittleCashOutWindow();
    }

    /**
     * The lucky gift, from the lucky-gift window; 0 turns it off too.
     */
    public static long getLuckyGiftLevel() {
        return ConfigStore.getLuckyGiftWindow();
    }

    /** The video gift, from the cash-out window. */
    public static long getVideoGiftLevel() {
        // Same rule: 0 means no video gift.
        return ConfigStore.getCashOutWindow();
    }
}
