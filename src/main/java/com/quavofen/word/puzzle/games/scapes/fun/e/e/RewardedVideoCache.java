/*
 * Pools rewarded videos by placement id for background preloading, on-demand loading that plays
 * once loaded, and handing out a ready video. preloadAds staggers one task per id at 1-second
 * steps that load missing, failed or idle entries; loadRewardedVideo instead handles every id at
 * once and binds the caller's listener, turning an entry that is still loading into one that shows
 * when loaded. hasRewardedVideo and pollReadyVideo read from the same map, and destroyLoadingAds
 * or destroyAll unwind it, the latter also cancelling queued preload tasks.
 */
package com.quavofen.word.puzzle.games.scapes.fun.e.e;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.mopub.mobileads.MoPubRewardedVideos;
import com.quavofen.word.puzzle.games.scapes.fun.ads.AdManager;
import com.quavofen.word.puzzle.games.scapes.fun.ads.model.AdState;
import com.quavofen.word.puzzle.games.scapes.fun.e.g.AdListener;
import com.quavofen.word.puzzle.games.scapes.fun.ads.unit.BaseAd;
import com.quavofen.word.puzzle.games.scapes.fun.ads.unit.mopub.MoPubRewardedVideoAd;
import com.quavofen.word.puzzle.games.scapes.fun.e.j.AdLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RewardedVideoCache extends AdCacheBase {
    @Nullable
    private Map<String, MoPubRewardedVideoAd> cachedVideos; // 激励视频缓存池
    @Nullable
    private List<String> placementIds; // 各个广告位广告id

    public RewardedVideoCache(Activity activity, List<String> placementIds) {
        super(activity);
        AdLog.info("RVL初始化激励视频缓存器");

        this.placementIds = placementIds;
        cachedVideos = new HashMap<>();
    }

    public void preloadAds() {
        // Starting at 1 means the first task waits 1000 ms, the next 2000 ms and so on, unlike the
        // interstitial cache's immediate first task.
        int delay = 1;
        for (String placementId : placementIds) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AdManager.getInitDone()) {
                        return;
                    }
                    if (!cachedVideos.containsKey(placementId)) { // 没有缓存,重新加载广告
                        // Only the placement id is passed; no activity is handed to the video ad.
                        MoPubRewardedVideoAd video = new MoPubRewardedVideoAd(placementId);
                        video.load();
                        cachedVideos.put(placementId, video);
                        AdLog.info("RVL加入激励视频缓存池：" + placementId);
                    } else { // 查询已缓存广告状态
                        BaseAd cachedAd = cachedVideos.get(placementId);
                        if (cachedAd.getState() == AdState.FAIL
                                || cachedAd.getState() == AdState.IDLE) { // 加载失败或空闲则重新加载广告
                            cachedVideos.remove(placementId);
                            MoPubRewardedVideoAd video = new MoPubRewardedVideoAd(placementId);
                            video.load();
                            cachedVideos.put(placementId, video);
                            AdLog.info("RVL从激励视频缓存池移除重新缓存：" + placementId);
                        }
                    }
                }
            }, delay++ * 1000L);

        }
    }

    public void loadRewardedVideo(AdListener listener) {
        // Every placement id is handled on each call, so the same listener ends up attached to one
        // entry per id.
        for (String placementId : placementIds) {
            if (!cachedVideos.containsKey(placementId)) { // 没有就直接加载视频

                MoPubRewardedVideoAd video = new MoPubRewardedVideoAd(placementId);
                video.loadWithListener(listener);
                cachedVideos.put(placementId, video);
                AdLog.info("RVL直接加载激励视频广告并放入缓存池：" + placementId);
            } else {
                MoPubRewardedVideoAd video = cachedVideos.get(placementId);
                // An entry still loading is reused rather than restarted: its earlier listener
                // first gets onFailed, then the timeout resumes and the ad is set to show itself
                // when loading finishes, reporting to the new listener.
                if (video.getState() == AdState.LOADING) {
                    AdLog.info("RVL从缓存池获取激励视频广告并设置：" + placementId);
                    if (video.getListener() != null) {
                        video.getListener().onFailed();
                    }
                    video.resumeTimeout();
                    video.setShowWhenLoaded(true);
                    video.setAdListener(listener);
                } else {
                    // Any other state, ready included, is reset and replaced by a fresh load tied
                    // to the listener.
                    AdLog.info("RVL从激励视频缓存池移除重新缓存：" + placementId);
                    video.reset();
                    cachedVideos.remove(placementId);
                    MoPubRewardedVideoAd newVideo = new MoPubRewardedVideoAd(placementId);
                    newVideo.loadWithListener(listener);
                    cachedVideos.put(placementId, newVideo);
                }
            }
        }
    }

    /**
     * 销毁并清理所有正在加载且加载后将播放的激励视频
     */
    public void destroyLoadingAds() {
        AdLog.info("RVL销毁激励视频缓存");
        // An explicit iterator is used because iterator.remove() lets entries be dropped while
        // walking the HashMap without a ConcurrentModificationException.
        Iterator<Map.Entry<String, MoPubRewardedVideoAd>> iterator = cachedVideos.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MoPubRewardedVideoAd> entry = iterator.next();
            MoPubRewardedVideoAd videoAd = entry.getValue();
            // Only loading videos flagged to show when loaded are dropped; preloaded or ready ones
            // stay cached.
            if (videoAd.getState() == AdState.LOADING && videoAd.isShowWhenLoaded()) { // 正在加载视频且视频随后将要播放
                videoAd.reset();
                iterator.remove();
            }
        }
        // The SDK-wide rewarded-video listener is cleared even when no entry was removed.
        MoPubRewardedVideos.setRewardedVideoListener(null);
    }

    /**
     * 从缓存池中取视频
     */
    public BaseAd pollReadyVideo() {
        for (Map.Entry<String, MoPubRewardedVideoAd> entry : cachedVideos.entrySet()) {
            String placementId = entry.getKey();
            MoPubRewardedVideoAd videoAd = entry.getValue();
            if (videoAd.isReady()) {
                AdLog.info("RVL获取激励视频缓存并移除：" + placementId);
                // Removing inside the for-each works only because the method returns at once,
                // before the iterator advances; HashMap order decides which ready video is
                // returned when several are.
                cachedVideos.remove(placementId);
                return videoAd;
            }
        }
        return null;
    }

    /**
     * 判定目前是否还有准备好的激励视频缓存
     *
     * @return 是否有准备好的激励视频缓存
     */
    public boolean hasRewardedVideo() {
        AdLog.info("RVL激励视频缓存池大小：" + cachedVideos.entrySet().size());
        for (Map.Entry<String, MoPubRewardedVideoAd> entry : cachedVideos.entrySet()) {
            String placementId = entry.getKey();
            MoPubRewardedVideoAd videoAd = entry.getValue();
            // The SDK's hasRewardedVideo can make this true for an entry whose own isReady is
            // false, while pollReadyVideo checks only isReady, so true here does not by itself
            // mean pollReadyVideo returns a video.
            if (MoPubRewardedVideos.hasRewardedVideo(placementId) || videoAd.isReady()) {
                AdLog.info("RVL有激励视频缓存：" + placementId);
                return true;
            }
        }
        AdLog.info("RVL没有激励视频缓存");
        return false;
    }

    /**
     * Unlike destroyLoadingAds, this resets every entry regardless of state.
     */
    public void destroyAll() {
        AdLog.info("RVL销毁全部激励视频缓存");
        for (Map.Entry<String, MoPubRewardedVideoAd> entry : cachedVideos.entrySet()) {
            entry.getValue().reset();
        }
        cachedVideos.clear();
        MoPubRewardedVideos.setRewardedVideoListener(null);
        // Queued preload tasks are dropped after the map is emptied, so none of them can refill
        // it.
        handler.removeCallbacksAndMessages(null);
        activity = null;
    }
}
