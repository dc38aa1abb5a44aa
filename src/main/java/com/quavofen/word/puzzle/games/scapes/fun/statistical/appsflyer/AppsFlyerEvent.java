/*
 * Wraps the AppsFlyer SDK as a StatisticalEvent back end with a single, eagerly created instance.
 * init starts tracking and registers a conversion listener. On first launch it also starts a
 * 30-second main-thread timeout. The outcome is settled either by conversion data or by the
 * timeout and failure path. Either way, the code writes the organic flag into ChannelInfo and
 * sends the same local broadcast action. Conversion data from a first launch also saves the media
 * source and pushes chosen attribution fields once to ThinkingEvent. Events and purchases go to
 * trackEvent.
 */
package com.quavofen.word.puzzle.games.scapes.fun.statistical.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.appsflyer.adrevenue.data.model.AppsFlyerAdEvent;
import com.quavofen.word.puzzle.games.scapes.fun.utils.AppLog;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.ChannelInfo;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.StatisticalEvent;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.thinking.ThinkingEvent;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.WordCrossApp;

@Keep
public class AppsFlyerEvent extends StatisticalEvent {

    private static final AppsFlyerEvent mInstance = new AppsFlyerEvent();

    private AppsFlyerEvent() {
    }

    public static final AppsFlyerEvent getInstance() {
        return mInstance;
    }

