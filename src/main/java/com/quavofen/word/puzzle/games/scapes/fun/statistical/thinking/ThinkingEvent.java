package com.quavofen.word.puzzle.games.scapes.fun.statistical.thinking;

import android.content.Context;

import androidx.annotation.Keep;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.lua.WordCrossApp;

/**
 * Singleton that sends events and user properties to ThinkingData.
 */
@Keep
public class ThinkingEvent {

    private static final ThinkingEvent mInstance = new ThinkingEvent();

    private ThinkingEvent() {
    }

    public static final ThinkingEvent getInstance() {
        return mInstance;
    }

    /**
     * Uses the app's static context, which is null until WordCrossApp.onCreate has run.
     */
    public void sendEvent(String key) {
        sendEvent(WordCrossApp.getContext(), key);
    }

    public void sendEvent(Context context, String key) {
        // Sends the event with no properties.
        ThinkingAnalyticsSDK.sharedInstance(context).track(key);
    }

    /**
     * Adds amount to the numeric user property key.
     */
    public void userAdd(String key, Number amount) {
        // Uses the app's static context, like every user-property call below.
        ThinkingAnalyticsSDK.sharedInstance(WordCrossApp.getContext()).userAdd(key, amount);
    }

    public void userSet(String key, Object value) {
        // Overwrites any value already set, unlike userSetOnce.
        ThinkingAnalyticsSDK.sharedInstance(WordCrossApp.getContext()).userSet(key, value);
    }

    /**
     * Written only when the user property has no value yet.
     */
    public void userSetOnce(String key, Object value) {
        ThinkingAnalyticsSDK.sharedInstance(WordCrossApp.getContext()).userSetOnce(key, value);
    }
}
