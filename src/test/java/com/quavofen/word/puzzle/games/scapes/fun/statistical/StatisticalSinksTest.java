/*
 * Checks how StatisticalManager.sendAllEvent spreads one event to the AppsFlyer, Facebook and
 * Firebase sinks, and how each sink can be stopped and restarted. It also covers AdAnalytics'
 * milestone events and user counts, and each sink's purchase and user-property calls. Results are
 * read from the lists and Bundles kept by AppsFlyerLib, AppEventsLogger, FirebaseAnalytics and
 * ThinkingAnalyticsSDK, which setUp empties. A stop set through one getInstance call is seen
 * through the next.
 */
package com.quavofen.word.puzzle.games.scapes.fun.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavofen.word.puzzle.games.scapes.fun.ads.tracking.AdAnalytics;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.appsflyer.AppsFlyerEvent;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.facebook.FacebookEvent;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.firebase.FirebaseEvent;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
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
public class StatisticalSinksTest {

    private Context context;
    private AppsFlyerLib appsFlyer;
    private FirebaseAnalytics firebase;

    @Before
    public void setUp() {
        context = WordCrossApp.getContext();
        appsFlyer = AppsFlyerLib.getInstance();
        firebase = FirebaseAnalytics.getInstance(context);
        // The stand-ins are process singletons: forget what earlier tests sent.
        appsFlyer.events.clear();
        AppEventsLogger.eventNames.clear();
        AppEventsLogger.eventParameters.clear();
        AppEventsLogger.purchaseAmounts.clear();
        firebase.eventNames.clear();
        firebase.eventParameters.clear();
        ThinkingAnalyticsSDK.sharedInstance(context).userProperties.clear();
    }

    @Test
    public void eventReachesEveryStartedSinkAndNoneAfterStop() {
        // The single value "5" must arrive under the same key at all three sinks, as a string in
        // the Facebook and Firebase Bundles.
        StatisticalManager.getInstance().sendAllEvent(context, "level_up", Collections.singletonMap("level", "5"));

        assertEquals("level_up", appsFlyer.events.get(0).name);
        assertEquals("5", appsFlyer.events.get(0).values.get("level"));
        assertEquals(Collections.singletonList("level_up"), AppEventsLogger.eventNames);
        assertEquals("5", AppEventsLogger.eventParameters.get(0).getString("level"));
        assertEquals(Collections.singletonList("level_up"), firebase.eventNames);
        assertEquals("5", firebase.eventParameters.get(0).getString("level"));

        // After stopping all three, after_stop reaches none, and Firebase also turns
        // collectionEnabled off.
        for (StatisticalEvent sink : sinks()) {
            sink.stopStatistical(context);
        }
        StatisticalManager.getInstance().sendAllEvent(context, "after_stop");
        assertEquals(1, appsFlyer.events.size());
        assertEquals(1, AppEventsLogger.eventNames.size());
        assertEquals(1, firebase.eventNames.size());
        assertFalse(firebase.collectionEnabled);

        // Restarting only Firebase lets after_restart through there alone; AppsFlyer staying at
        // one event shows the stop is held per sink.
        FirebaseEvent.getInstance(context).startStatistical(context);
        StatisticalManager.getInstance().sendAllEvent(context, "after_restart");
        assertEquals(Arrays.asList("level_up", "after_restart"), firebase.eventNames);
        assertEquals(1, appsFlyer.events.size());
    }

    @Test
    public void emptyKeyReachesNoSinkAndNullParamsAreEmpty() {
        // An empty event name is dropped by every sink.
        StatisticalManager.getInstance().sendAllEvent(context, "");
        assertTrue(appsFlyer.events.isEmpty());
        assertTrue(AppEventsLogger.eventNames.isEmpty());
        assertTrue(firebase.eventNames.isEmpty());

        // With no parameter map, each sink still receives empty parameters, not missing ones.
        StatisticalManager.getInstance().sendAllEvent(context, "open");
        assertTrue(appsFlyer.events.get(0).values.isEmpty());
        assertTrue(AppEventsLogger.eventParameters.get(0).isEmpty());
        assertTrue(firebase.eventParameters.get(0).isEmpty());
    }

