/*
 * Sends app events, purchases and user properties to the Facebook SDK through one eagerly created
 * instance. init must run first: it sets the app id, initializes the SDK and creates the logger.
 * Until that logger exists, every other method that checks it returns without doing anything.
 * getEventBundle turns event extras and user properties into a Bundle whose values are all
 * strings.
 */
package com.quavofen.word.puzzle.games.scapes.fun.statistical.facebook;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.StatisticalEvent;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Keep
public class FacebookEvent extends StatisticalEvent {

    private static final FacebookEvent mInstance = new FacebookEvent();
    /**
     * Null until init runs. It also serves as the initialized check for the user-property methods,
     * even though they call the SDK statically.
     */
    private AppEventsLogger mAppEventsLogger;

    private FacebookEvent() {
    }

    public static final FacebookEvent getInstance() {
        return mInstance;
    }

    public void init(Context context, String applicationId) {
        FacebookSdk.setApplicationId(applicationId);
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        AppEventsLogger.activateApp(context);
        mAppEventsLogger = AppEventsLogger.newLogger(context);
    }

    @Override
    public int getType() {
        // Type code 16 for this back end.
        return 16;
    }

    @Override
    public void logPurchase(Context context, BigDecimal amount, Currency currency) {
        if (mAppEventsLogger != null) {
            mAppEventsLogger.logPurchase(amount, currency);
        }
    }

    @Override
    public void onSendEvent(Context context, @NonNull String key, @Nullable Object value, @Nullable Map<String, Object> extras) {
        if (statisticalStopped || TextUtils.isEmpty(key)) {
            return;
        }
        if (mAppEventsLogger == null) {
            return;
        }
        if (extras == null) {
            extras = new HashMap<>();
        }
        // The value joins the extras under the event name. For example, key level with value 5
        // logs a level event carrying a level parameter of 5.
        if (value != null) {
            extras.put(key, value);
        }
        mAppEventsLogger.logEvent(key, getEventBundle(extras));
    }

    @Override
    public void startStatistical(Context context) {
        statisticalStopped = false;
    }

    @Override
    public void stopStatistical(Context context) {
        statisticalStopped = true;
    }

    public void updateUserProperty(String key, String value) {
        if (mAppEventsLogger == null) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString(key, value);
        // Sends one property through the SDK's static update call; the completion callback ignores
        // the response.
        AppEventsLogger.updateUserProperties(parameters, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {

            }
        });
    }

    public void updateUserProperties(Context context, Map<String, Object> extras) {
        if (mAppEventsLogger == null) {
            return;
        }
        // A null map sends nothing, rather than an empty update.
        if (extras == null) {
            return;
        }
        AppEventsLogger.updateUserProperties(getEventBundle(extras), new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {

            }
        });
    }

    /**
     * Every value is stored as text via String.valueOf, so 3 becomes "3" and a null value becomes
     * "null"; numeric types are lost.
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
