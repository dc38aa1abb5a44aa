/*
 * Starts the ad stack for an activity. It records whether the app is a debuggable build,
 * initializes MoPub (or re-attaches it if MoPub is already initialized), then starts AppLovin,
 * sets the ad log level and begins device-ID collection in the background. The AdManager in
 * package e.h is initialized only once MoPub is ready. The "EVENT_ADS_INIT_SUCCESS" EventBus
 * string is posted only on the fresh-initialization path. The initDone flag is cleared on each
 * init and set again by resumeAds.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.mopub.common.MoPub;
import com.mopub.common.SdkInitializationListener;
import com.quavofen.word.puzzle.games.scapes.fun.ads.config.AdIds;
import com.quavofen.word.puzzle.games.scapes.fun.e.j.AdLog;
import com.quavofen.word.puzzle.games.scapes.fun.e.f.AppLovinInitializer;
import com.quavofen.word.puzzle.games.scapes.fun.e.f.MoPubInitializer;
import com.quavofen.word.puzzle.games.scapes.fun.ads.tracking.AdvertisingIdHelper;

import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;

public class AdManager {
    public static boolean debuggable;

    private static boolean initDone;

    public static void init(final Activity activity) {
        // Read from the application flags before anything else, because the log level chosen below
        // depends on it.
        debuggable = (activity.getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        setInitDone(false);

        // When MoPub was initialized earlier in the process, only its onCreate hook runs and no
        // success event is posted, so listeners cannot rely on that event alone.
        if (!isMoPubInitialized()) {
            MoPubInitializer.initMoPub(activity, AdIds.sdkKeys[0], new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    AdLog.info("初始化Mopub广告SDK完成");
                    com.quavofen.word.puzzle.games.scapes.fun.e.h.AdManager.getInstance().initialize(activity);
                    EventBus.getDefault().post("EVENT_ADS_INIT_SUCCESS");
                }
            });
        } else {
            MoPub.onCreate(activity);
            com.quavofen.word.puzzle.games.scapes.fun.e.h.AdManager.getInstance().initialize(activity);
        }

        AppLovinInitializer.initializeAppLovin(activity);

        // Set log level
        if (!AdManager.debuggable) {
            AdManager.setLogLevel(java.util.logging.Level.OFF);
        } else {
            AdManager.setLogLevel(java.util.logging.Level.ALL);
        }

        AdvertisingIdHelper.initDeviceId(activity);
    }

    public static boolean isMoPubInitialized() {
        return MoPub.isSdkInitialized();
    }

    public static void resumeAds() {
        setInitDone(true);
        com.quavofen.word.puzzle.games.scapes.fun.e.h.AdManager.getInstance().onAppExit();
    }

    /**
     * Sets the level of the ad log.
     *
     * @param level The log level to set.
     */
    public static void setLogLevel(Level level) {
        AdLog.setLevel(level);
    }


    public static boolean getInitDone() {
        return initDone;
    }

    public static void setInitDone(boolean initDone) {
        AdManager.initDone = initDone;
    }
}