    @Test
    public void eachSinkShapesItsOwnCopyOfTheExtras() {
        Map<String, Object> params = new HashMap<>();
        params.put("bonus", 3);
        params.put("kind", "gold");
        StatisticalManager.getInstance().sendAllEvent(context, "bonus", params);

        // AppsFlyer and Firebase drop the parameter named like the event; Facebook keeps it.
        Map<String, Object> afValues = appsFlyer.events.get(0).values;
        assertEquals(Collections.singletonMap("kind", (Object) "gold"), afValues);
        Bundle fb = AppEventsLogger.eventParameters.get(0);
        // Facebook turns the Integer 3 into the string "3".
        assertEquals("3", fb.getString("bonus"));
        assertEquals("gold", fb.getString("kind"));
        Bundle fa = firebase.eventParameters.get(0);
        assertFalse(fa.containsKey("bonus"));
        assertEquals("gold", fa.getString("kind"));
        // The caller's map is not touched by the sinks.
        assertEquals(3, params.get("bonus"));
    }

    @Test
    public void adMilestonesAndUserCounts() {
        // Only 10 and 100 produce events here, while 31 and 0 send nothing. Each event goes to
        // Firebase, named like inter_success_10, and once to AppsFlyer, two events in all.
        AdAnalytics.sendInterSuccessEvent(10);
        AdAnalytics.sendInterSuccessEvent(31);
        AdAnalytics.sendVideoSuccessEvent(100);
        AdAnalytics.sendVideoSuccessEvent(0);
        assertEquals(Arrays.asList("inter_success_10", "video_success_100"), firebase.eventNames);
        assertEquals(2, appsFlyer.events.size());

        // After clearCounts, two rv shows and one unlisted name give three properties:
        // latest_ad_rv_show 2, the inter and interinstead counts 0, and nothing for not_reported.
        AdAnalytics.clearCounts();
        AdAnalytics.countEvent("latest_ad_rv_show");
        AdAnalytics.countEvent("latest_ad_rv_show");
        AdAnalytics.countEvent("not_reported");
        AdAnalytics.reportUserCounts();
        Map<String, Object> props = ThinkingAnalyticsSDK.sharedInstance(context).userProperties;
        assertEquals(2, props.get("latest_ad_rv_show"));
        assertEquals(0, props.get("latest_ad_inter_show"));
        assertEquals(0, props.get("latest_ad_interinstead_show"));
        assertEquals(3, props.size());
    }

    @Test
    public void purchasesAndUserPropertiesPerSink() {
        BigDecimal amount = new BigDecimal("0.99");
        Currency usd = Currency.getInstance("USD");
        AppsFlyerEvent.getInstance().logPurchase(context, amount, usd);
        FacebookEvent.getInstance().logPurchase(context, amount, usd);
        FirebaseEvent.getInstance(context).logPurchase(context, amount, usd);

        // AppsFlyer gets af_purchase with the same BigDecimal as af_revenue and the currency code.
        // Facebook records the amount, and Firebase logs ltv_event with ltv_value as the string
        // "0.99".
        assertEquals("af_purchase", appsFlyer.events.get(0).name);
        assertEquals(amount, appsFlyer.events.get(0).values.get("af_revenue"));
        assertEquals("USD", appsFlyer.events.get(0).values.get("af_currency"));
        assertEquals(Collections.singletonList(amount), AppEventsLogger.purchaseAmounts);
        assertEquals(Collections.singletonList("ltv_event"), firebase.eventNames);
        assertEquals("0.99", firebase.eventParameters.get(0).getString("ltv_value"));

        FacebookEvent.getInstance().updateUserProperty("vip", "1");
        FirebaseEvent.getInstance(context).updateUserProperty("vip", "2");
        ShadowLooper.idleMainLooper();
        assertEquals("1", AppEventsLogger.userProperties.getString("vip"));
        // Each sink keeps its own value for vip: "1" on Facebook, "2" on Firebase.
        assertEquals("2", firebase.userProperties.get("vip"));

        // A stopped Firebase sink drops the purchase event too.
        FirebaseEvent.getInstance(context).stopStatistical(context);
        FirebaseEvent.getInstance(context).logPurchase(context, amount, usd);
        assertEquals(1, firebase.eventNames.size());
    }

    /**
     * The three sinks, stopped in turn by the first test.
     */
    private StatisticalEvent[] sinks() {
        return new StatisticalEvent[]{AppsFlyerEvent.getInstance(), FacebookEvent.getInstance(),
                FirebaseEvent.getInstance(context)};
    }
}
