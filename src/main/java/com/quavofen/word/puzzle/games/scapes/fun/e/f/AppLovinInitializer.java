/*
 * Starts the AppLovin SDK for the given activity. When the SDK reports that initialization is
 * done, the listener logs the returned configuration, and nothing else receives that result.
 */
package com.quavofen.word.puzzle.games.scapes.fun.e.f;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.quavofen.word.puzzle.games.scapes.fun.e.j.AdLog;

public class AppLovinInitializer {

    public static void initializeAppLovin(Activity context) {
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {

            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                AdLog.info("初始化AppLovin广告SDK完成: " + configuration.toString());
            }
        });
    }
}
