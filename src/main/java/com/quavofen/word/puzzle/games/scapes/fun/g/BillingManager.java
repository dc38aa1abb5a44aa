/*
 * Singleton around billingClient, built in the constructor with this object as the j_2 callback.
 * The first successful connection notifies the listener, loads details for ten fixed product ids
 * into skuDetailsMap, and queries existing purchases. Queried purchases and live updates both pass
 * through a(e_2, List). There, purchases with c() equal to 1 have their signature checked with
 * SignatureVerifier, then go to the listener and to AppsFlyer tracking. runWhenConnected and the
 * shared connected flag make each operation wait for a connection, starting one if needed.
 */
package com.quavofen.word.puzzle.games.scapes.fun.g;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.appsflyer.AppsFlyerLib;
import com.quavofen.word.puzzle.games.scapes.fun.utils.AppLog;
import com.quavofen.word.puzzle.games.scapes.fun.utils.AesUtils;
import com.quavofen.word.puzzle.games.scapes.fun.statistical.StatisticalManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.WordCrossApp;

public class BillingManager implements j_2 {

    private static BillingManager instance;
    private a_2 billingClient;
    /**
     * Static and shared: cleared every time a details query returns, then refilled keyed by
     * details.b(). It stays empty after a failed query.
     */
    public static final Map<String, k_2> skuDetailsMap = new HashMap<>();

    public static String encodedPublicKey = "iGKTqhIIcjkN9pm9M5S2+7CYVORvU7YUqDUewg+FcszgYizFHYgVHCaQF8y2FcLOWDBLd0MC06vm " +
            "mKGOqo+kaJZsFw76RPzJJceXs41dNPiJc2cxgfJhDAIIYhHK2D/IRZQLbXqEWd6mhdYTfM06/FiY " +
            "e/VWyh6UzesbyBWGoic+JHW80t+Cc1vcWhVrHD23NImQEWDBriMdRwW8SH54kRHXwUD+KMM0eVqI " +
            "B7xpLVDEbtAinD+P/J/q76q0YkNUHnlN8+1N2+lHwle1F+0BpA1p98M5rdQ36Nw+pv/6i8BsfIpT " +
            "vakkTl6WvQhrAJtnNm4zTkFhTT40Fb5Df5Y2wD1qxTTvZjjjqERs8uAChIxJ/yh2hCRbkb55vsqD " +
            "sDJqIpD33nWKE/+Ta/O6NICupwi6L4dOdLjcRBfz6VJX42bm6ViZwP1brHyvGLHSZauuaeX0y+Lr " +
            "IA1AT2XyVsZILor6cGCDdn1+Ni9gaOmhL8KZVoMNkqqFizRLWuiRXhsSrl2VzEMwi/xiNg4775Ag " +
            "nw==";
    /**
     * Decrypted once when the class loads. The result is used both for signature checks and as the
     * key passed to AppsFlyer.
     */
    public static String publicKey = AesUtils.decrypt("4I0wrCt6pTJXjdLm", encodedPublicKey);

    /**
     * Set true only by a successful connection callback and false by the other callback, and
     * runWhenConnected branches on it.
     */
    private boolean connected;
    private BillingListener listener = null;
    /**
     * Starts at -1; this class only ever changes it to 3, on a non-zero result in a().
     */
    public int purchaseState = -1;
    public String lastSku;

    public void queryPurchases() {
        AppLog.debug("BillingManager", " start queryPurchases ");
        // Waits for a connection; the query result re-enters a() through handleQueryPurchases.
        runWhenConnected(() -> handleQueryPurchases(billingClient.a("inapp")));
    }

