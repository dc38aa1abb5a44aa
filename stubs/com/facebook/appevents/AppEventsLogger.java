/*
 * Stand-in for Facebook's app events logger (not served here): keeps the logged events with
 * their parameters, the purchases and the user properties; update callbacks are posted to the
 * main looper.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    /** Event names and parameters, shared by every logger, in the order they were logged. */
    public static final List<String> eventNames = new ArrayList<>();
    public static final List<Bundle> eventParameters = new ArrayList<>();
    public static final List<BigDecimal> purchaseAmounts = new ArrayList<>();
    public static final List<Currency> purchaseCurrencies = new ArrayList<>();
    public static final Bundle userProperties = new Bundle();
    public static boolean activated;

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        activated = true;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Recorded only; the real logger batches events and uploads them.
     */
    public void logEvent(String eventName, Bundle parameters) {
        eventNames.add(eventName);
        eventParameters.add(parameters);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        purchaseAmounts.add(amount);
        purchaseCurrencies.add(currency);
    }

    public static void updateUserProperties(Bundle parameters, final GraphRequest.Callback callback) {
        userProperties.putAll(parameters);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse()));
    }
}
