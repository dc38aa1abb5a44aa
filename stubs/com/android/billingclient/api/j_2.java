/*
 * Stand-in for Google Play Billing (not served here): the purchases-updated listener.
 */
package com.android.billingclient.api;

import java.util.List;

public interface j_2 {
    void a(e_2 billingResult, List<i_2> purchases);
}
