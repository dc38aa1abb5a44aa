/*
 * Persists remote-config values in the default MMKV store under fixed string keys, which static
 * getters read back. Long window values are always overwritten, JSON strings are kept only when
 * non-empty, and the remaining setters accept their argument without writing anything.
 */
package com.quavofen.word.puzzle.games.scapes.fun.config;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class ConfigStore {
    /**
     * Returns 0 when the key has never been written, so callers cannot tell an unset window from
     * one set to 0.
     */
    public static long getCashOutWindow() {
        return MMKV.defaultMMKV().getLong("KEY_CASH_OUT_WINDOW", 0);
    }

    public static void setCashOutWindow(long time) {
        MMKV.defaultMMKV().putLong("KEY_CASH_OUT_WINDOW", time);
    }

    public static long getLuckyGiftWindow() {
        return MMKV.defaultMMKV().getLong("KEY_LUCKY_GIFT_WINDOW", 0);
    }

    /**
     * A null or empty string leaves the earlier stored JSON in place, so a blank remote value
     * never clears it.
     */
    public static void setShareTaskConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            MMKV.defaultMMKV().putString("KEY_SHARE_TASK_CONFIG", json);
        }
    }

    public static void setTreasureConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            MMKV.defaultMMKV().putString("KEY_TREASURE_CONFIG", json);
        }
    }

    public static void setLuckyGiftWindow(long time) {
        MMKV.defaultMMKV().putLong("KEY_LUCKY_GIFT_WINDOW", time);
    }

    public static void setMoneyLimit(String json) {
        if (!TextUtils.isEmpty(json)) {
            MMKV.defaultMMKV().putString("KEY_MONEY_LIMIT", json);
        }
    }

    /**
     * Unlike the string setters, any value, including 0, replaces what was stored.
     */
    public static void setLittleCashOutWindow(long time) {
        MMKV.defaultMMKV().putLong("KEY_LITTLE_CASH_OUT_WINDOW", time);
    }

    public static long getLittleCashOutWindow() {
        return MMKV.defaultMMKV().getLong("KEY_LITTLE_CASH_OUT_WINDOW", 0);
    }

    // The setters below intentionally store nothing.
    public static void setDroneErrorCount(String value) {
    }

    public static void setDroneFreezeTime(String value) {
    }

    public static void setWordRewardConfig(String json) {
    }


    public static void setRewardAdPreload(long json) {
    }


    public static void setLittleCash(long json) {
    }


    public static void setQuestionBank(long json) {
    }



    public static void setBannerLevel(long json) {
    }

    public static void setQuestion31To100(long json) {
    }

    public static void setInshop(long json) {
    }

    public static void setBoxNum(String json) {
    }


}
