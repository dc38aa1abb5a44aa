/*
 * Stand-in for AppLovin's AppLovinSdkConfiguration (not served here): the result of an
 * initialization; the app only prints it.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    private final String packageName;

    AppLovinSdkConfiguration(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{packageName=" + packageName + "}";
    }
}
