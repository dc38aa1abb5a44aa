/*
 * Stand-in for Google Play Billing (not served here): the billing client. It connects, knows
 * only the products and purchases a test adds to {@link #products} and {@link #purchases}, and
 * never takes a payment: a launched purchase answers code 1 (not paid) to the purchases listener.
 * Every answer is posted to the main looper.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** Products the store knows; only a test adds to it. */
    public static final List<k_2> products = new ArrayList<>();
    /** Owned, not yet consumed purchases; only a test adds to it. */
    public static final List<i_2> purchases = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final j_2 purchasesListener;

    private a_2(j_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static a_3 a(Context context) {
        return new a_3();
    }

    /** Connects; the result is 0. */
    public void a(c listener) {
        handler.post(() -> listener.a(result(0)));
    }

    /** The purchases held, with code 0. */
    public i_2.a_2 a(String type) {
        return new i_2.a_2(0, new ArrayList<>(purchases));
    }

    /** Consumes the purchase with the given token: 0 when held, else 6. */
    public void a(f_2 params, g_2 listener) {
        i_2 found = null;
        for (i_2 p : purchases) {
            if (p.d().equals(params.token)) found = p;
        }
        purchases.remove(found);
        int code = found != null ? 0 : 6;
        handler.post(() -> listener.a(result(code), params.token));
    }

    /** Opens no payment: the purchases listener hears code 1 and no purchase. */
    public void a(Activity activity, d_2 params) {
        handler.post(() -> purchasesListener.a(result(1), null));
    }

    /** Details of the known products whose sku is asked for, with code 0. */
    public void a(l_2 params, m_2 listener) {
        List<k_2> found = new ArrayList<>();
        for (k_2 product : products) {
            if (params.skus.contains(product.b())) found.add(product);
        }
        handler.post(() -> listener.a(result(0), found));
    }

    private static e_2 result(int code) {
        e_2.a_2 builder = e_2.b();
        builder.a(code);
        return builder.a();
    }

    public static class a_3 {
        private j_2 listener;

        public a_3 b() {
            return this;
        }

        public a_3 a(j_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 a() {
            return new a_2(listener);
        }
    }
}
