/*
 * Stand-in for AppsFlyer's ad revenue module (not served here): keeps the networks and the ad
 * event listener it was built with and whether MoPub impression data is being recorded.
 */
package com.appsflyer.adrevenue;

import android.app.Application;

import androidx.core.util.Consumer;

import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.appsflyer.adrevenue.data.model.AppsFlyerAdEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * initialize only stores the instance and recordImpressionData only sets recording, so no ad event
 * ever reaches adEventListener here, unlike the AppsFlyer module, which passes the networks' ad
 * events to it.
 */
public class AppsFlyerAdRevenue {

    private static AppsFlyerAdRevenue sInstance;
    private static final MoPubWrapper sMoPubWrapper = new MoPubWrapper();

    public final List<AppsFlyerAdRevenueWrapperType> networks;
    public final Consumer<AppsFlyerAdEvent> adEventListener;

    private AppsFlyerAdRevenue(Builder builder) {
        networks = builder.networks;
        adEventListener = builder.adEventListener;
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        sInstance = adRevenue;
    }

    public static MoPubWrapper moPubWrapper() {
        return sMoPubWrapper;
    }

    public static class MoPubWrapper {
        public boolean recording;

        public void recordImpressionData() {
            recording = true;
        }
    }

    public static class Builder {
        private final List<AppsFlyerAdRevenueWrapperType> networks = new ArrayList<>();
        private Consumer<AppsFlyerAdEvent> adEventListener;

        public Builder(Application application) {
        }

        public Builder addNetworks(AppsFlyerAdRevenueWrapperType... types) {
            networks.addAll(Arrays.asList(types));
            return this;
        }

        public Builder adEventListener(Consumer<AppsFlyerAdEvent> listener) {
            adEventListener = listener;
            return this;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(this);
        }
    }
}
