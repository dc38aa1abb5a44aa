/*
 * Stand-in for Google Play Billing (not served here): a product's details.
 */
package com.android.billingclient.api;

public class k_2 {
    private final String sku;
    private final String price;

    public k_2(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String a() {
        return price;
    }

    public String b() {
        return sku;
    }
}
