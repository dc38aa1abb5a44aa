/*
 * Stand-in for Google Play Billing (not served here): the product-details query parameters.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class l_2 {
    List<String> skus = new ArrayList<>();
    String type;

    public static a_2 d() {
        return new a_2();
    }

    public static class a_2 {
        private final l_2 params = new l_2();

        public a_2 a(List<String> skus) {
            params.skus = new ArrayList<>(skus);
            return this;
        }

        public a_2 a(String type) {
            params.type = type;
            return this;
        }

        public l_2 a() {
            return params;
        }
    }
}
