/*
 * Wraps one MoPub interstitial for a single unit id and activity. load() builds a fresh
 * MoPubInterstitial wired to the inner listener. That listener's callbacks move state through
 * LOADING, SUCCESS, FAIL and IDLE, forward each event to the AdListener last passed to show(), and
 * send analytics events. A failure or a dismissal destroys the SDK object and drops the listener
 * and activity, so from then on load() on the same instance sends no request.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads.unit.mopub;

import android.app.Activity;
import android.text.TextUtils;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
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

public class MoPubInterstitialAd extends BaseAd{

    // interstitial unit that stands in for a rewarded video
    private static final String INTER_INSTEAD_UNIT_ID = "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Needed to build the interstitial; it is null after destroyAll() or a load failure, which
     * makes load() skip its request.
     */
    private Activity activity;
    private MoPubInterstitial interstitial;

    public MoPubInterstitialAd(Activity activity, String unitId) {
        super(unitId);
        this.adType = AdType.INTER_COMMON;
        this.state = AdState.IDLE;
        this.activity = activity;
    }

    public MoPubInterstitialAd(Activity activity, String unitId, AdType type) {
        super(unitId);
        this.adType = type;
        this.state = AdState.IDLE;
        this.activity = activity;
    }

    /**
     * Resets state to IDLE and releases the SDK object, listener and activity. Because activity
     * becomes null, a later load() on this instance does nothing.
     */
    public void destroyAll() {
        AdLog.info("销毁所有插屏广告：" + adUnitId);
        state = AdState.IDLE;
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
        listener = null;
        activity = null;
    }

    /**
     * All three must hold: an SDK object exists, the SDK reports it ready, and the load callback
     * has set SUCCESS. After a failure or dismissal interstitial is null, so this returns false.
     */
    public boolean isReady() {
        return interstitial != null && interstitial.isReady() && state == AdState.SUCCESS;
    }

    public void load() {
        if (!TextUtils.isEmpty(adUnitId) && activity != null) {
            AdLog.info("预加载插屏广告：" + adUnitId);
            // State becomes LOADING here and is moved on only by the listener callbacks below.
            state = AdState.LOADING;
            interstitial = new MoPubInterstitial(activity, adUnitId);
            interstitial.setInterstitialAdListener(interstitialListener);
            interstitial.setKeywords("BidMachine");
            interstitial.load();
            // A unit id equal to INTER_INSTEAD_UNIT_ID sends the interinstead events, also to
            // ThinkingEvent, in place of the inter ones; the fill and show callbacks split the
            // same way.
            if (INTER_INSTEAD_UNIT_ID.equals(adUnitId)) {
                AdAnalytics.sendEvent("ad_interinstead_request");
                ThinkingEvent.getInstance().sendEvent(activity,"ad_interinstead_request");
            } else {
                AdAnalytics.sendEvent("ad_inter_request");
            }
        }
    }

    @Override
    public void show(AdListener listener) {
        AdLog.info("显示插屏广告：" + adUnitId);
        // The listener is stored before showing so the shown, click and dismiss callbacks reach
        // it. If no interstitial exists, nothing is shown and no callback follows.
        this.listener = listener;
        if (interstitial != null) {
            interstitial.show();
        }
    }

    private MoPubInterstitial.InterstitialAdListener interstitialListener = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            AdLog.info("插屏广告请求成功：" + adUnitId);
            state = AdState.SUCCESS;
            if (listener != null) {
                listener.onLoaded();
            }
            // With showWhenLoaded set, the ad is shown straight away with the current listener, so
            // onLoaded is followed by onStart once the SDK reports it shown.
            if (showWhenLoaded) {
                show(listener);
            }
            if (INTER_INSTEAD_UNIT_ID.equals(adUnitId)) {
                AdAnalytics.sendEvent("ad_interinstead_fill");
                ThinkingEvent.getInstance().sendEvent(activity,"ad_interinstead_fill");
            } else {
                AdAnalytics.sendEvent("ad_inter_fill");
            }
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            AdLog.info("插屏广告请求失败：" + adUnitId + " errorCode = " + errorCode);
            state = AdState.FAIL;
            // The listener hears the failure before it is cleared. The SDK object is then
            // destroyed and activity cleared, so this instance cannot load again.
            if (listener != null) {
                listener.onFailed();
            }
            if (MoPubInterstitialAd.this.interstitial != null) {
                MoPubInterstitialAd.this.interstitial.destroy();
                MoPubInterstitialAd.this.interstitial = null;
            }
            listener = null;
            activity = null;
            Map<String, String> map = new HashMap<>();
            // The error code is sent as a string parameter, and the event name is the same
            // whatever the unit id.
            map.put("Failure errorCode ", "" + errorCode);
            AdAnalytics.sendEventWithParams("ad_inter_fail", map);
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            AdLog.info("插屏广告开始显示："+adUnitId + "插屏mAdType:" + adType);
            if (listener != null) {
                listener.onStart();
            }
            if (adType == AdType.INTER_COMMON) {// count common interstitial shows and remember when the last one was shown
                // For example, a stored count of 3 becomes 4 and 4 is reported. Other interstitial
                // types change neither the count nor the last show time.
                int count = AdConfig.getAdCurrentShowCount() + 1;
                AdConfig.setAdCurrentShowCount(count);
                AdConfig.setAdLastShowTime(System.currentTimeMillis());
                AdAnalytics.sendInterSuccessEvent(count);
            }
            if (INTER_INSTEAD_UNIT_ID.equals(adUnitId)) {
                AdAnalytics.sendEvent("ad_interinstead_show");
                ThinkingEvent.getInstance().sendEvent(activity,"ad_interinstead_show");
                ThinkingEvent.getInstance().userAdd("ad_interinstead_show",1);
                AdAnalytics.countEvent("latest_ad_interinstead_show");
            } else {
                AdAnalytics.sendEvent("ad_inter_show");
                ThinkingEvent.getInstance().sendEvent(activity,"ad_inter_show");
                ThinkingEvent.getInstance().userAdd("ad_inter_show",1);
                AdAnalytics.countEvent("latest_ad_inter_show");
            }
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            AdLog.info("插屏广告关闭：" + adUnitId);
            // The listener is told before destroyAll() clears it, and interstitials always pass
            // true to onClosed.
            state = AdState.IDLE;
            if (listener != null) {
                listener.onClosed(true);
            }
            destroyAll();
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            if (listener != null) {
                listener.onClick();
            }
        }
    };
}
