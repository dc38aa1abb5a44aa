/*
 * Checks when GiftUtils offers the exit, lucky and video gifts, which reward randomReward returns
 * at a given balance, and how MoneyFormatter prints amounts. The rules read static fields on
 * AppJni and the three ConfigStore windows. setUp writes a baseline before every test under which
 * all three gifts are expected to show, and each test changes one input from there. totalMoney is
 * left to the reward test, which sets it itself.
 */
package com.quavofen.word.puzzle.games.scapes.fun.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavofen.word.puzzle.games.scapes.fun.config.ConfigStore;
import com.quavofen.word.puzzle.games.scapes.fun.model.RewardItem;
import com.quavofen.word.puzzle.games.scapes.fun.utils.GiftUtils;
import com.quavofen.word.puzzle.games.scapes.fun.utils.MoneyFormatter;

import org.cocos2dx.lua.AppJni;
import org.cocos2dx.lua.WordCrossApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftRulesTest {

    private Context context;

    @Before
    public void setUp() {
        context = WordCrossApp.getContext();
        // A shield value of 1 refuses all three gifts even with the windows open, so 0 is needed
        // for any gift to show.
        AppJni.serverShield = 0;
        AppJni.moneyRatio = 1f;
        // The lucky gift also needs isShow true in this JSON; false, a missing key or text that is
        // not JSON all refuse it.
        AppJni.clientMoneyPass = "{\"isShow\":true}";
        // With the three windows at 5 the gifts can show; setting all three to 0 turns every gift
        // off.
        ConfigStore.setLittleCashOutWindow(5);
        ConfigStore.setLuckyGiftWindow(5);
        ConfigStore.setCashOutWindow(5);
    }

    @Test
    public void giftsShowOncePerDay() {
        assertTrue(GiftUtils.shouldShowExitGift(context));
        assertTrue(GiftUtils.shouldShowLuckyGift(context));
        assertTrue(GiftUtils.shouldShowVideoGift(context));

        // Marking only the exit gift must also block the lucky and video gifts.
        GiftUtils.markExitGiftShown();
        assertFalse(GiftUtils.shouldShowExitGift(context));
        assertFalse(GiftUtils.shouldShowLuckyGift(context));
        assertFalse(GiftUtils.shouldShowVideoGift(context));
    }

    @Test
    public void shownLuckyGiftWaitsForTheNextDay() {
        GiftUtils.markLuckyGiftShown();
        assertFalse(GiftUtils.shouldShowLuckyGift(context));
    }

    @Test
    public void noGiftWhenRestrictedOrTurnedOff() {
        AppJni.serverShield = 1;
        assertFalse(GiftUtils.shouldShowExitGift(context));
        assertFalse(GiftUtils.shouldShowLuckyGift(context));
        assertFalse(GiftUtils.shouldShowVideoGift(context));

        AppJni.serverShield = 0;
        ConfigStore.setLittleCashOutWindow(0);
        ConfigStore.setLuckyGiftWindow(0);
        ConfigStore.setCashOutWindow(0);
        assertFalse(GiftUtils.shouldShowExitGift(context));
        assertFalse(GiftUtils.shouldShowLuckyGift(context));
        assertFalse(GiftUtils.shouldShowVideoGift(context));
    }

    @Test
    public void luckyGiftOnlyWhenTheGameSideSaysIsShow() {
        AppJni.clientMoneyPass = "{\"isShow\":false}";
        assertFalse(GiftUtils.shouldShowLuckyGift(context));
        AppJni.clientMoneyPass = "{}";
        assertFalse(GiftUtils.shouldShowLuckyGift(context));
        // Unparseable text must yield false rather than throw, and the exit gift still shows with
        // it.
        AppJni.clientMoneyPass = "not json";
        assertFalse(GiftUtils.shouldShowLuckyGift(context));
        assertTrue(GiftUtils.shouldShowExitGift(context));
    }

    @Test
    public void rewardShrinksAsTheBalanceGrowsAndTurnsToCoinsAbove95Percent() {
        // {balance, lowest, highest} with a money ratio of 1, so a percent is one unit of money.
        double[][] bands = {{0, 1, 2}, {20, 1, 2}, {30, 0.5, 1.5}, {50, 0.3, 0.8}, {70, 0.1, 0.5},
                {85, 0.02, 0.1}, {95, 0.02, 0.05}};
        // Each row sets totalMoney and draws 50 rewards, each of type 4097 with money inside
        // [lowest, highest]; at a balance of 30, every draw must lie between 0.5 and 1.5. Random
        // draws cannot prove the bounds, but 50 per row make a stray value likely to fail.
        for (double[] band : bands) {
            AppJni.totalMoney = band[0];
            for (int i = 0; i < 50; i++) {
                RewardItem reward = GiftUtils.randomReward();
                assertEquals(4097, reward.getType());
                assertTrue(reward.getMoney() >= band[1] && reward.getMoney() <= band[2]);
            }
        }
        // A balance of exactly 95 still pays money, while 95.01 must switch every draw to type
        // 4098 with 50 to 80 coins.
        AppJni.totalMoney = 95.01;
        for (int i = 0; i < 50; i++) {
            RewardItem reward = GiftUtils.randomReward();
            assertEquals(4098, reward.getType());
            assertTrue(reward.getCoin() >= 50 && reward.getCoin() <= 80);
        }
    }

    @Test
    public void moneyTextDropsNeedlessDecimals() {
        assertEquals("3", MoneyFormatter.formatMoney(3));
        assertEquals("1.5", MoneyFormatter.formatMoney(1.5));
        assertEquals("1.25", MoneyFormatter.formatMoney(1.25));
        // 1.255 must round up to 1.26 and 2.999 to 3, so rounding happens at two decimals before
        // trailing zeros and the point are dropped.
        assertEquals("1.26", MoneyFormatter.formatMoney(1.255));
        assertEquals("3", MoneyFormatter.formatMoney(2.999));
    }
}
