/*
 * Stand-in for AppsFlyer's ad revenue network types (not served here): the one network called.
 */
package com.appsflyer.adrevenue.adnetworks;

public enum AppsFlyerAdRevenueWrapperType {
    MOPUB
}
