/*
 * Gives each ad test a fresh SDK state, a created activity and a statistics sink that records each
 * sent event key in order and its extras by key. startAds and idle move the main looper clock, and
 * Calls records listener callbacks as strings.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.quavofen.word.puzzle.games.scapes.fun.e.g.AdListener;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.StatisticalEvent;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.StatisticalManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shared setup: fresh SDK stand-ins, an activity, and a sink recording the events sent. */
public abstract class AdTestBase {
    /**
     * The two unit strings the tests pass to MoPub's setNoFill, the rewarded video constructor and
     * the impression emitter.
     */
    static final String RV = "YOUR_SDK_KEY", RI = "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID";
    final List<String> events = new ArrayList<>();
    final Map<String, Map<String, Object>> params = new HashMap<>();
    /**
     * The instance-based AdManager from the e.h package, unlike the same-named class in this
     * package, which tests start statically with init.
     */
    final com.quavofen.word.puzzle.games.scapes.fun.e.h.AdManager ads =
            com.quavofen.word.puzzle.games.scapes.fun.e.h.AdManager.getInstance();
    Activity activity;

    @Before
    public void setUp() {
        MoPub.reset();
        MoPubRewardedVideos.reset();
        AppLovinSdk.reset();
        AdvertisingIdClient.testId = null;
        // A new sink is added to the manager singleton before every test; JUnit makes a new test
        // instance each time, so events and params start empty.
        StatisticalManager.getInstance().addStatistical(new StatisticalEvent() {
            public int getType() { return 99; }
            public void logPurchase(Context c, BigDecimal a, Currency cur) { }
            public void onSendEvent(Context c, String key, Object v, Map<String, Object> extras) {
                events.add(key);
                params.put(key, extras);
            }
            public void startStatistical(Context c) { }
            public void stopStatistical(Context c) { }
        });
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() {
        // Runs after every test; AdRulesTest shows that this call leaves shows, caching and events
        // off.
        AdManager.resumeAds();
    }

    /** The game side's start, then time for every cache to preload. */
    void startAds() {
        AdManager.init(activity);
        idle(6000);
    }

    static void idle(long ms) {
        // Advances the main looper clock by ms and runs every task due by then; idle(0) runs only
        // what is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Records the callbacks it gets, in order. */
    static class Calls extends ArrayList<String> implements AdListener {
        /**
         * As an ArrayList, Calls compares equal to Arrays.asList of the expected callback names,
         * which the tests' assertEquals calls rely on.
         */
        public void onStart() { add("start"); }
        public void onClick() { add("click"); }
        public void onClosed(boolean reward) { add("closed:" + reward); }
        public void onFailed() { add("failed"); }
        public void onError() { add("error"); }
        public void onLoaded() { add("loaded"); }
    }
}
