/*
 * Gson target for one block of the adconfig JSON. It holds the interstitial count limit, the
 * rewarded-video change count and two freeze times, and exposes them through read-only getters.
 */
package com.quavofen.word.puzzle.games.scapes.fun.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdsConfigModel implements Serializable {

    @SerializedName("closeresult_inter_count_limit")
    private int closeresultInterCountLimit;

    @SerializedName("rv_change_inter_count")
    private int rvChangeInterCount;
    @SerializedName("closeresult_inter_freeze_time_new")
    private int closeresult_inter_freeze_time_new;
    @SerializedName("closeresult_inter_freeze_time_old")
    private int closeresult_inter_freeze_time_old;

    public int getCloseresultInterCountLimit() {
        return closeresultInterCountLimit;
    }


    public int getCloseresultInterFreezeTimeNew() {
        return closeresult_inter_freeze_time_new;
    }

    public int getCloseresultInterFreezeTimeOld() {
        return closeresult_inter_freeze_time_old;
    }

    public int getRvChangeInterCount() {
        return rvChangeInterCount;
    }

    /**
     * Used for logging; lists all four fields under their JSON-style names.
     */
    @Override
    public String toString() {
        return "AdsConfigModel{" +
            ", closeresultInterCountLimit=" + closeresultInterCountLimit +
            ", rvChangeInterCount=" + rvChangeInterCount +
            ", closeresult_inter_freeze_time_new=" + closeresult_inter_freeze_time_new +
            ", closeresult_inter_freeze_time_old=" + closeresult_inter_freeze_time_old +
            '}';
    }
}