    /**
     * Only the first caller's context is used, and it is reduced to the application context so the
     * singleton does not hold an activity.
     */
    public static BillingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The setup callback reads listener only when the connection completes, so a listener set
     * after that will not receive onBillingClientSetupFinished.
     */
    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    private BillingManager(Context context) {

        a_2.a_3 builder = a_2.a(context);
        builder.b();
        // Registers this object, so purchase updates arrive at a(e_2, List) below.
        builder.a(this);
        billingClient = builder.a();

        // On success the steps run in order: notify the listener, request product details, then
        // replay existing purchases.
        startServiceConnection(() -> {

            if (listener != null)
                listener.onBillingClientSetupFinished();

            AppLog.debug("BillingManager", "　Query suk start ");
            List<String> skuList = new ArrayList<>();
            skuList.add("com.quavofen.word.puzzle.games.scapes.fun.250coins_0.99");
            skuList.add("com.quavofen.word.puzzle.games.scapes.fun.750coins_2.99");
            skuList.add("com.quavofen.word.puzzle.games.scapes.fun.1375coins_4.99");
            skuList.add("com.quavofen.word.puzzle.games.scapes.fun.3000coins_9.99");
            skuList.add("com.quavofen.word.puzzle.games.scapes.fun.6500coins_19.99");
            skuList.add("com.quavofen.word.puzzle.games.scapes.fun.18750coins_49.99");
            skuList.add("com.quavofen.word.puzzle.games.scapes.fun.bigbundle_5.99");
            skuList.add("com.quavofen.word.puzzle.games.scapes.fun.superbundle_12.99");
            skuList.add("com.quavofen.word.puzzle.games.scapes.fun.hugebundle_24.99");
            skuList.add("com.quavofen.word.puzzle.games.scapes.fun.ultimatebundle_59.99");

            querySkuDetails("inapp", skuList, (result, skuDetailsList) -> {
                skuDetailsMap.clear();
                // Any code other than 0 leaves skuDetailsMap empty, because it was cleared just
                // above.
                if (result.a() == 0) {
                    AppLog.debug("BillingManager", "　Query suk ok  " + skuDetailsList.size());
                    for (k_2 details : skuDetailsList) {
                        skuDetailsMap.put(details.b(), details);
                        AppLog.debug("BillingManager", "　details sku " + details.b() + " price " + details.a());
                    }
                } else {
                    AppLog.debug("BillingManager", "　Query suk error  " + result.a());
                }
            });

            queryPurchases();
        });

    }

    public void      querySkuDetails(String type, final List<String> list, m_2 skuDetailsListener) {
        // The request is built and sent only once a connection exists, and the result goes
        // straight to skuDetailsListener.
        runWhenConnected(() -> {
            l_2.a_2 builder = l_2.d();
            builder.a(list);
            builder.a(type);
            billingClient.a(builder.a(), (billingResult, skuDetailsList)
                    -> skuDetailsListener.a(billingResult, skuDetailsList));
        });
    }

    /**
     * If a new connection attempt fails, the task is never run and the caller gets no error.
     */
    private void runWhenConnected(Runnable executeOnConnected) {
        if (!connected) {

            startServiceConnection(executeOnConnected);
        } else {

            executeOnConnected.run();
        }
    }



    /**
     * Fixed USD amounts used for purchase tracking, independent of skuDetailsMap. For example, the
     * bigbundle_5.99 id gives 5.99f, and any unknown id gives 0.99f.
     */
    public float getPrice(String sku) {
        switch (sku) {
            case "com.quavofen.word.puzzle.games.scapes.fun.250coins_0.99":
                return 0.99f;
            case "com.quavofen.word.puzzle.games.scapes.fun.750coins_2.99":
                return 2.99f;
            case "com.quavofen.word.puzzle.games.scapes.fun.1375coins_4.99":
                return 4.99f;
            case "com.quavofen.word.puzzle.games.scapes.fun.3000coins_9.99":
                return 9.99f;
            case "com.quavofen.word.puzzle.games.scapes.fun.6500coins_19.99":
                return 19.99f;
            case "com.quavofen.word.puzzle.games.scapes.fun.18750coins_49.99":
                return 49.99f;
            case "com.quavofen.word.puzzle.games.scapes.fun.bigbundle_5.99":
                return 5.99f;
            case "com.quavofen.word.puzzle.games.scapes.fun.superbundle_12.99":
                return 12.99f;
            case "com.quavofen.word.puzzle.games.scapes.fun.hugebundle_24.99":
                return 24.99f;
            case "com.quavofen.word.puzzle.games.scapes.fun.ultimatebundle_59.99":
                return 59.99f;
        }
        return 0.99f;
    }

    /**
     * Fixed display strings for the same ids; any unknown id gives "$0.99".
     */
    public String getPriceString(String sku) {
        switch (sku) {
            case "com.quavofen.word.puzzle.games.scapes.fun.250coins_0.99":
                return "$0.99";
            case "com.quavofen.word.puzzle.games.scapes.fun.750coins_2.99":
                return "$2.99";
            case "com.quavofen.word.puzzle.games.scapes.fun.1375coins_4.99":
                return "$4.99";
            case "com.quavofen.word.puzzle.games.scapes.fun.3000coins_9.99":
                return "$9.99";
            case "com.quavofen.word.puzzle.games.scapes.fun.6500coins_19.99":
                return "$19.99";
            case "com.quavofen.word.puzzle.games.scapes.fun.18750coins_49.99":
                return "$49.99";
            case "com.quavofen.word.puzzle.games.scapes.fun.bigbundle_5.99":
                return "$5.99";
            case "com.quavofen.word.puzzle.games.scapes.fun.superbundle_12.99":
                return "$12.99";
            case "com.quavofen.word.puzzle.games.scapes.fun.hugebundle_24.99":
                return "$24.99";
            case "com.quavofen.word.puzzle.games.scapes.fun.ultimatebundle_59.99":
                return "$59.99";
        }
        return "$0.99";
    }

