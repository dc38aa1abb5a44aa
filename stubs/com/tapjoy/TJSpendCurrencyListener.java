/*
 * Stand-in for the Tapjoy SDK (not served here): the spend-currency listener.
 */
package com.tapjoy;

public interface TJSpendCurrencyListener {
    void onSpendCurrencyResponse(String currencyName, int balance);

    void onSpendCurrencyResponseFailure(String error);
}
