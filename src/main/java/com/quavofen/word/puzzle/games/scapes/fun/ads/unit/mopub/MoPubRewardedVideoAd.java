/*
 * Drives MoPub rewarded video for one unit id through the static MoPubRewardedVideos API. load()
 * and loadWithListener() request an ad only when the SDK has none for the unit, start a 30 second
 * timeout on the main looper, and register the inner listener. Most of its callbacks act only for
 * a matching unit id, track whether playback completed, and decide on close whether the reward
 * counts. reset() ends a cycle by dropping the listener, the pending timeout and the flags.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads.unit.mopub;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.quavofen.word.puzzle.games.scapes.fun.R;
import com.quavofen.word.puzzle.games.scapes.fun.ads.tracking.AdAnalytics;
import com.quavofen.word.puzzle.games.scapes.fun.ads.config.AdConfig;
import com.quavofen.word.puzzle.games.scapes.fun.ads.model.AdState;
import com.quavofen.word.puzzle.games.scapes.fun.ads.model.AdType;
import com.quavofen.word.puzzle.games.scapes.fun.e.g.AdListener;
import com.quavofen.word.puzzle.games.scapes.fun.ads.unit.BaseAd;
import com.quavofen.word.puzzle.games.scapes.fun.e.j.AdLog;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.thinking.ThinkingEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lua.WordCrossApp;

public class MoPubRewardedVideoAd extends BaseAd {
    /**
     * Set when timeoutTask has reported failure; cleared by each new load and by resumeTimeout().
     */
    private boolean timedOut;
    /**
     * True only for loads started by loadWithListener(); a load failure then also shows the
     * ad_error toast.
     */
    private boolean showErrorToast;

    /**
     * Bound to the main looper, so timeoutTask runs on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public MoPubRewardedVideoAd(String unitId) {
        super(unitId);
        this.adType = AdType.REWARD_VIDEO;
        this.state = AdState.IDLE;
        this.showErrorToast = false;
    }

    /**
     * Leaves state and timedOut untouched; only the listener, the pending timeout and the two
     * flags are cleared.
     */
    public void reset() {
        AdLog.info("MVR销毁激励视频广告：" + adUnitId);
        listener = null;
        handler.removeCallbacks(timeoutTask);
        showWhenLoaded = false;
        showErrorToast = false;
    }

    public boolean isReady() {
        // Either source is enough: the SDK holding an ad for the unit, or the last load having
        // reported SUCCESS.
        boolean status = MoPubRewardedVideos.hasRewardedVideo(adUnitId) || state == AdState.SUCCESS;
        AdLog.info("MVR是否有激励视频广告：" + status + " mUnitId = " + adUnitId);
        return status;
    }

    public void load() {
        // Skipped when the SDK already holds an ad for this unit, so no request, timeout or
        // analytics event happens. Unlike loadWithListener(), this keeps the current listener and
        // turns the error toast off.
        if (!TextUtils.isEmpty(adUnitId) && !MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
            AdLog.info("MVR预加载激励视频广告：" + adUnitId);
            showErrorToast = false;
            state = AdState.LOADING;
            timedOut = false;
            MoPubRewardedVideos.loadRewardedVideo(adUnitId,
                    new MoPubRewardedVideoManager.RequestParameters("BidMachine"));
            MoPubRewardedVideos.setRewardedVideoListener(rewardListener);
            handler.removeCallbacks(timeoutTask);
            // 30 * 1000 ms is 30 s. Any earlier pending timeout is removed first, so only one is
            // queued.
            handler.postDelayed(timeoutTask, 30 * 1000);
            AdAnalytics.sendEvent("ad_rv_request");
        }
    }

    // restarts the load timeout if it had already fired
    public void resumeTimeout() {
        if (timedOut) {
            timedOut = false;
            // The timeout runs again 30 s later and reports only if the load is still unfinished.
            // The listener was cleared when it first fired, so a failure reaches only a listener
            // set since then.
            handler.postDelayed(timeoutTask, 30 * 1000);
        }
    }

    public void setAdListener(AdListener listener) {
        AdLog.info("MVR设置激励视频广告监听器：" + adUnitId);
        this.listener = listener;
        // Re-registering the inner listener here, as in load and show, lets this instance receive
        // the SDK callbacks.
        MoPubRewardedVideos.setRewardedVideoListener(rewardListener);
    }

    public void loadWithListener(AdListener listener) {
        if (!TextUtils.isEmpty(adUnitId) && !MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
            // Marks this load so that a load failure also shows the error toast.
            showErrorToast = true;
            AdLog.info("MVR加载激励视频广告：" + adUnitId);
            this.listener = listener;
            state = AdState.LOADING;
            timedOut = false;
            MoPubRewardedVideos.setRewardedVideoListener(rewardListener);
            MoPubRewardedVideos.loadRewardedVideo(adUnitId,
                    new MoPubRewardedVideoManager.RequestParameters("BidMachine"));
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 30 * 1000);
            AdAnalytics.sendEvent("ad_rv_request");
        }
    }

    @Override
    public void show(AdListener listener) {
        AdLog.info("MVR显示激励视频广告：" + adUnitId);
        // Stores the listener and re-registers the inner one so the start, click, error and close
        // callbacks reach it.
        this.listener = listener;
        MoPubRewardedVideos.setRewardedVideoListener(rewardListener);
        MoPubRewardedVideos.showRewardedVideo(adUnitId);
    }

    // reports a failure when a load has not finished in time
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Reports failure once: timedOut blocks repeats until a new load or resumeTimeout
            // clears it. State stays LOADING, so a late success is still taken.
            if (!isReady() && getState() == AdState.LOADING && !timedOut) {
                AdLog.info("MVR加载激励视频广告过期：" + adUnitId);
                if (listener != null) {
                    listener.onFailed();
                }
                showWhenLoaded = false;
                listener = null;
                timedOut = true;
            }
        }
    };

    private class RewardedVideoListener implements MoPubRewardedVideoListener {
        /**
         * Set by the completion callback and read on close to decide whether the reward counts;
         * cleared after every close. It is not tied to a unit id.
         */
        private boolean completed;

        @Override
        public void onRewardedVideoCompleted(@NonNull Set<String> unused, @NonNull MoPubReward reward) {
            completed = true;
        }

        @Override
        public void onRewardedVideoLoadSuccess(@NonNull String unitId) {
            // The timeout is cancelled before the unit check, and the fill event below is sent for
            // every unit id.
            handler.removeCallbacks(timeoutTask);
            if (adUnitId.equals(unitId)) {
                AdLog.info("MVR激励视频广告请求成功：" + unitId);
                state = AdState.SUCCESS;
                if (listener != null) {
                    listener.onLoaded();
                }
                if (showWhenLoaded) {
                    show(listener);
                }
            }
            AdAnalytics.sendEvent("ad_rv_fill");
        }

        @Override
        public void onRewardedVideoLoadFailure(@NonNull String unitId, @NonNull MoPubErrorCode errorCode) {
            handler.removeCallbacks(timeoutTask);
            if (adUnitId.equals(unitId)) {
                AdLog.info("MVR激励视频广告请求失败：" + unitId + " errorCode = " + errorCode);
                state = AdState.FAIL;
                if (listener != null) {
                    listener.onFailed();
                }
                if (showErrorToast) {
                    Toast.makeText(WordCrossApp.getContext(), R.string.ad_error, Toast.LENGTH_SHORT).show();
                }
                // reset() runs after the listener and the toast. State stays FAIL, so isReady()
                // then depends on the SDK check alone.
                reset();
            }
            Map<String, String> map = new HashMap<>();
            map.put("Failure errorCode ", "" + errorCode);
            AdAnalytics.sendEventWithParams("ad_rv_fail", map);
        }

        @Override
        public void onRewardedVideoStarted(@NonNull String unitId) {
            if (adUnitId.equals(unitId)) {
                AdLog.info("MVR激励视频广告开始显示：" + unitId);
                if (listener != null) {
                    listener.onStart();
                }
            }
            AdAnalytics.sendEvent("ad_rv_show");
            ThinkingEvent.getInstance().userAdd("ad_rv_show", 1);
            AdAnalytics.countEvent("latest_ad_rv_show");
        }

        @Override
        public void onRewardedVideoPlaybackError(@NonNull String unitId, @NonNull MoPubErrorCode errorCode) {
            if (adUnitId.equals(unitId)) {
                AdLog.info("MVR激励视频广告显示失败：" + unitId);
                if (listener != null) {
                    listener.onError();
                }
            }
        }

        @Override
        public void onRewardedVideoClicked(@NonNull String unitId) {
            if (adUnitId.equals(unitId)) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        }

        @Override
        public void onRewardedVideoClosed(@NonNull String unitId) {
            // State returns to IDLE for any unit id. A close counts only if the unit matches and
            // completed was set: for example, a stored count of 2 becomes 3, 3 is reported and
            // true is passed. Otherwise onClosed(false) is called and nothing is counted.
            state = AdState.IDLE;
            if (adUnitId.equals(unitId) && completed) {
                AdLog.info("MVR激励视频广告关闭：" + unitId);
                int count = AdConfig.getRvCurrentShowCount() + 1;
                AdConfig.setRvCurrentShowCount(count);
                AdConfig.setRvLastShowTime(System.currentTimeMillis());
                AdAnalytics.sendVideoSuccessEvent(count);
                if (listener != null) {
                    listener.onClosed(true);
                }
            } else {
                if (listener != null) {
                    listener.onClosed(false);
                }
            }
            // Clearing completed before reset() stops a finished video from making the next close
            // count.
            completed = false;
            reset();
        }
    }

    /**
     * One listener object per ad instance, registered with the SDK by load, loadWithListener,
     * setAdListener and show.
     */
    private RewardedVideoListener rewardListener = new RewardedVideoListener();
}
