/*
 * Stand-in for MoPub's MoPubRewardedVideoManager (not served here): only its RequestParameters,
 * which keep the request's keywords.
 */
package com.mopub.mobileads;

public class MoPubRewardedVideoManager {

    /**
     * Keeps only keywords; MoPub's also takes location and a customer id.
     */
    public static class RequestParameters {
        public final String mKeywords;

        public RequestParameters(String keywords) {
            mKeywords = keywords;
        }
    }
}
