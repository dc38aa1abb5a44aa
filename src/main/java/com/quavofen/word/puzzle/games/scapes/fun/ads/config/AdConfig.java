/*
 * Persists ad frequency and timing settings as ints and longs in one private SharedPreferences
 * file, opened through the app-wide context. Each setter opens a fresh editor and calls apply, so
 * getters see the new value at once while the disk write happens asynchronously. Getters return 0
 * for any key that was never written.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.lua.WordCrossApp;

public class AdConfig {

    /**
     * 全部广告可展示次数上限
     *
     * @param limit int限制次数
     */
    public static void setAdCountLimit(int limit) {
        getEditor().putInt("pref_ad_count_limit", limit).apply();
    }

    /**
     * A new editor per call means each setter commits only its own key; writing several settings
     * together would need one shared editor.
     */
    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    /**
     * 广告冻结时间(新)
     */
    public static void setAdFreezeTimeNew(int time) {
        getEditor().putInt("pref_ad_freeze_time_new", time).apply();
    }

    /**
     * Every getter and setter goes through this file name, so changing it leaves all previously
     * stored counts and times unreachable.
     */
    private static SharedPreferences getPrefs() {
        return WordCrossApp.getContext().getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE);
    }

    /**
     * 激励视频当前已展示的次数
     */
    public static void setRvCurrentShowCount(int count) {
        getEditor().putInt("pref_rv_ad_current_show_count", count).apply();
    }

    /**
     * 激励视频可展示的最大次数
     */
    public static void setRvShowLimitCount(int limit) {
        getEditor().putInt("pref_rv_ad_show_limit_count", limit).apply();
    }

    /**
     * 广告上次展示的时刻
     */
    public static void setAdLastShowTime(long time) {
        getEditor().putLong("pref_ad_last_show_time", time).apply();
    }

    /**
     * 广告当前已展示的次数
     */
    public static void setAdCurrentShowCount(int count) {
        getEditor().putInt("pref_ad_current_show_count", count).apply();
    }


    public static int getRvCurrentShowCount() {
        return getPrefs().getInt("pref_rv_ad_current_show_count", 0);
    }


    /**
     * 广告冻结时间(旧)
     */
    public static void setAdFreezeTimeOld(int time) {
        getEditor().putInt("pref_ad_freeze_time_old", time).apply();
    }


    public static int getAdCurrentShowCount() {
        return getPrefs().getInt("pref_ad_current_show_count", 0);
    }


    /**
     * 激励视频上次展示的时刻
     */
    public static void setRvLastShowTime(long time) {
        getEditor().putLong("pref_rv_ad_last_show_time", time).apply();
    }
}
