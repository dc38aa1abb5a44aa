/*
 * Stand-in for Google Play Billing (not served here): the consume parameters (a purchase token).
 */
package com.android.billingclient.api;

public class f_2 {
    String token;

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private final f_2 params = new f_2();

        public a_2 a(String token) {
            params.token = token;
            return this;
        }

        public f_2 a() {
            return params;
        }
    }
}
