/*
 * Holds one static JSON config object that callers read and must null-check.
 */
package com.quavofen.word.puzzle.games.scapes.fun;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class RemoteConfig {

    private static JSONObject config;

    @Nullable
    public static JSONObject getConfig() {
        return config;
    }

}
