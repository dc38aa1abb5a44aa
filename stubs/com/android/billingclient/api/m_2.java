/*
 * Stand-in for Google Play Billing (not served here): the product-details listener.
 */
package com.android.billingclient.api;

import java.util.List;

public interface m_2 {
    void a(e_2 billingResult, List<k_2> details);
}
