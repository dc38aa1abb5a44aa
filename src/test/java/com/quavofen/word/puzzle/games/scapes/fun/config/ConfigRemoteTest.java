/*
 * Feeds server values into Firebase Remote Config, runs RemoteConfigManager's fetch and checks
 * where each value lands: one setFirebaseConfig call recorded by AppJni, the LevelData gift
 * levels, MMKV and the ad preference file. Each fetch must run its completion runnable, even a
 * failed one. The update time is written whenever values arrive, even when applying them stops
 * early, and stays 0 when none arrive.
 */
package com.quavofen.word.puzzle.games.scapes.fun.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quavofen.word.puzzle.games.scapes.fun.level.LevelData;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.ChannelInfo;
import com.tencent.mmkv.MMKV;

import org.cocos2dx.lua.AppJni;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigRemoteTest {
    /**
     * Four pacing numbers per block; AD fills the organic block with 3 to 6 and the non-organic
     * block with 7 to 10, so each stored value shows which block was chosen.
     */
    private static final String BLOCK = "{\"closeresult_inter_count_limit\":%d,\"rv_change_inter_count\":%d,"
            + "\"closeresult_inter_freeze_time_new\":%d,\"closeresult_inter_freeze_time_old\":%d}";
    private static final String AD = "{\"organic_config\":" + String.format(BLOCK, 3, 4, 5, 6)
            + ",\"non_organic_config\":" + String.format(BLOCK, 7, 8, 9, 10) + "}";

    private final Map<String, String> server = new HashMap<>();
    private boolean ran;

    @Before
    public void setUp() {
        AppJni.received.clear();
        server.put("adconfig", AD);
        server.put("money_limit", "{\"max\":1}");
        server.put("cash_out_window", "30");
        server.put("lucky_gift_window", "12");
        server.put("little_cash_quit", "5");
    }

    @After
    public void tearDown() {
        FirebaseRemoteConfig.getInstance().setServerValues(new HashMap<>());
    }

    private void fetch(Map<String, String> values) {
        FirebaseRemoteConfig.getInstance().setServerValues(values);
        ran = false;
        RemoteConfigManager.getInstance().fetch(() -> ran = true);
        ShadowLooper.idleMainLooper();
        assertTrue("runnable ran", ran);
    }

    private static int ad(String key) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE);
        // -1 means the key was never written.
        return prefs.getInt(key, -1);
    }

    private static long updateTime() {
        return MMKV.defaultMMKV().getLong("KEY_UPDATE_TIME", 0);
    }

    @Test
    public void startFetchAppliesServerValuesOverDefaults() {
        fetch(server);
        // The native call gets 22 values in a fixed order, with {} or 0 for keys the server lacks.
        // money_limit and adconfig come first, and the 30, 12 and 5 at positions 8, 9 and 14 are
        // cash_out_window, lucky_gift_window and little_cash_quit.
        assertEquals(Collections.singletonList("setFirebaseConfig: [{\"max\":1}, " + AD
                + ", {}, {}, 0, 0, {}, 30, 12, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0]"), AppJni.received);
        // Mapping shown by the numbers: little_cash_quit 5 sets the exit gift level,
        // lucky_gift_window 12 the lucky gift level and cash_out_window 30 the video gift level.
        assertEquals(5, LevelData.getExitGiftLevel());
        assertEquals(12, LevelData.getLuckyGiftLevel());
        assertEquals(30, LevelData.getVideoGiftLevel());
        assertEquals("{\"max\":1}", MMKV.defaultMMKV().getString("KEY_MONEY_LIMIT", null));
        // Organic until attribution says otherwise.
        assertEquals(3, ad("pref_ad_count_limit"));
        assertEquals(4, ad("pref_rv_ad_show_limit_count"));
        assertEquals(5, ad("pref_ad_freeze_time_new"));
        assertEquals(6, ad("pref_ad_freeze_time_old"));
        assertTrue(updateTime() > 0);
    }

    @Test
    public void nonOrganicInstallGetsNonOrganicPacing() {
        ChannelInfo.setOrganic(RuntimeEnvironment.getApplication(), false);
        fetch(server);
        assertEquals(7, ad("pref_ad_count_limit"));
        assertEquals(8, ad("pref_rv_ad_show_limit_count"));
        assertEquals(9, ad("pref_ad_freeze_time_new"));
        assertEquals(10, ad("pref_ad_freeze_time_old"));
    }

    @Test
    public void nonNumericDroneCountStopsEverythingAfterIt() {
        // A non-numeric value here stops everything after it: no native call, no levels and no
        // pacing, yet the update time is still written.
        server.put("drone_error_count", "two");
        fetch(server);
        assertTrue(AppJni.received.isEmpty());
        assertEquals(0, LevelData.getLuckyGiftLevel());
        assertEquals(-1, ad("pref_ad_count_limit"));
        assertTrue(updateTime() > 0);
    }

    @Test
    public void emptyAdconfigStopsOnlyThePacing() {
        // An empty adconfig skips only the pacing values; the native call and the levels still go
        // through.
        server.put("adconfig", "");
        fetch(server);
        assertEquals(1, AppJni.received.size());
        assertEquals(12, LevelData.getLuckyGiftLevel());
        assertEquals(-1, ad("pref_ad_count_limit"));
    }

    @Test
    public void failedFetchAppliesNothingButRunsTheRunnable() {
        // With no server values nothing is applied and the update time stays 0, yet fetch still
        // asserts that the runnable ran.
        fetch(null);
        assertTrue(AppJni.received.isEmpty());
        assertEquals(0, updateTime());
    }
}
