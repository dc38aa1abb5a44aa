/*
 * Stand-in for the AppsFlyer SDK (not served here): keeps the dev key, the events and the
 * validated purchases it is sent; conversion data reaches the registered listener only when a
 * test hands some over, posted to the main looper.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    /** One tracked event: its name and a copy of its values. */
    public static class TrackedEvent {
        public final String name;
        public final Map<String, Object> values;

        TrackedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    /** One purchase handed over for validation. */
    public static class Purchase {
        public final String publicKey, signature, purchaseData, price, currency;
        public final Map<String, String> extra;

        Purchase(String publicKey, String signature, String purchaseData, String price, String currency,
                 Map<String, String> extra) {
            this.publicKey = publicKey;
            this.signature = signature;
            this.purchaseData = purchaseData;
            this.price = price;
            this.currency = currency;
            this.extra = extra;
        }
    }

    public final List<TrackedEvent> events = new ArrayList<>();
    public final List<Purchase> purchases = new ArrayList<>();
    public String devKey;
    public String oneLinkId;
    public boolean debugLog;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppsFlyerConversionListener conversionListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    /**
     * Only keeps the key; the real SDK starts reporting sessions to AppsFlyer here.
     */
    public void startTracking(Application application, String devKey) {
        this.devKey = devKey;
    }

    public void setAppInviteOneLink(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        conversionListener = listener;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> values) {
        events.add(new TrackedEvent(eventName, values == null ? null : new HashMap<>(values)));
    }

    public void validateAndTrackInAppPurchase(Context context, String publicKey, String signature,
                                              String purchaseData, String price, String currency,
                                              Map<String, String> extra) {
        // No validation here; the real SDK has AppsFlyer's servers check the purchase.
        purchases.add(new Purchase(publicKey, signature, purchaseData, price, currency,
                extra == null ? null : new HashMap<>(extra)));
    }

    /** Test hook: delivers conversion data to the registered listener. */
    public void deliverConversionData(final Map<String, Object> data) {
        final AppsFlyerConversionListener listener = conversionListener;
        handler.post(() -> listener.onConversionDataSuccess(data));
    }

    /** Test hook: reports a conversion data failure to the registered listener. */
    public void deliverConversionFailure(final String error) {
        final AppsFlyerConversionListener listener = conversionListener;
        handler.post(() -> listener.onConversionDataFail(error));
    }
}
