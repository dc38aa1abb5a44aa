/*
 * Checks the ad manager's rules when units fail to fill, the network is down, loads are slow or
 * ads are off, using AdTestBase's setup and MoPub's no-fill and load-delay settings. Times passed
 * to idle are looper milliseconds, so each expectation can be traced by adding them up.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mopub.common.MoPub;
import com.quavofen.word.puzzle.games.scapes.fun.R;
import com.quavofen.word.puzzle.games.scapes.fun.ads.unit.mopub.MoPubRewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends AdTestBase {

    @Test
    public void interstitialEntriesRebuiltOnlyWhenFailed() {
        MoPub.setNoFill(RI, true);
        startAds();
        // Cleared after the preload so only events from the explicit load remain; the test expects
        // no plain interstitial request, with the rewarded-interstitial request first.
        events.clear();
        ads.loadInterstitialAd();
        idle(6000);
        assertFalse(events.contains("ad_inter_request"));
        assertEquals(Collections.singletonList("ad_interinstead_request"), events.subList(0, 1));
    }

    @Test
    public void rewardedInterstitialStandsInForMissingVideo() {
        MoPub.setNoFill(RV, true);
        startAds();
        Calls calls = new Calls();
        ads.showRewardedAd(activity, calls);
        idle(0);
        assertEquals(Arrays.asList("start", "closed:true"), calls);
        assertTrue(events.contains("ad_interinstead_show"));
        // The rewarded interstitial stood in, so the plain interstitial is expected to still be
        // cached.
        assertTrue(ads.isInterstitialReady());
    }

    @Test
    public void rewardedShowOfflineDoesNothingAndFailedLoadToasts() {
        MoPub.setNoFill(RV, true);
        MoPub.setNoFill(RI, true);
        startAds();
        Calls calls = new Calls();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the show a no-op: no callback arrives within a second.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        ads.showRewardedAd(activity, calls);
        idle(1000);
        assertTrue(calls.isEmpty());

        Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        ads.showRewardedAd(activity, calls);
        idle(0);
        assertEquals(Collections.singletonList("failed"), calls);
        assertEquals(activity.getString(R.string.ad_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadTimeoutFailsOnceAndLateFillIsKept() {
        MoPub.setLoadDelay(60_000);
        startAds();
        Calls calls = new Calls();
        ads.showRewardedAd(activity, calls);
        // Timeline: 6 s from startAds plus 25.1 s gives exactly one failed callback. 30 s more
        // puts the clock at 61.1 s, past the 60 s delay, so the late fill is kept without a second
        // callback.
        idle(25_100);
        assertEquals(Collections.singletonList("failed"), calls);
        idle(30_000);
        assertEquals(Collections.singletonList("failed"), calls);
        assertTrue(ads.isRewardedReady());
    }

    @Test
    public void aLoadAfterATimeoutTimesOutAgain() {
        MoPub.setLoadDelay(120_000);
        MoPubRewardedVideoAd video = new MoPubRewardedVideoAd(RV);
        video.load();
        // The first load is left to time out; the second gets its own timeout, since 60.2 s is far
        // short of the 120 s fill.
        idle(30_100);
        Calls calls = new Calls();
        video.loadWithListener(calls);
        idle(30_100);
        assertEquals(Collections.singletonList("failed"), calls);
    }

    @Test
    public void loadingVideoIsRetargetedAndShownWhenLoaded() {
        MoPub.setLoadDelay(10_000);
        startAds();
        Calls first = new Calls(), second = new Calls();
        // At 6 s the 10 s load is still pending. A second show takes it over, the first listener
        // gets failed, and by 11 s the video loads and plays for the second.
        ads.showRewardedAd(activity, first);
        ads.showRewardedAd(activity, second);
        idle(5000);
        assertEquals(Collections.singletonList("failed"), first);
        assertEquals(Arrays.asList("loaded", "start", "closed:true"), second);
        // The close refills the caches on this path too.
        idle(12_000);
        assertTrue(ads.isRewardedReady());
    }

    @Test
    public void adsDisabledAfterResumeAds() {
        AdManager.init(activity);
        idle(0);
        // After this call every show, cache and event is expected to stay silent for 10 s.
        AdManager.resumeAds();
        events.clear();
        Calls calls = new Calls();
        ads.showRewardedAd(activity, calls);
        ads.showInterstitialAd(calls);
        ads.cacheAllAds();
        idle(10_000);
        assertTrue(calls.isEmpty());
        assertTrue(events.isEmpty());
        assertFalse(ads.isRewardedReady());
    }
}
