/*
 * Stand-in for MoPub's SdkConfiguration and its Builder (not served here): keeps the ad unit id,
 * the additional networks, their settings and the log level it is built with.
 */
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike MoPub's class, this stub offers no getters, so nothing reads back the ad unit id,
 * networks, settings or log level it keeps.
 */
public class SdkConfiguration {

    private final String adUnitId;
    private final List<String> additionalNetworks;
    private final Map<String, Map<String, String>> mediatedNetworkConfigurations;
    private final MoPubLog.LogLevel logLevel;

    private SdkConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        additionalNetworks = Collections.unmodifiableList(new ArrayList<>(builder.additionalNetworks));
        mediatedNetworkConfigurations = Collections.unmodifiableMap(new HashMap<>(builder.mediatedNetworkConfigurations));
        logLevel = builder.logLevel;
    }

    public static class Builder {
        private final String adUnitId;
        private final List<String> additionalNetworks = new ArrayList<>();
        private final Map<String, Map<String, String>> mediatedNetworkConfigurations = new HashMap<>();
        private MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.INFO;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withAdditionalNetwork(String className) {
            additionalNetworks.add(className);
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String className, Map<String, String> configuration) {
            mediatedNetworkConfigurations.put(className, configuration);
            return this;
        }

        public Builder withLogLevel(MoPubLog.LogLevel level) {
            logLevel = level;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
