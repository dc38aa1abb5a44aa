/*
 * Drives BillingManager through connecting, loading the ten SKUs, launching purchases, calls fed
 * straight into a, and price lookup. The products and purchases lists on a_2 and the AppsFlyerLib
 * instance's events and purchases record what happened. setUp nulls the private static instance
 * field by reflection and empties those shared lists. start() then gets a fresh manager and
 * installs a listener that appends "setup", or each delivered item's f() value, to calls. Work the
 * manager posts runs only when a test idles the main looper.
 */
package com.quavofen.word.puzzle.games.scapes.fun.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.k_2;
import com.appsflyer.AppsFlyerLib;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Product ids are P plus a SKU name; the text after the underscore is the price
     * pricesForTheTenSkusAndTheFallback expects.
     */
    private static final String P = "com.quavofen.word.puzzle.games.scapes.fun.";
    private static final String[] SKUS = {"250coins_0.99", "750coins_2.99", "1375coins_4.99",
            "3000coins_9.99", "6500coins_19.99", "18750coins_49.99", "bigbundle_5.99",
            "superbundle_12.99", "hugebundle_24.99", "ultimatebundle_59.99"};
    private final List<String> calls = new ArrayList<>();
    private final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();

    @Before
    public void setUp() throws Exception {
        // Without clearing it, getInstance could return the manager an earlier test built, along
        // with its listener and state.
        Field instance = BillingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        a_2.products.clear();
        a_2.purchases.clear();
        appsFlyer.events.clear();
        appsFlyer.purchases.clear();
    }

    private BillingManager start() {
        BillingManager manager = BillingManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setListener(new BillingManager.BillingListener() {
            public void onBillingClientSetupFinished() {
                calls.add("setup");
            }

            public void onPurchasesUpdated(i_2 purchase) {
                calls.add(purchase.f());
            }
        });
        return manager;
    }

    private long failEvents() {
        return appsFlyer.events.stream().filter(e -> e.name.equals("shop_systemwindow_fail")).count();
    }

    @Test
    public void startConnectsAndLoadsTheTenSkus() {
        // othercoins is served too but is not one of the ten, and the stale entry was put in
        // first; a map size of exactly 10 leaves no room for either beside the ten names.
        for (String sku : SKUS) a_2.products.add(new k_2(P + sku, "USD " + sku));
        a_2.products.add(new k_2(P + "othercoins_1.99", "USD 1.99"));
        BillingManager.skuDetailsMap.put("stale", null);
        BillingManager manager = start();
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isConnected());
        assertEquals(Collections.singletonList("setup"), calls);
        assertEquals(10, BillingManager.skuDetailsMap.size());
        assertEquals("USD " + SKUS[9], BillingManager.skuDetailsMap.get(P + SKUS[9]).a());
    }

    @Test
    public void unpaidPurchaseFailsBeforeAndAfterConnecting() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        BillingManager manager = start();
        // Launched before the looper has run, so before the connection; once idled, purchaseState
        // must be 3 with one fail event.
        manager.launchPurchaseFlow(activity, new k_2(P + SKUS[0], "$0.99"));
        ShadowLooper.idleMainLooper();
        assertEquals(3, manager.purchaseState);
        assertEquals(1, failEvents());
        // -1 is what a fresh manager holds, so resetting to it makes the next 3 come from the
        // second launch rather than the first.
        manager.purchaseState = -1;
        // The connected path, with an extra id argument, must fail the same way; calls still
        // holding only "setup" shows nothing reached the listener.
        manager.launchPurchaseFlow(activity, new k_2(P + SKUS[1], "$2.99"), P + SKUS[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(3, manager.purchaseState);
        assertEquals(2, failEvents());
        assertEquals(Collections.singletonList("setup"), calls);
    }

    @Test
    public void updateWithNoPurchasesIsIgnoredAndAnErrorFails() {
        BillingManager manager = start();
        // Checked without idling, so a must act within the call: code 0 with a null second
        // argument changes nothing, while code 6 sets state 3 and logs one fail event.
        manager.a(result(0), null);
        assertEquals(-1, manager.purchaseState);
        assertEquals(0, failEvents());
        manager.a(result(6), null);
        assertEquals(3, manager.purchaseState);
        assertEquals(1, failEvents());
    }

    @Test
    public void addedPurchasesAreConsumedButNeverDelivered() throws Exception {
        // The signature comes from a pair generated here, and the three items differ in their
        // first and fourth strings, the int argument and the final boolean.
        KeyPair pair = SignatureVerifierTest.keyPair();
        String json = "{\"productId\":\"" + P + SKUS[0] + "\"}";
        String signature = SignatureVerifierTest.sign(pair, json);
        i_2 unacknowledged = new i_2("o1", json, 1, "t1", signature, P + SKUS[0], false);
        i_2 acknowledged = new i_2("o2", json, 1, "t2", signature, P + SKUS[0], true);
        i_2 pending = new i_2("o3", json, 2, "t3", signature, P + SKUS[0], false);
        a_2.purchases.addAll(Arrays.asList(unacknowledged, acknowledged, pending));
        start();
        ShadowLooper.idleMainLooper();
        // Only the item with int 1 and false is removed; none of the three reaches the listener or
        // AppsFlyer's purchase list.
        assertEquals(Arrays.asList(acknowledged, pending), a_2.purchases);
        assertEquals(Collections.singletonList("setup"), calls);
        assertTrue(appsFlyer.purchases.isEmpty());
    }

    @Test
    public void pricesForTheTenSkusAndTheFallback() {
        BillingManager manager = start();
        for (String sku : SKUS) {
            String price = sku.substring(sku.indexOf('_') + 1);
            assertEquals(Float.parseFloat(price), manager.getPrice(P + sku), 0f);
            assertEquals("$" + price, manager.getPriceString(P + sku));
        }
        // An id outside the ten falls back to 0.99 even though its own suffix says 1.99, so the
        // fallback ignores the id's suffix.
        assertEquals(0.99f, manager.getPrice(P + "othercoins_1.99"), 0f);
        assertEquals("$0.99", manager.getPriceString(P + "othercoins_1.99"));
        // A null id throws instead of falling back.
        assertThrows(NullPointerException.class, () -> manager.getPrice(null));
    }

    /**
     * Wraps a bare int code in an e_2 so tests can call a without a billing connection.
     */
    private static e_2 result(int code) {
        e_2.a_2 builder = e_2.b();
        builder.a(code);
        return builder.a();
    }
}
