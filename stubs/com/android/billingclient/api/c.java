/*
 * Stand-in for Google Play Billing (not served here): the connection listener.
 */
package com.android.billingclient.api;

public interface c {
    /** Setup finished with this result (0 is connected). */
    void a(e_2 billingResult);

    /** The service disconnected. */
    void a();
}
