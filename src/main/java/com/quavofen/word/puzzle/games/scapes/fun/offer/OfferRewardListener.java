/*
 * Callback through which an offer wall reports a positive currency balance.
 */
package com.quavofen.word.puzzle.games.scapes.fun.offer;

public interface OfferRewardListener {
    void onOfferRewardEnable(int balance);
}
