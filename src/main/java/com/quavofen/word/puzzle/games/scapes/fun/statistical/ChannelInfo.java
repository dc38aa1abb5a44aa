package com.quavofen.word.puzzle.games.scapes.fun.statistical;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.quavofen.word.puzzle.games.scapes.fun.AppSettings;

import org.cocos2dx.lua.WordCrossApp;

/**
 * The install's channel as attribution decided it, kept in shared preferences.
 */
@Keep
public class ChannelInfo {

    private static final String PREFS_NAME = "channel_info";
    /**
     * Only setOrganic writes this key, and isFirstLaunch depends on its presence alone.
     */
    private static final String KEY_ORGANIC = "is_organic";
    private static final String KEY_MEDIA_SOURCE = "media_source";
    private static final String KEY_SHARE_CODE = "share_code";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Once this has run, isFirstLaunch is false for good. apply writes to disk in the background,
     * but reads see the new value at once.
     */
    public static void setOrganic(Context context, boolean organic) {
        getPreferences(context).edit().putBoolean(KEY_ORGANIC, organic).apply();
    }

    /**
     * Organic (natural) install; counts as organic until attribution says otherwise.
     */
    public static boolean isNat(Context context) {
        return getPreferences(context).getBoolean(KEY_ORGANIC, true);
    }

    /**
     * A launch is the first one until a channel has been stored.
     */
    public static boolean isFirstLaunch(Context context) {
        return !getPreferences(context).contains(KEY_ORGANIC);
    }

    public static void saveMediaSource(String mediaSource) {
        // Uses the app's static context, so this must not run before WordCrossApp.onCreate.
        getPreferences(WordCrossApp.getContext()).edit().putString(KEY_MEDIA_SOURCE, mediaSource).apply();
    }

    public static void setShareCode(String shareCode) {
        getPreferences(WordCrossApp.getContext()).edit().putString(KEY_SHARE_CODE, shareCode).apply();
    }

    /**
     * Gifts and money are withheld while the server shields this user.
     */
    public static boolean isRestricted(Context context) {
        // The context is unused; the answer comes from AppSettings alone.
        return AppSettings.isServerShielded();
    }
}
