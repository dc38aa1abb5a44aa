package com.quavofen.word.puzzle.games.scapes.fun.network.response;

import com.google.gson.annotations.SerializedName;
import com.quavofen.word.puzzle.games.scapes.fun.model.AdsConfigModel;

import java.io.Serializable;

/**
 * The adconfig JSON: one ad pacing block for organic users and one for non-organic users.
 */
public class AdsConfigResponse implements Serializable {

    /**
     * Gson leaves either field null when its key is missing, so callers must check before use.
     */
    @SerializedName("organic_config")
    private AdsConfigModel organicConfig;

    @SerializedName("non_organic_config")
    private AdsConfigModel nonOrganicConfig;

    public AdsConfigModel getOrganicConfig() {
        return organicConfig;
    }

    public AdsConfigModel getNonOrganicConfig() {
        return nonOrganicConfig;
    }
}
