/*
 * Stand-in for Google Play Billing (not served here): the purchase-flow parameters.
 */
package com.android.billingclient.api;

public class d_2 {
    k_2 product;
    String oldSku;

    public static a_2 l() {
        return new a_2();
    }

    public static class a_2 {
        private final d_2 params = new d_2();

        public a_2 a(k_2 product) {
            params.product = product;
            return this;
        }

        public a_2 a(String oldSku) {
            params.oldSku = oldSku;
            return this;
        }

        public d_2 a() {
            return params;
        }
    }
}
