/*
 * Offer-wall contract: init with a listener, show offers, refresh the balance, spend currency with
 * an async result callback, and destroy.
 */
package com.quavofen.word.puzzle.games.scapes.fun.offer;

import android.app.Activity;

public interface OfferWall {
    void init(Activity activity, OfferRewardListener offerRewardListener);

    void onDestroy();

    void showOffer(int gameCoin);

    void refreshBalance();

    void spendCurrency(int coin, SpendCallback callback);

    interface SpendCallback {
        void onSuccess();

        void onFail();
    }
}
