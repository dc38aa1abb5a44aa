/*
 * Builds one MoPub SDK configuration for the given ad unit, registers the extra mediated networks
 * with their settings maps, and then starts the SDK with it. The caller's listener goes straight
 * to MoPub, so any work that needs the SDK to be ready belongs in that callback. The log level
 * follows AdManager.debuggable: DEBUG when it is set, INFO otherwise.
 */
package com.quavofen.word.puzzle.games.scapes.fun.e.f;

import android.content.Context;

import com.fyber.mediation.mopub.a_2;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.BidMachineAdapterConfiguration;
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration;
import com.quavofen.word.puzzle.games.scapes.fun.MoPubAdNetwork;
import com.quavofen.word.puzzle.games.scapes.fun.ads.AdManager;

import java.util.HashMap;
import java.util.Map;

public class MoPubInitializer {
    /**
     * adUnitId is the ad unit ID that MoPub's SdkConfiguration.Builder needs. callback fires
     * once the MoPub SDK finishes initializing.
     */
    public static void initMoPub(Context context, String adUnitId, SdkInitializationListener callback) {
        // Request non-personalized ads from AdMob
        final HashMap<String, String> gdprConsentStatus = new HashMap<>();
        gdprConsentStatus.put("npa", "1");

        // Fyber credential Map
        final Map<String, String> fyberCredentialMap = new HashMap<>();
        // These Fyber settings go to the a_2 adapter, which is registered below under its class
        // name.
        fyberCredentialMap.put("appID", "YOUR_FYBER_APP_ID");

        // BidMachine credential Map
        Map<String, String> bidCredentials = new HashMap<>();
        // Every BidMachine value is a String, including the "false" flags, because the settings
        // map holds only String values.
        bidCredentials.put("seller_id", "YOUR_BIDMACHINE_SELLER_ID");
        bidCredentials.put("coppa", "false");
        bidCredentials.put("logging_enabled", "false");
        bidCredentials.put("test_mode", "false");

        // Each network is keyed by its adapter's class name. a_2 and BidMachine are added as
        // additional networks and given their settings maps, MoPubAdNetwork gets an empty map, and
        // the Google Play Services adapter gets only the "npa" map.
        final SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitId)
                .withMediatedNetworkConfiguration(GooglePlayServicesAdapterConfiguration.class.getName(), gdprConsentStatus)

                .withAdditionalNetwork(a_2.class.getName())
                .withMediatedNetworkConfiguration(a_2.class.getName(), fyberCredentialMap)

                .withMediatedNetworkConfiguration(MoPubAdNetwork.class.getName(), new HashMap<String, String>())
                .withAdditionalNetwork(MoPubAdNetwork.class.getName())

                .withAdditionalNetwork(BidMachineAdapterConfiguration.class.getName())
                .withMediatedNetworkConfiguration(BidMachineAdapterConfiguration.class.getName(), bidCredentials)

                .withLogLevel(AdManager.debuggable ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.INFO)
                .build();

        MoPub.initializeSdk(context, sdkConfiguration, callback);
    }
}