    /**
     * Each call registers a new callback. executeOnSuccess runs only when the result's a() is 0,
     * and it runs again on every such callback for that registration.
     */
    public void startServiceConnection(Runnable executeOnSuccess) {
        AppLog.debug("BillingManager", "startServiceConnection");
        billingClient.a(new c() {
            @Override
            public void a(e_2 billingResult) {
                if (billingResult.a() == 0) {
                    AppLog.debug("BillingManager", "startServiceConnection OK");
                    connected = true;
                    if (executeOnSuccess != null)
                        executeOnSuccess.run();
                } else {
                    AppLog.debug("BillingManager", "startServiceConnection NOT OK " + billingResult.a());
                }
            }

            @Override
            public void a() {
                connected = false;
            }
        });
    }









    /**
     * An invalid key spec (IOException) counts as unverified; the RuntimeException for a missing
     * algorithm still propagates.
     */
    private boolean verifySignature(String signedData, String signature) {
        try {
            return SignatureVerifier.verifyPurchase(publicKey, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    public void a(e_2 billingResult, @Nullable List<i_2> purchases) {
        AppLog.debug("BillingManager", "  onPurchasesUpdated ");

        if (billingResult.a() == 0) {
            // An empty or null list returns without changing purchaseState.
            if (purchases == null || purchases.isEmpty()) {
                AppLog.debug("BillingManager", "  purchases  empty");
                return;
            }


            for (i_2 purchase : purchases) {
                // Purchases whose c() is not 1 are skipped entirely.
                if (purchase.c() == 1) {

                    // When g() is false, purchase.d() is sent in the call logged as a consume.
                    // Verification and delivery happen only in its callback, only if it returns 0
                    // and a listener is set; without a listener the call still goes out, but the
                    // purchase is not delivered.
                    if (!purchase.g()) {
                        AppLog.debug("BillingManager", "  purchase Consume " + purchase.f());
                        f_2.a_2 builder = f_2.c();
                        builder.a(purchase.d());
                        f_2 params = builder.a();
                        billingClient.a(params, (billingResult1, s) -> {
                            if (listener != null && billingResult1.a() == 0) {
                                if (verifySignature(purchase.b(), purchase.e())) {
                                    AppLog.debug("BillingManager", "  purchase Consume SUC--" + purchase.f());
                                    listener.onPurchasesUpdated(purchase);
                                    trackPurchase(purchase);
                                }
                            }
                        });


                    } else {
                        // When g() is true, the purchase is delivered again on every replay from
                        // queryPurchases, so the listener must tolerate repeats.
                        if (verifySignature(purchase.b(), purchase.e())) {
                            if (listener != null) {
                                AppLog.debug("BillingManager", "  purchase Consume ALREADY--");
                                listener.onPurchasesUpdated(purchase);
                                trackPurchase(purchase);
                            }
                        }
                    }

                }
            }
        } else if (billingResult.a() == 1) {
            AppLog.debug("BillingManager", "  purchase USER_CANCELED");
            StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), "shop_systemwindow_fail");
            purchaseState = 3;
        } else {
            StatisticalManager.getInstance().sendAllEvent(WordCrossApp.getContext(), "shop_systemwindow_fail");
            AppLog.debug("BillingManager", "  purchase ERROR");
            purchaseState = 3;
        }


    }

    /**
     * Sends the order id as an extra, plus the signature e(), the data b() and the price as text
     * (getPrice gives 4.99f, which becomes "4.99"), always in USD.
     */
    private void trackPurchase(i_2 purchase) {

        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", purchase.a());
        AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(WordCrossApp.getContext(), publicKey,
                purchase.e(), purchase.b(), getPrice(purchase.f()) + "", "USD", map);


    }


    public boolean isConnected() {
        return connected;
    }


    public void launchPurchaseFlow(Activity activity, k_2 skuDetails) {

        // Passes null for oldSkus.
        launchPurchaseFlow(activity, skuDetails, null);
    }

    public void launchPurchaseFlow(Activity activity, k_2 skuDetails, String oldSkus) {
        // The activity is captured and used once a connection exists, which may be after this
        // method returns.
        runWhenConnected(() -> {
            d_2.a_2 builder = d_2.l();
            builder.a(skuDetails);
            builder.a(oldSkus);
            d_2 params = builder.a();
            billingClient.a(activity, params);
        });
    }

    private void handleQueryPurchases(i_2.a_2 result) {

        // Stops when the query's c() is non-zero. Otherwise it builds a result with code 0 so the
        // purchases in b() follow the same path as a live update.
        if (billingClient == null || result.c() != 0) return;
        e_2.a_2 builder = e_2.b();
        builder.a(0);
        a(builder.a(), result.b());
    }


    public interface BillingListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(i_2 purchase);
    }
}
