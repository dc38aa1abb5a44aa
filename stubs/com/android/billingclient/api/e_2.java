/*
 * Stand-in for Google Play Billing (not served here): a billing result (its response code).
 */
package com.android.billingclient.api;

public class e_2 {
    private int code;

    public int a() {
        return code;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private final e_2 result = new e_2();

        public a_2 a(int code) {
            result.code = code;
            return this;
        }

        public e_2 a() {
            return result;
        }
    }
}
