/*
 * Stand-in for MoPub's MoPubInterstitial (not served here): a load fills (or fails when the test
 * hook MoPub.setNoFill names the unit) through the listener on the main looper; a show of a filled
 * ad reports shown, an impression to ImpressionsEmitter, then dismissed. Destroyed ads report
 * nothing more.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

import java.util.UUID;

/**
 * Unlike MoPub's interstitial, this stub never reports a click, and it reports dismissed straight
 * after shown without waiting for the user to close the ad.
 */
public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private InterstitialAdListener listener;
    private String keywords;
    private boolean ready;
    private boolean destroyed;

    /**
     * The activity is ignored here, while MoPub's interstitial uses it to show the ad.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Keywords are kept but never sent anywhere, unlike MoPub, which passes them with the ad
     * request.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void load() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (MoPub.isNoFill(adUnitId)) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                } else {
                    ready = true;
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        }, MoPub.getLoadDelay());
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void show() {
        if (!isReady()) {
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                listener.onInterstitialShown(MoPubInterstitial.this);
                ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId, "Fullscreen",
                        UUID.randomUUID().toString()));
                listener.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}