    /**
     * Bound to the main looper, so the timeout runnable always runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * First-launch fallback that marks the install organic and announces that attribution is done.
     * It runs from the delayed post and also directly from both failure callbacks.
     */
    private Runnable mFirstTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // When a failure callback runs this early, removing pending copies of itself cancels
            // the 30-second post, so the broadcast is not sent a second time.
            mHandler.removeCallbacks(this);
            ChannelInfo.setOrganic(WordCrossApp.getContext(), true);
            LocalBroadcastManager.getInstance(WordCrossApp.getContext()).sendBroadcast(new Intent("com.money.lib.statistical.ACTION_APPSFLYER_INIT"));
        }
    };

    public void init(final Application application) {
        AppsFlyerLib.getInstance().startTracking(application, "YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.getInstance().setAppInviteOneLink("jpo4");
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().registerConversionListener(application, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // These defaults apply when a key is missing. afStatus stays empty, so no organic
                // branch below matches and the stored flag is left unchanged. A missing
                // media_source is saved as the literal text NULL.
                Object afStatus = "";
                String mediaSource = "NULL";
                boolean isFirstLaunch = true;
                String afChannel = "";
                String shareCode = "";
                for (final String attrName : map.keySet()) {
                    if ("af_status".equals(attrName)) {
                        afStatus = map.get(attrName);
                    } else if ("is_first_launch".equals(attrName)) {
                        isFirstLaunch = (Boolean) map.get(attrName);
                    } else if ("media_source".equals(attrName)) {
                        mediaSource = (String) map.get(attrName);
                    } else if ("af_channel".equals(attrName)) {
                        afChannel = (String) map.get(attrName);
                    } else if ("custom_share_code".equals(attrName)) {
                        shareCode = (String) map.get(attrName);
                    }
                }
                // The channel check wins over af_status: a matching channel stores the share code
                // and forces non-organic, even if af_status says Organic. An Error status is
                // treated the same as Organic.
                if (TextUtils.equals("CashCrazy", afChannel)) {
                    ChannelInfo.setShareCode(shareCode);
                    ChannelInfo.setOrganic(application, false);
                } else if ("Organic".equals(afStatus)) {
                    ChannelInfo.setOrganic(application, true);
                } else if ("Non-organic".equals(afStatus)) {
                    ChannelInfo.setOrganic(application, false);
                } else if ("Error".equals(afStatus)) {
                    ChannelInfo.setOrganic(application, true);
                }
                // Example: with is_first_launch true, af_status Non-organic and campaign present,
                // the flag becomes non-organic and the media source is saved. Then af_status,
                // media_source and campaign are each sent once to ThinkingEvent; keys absent from
                // the map are skipped.
                if (isFirstLaunch) {
                    ChannelInfo.saveMediaSource(mediaSource);
                    String[] paramKey = {"af_status", "media_source", "campaign", "campaign_id", "adset", "adset_id", "af_ad", "ad_id", "af_siteid"};
                    for (String key : paramKey) {
                        if (map.containsKey(key)) {
                            ThinkingEvent.getInstance().userSetOnce(key, map.get(key).toString());
                            AppLog.debug("AppsFlyerEvent", key);
                        }
                    }
                }
                // Cancelling the timeout first stops it from later overwriting the flag set above
                // with organic.
                mHandler.removeCallbacks(mFirstTimeOutRunnable);
                LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("com.money.lib.statistical.ACTION_APPSFLYER_INIT"));
                AppLog.debugObject("AppsFlyerEvent", map);
            }

            @Override
            public void onConversionDataFail(String s) {
                // Only a first launch falls back to organic; on later launches a failure leaves
                // the stored flag alone and sends no broadcast.
                if (ChannelInfo.isFirstLaunch(application)) {
                    mFirstTimeOutRunnable.run();
                }
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onAttributionFailure(String s) {
                if (ChannelInfo.isFirstLaunch(application)) {
                    mFirstTimeOutRunnable.run();
                }
            }
        });
        // On first launch, fall back to organic if no conversion data arrives within 30 seconds
        if (ChannelInfo.isFirstLaunch(application)) {
            mHandler.postDelayed(mFirstTimeOutRunnable, 30 * 1000);
        }

        // Sets up ad revenue reporting for the one network added to the builder, then turns on
        // impression data recording.
        AppsFlyerAdRevenue.Builder builder = new AppsFlyerAdRevenue.Builder(application);
        builder.addNetworks(AppsFlyerAdRevenueWrapperType.MOPUB);
        builder.adEventListener(new Consumer<AppsFlyerAdEvent>() {
            @Override
            public void accept(AppsFlyerAdEvent appsFlyerAdEvent) {
                appsFlyerAdEvent.getAdNetworkEventType();
                appsFlyerAdEvent.getAdNetworkActionName();
                appsFlyerAdEvent.getAdNetworkPayload();
                appsFlyerAdEvent.getAdNetworkActionName();
            }
        });
        AppsFlyerAdRevenue.initialize(builder.build());
        AppsFlyerAdRevenue.moPubWrapper().recordImpressionData();
    }

    @Override
    public int getType() {
        // Type code 1, distinct from the 4 and 16 returned by the Firebase and Facebook back ends.
        return 1;
    }

    /**
     * Sends the BigDecimal itself as revenue and the ISO 4217 code as currency, e.g. 9.99 in US
     * dollars becomes af_revenue 9.99 and af_currency USD.
     */
    @Override
    public void logPurchase(Context context, BigDecimal amount, Currency currency) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("af_revenue", amount);
        map.put("af_currency", currency.getCurrencyCode());
        String eventName = "af_purchase";
        AppsFlyerLib.getInstance().trackEvent(context, eventName, map);
    }

    @Override
    public void onSendEvent(Context context, @NonNull String key, @Nullable Object value, @Nullable Map<String, Object> extras) {
        // Events with an empty key, or sent while the inherited stop flag is set, are dropped
        // silently.
        if (statisticalStopped || TextUtils.isEmpty(key)) {
            return;
        }
        // A null extras map is replaced, so trackEvent always receives a map.
        if (extras == null) {
            extras = new HashMap<>();
        }
        if (value != null) {
            extras.put(key, value);
        }
        if (!extras.containsKey(key)) {
            extras.put(key, key);
        }
        extras.remove(key);
        AppsFlyerLib.getInstance().trackEvent(context, key, extras);
    }

    @Override
    public void startStatistical(Context context) {
        statisticalStopped = false;
    }

    @Override
    public void stopStatistical(Context context) {
        statisticalStopped = true;
    }
}
