package com.quavofen.word.puzzle.games.scapes.fun;

import com.tencent.mmkv.MMKV;

import org.cocos2dx.lua.AppJni;

public class AppSettings {

    /**
     * Written under the same key that getLastCashOutTipsTime reads.
     */
    public static void setLastCashOutTipsTime(long lastCashOutTipsTime) {
        MMKV.defaultMMKV().putLong("last_cash_out_tips_time", lastCashOutTipsTime);
    }

    public static boolean isFirstExit() {
        return MMKV.defaultMMKV().getBoolean("KEY_FIRST_EXIT", true);
    }

    public static boolean isServerShielded() {
        // Any positive value counts as shielded. Zero or negative does not.
        return AppJni.getServerShield() > 0;
    }

    public static long getLastCashOutTipsTime() {
        // Returns 0 when no cash-out tips time has been stored yet.
        return MMKV.defaultMMKV().getLong("last_cash_out_tips_time", 0);
    }

    public static double getTotalMoney() {
        return AppJni.getTotalMoney();
    }

    public static float getMoneyRatio() {
        return AppJni.getMoneyRatio();
    }

    public static void setFirstExit(boolean first) {
        MMKV.defaultMMKV().putBoolean("KEY_FIRST_EXIT", first);
    }

    public static void setLastGiftTipsTime(long lastGiftTipsTime) {
        MMKV.defaultMMKV().putLong("last_gift_tips_time", lastGiftTipsTime);
    }

    public static void setUpdateTime(long time) {
        MMKV.defaultMMKV().putLong("KEY_UPDATE_TIME", time);
    }

    /**
     * Reads the key setLastGiftTipsTime writes; 0 when no gift time has been stored yet.
     */
    public static long getLastGiftTime() {
        return MMKV.defaultMMKV().getLong("last_gift_tips_time", 0);
    }

    /**
     * Writes the gift time that getLastGiftTime reads, which every gift check shares.
     */
    public static void setLuckyGiftTime(long luckyGiftTime) {
        MMKV.defaultMMKV().putLong("last_gift_tips_time", luckyGiftTime);
    }

    /**
     * True until something stores false under KEY_LOAD_MY, so the gift checks are open by default.
     */
    public static boolean isLoadMy() {
        return MMKV.defaultMMKV().getBoolean("KEY_LOAD_MY", true);
    }
}
