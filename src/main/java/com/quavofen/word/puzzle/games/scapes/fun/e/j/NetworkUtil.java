/*
 * Sorts the active connection into an integer code and turns that code into a yes/no "available"
 * answer. isOnline calls isNetworkAvailable in loose mode. That calls getNetworkType, which asks
 * ConnectivityManager for the active network and hands mobile connections to
 * getMobileNetworkQuality. Every failure along this path becomes code 6 instead of an exception,
 * so the loose flag decides whether an unreadable state counts as online.
 */
package com.quavofen.word.puzzle.games.scapes.fun.e.j;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresPermission;

/**
 * getNetworkType returns these codes: -1 for no network, 2 for Wi-Fi, 1 for Ethernet, 3 to 5 from
 * the mobile network type, and 6 for unclassified or unreadable.
 */
public class NetworkUtil {
    /**
     * Check if there is a network connection available.
     * An unclassified connection (type 6) only counts when loose is true.
     */
    @RequiresPermission(allOf = Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkAvailable(Context context, boolean loose) {
        final int type = getNetworkType(context);
        // For example, Wi-Fi (2) gives true; an unreadable state (6) gives true only with loose;
        // no active network (-1) always gives false.
        return (type != -1 && (type != 6 || loose));
    }

    @RequiresPermission(allOf = Manifest.permission.ACCESS_NETWORK_STATE)
    private static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service is reported as unclassified, not offline, so only
            // loose callers treat it as available.
            if (cm == null) {
                return 6;
            } else {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni == null) {
                    return -1;
                } else {
                    // Any other type counts only while it is connected or connecting.
                    switch (ni.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            // Mobile, Wi-Fi and Ethernet return their code from the type alone,
                            // without the connected-or-connecting test used in the default branch.
                            return getMobileNetworkQuality(context);
                        case ConnectivityManager.TYPE_WIFI:
                            return 2;
                        case ConnectivityManager.TYPE_ETHERNET:
                            return 1;
                        default:
                            if (ni.isConnectedOrConnecting()) {
                                return 6;
                            } else {
                                return -1;
                            }
                    }
                }
            }
        } catch (Exception e) {
            // This also catches exceptions from getMobileNetworkQuality, because that call runs
            // inside the try.
            return 6;
        }
    }

    @RequiresPermission(allOf = Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isOnline(Context context) {
        // Loose mode: any code other than -1 counts as online.
        return NetworkUtil.isNetworkAvailable(context, true);
    }

    /**
     * Returns 5 for UNKNOWN, HSUPA, HSPA, LTE and HSPAP; returns 4 for UMTS, EVDO_0, EVDO_A,
     * 1xRTT, HSDPA, EVDO_B and EHRPD. Any other type, such as GPRS or EDGE, gives 3.
     */
    private static int getMobileNetworkQuality(Context context) {
        // tm is used without a null check; a null service throws here and the caller's catch turns
        // it into 6.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        //noinspection MissingPermission
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 5;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return 4;

            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return 5;

            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return 4;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return 5;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 4;

            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 5;

            default:
                return 3;
        }
    }
}
