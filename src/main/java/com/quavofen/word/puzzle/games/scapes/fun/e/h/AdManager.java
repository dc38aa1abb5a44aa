/*
 * Single shared instance that gates, preloads and shows rewarded and interstitial ads, reports
 * impression revenue, and reports which ad network owns the foreground screen. initialize must run
 * first: it registers the impression listener and builds both caches, which most other methods
 * then use directly. Every load and show path first checks isAdEnabled, which reads two flags from
 * the other AdManager class. registerLifecycleCallbacks keeps the list of live activities that
 * getTopActivityName and the platform report read. onAppExit tears down both caches and
 * unregisters the listener.
 */
package com.quavofen.word.puzzle.games.scapes.fun.e.h;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import com.quavofen.word.puzzle.games.scapes.fun.ads.tracking.AdAnalytics;
import com.quavofen.word.puzzle.games.scapes.fun.ads.config.AdIds;
import com.quavofen.word.puzzle.games.scapes.fun.ads.model.AdNetworkPackages;
import com.quavofen.word.puzzle.games.scapes.fun.e.e.InterstitialCache;
import com.quavofen.word.puzzle.games.scapes.fun.e.e.RewardedVideoCache;
import com.quavofen.word.puzzle.games.scapes.fun.e.g.AdListener;
import com.quavofen.word.puzzle.games.scapes.fun.e.j.AdLog;
import com.quavofen.word.puzzle.games.scapes.fun.e.j.AdUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {

    /**
     * The instance is created when the class loads, and the private constructor leaves getInstance
     * as the only way to reach it.
     */
    private static final AdManager INSTANCE = new AdManager();
    public static AdManager getInstance() {
        return INSTANCE;
    }

    private AdManager() {}

    /**
     * Both caches stay null until initialize runs. cacheRewardedAd, cacheAllAds and both show
     * methods use them without a null check.
     */
    private InterstitialCache interstitialCache;
    private RewardedVideoCache rewardedCache;

    //所有已打开的页面
    private final List<Activity> openedActivities = new ArrayList<>();

    /**
     * The listener is kept here so removeImpressionListener can unregister the same object. The
     * field is null when no listener is registered.
     */
    private ImpressionListener impressionListener;

    private void addImpressionListener() {
        //设置广告展示监听器
        impressionListener = new ImpressionListener() {
            @Override
            public void onImpression(@NonNull String adUnitId, @Nullable ImpressionData impressionData) {
                if(impressionData == null) {
                    AdLog.info("impression data not available for adUnitId= " + adUnitId);
                }else {
                    Map<String, String> params = new HashMap<>();
                    // Concatenating with an empty string turns a null getter result into the text
                    // "null" instead of throwing.
                    params.put("adunit_name", "" + impressionData.getAdUnitName());
                    params.put("adgroup_name", "" + impressionData.getAdGroupName());
                    params.put("publisher_revenue", "" + impressionData.getPublisherRevenue());
                    params.put("adunit_format", "" + impressionData.getAdUnitFormat());
                    params.put("network_placement_id", "" + impressionData.getNetworkPlacementId());
                    // Only the five fields added so far go into the analytics event. The map is
                    // then extended, and the fuller set is only written to the log.
                    AdAnalytics.sendEventWithParams("mopub_ilrd", params);

                    params.put("adunit_id", "" + impressionData.getAdUnitId());
                    params.put("currency", "" + impressionData.getCurrency());
                    params.put("network_name", "" + impressionData.getNetworkName());
                    params.put("adgroup_type", "" + impressionData.getAdGroupType());
                    params.put("adgroup_priority", "" + impressionData.getAdGroupPriority());
                    params.put("precision", "" + impressionData.getPrecision());
                    params.put("getAdGroupId", "" + impressionData.getAdGroupId());
                    params.put("id", "" + impressionData.getImpressionId());
                    AdLog.info("af_ad_revenue:" + params.toString());
                }
            }
        };
        ImpressionsEmitter.addListener(impressionListener);
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    private void removeImpressionListener() {
        if(impressionListener != null) {
            ImpressionsEmitter.removeListener(impressionListener);
            impressionListener = null;
        }
    }

    public void destroyRewardedAd() {
        AdLog.info("AM销毁激励视频广告");
        if(rewardedCache != null)
            rewardedCache.destroyLoadingAds();
    }


    /**
     * The top activity is the most recently created one that is still alive. The result is an
     * empty string when no activity is tracked, including when the lifecycle callbacks were never
     * registered.
     */
    public String getTopActivityName() {
        int size = openedActivities.size();
        if(size == 0) return "";
        return openedActivities.get(size - 1).getClass().getName();
    }

    /**
     * The result is false when ads are disabled or the cache does not exist yet. Otherwise it is
     * whatever the cache reports for a normal interstitial.
     */
    public boolean isInterstitialReady() {
        if(isAdEnabled()) {
            if (interstitialCache != null) {
                return interstitialCache.hasNormalAd();
            }
        }
        return false;
    }

    public boolean isRewardedReady() {
        if(isAdEnabled()) {
            if (rewardedCache != null) {
                return rewardedCache.hasRewardedVideo();
            }
        }
        return false;
    }

    /**
     * Ads count as enabled only when isMoPubInitialized() is true and getInitDone() is false.
     * Every load and show entry point returns early otherwise.
     */
    public boolean isAdEnabled() {
        return com.quavofen.word.puzzle.games.scapes.fun.ads.AdManager.isMoPubInitialized()
                && !com.quavofen.word.puzzle.games.scapes.fun.ads.AdManager.getInitDone();
    }

    public void loadInterstitialAd() {
        if(!isAdEnabled()) {
            return;
        }

        if(interstitialCache != null) {
            AdLog.info("AM加载插屏广告");
            interstitialCache.preloadAds();
        }
    }

    /**
     * Unlike loadInterstitialAd, this method does not guard the cache with a null check, so
     * initialize must have run.
     */
    public void cacheRewardedAd() {
        if(!isAdEnabled()) {
            return;
        }
        AdLog.info("AM缓存激励视频广告");
        rewardedCache.preloadAds();
    }

    /**
     * Each teardown step checks for null, so this method also works before initialize.
     */
    public void onAppExit() {
        AdLog.info("AM应用退出，销毁所有广告");
        if(rewardedCache != null) rewardedCache.destroyAll();
        if(interstitialCache != null) interstitialCache.destroy();
        removeImpressionListener();
    }

    public void reportPlatformFromActivity() {
        String activityName = getTopActivityName();
        // Prefixes are tested in this fixed order and the first match wins, so a name that matches
        // two prefixes reports the earlier network. A name that matches none reports "NONE".
        if (activityName.startsWith(AdNetworkPackages.googleAdsPackage))
            trackAdPlatform("admob");
        else if (activityName.startsWith(AdNetworkPackages.applovinPackage))
            trackAdPlatform("applovin");
        else if (activityName.startsWith(AdNetworkPackages.adColonyPackage))
            trackAdPlatform("adcolony");
        else if (activityName.startsWith(AdNetworkPackages.unity3dPackage))
            trackAdPlatform("unity");
        else if (activityName.startsWith(AdNetworkPackages.vunglePackage))
            trackAdPlatform("vungle");
        else if (activityName.startsWith(AdNetworkPackages.ironSourcePackage))
            trackAdPlatform("ironsource");
        else if (activityName.startsWith(AdNetworkPackages.chartboostPackage))
            trackAdPlatform("chartboost");
        else if (activityName.startsWith(AdNetworkPackages.facebookPackage))
            trackAdPlatform("facebook");
        else if (activityName.startsWith(AdNetworkPackages.tapjoyPackage))
            trackAdPlatform("tapjoy");
        else if (activityName.startsWith(AdNetworkPackages.hyprmxPackage))
            trackAdPlatform("hyprmx");
        else if (activityName.startsWith(AdNetworkPackages.fyberPackage))
            trackAdPlatform("fyber");
        else if (activityName.startsWith(AdNetworkPackages.mopubPackage))
            trackAdPlatform("mopub");
        else
            trackAdPlatform("NONE");

    }

    /**
     * The order matters: the listener is registered and both caches are built before cacheAllAds,
     * which uses them. The rewarded cache gets AdIds.sdkKeys and the interstitial cache gets
     * AdIds.adUnitIds.
     */
    public void initialize(final Activity activity) {
        addImpressionListener();
        rewardedCache = new RewardedVideoCache(activity, Arrays.asList(AdIds.sdkKeys));
        interstitialCache = new InterstitialCache(activity, Arrays.asList(AdIds.adUnitIds));
        cacheAllAds();
    }

    // 缓存所有广告
    public void cacheAllAds() {
        AdLog.info("AM缓存所有广告");
        if(!isAdEnabled()) {
            return;
        }
        // 优先缓存激励视频广告
        cacheRewardedAd();
        // 然后缓存插屏广告
        if (!interstitialCache.hasNormalAd() || !interstitialCache.hasRewardAd()) {
            interstitialCache.preloadAds();
        }
    }

    // 显示激励视频广告
    public void showRewardedAd(final Activity activity, AdListener listener) {
        // When showing is not allowed or ads are disabled, the method returns without calling any
        // listener method, so the caller gets no callback at all.
        if (!AdUtils.canShowAd(activity.getApplicationContext()))
            return;
        if (!isAdEnabled()) {
            return;
        }
        // Every event is forwarded unchanged. The only addition is that closing refills the caches
        // through cacheAllAds, after the caller's onClosed has run.
        AdListener wrappedListener = new AdListener() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onClosed(boolean reward) {
                listener.onClosed(reward);
                cacheAllAds();
            }

            @Override
            public void onFailed() {
                listener.onFailed();
            }

            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onLoaded() {
                listener.onLoaded();
            }
        };
        // The fallback order is: a cached rewarded video, then a reward-type ad from the
        // interstitial cache, then an on-demand rewarded load that reports through the same
        // wrapper. Ads are enabled at this point, so a false isRewardedReady means no rewarded
        // video is cached.
        if (isRewardedReady()) {
            AdLog.info("AM有激励视频广告缓存，直接显示");
            rewardedCache.pollReadyVideo().show(wrappedListener);
        } else if (!rewardedCache.hasRewardedVideo() && interstitialCache.hasRewardAd()) {
            AdLog.info("AM没有激励视频广告缓存，显示插屏缓存");
            interstitialCache.pollRewardAd().show(wrappedListener);
        } else {
            AdLog.info("AM没有缓存广告，开始加载激励视频广告");
            rewardedCache.loadRewardedVideo(wrappedListener);
        }
    }

    //显示插屏广告
    public void showInterstitialAd(AdListener listener) {
        // Unlike showRewardedAd, this method skips the canShowAd check and hands the caller's
        // listener to the cache without the refill-on-close wrapper.
        if(!isAdEnabled()) {
            return;
        }
        interstitialCache.showNormalAd(listener);
    }

    /**
     * Only activities created after registration enter the list that getTopActivityName reads.
     */
    public void registerLifecycleCallbacks(Application mApplication){
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                openedActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                //如果启动的是广告平台的页面，则上报当前广告平台
                String activityName = activity.getClass().getName();
                AdLog.info("onActivityStarted：" + activityName);
                // Any ad-network activity that starts triggers a report, but the report names the
                // network of the most recently created live activity, which may not be this one.
                for (String adNetworkPackage : AdNetworkPackages.packagePrefixes) {
                    if(activityName.startsWith(adNetworkPackage)) {
                        reportPlatformFromActivity();
                        break;
                    }
                }

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing destroyed activities keeps the last entry pointing at a live screen.
                openedActivities.remove(activity);
            }
        });
    }

    /**
     * The platform name is appended with no separator, so "admob" gives the event
     * "ad_rv_showadmob".
     */
    public void trackAdPlatform(String platform) {
        AdLog.info("当前广告平台是：" + platform);
        //记录当前广告平台类型
        AdAnalytics.sendEvent("ad_rv_show" + platform);
    }
}
