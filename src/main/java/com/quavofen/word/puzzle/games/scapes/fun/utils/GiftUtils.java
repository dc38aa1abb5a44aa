/*
 * Decides whether the exit, lucky and video gift offers may appear, records when gifts were shown,
 * and picks a random reward. Each should-show check needs an unrestricted channel,
 * AppSettings.isLoadMy, a nonzero level from LevelData, and a last gift time that is not on the
 * same day as the server's current time. The lucky check also needs an isShow flag from JSON
 * supplied by AppJni. Times come from ServerTimeSync rather than the device clock.
 */
package com.quavofen.word.puzzle.games.scapes.fun.utils;

import android.content.Context;
import android.util.Log;

import com.quavofen.word.puzzle.games.scapes.fun.AppSettings;
import com.quavofen.word.puzzle.games.scapes.fun.ServerTimeSync;
import com.quavofen.word.puzzle.games.scapes.fun.level.LevelData;
import com.quavofen.word.puzzle.games.scapes.fun.model.RewardItem;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.ChannelInfo;

import java.util.Random;

import org.cocos2dx.lua.AppJni;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftUtils {

    public static boolean shouldShowExitGift(Context context) {
        // A level of 0 blocks the offer.
        long currentLevel = LevelData.getExitGiftLevel();
        return !ChannelInfo.isRestricted(context) && AppSettings.isLoadMy() && currentLevel != 0 && !TimeUtils.isSameDay(AppSettings.getLastGiftTime(), ServerTimeSync.getInstance().getCurrentServerTime());

    }

    public static void markExitGiftShown() {
        // Stores the current server time as the last exit gift tips time.
        AppSettings.setLastGiftTipsTime(ServerTimeSync.getInstance().getCurrentServerTime());
    }

    public static boolean shouldShowLuckyGift(Context context) {
        long currentLevel = LevelData.getLuckyGiftLevel();
        Log.i("111","ccccccccccccc");
        // If the string fails to parse as JSON, moneyobj stays null and the check returns false; a
        // missing isShow key also reads as false.
        String clientMoneyPass = AppJni.getClientMoneyPass();
        Log.i("xmlobj:","bbbbb"+clientMoneyPass);
        JSONObject moneyobj = null;
        try {
            moneyobj = new JSONObject(clientMoneyPass);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isShow = moneyobj != null && moneyobj.optBoolean("isShow");
        // Shares the once-per-day check with the exit gift through getLastGiftTime, which
        // markLuckyGiftShown writes too.
        return  isShow && !ChannelInfo.isRestricted(context) && AppSettings.isLoadMy() && currentLevel != 0 && !TimeUtils.isSameDay(AppSettings.getLastGiftTime(), ServerTimeSync.getInstance().getCurrentServerTime());
    }

    public static boolean shouldShowVideoGift(Context context) {
        long currentLevel = LevelData.getVideoGiftLevel();
        return !ChannelInfo.isRestricted(context) && AppSettings.isLoadMy() && currentLevel != 0 && !TimeUtils.isSameDay(AppSettings.getLastGiftTime(), ServerTimeSync.getInstance().getCurrentServerTime());
    }

    /**
     * Smaller totals get larger money rewards. The total is compared in turn with
     * MoneyUtils.percentToAmount at 20, 40, 60, 80, 90 and 95, and the first bound it does not
     * exceed picks the RandomUtils.nextFloat range. Example: a total at or below the 20 bound
     * draws between 1.0 and 2.0, while one just above the 90 bound draws between 0.02 and 0.05.
     */
    public static RewardItem randomReward() {
        double moneyPosition = AppSettings.getTotalMoney();
        if (moneyPosition <= MoneyUtils.percentToAmount(20.0F)) {
            float redPackVoucher = RandomUtils.nextFloat(1.0F, 2.0F);
            return new RewardItem(4097, redPackVoucher);
        } else if (moneyPosition <= MoneyUtils.percentToAmount(40.0F)) {
            float redPackVoucher = RandomUtils.nextFloat(0.5f , 1.5f);
            return new RewardItem(4097, redPackVoucher);
        }else if (moneyPosition <= MoneyUtils.percentToAmount(60.0F)) {
            float redPackVoucher = RandomUtils.nextFloat(0.3f , 0.8f);
            return new RewardItem(4097, redPackVoucher);
        } else if (moneyPosition <= MoneyUtils.percentToAmount(80.0F)) {
            float redPackVoucher = RandomUtils.nextFloat(0.1f , 0.5f);
            return new RewardItem(4097, redPackVoucher);
        } else if (moneyPosition <= MoneyUtils.percentToAmount(90.0F)) {
            float redPackVoucher = RandomUtils.nextFloat(0.02f , 0.1f);
            return new RewardItem(4097, redPackVoucher);
        }else if (moneyPosition <= MoneyUtils.percentToAmount(95.0F)) {
            float redPackVoucher = RandomUtils.nextFloat(0.02f , 0.05f);
            return new RewardItem(4097, redPackVoucher);
        }
        else {
            // Above the 95 bound the reward switches to type 4098 coins: nextInt(31) yields 0 to
            // 30, so the reward is 50 to 80 coins inclusive.
            int coins = new Random().nextInt(31) + 50;
            return new RewardItem(4098, coins);
        }
    }

    public static void markLuckyGiftShown() {
        // Stores the current server time as the lucky gift time.
        AppSettings.setLuckyGiftTime(ServerTimeSync.getInstance().getCurrentServerTime());
    }


}
