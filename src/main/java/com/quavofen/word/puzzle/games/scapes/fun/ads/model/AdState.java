/*
 * Load status values an ad can be in: idle, loading, succeeded or failed.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads.model;

public enum AdState {
    IDLE,
    LOADING,
    SUCCESS,
    FAIL,
}
