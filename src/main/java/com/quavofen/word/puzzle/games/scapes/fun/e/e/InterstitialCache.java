/*
 * Keeps at most one interstitial ad per placement id in a map and hands them out to be shown.
 * preloadAds schedules one main-thread task per id, 5 seconds apart, that creates and loads an ad
 * when the id has none or its cached ad is in FAIL or IDLE state. The has methods only peek at
 * readiness, while the poll methods, and showNormalAd through them, take the ad out of the map so
 * a later preload round builds a fresh one. destroy cancels pending tasks, destroys every cached
 * ad and empties the map.
 */
package com.quavofen.word.puzzle.games.scapes.fun.e.e;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.quavofen.word.puzzle.games.scapes.fun.ads.AdManager;
import com.quavofen.word.puzzle.games.scapes.fun.ads.model.AdState;
import com.quavofen.word.puzzle.games.scapes.fun.ads.model.AdType;
import com.quavofen.word.puzzle.games.scapes.fun.e.g.AdListener;
import com.quavofen.word.puzzle.games.scapes.fun.ads.unit.BaseAd;
import com.quavofen.word.puzzle.games.scapes.fun.ads.unit.mopub.MoPubInterstitialAd;
import com.quavofen.word.puzzle.games.scapes.fun.e.j.AdLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterstitialCache extends AdCacheBase {
    @Nullable
    private Map<String, MoPubInterstitialAd> cachedAds; // 插屏缓存池
    @Nullable
    private List<String> placementIds; // 各个插屏广告位广告id

    public InterstitialCache(Activity activity, List<String> placementIds) {
        super(activity);
        AdLog.info("初始化插屏广告缓存器");
        this.placementIds = placementIds;
        this.cachedAds = new HashMap<>();
    }

    public void preloadAds() {
        // Stagger: the first id's task runs at once, the second after 5000 ms, the third after
        // 10000 ms, and so on, since delay++ yields the value before incrementing.
        int delay = 0;
        for (String placementId : placementIds) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each task does nothing while AdManager.getInitDone() reports true, checked
                    // when the task runs rather than when it was posted.
                    if (AdManager.getInitDone()) {
                        return;
                    }
                    if (!cachedAds.containsKey(placementId)) { // 没有缓存,重新加载广告
                        MoPubInterstitialAd interstitialAd = null;
                        // The placement id selects the ad kind: the plain interstitial id builds a
                        // default MoPubInterstitialAd, the rewarded-interstitial id one typed
                        // INTER_REWARD_VIDEO.
                        if (placementId.equals("YOUR_INTERSTITIAL_AD_UNIT_ID")) {
                            interstitialAd = new MoPubInterstitialAd(activity, placementId);
                        } else if (placementId.equals("YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID")) {
                            interstitialAd = new MoPubInterstitialAd(activity, placementId, AdType.INTER_REWARD_VIDEO);
                        }
                        interstitialAd.load();
                        // The ad is stored right after load() starts, so a later round sees it as
                        // cached and leaves it alone unless its state becomes FAIL or IDLE.
                        cachedAds.put(placementId, interstitialAd);
                        AdLog.info("cacheAds 加入插屏缓存池：" + placementId);
                    } else { // 查询已缓存广告状态
                        BaseAd cachedAd = cachedAds.get(placementId);
                        // Ads in any other state, such as still loading or ready, are kept as they
                        // are.
                        if (cachedAd.getState() == AdState.FAIL
                                || cachedAd.getState() == AdState.IDLE) { // 加载失败或空闲则重新加载广告
                            cachedAds.remove(placementId);
                            MoPubInterstitialAd interstitialAd = null;
                            if (placementId.equals("YOUR_INTERSTITIAL_AD_UNIT_ID")) {
                                interstitialAd = new MoPubInterstitialAd(activity, placementId);
                            } else if (placementId.equals("YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID")) {
                                interstitialAd = new MoPubInterstitialAd(activity, placementId, AdType.INTER_REWARD_VIDEO);
                            }
                            interstitialAd.load();
                            cachedAds.put(placementId, interstitialAd);
                            AdLog.info("cacheAds 从插屏缓存池移除重新缓存：" + placementId);
                        }
                    }
                }
            }, delay++ * 5000L);

        }
    }

    /**
     * 获取常规插屏
     */
    public BaseAd pollNormalAd() {
        // The ad is removed whether or not it is ready; the slot stays empty until a later
        // preloadAds run refills it.
        if (cachedAds.containsKey("YOUR_INTERSTITIAL_AD_UNIT_ID")) {
            MoPubInterstitialAd normalAd = cachedAds.get("YOUR_INTERSTITIAL_AD_UNIT_ID");
            cachedAds.remove("YOUR_INTERSTITIAL_AD_UNIT_ID");
            return normalAd;
        }
        return null;
    }

    /**
     * 获取激励插屏
     */
    public BaseAd pollRewardAd() {
        if (cachedAds.containsKey("YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID")) {
            MoPubInterstitialAd rewardAd = cachedAds.get("YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID");
            cachedAds.remove("YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID");
            return rewardAd;
        }
        return null;
    }

    /**
     * 是否有常规插屏
     */
    public boolean hasNormalAd() {
        // Unlike pollNormalAd, this leaves the ad in the map and only reports isReady, so a cached
        // ad that is still loading gives false.
        if (cachedAds.containsKey("YOUR_INTERSTITIAL_AD_UNIT_ID")) {
            MoPubInterstitialAd normalAd = cachedAds.get("YOUR_INTERSTITIAL_AD_UNIT_ID");
            boolean ready = normalAd.isReady();
            if (ready) {
                AdLog.info("有常规插屏缓存");
            } else {
                AdLog.info("没有常规插屏缓存");
            }
            return ready;
        } else {
            return false;
        }
    }

    /**
     * 是否有激励插屏
     */
    public boolean hasRewardAd() {
        if (cachedAds.containsKey("YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID")) {
            MoPubInterstitialAd rewardAd = cachedAds.get("YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID");
            boolean ready = rewardAd.isReady();
            if (ready) {
                AdLog.info("有激励插屏缓存");
            } else {
                AdLog.info("没有激励插屏缓存");
            }
            return ready;
        } else {
            return false;
        }
    }

    public void showNormalAd(AdListener listener) {
        // When no normal ad is cached nothing is shown and the listener is not called; a cached ad
        // is shown even if not ready, since polling does not check readiness.
        BaseAd ad = pollNormalAd();
        if (ad != null){
            AdLog.info("显示常规插屏缓存");
            ad.show(listener);
        }
    }

    public void destroy() {
        AdLog.info("销毁全部插屏缓存");
        activity = null;
        // Preload tasks still queued are dropped, so none builds an ad after this.
        handler.removeCallbacksAndMessages(null);
        // 销毁所有缓存的插屏广告
        for (Map.Entry<String, MoPubInterstitialAd> entry : cachedAds.entrySet()) {
            // Every cached ad gets destroyAll before clear() drops the references to it.
            entry.getValue().destroyAll();
        }
        cachedAds.clear();
    }
}
