/*
 * Writes settings through AppSettings and ConfigStore, reinitialises MMKV and reads them back; the
 * second test checks that an empty or null JSON string leaves the earlier stored value in place.
 */
package com.quavofen.word.puzzle.games.scapes.fun.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavofen.word.puzzle.games.scapes.fun.AppSettings;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigSettingsTest {

    private static void restart() {
        // Initialising MMKV again is the test's restart; values read after it must have been
        // persisted.
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsAndStoreOutliveARestart() {
        AppSettings.setFirstExit(false);
        AppSettings.setLastCashOutTipsTime(111L);
        AppSettings.setLastGiftTipsTime(222L);
        ConfigStore.setCashOutWindow(30);
        ConfigStore.setLuckyGiftWindow(12);
        ConfigStore.setLittleCashOutWindow(5);
        restart();
        assertFalse(AppSettings.isFirstExit());
        assertEquals(111L, AppSettings.getLastCashOutTipsTime());
        // Set through setLastGiftTipsTime and read through getLastGiftTime; both must reach the
        // same stored value.
        assertEquals(222L, AppSettings.getLastGiftTime());
        assertEquals(30, ConfigStore.getCashOutWindow());
        assertEquals(12, ConfigStore.getLuckyGiftWindow());
        assertEquals(5, ConfigStore.getLittleCashOutWindow());
    }

    @Test
    public void emptyJsonKeepsTheLastValue() {
        ConfigStore.setMoneyLimit("{\"m\":1}");
        ConfigStore.setTreasureConfig("{\"t\":1}");
        ConfigStore.setShareTaskConfig("{\"s\":1}");
        // Empty and null are tried across the three setters; each key must still hold the first
        // JSON.
        ConfigStore.setMoneyLimit("");
        ConfigStore.setTreasureConfig(null);
        ConfigStore.setShareTaskConfig("");
        restart();
        assertEquals("{\"m\":1}", MMKV.defaultMMKV().getString("KEY_MONEY_LIMIT", null));
        assertEquals("{\"t\":1}", MMKV.defaultMMKV().getString("KEY_TREASURE_CONFIG", null));
        assertEquals("{\"s\":1}", MMKV.defaultMMKV().getString("KEY_SHARE_TASK_CONFIG", null));
    }
}
