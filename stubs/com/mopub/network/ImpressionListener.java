/*
 * Stand-in for MoPub's ImpressionListener (not served here): told of each shown ad.
 */
package com.mopub.network;

public interface ImpressionListener {
    void onImpression(String adUnitId, ImpressionData impressionData);
}
