/*
 * Feeds AppsFlyer conversion data or failures into the attribution code through deliver and checks
 * what it records. That covers the organic flag read by ChannelInfo.isNat, the first-launch flag,
 * share code and media source in the channel_info preferences, and ThinkingData user properties.
 * It also counts ACTION_APPSFLYER_INIT broadcasts through a receiver registered in setUp. On a
 * first launch, 30 s of silence on the main looper marks the install organic, and the tests
 * advance the looper past that mark to see whether it fired.
 */
package com.quavofen.word.puzzle.games.scapes.fun.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;

import java.util.concurrent.TimeUnit;
import java.util.HashMap;
import java.util.Map;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;
import org.cocos2dx.lua.WordCrossApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StatisticalAttributionTest {

    private Context context;
    private Map<String, Object> props;
    private int initBroadcasts;

    @Before
    public void setUp() {
        context = WordCrossApp.getContext();
        props = ThinkingAnalyticsSDK.sharedInstance(context).userProperties;
        props.clear();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                initBroadcasts++;
            }
        }, new IntentFilter("com.money.lib.statistical.ACTION_APPSFLYER_INIT"));
    }

    /**
     * Arguments alternate key and value, so an odd count throws at keysAndValues[i + 1]; idling
     * afterwards lets work posted by the delivery run.
     */
    private void deliver(Object... keysAndValues) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        AppsFlyerLib.getInstance().deliverConversionData(data);
        ShadowLooper.idleMainLooper();
    }

    private SharedPreferences channel() {
        return context.getSharedPreferences("channel_info", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchConversionSetsChannelShareCodeAndPropertiesOnce() {
        assertTrue(ChannelInfo.isFirstLaunch(context));
        // Status Organic with this af_channel value must still leave isNat false.
        deliver("af_status", "Organic", "af_channel", "CashCrazy", "custom_share_code", "AB12",
                "is_first_launch", true, "media_source", "fb_ads", "campaign", "c1");

        assertFalse(ChannelInfo.isNat(context));
        assertEquals("AB12", channel().getString("share_code", null));
        assertEquals("fb_ads", channel().getString("media_source", null));
        // Properties mirror the delivered keys: adset was not sent, so it is not written.
        assertEquals("Organic", props.get("af_status"));
        assertEquals("c1", props.get("campaign"));
        assertFalse(props.containsKey("adset"));
        assertEquals(1, initBroadcasts);

        // The 30 s fallback was cancelled: no second broadcast, the channel stays non-organic.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(1, initBroadcasts);
        assertFalse(ChannelInfo.isNat(context));
    }

    @Test
    public void afStatusDecidesWithoutCashCrazyAndLaterLaunchesWriteNoProperties() {
        // With is_first_launch false, the share code, media source and properties are not written
        // even though present; Non-organic leaves isNat false.
        deliver("af_status", "Non-organic", "is_first_launch", false, "media_source", "x",
                "af_channel", "Other", "custom_share_code", "ZZ");
        assertFalse(ChannelInfo.isNat(context));
        assertFalse(channel().contains("share_code"));
        assertFalse(channel().contains("media_source"));
        assertTrue(props.isEmpty());

        // Organic sets isNat; a later Non-organic and then an Error delivery leave it true.
        deliver("af_status", "Organic", "is_first_launch", false);
        assertTrue(ChannelInfo.isNat(context));
        deliver("af_status", "Non-organic", "is_first_launch", false);
        deliver("af_status", "Error", "is_first_launch", false);
        assertTrue(ChannelInfo.isNat(context));
        // An unknown status keeps the stored channel.
        deliver("af_status", "Pending", "is_first_launch", false);
        assertTrue(ChannelInfo.isNat(context));
        // One broadcast per delivery, five in all.
        assertEquals(5, initBroadcasts);
    }

    @Test
    public void failureOrSilenceOnFirstLaunchFallsBackToOrganic() {
        // A first-launch failure marks the install organic, clears the first-launch flag and
        // broadcasts once.
        AppsFlyerLib.getInstance().deliverConversionFailure("timeout");
        ShadowLooper.idleMainLooper();
        assertTrue(ChannelInfo.isNat(context));
        assertFalse(ChannelInfo.isFirstLaunch(context));
        assertEquals(1, initBroadcasts);
        // The direct run removed the pending fallback, so it does not broadcast again.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(1, initBroadcasts);

        // A later launch keeps the stored channel on failure.
        ChannelInfo.setOrganic(context, false);
        // The first-launch flag is already cleared, so this failure keeps the stored non-organic
        // value and sends no broadcast.
        AppsFlyerLib.getInstance().deliverConversionFailure("timeout");
        ShadowLooper.idleMainLooper();
        assertFalse(ChannelInfo.isNat(context));
        assertEquals(1, initBroadcasts);
    }

    @Test
    public void noConversionDataWithin30sMarksFirstLaunchOrganic() {
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertTrue(ChannelInfo.isFirstLaunch(context));
        assertEquals(0, initBroadcasts);
        // 29 s pass quietly; two more, 31 in total, take the looper past the 30 s mark.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(ChannelInfo.isNat(context));
        assertFalse(ChannelInfo.isFirstLaunch(context));
        assertEquals(1, initBroadcasts);
    }
}
