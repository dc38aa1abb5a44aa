/*
 * Runs the ad manager end to end on the main looper. startAds from AdTestBase initialises and
 * preloads, and shows go through the shared ads instance. Results are read from the Calls
 * callbacks, the recorded events and params, and the stored show counters. The device id tests
 * poll a private preference file until an id appears, then compare it with the expected prefixed
 * form.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mopub.common.MoPub;
import com.mopub.mobileads.AdTestActivity;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;
import com.quavofen.word.puzzle.games.scapes.fun.ads.config.AdConfig;
import com.quavofen.word.puzzle.games.scapes.fun.ads.tracking.AdvertisingIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest extends AdTestBase {

    @Test
    public void adsStartInitializesSdksCachesAndDeviceId() throws Exception {
        // Set before startAds so the init sees a debuggable app; the test then expects the ad
        // logger at Level.ALL.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        startAds();
        assertTrue(MoPub.isSdkInitialized());
        assertTrue(AppLovinSdk.isInitialized());
        assertEquals(Level.ALL, Logger.getLogger("com.logger.sdk.ad").getLevel());
        assertTrue(ads.isRewardedReady());
        assertTrue(ads.isInterstitialReady());
        assertTrue(events.containsAll(Arrays.asList("ad_rv_fill", "ad_inter_fill", "ad_interinstead_fill")));
        assertNotNull(awaitDeviceId());
    }

    @Test
    public void rewardedVideoShowsCountsAndRefills() {
        startAds();
        // Starting at 9 means one show must raise the count to 10, and the success event carries
        // the new count as its suffix, video_success_10.
        AdConfig.setRvCurrentShowCount(9);
        Calls calls = new Calls();
        ads.showRewardedAd(activity, calls);
        idle(0);
        assertEquals(Arrays.asList("start", "closed:true"), calls);
        assertEquals(10, AdConfig.getRvCurrentShowCount());
        assertTrue(events.containsAll(Arrays.asList("ad_rv_show", "video_success_10")));
        // The shown video leaves the cache empty at once; the test expects a refill within the
        // next second of looper time.
        assertFalse(ads.isRewardedReady());
        idle(1000);
        assertTrue(ads.isRewardedReady());
    }

    @Test
    public void interstitialShowsAndCounts() {
        startAds();
        AdConfig.setAdCurrentShowCount(29);
        Calls calls = new Calls();
        ads.showInterstitialAd(calls);
        idle(0);
        assertEquals(Arrays.asList("start", "closed:true"), calls);
        assertEquals(30, AdConfig.getAdCurrentShowCount());
        assertTrue(events.containsAll(Arrays.asList("ad_inter_show", "inter_success_30")));
    }

    @Test
    public void impressionAndPlatformAreTracked() {
        startAds();
        ads.showInterstitialAd(new Calls());
        idle(0);
        assertEquals(new HashSet<>(Arrays.asList("adunit_name", "adgroup_name", "publisher_revenue",
                "adunit_format", "network_placement_id")), params.get("mopub_ilrd").keySet());
        assertEquals("Fullscreen", params.get("mopub_ilrd").get("adunit_format"));
        Robolectric.buildActivity(AdTestActivity.class).create().start();
        assertTrue(events.contains("ad_rv_showmopub"));
        Robolectric.buildActivity(com.fyber.AdTestActivity.class).create().start();
        assertTrue(events.contains("ad_rv_showfyber"));
    }

    @Test
    public void teardownDestroysLoadingVideoCachesAndImpressionListener() {
        // With a 3 s load delay and only 1.5 s idled, the rewarded load cannot have filled when
        // the video is shown and then destroyed.
        MoPub.setLoadDelay(3000);
        AdManager.init(activity);
        idle(1500);
        Calls calls = new Calls();
        ads.showRewardedAd(activity, calls);
        ads.destroyRewardedAd();
        // After 10 s, well past the 3 s delay, the test expects no callback for the pending show
        // and no cached video.
        idle(10000);
        assertTrue(calls.isEmpty());
        assertFalse(ads.isRewardedReady());
        assertTrue(ads.isInterstitialReady());
        ads.onAppExit();
        assertFalse(ads.isInterstitialReady());
        ImpressionsEmitter.send(RI, new ImpressionData(RI, "Fullscreen", "1"));
        assertFalse(events.contains("mopub_ilrd"));
    }

    @Test
    public void deviceIdFallsBackToHashedAndroidIdThenBuildHash() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // Nothing is stored yet, so the first lookup returns null; the id shows up in the
        // preferences later, which awaitDeviceId waits for.
        assertNull(AdvertisingIdHelper.getDeviceId(activity));
        String id = awaitDeviceId();
        // Worked form: B followed by the uppercase SHA-1 hex of the Android ID, 41 characters in
        // all.
        assertEquals("B" + sha1("abc"), id);
        assertEquals(id, AdvertisingIdHelper.getDeviceId(activity));

        // Clearing the file makes awaitDeviceId wait for a newly written id instead of returning
        // the previous one.
        prefs().edit().clear().commit();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AdvertisingIdHelper.initDeviceId(activity);
        // With this Android ID the expected form is C plus 40 uppercase hex digits rather than the
        // B hash.
        assertTrue(awaitDeviceId().matches("C[0-9A-F]{40}"));

        // An advertising id is stored alike at the start and on a later lookup.
        AdvertisingIdClient.testId = "38400000-8cf0-11bd-b23e-10b96e40000d";
        prefs().edit().clear().commit();
        AdvertisingIdHelper.initDeviceId(activity);
        assertEquals("A384000008cf011bdb23e10b96e40000d", awaitDeviceId());
        prefs().edit().clear().commit();
        AdvertisingIdHelper.getDeviceId(activity);
        assertEquals("A384000008cf011bdb23e10b96e40000d", awaitDeviceId());
    }

    private android.content.SharedPreferences prefs() {
        return activity.getSharedPreferences("widget_base_utils_lib", Context.MODE_PRIVATE);
    }

    private String awaitDeviceId() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; the sleep gives work off the main thread
        // time, and idle(0) runs due main-looper tasks. Returns null if no id appears.
        for (int i = 0; i < 500 && prefs().getString("device_id", null) == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        return prefs().getString("device_id", null);
    }

    private static String sha1(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
            // %02X pads each byte to two uppercase digits and prints negative bytes as their
            // unsigned value, so 20 digest bytes give 40 characters.
            b.append(String.format("%02X", x));
        }
        return b.toString();
    }
}
