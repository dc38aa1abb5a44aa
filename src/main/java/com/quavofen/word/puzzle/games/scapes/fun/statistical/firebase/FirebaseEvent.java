/*
 * Sends events, purchases and user properties to Firebase Analytics through a lazily created
 * instance. The analytics handle is static; the constructor sets it and turns collection on.
 * Purchases become an ltv_event routed through onSendEvent, so they obey the same stop flag.
 * startStatistical and stopStatistical toggle both that flag and the SDK's own collection setting.
 */
package com.quavofen.word.puzzle.games.scapes.fun.statistical.firebase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.StatisticalEvent;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Keep
public class FirebaseEvent extends StatisticalEvent {

    /**
     * Static, so every instance and the update methods share the one handle set in the
     * constructor.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseEvent mFirebaseEvent;

    @SuppressLint("MissingPermission")
    public FirebaseEvent(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Firebase takes this value in milliseconds, so the minimum session length is 100 ms.
        mFirebaseAnalytics.setMinimumSessionDuration(100L);
    }

    @RequiresPermission(allOf = "android.permission.INTERNET")
    public static FirebaseEvent getInstance(Context context) {
        // Creates the instance from the first context passed in; contexts passed on later calls
        // are not used.
        if (mFirebaseEvent == null) {
            synchronized (FirebaseEvent.class) {
                if (mFirebaseEvent == null) {
                    mFirebaseEvent = new FirebaseEvent(context);
                }
            }
        }
        return mFirebaseEvent;
    }

    public void updateUserProperty(String key, String value) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(key, value);
        }
    }

    /**
     * Each entry becomes a user property, with its value converted by String.valueOf, e.g. level 7
     * becomes the text "7".
     */
    public void updateUserPropertys(Context context, Map<String, Object> extras) {
        if (mFirebaseAnalytics != null) {
            Set<Map.Entry<String, Object>> entries = extras.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                mFirebaseAnalytics.setUserProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void logPurchase(Context context, BigDecimal amount, Currency currency) {
        HashMap<String, Object> extras = new HashMap<>();
        // The amount passes through float before becoming text, e.g. 4.99 is sent as ltv_value
        // "4.99" on ltv_event; the currency is not sent.
        extras.put("ltv_value", String.valueOf(amount.floatValue()));
        onSendEvent(context, "ltv_event", null, extras);
    }

    @Override
    public void onSendEvent(Context context, @NonNull String key, @Nullable Object value, @Nullable Map<String, Object> extras) {
        if (statisticalStopped || TextUtils.isEmpty(key)) {
            return;
        }
        if (mFirebaseAnalytics == null) {
            return;
        }
        if (extras == null) {
            extras = new HashMap<>();
        }
        if (value != null) {
            extras.put(key, value);
        }
        extras.remove(key);
        mFirebaseAnalytics.logEvent(key, getEventBundle(extras));
    }

    @Override
    public void startStatistical(Context context) {
        statisticalStopped = false;
        // Besides the local flag, collection in the SDK itself is turned back on, mirroring
        // stopStatistical.
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        }
    }

    @Override
    public void stopStatistical(Context context) {
        statisticalStopped = true;
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);
        }
    }

    /**
     * Converts every extra to a String parameter, so numbers reach Firebase as text.
     */
    @NonNull
    private Bundle getEventBundle(@NonNull Map<String, Object> extras) {
        Bundle bundle = new Bundle();
        Set<Map.Entry<String, Object>> extraSet = extras.entrySet();
        for (Map.Entry<String, Object> entry : extraSet) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return bundle;
    }
}
