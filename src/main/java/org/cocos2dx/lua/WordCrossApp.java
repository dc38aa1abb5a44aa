/*
 * Runs once per process start: publishes the application context, sets up key-value storage and
 * the Firebase app, then starts three statistics sinks and hooks ad tracking into activity
 * lifecycles.
 */
package org.cocos2dx.lua;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.quavofen.word.puzzle.games.scapes.fun.e.h.AdManager;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.StatisticalEvent;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.StatisticalManager;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.appsflyer.AppsFlyerEvent;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.facebook.FacebookEvent;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.firebase.FirebaseEvent;
import com.tencent.mmkv.MMKV;

/**
 * The app's start: storage, remote-config app, statistics sinks and the ad lifecycle tracking.
 */
public class WordCrossApp extends Application {

    private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because helpers such as ThinkingEvent and ChannelInfo reach storage and SDKs
        // through getContext().
        context = this;
        MMKV.initialize(this);
        FirebaseApp.initializeApp(this);

        AppsFlyerEvent.getInstance().init(this);
        FacebookEvent.getInstance().init(this, FACEBOOK_APP_ID);
        // Added in this order to a LinkedHashMap, so StatisticalManager hands each event to the
        // sinks in this same order; a sink that shares another's type replaces it.
        StatisticalEvent[] sinks = {AppsFlyerEvent.getInstance(), FacebookEvent.getInstance(),
                FirebaseEvent.getInstance(this)};
        for (StatisticalEvent sink : sinks) {
            StatisticalManager.getInstance().addStatistical(sink);
            sink.startStatistical(this);
        }

        AdManager.getInstance().registerLifecycleCallbacks(this);
    }
}
