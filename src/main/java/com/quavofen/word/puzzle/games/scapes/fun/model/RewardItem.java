/*
 * Gson-serializable reward made of a type plus either a coin amount or a money amount.
 */
package com.quavofen.word.puzzle.games.scapes.fun.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardItem implements Serializable {

    @SerializedName("type")
    private int type;
    @SerializedName("coin")
    private int coin;
    @SerializedName("money")
    private float money;


    public int getType() {
        return type;
    }


    /**
     * Each constructor sets only one amount and the other stays 0, so getMoney() returns 0 for a
     * coin reward and getCoin() returns 0 for a money reward.
     */
    public RewardItem(int type, int coin) {
        this.type = type;
        this.coin = coin;
    }

    public RewardItem(int type, float money) {
        this.type = type;
        this.money = money;
    }

    public int getCoin() {
        return coin;
    }

    public float getMoney() {
        return money;
    }
}
