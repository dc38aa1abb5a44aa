/*
 * Stand-in for Play services' AdvertisingIdClient (not served here): behaves as on a device
 * without Play services, so asking for the advertising id throws, unless a test gives an id.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /** Test hook: the id of a device with Play services; null throws as without them. */
    public static String testId;

    /**
     * Lacks the real call's main-thread check, which throws.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (testId != null) {
            return new Info(testId);
        }
        throw new IOException("Google Play services not available");
    }
}
