/*
 * Stand-in for Google Play Billing (not served here): the consume listener.
 */
package com.android.billingclient.api;

public interface g_2 {
    void a(e_2 billingResult, String purchaseToken);
}
