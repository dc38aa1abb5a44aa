/*
 * Stand-in for the game engine's native and Lua bridge, which is not part of this project: it
 * keeps plain values that the game side would give and records every call it is handed.
 */
package org.cocos2dx.lua;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tests set the public static fields directly, and the getters hand them back unchanged; every
 * other method only appends to received, so onExitGiftReward(1, 50, 0.5f) adds "onExitGiftReward:
 * [1, 50, 0.5]".
 */
public class AppJni {
    public static int serverShield;
    public static double totalMoney;
    public static float moneyRatio;
    public static String clientMoneyPass = "{}";

    /** Every call handed to the game side, as "name: arguments", in order. */
    public static final List<String> received = new ArrayList<>();

    public static int getServerShield() {
        return serverShield;
    }

    public static double getTotalMoney() {
        return totalMoney;
    }

    public static float getMoneyRatio() {
        return moneyRatio;
    }

    public static String getClientMoneyPass() {
        return clientMoneyPass;
    }

    public static void setFirebaseConfig(String moneyLimit, String adconfig, String droneBonus,
                                         String shareTaskConfig, int droneErrorCount, int droneFreezeTime,
                                         String wordRewardConfig, int cashOutWindow, int luckyGiftWindow,
                                         int rewardAdPreload, int littleCash, int questionBank, int bannerLevel,
                                         int littleCashQuit, int question31To100, int inshop, String boxNum,
                                         int levelType, int levelShowAndroid, String levelCoinReward,
                                         int boxShowAndroid, int boxLimit) {
        record("setFirebaseConfig", moneyLimit, adconfig, droneBonus, shareTaskConfig, droneErrorCount,
                droneFreezeTime, wordRewardConfig, cashOutWindow, luckyGiftWindow, rewardAdPreload, littleCash,
                questionBank, bannerLevel, littleCashQuit, question31To100, inshop, boxNum, levelType,
                levelShowAndroid, levelCoinReward, boxShowAndroid, boxLimit);
    }

    public static void onBillingSetupFinished() {
        record("onBillingSetupFinished");
    }

    public static void onPurchaseSuccess(String sku) {
        record("onPurchaseSuccess", sku);
    }

    public static void onOfferReward(int balance) {
        record("onOfferReward", balance);
    }

    public static void onExitGiftReward(int type, int coin, float money) {
        record("onExitGiftReward", type, coin, money);
    }

    public static void onExit() {
        record("onExit");
    }

    private static void record(String name, Object... args) {
        received.add(name + ": " + Arrays.toString(args));
    }
}
