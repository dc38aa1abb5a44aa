/*
 * Stand-in for the Tapjoy SDK (not served here): the SDK entry. Connecting succeeds; the
 * currency balance starts at 0 and only a test's own {@link #earnCurrency} credits it; spending
 * succeeds within the balance and fails beyond it. Every answer is posted to the main looper.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean connected;
    private static int balance;
    private static String userId;
    private static Activity activity;

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Ignores the key and flags and always succeeds, unlike Tapjoy, which reaches its server and
     * can fail.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
                               TJConnectListener listener) {
        handler.post(() -> {
            connected = true;
            listener.onConnectSuccess();
        });
    }

    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void setUserID(String userId) {
        Tapjoy.userId = userId;
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        handler.post(() -> {
            if (connected) {
                listener.onGetCurrencyBalanceResponse("currency", balance);
            } else {
                listener.onGetCurrencyBalanceResponseFailure("not connected");
            }
        });
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        handler.post(() -> {
            if (connected && amount <= balance) {
                balance -= amount;
                listener.onSpendCurrencyResponse("currency", balance);
            } else {
                listener.onSpendCurrencyResponseFailure("balance too low");
            }
        });
    }

    /** Test hook: credits currency as an offer completed on the server would. */
    public static void earnCurrency(int amount) {
        balance += amount;
    }

    /** Test hook: the user id last set. */
    public static String getUserID() {
        return userId;
    }

    /** Test hook: back to a fresh, unconnected SDK with a balance of 0. */
    public static void reset() {
        connected = false;
        balance = 0;
        userId = null;
        activity = null;
    }
}
