/*
 * Stand-in for Google Play Billing (not served here): a purchase, and the purchases-query result.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Each field is set on its own here, so the json that b() returns need not agree with the other
 * fields, unlike Play Billing's Purchase, which reads them all from its json.
 */
public class i_2 {
    private final String orderId;
    private final String originalJson;
    private final int state;
    private final String token;
    private final String signature;
    private final String sku;
    private final boolean acknowledged;

    public i_2(String orderId, String originalJson, int state, String token, String signature,
               String sku, boolean acknowledged) {
        this.orderId = orderId;
        this.originalJson = originalJson;
        this.state = state;
        this.token = token;
        this.signature = signature;
        this.sku = sku;
        this.acknowledged = acknowledged;
    }

    public String a() {
        return orderId;
    }

    public String b() {
        return originalJson;
    }

    /** Purchase state; 1 is purchased. */
    public int c() {
        return state;
    }

    public String d() {
        return token;
    }

    public String e() {
        return signature;
    }

    public String f() {
        return sku;
    }

    public boolean g() {
        return acknowledged;
    }

    public static class a_2 {
        private final int code;
        private final List<i_2> list;

        public a_2(int code, List<i_2> list) {
            this.code = code;
            this.list = list;
        }

        public List<i_2> b() {
            return list;
        }

        public int c() {
            return code;
        }
    }
}
