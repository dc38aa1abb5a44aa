/*
 * Implements OfferWall on the Tapjoy SDK. init() connects to Tapjoy if needed and then requests
 * the offerwall placement, which showOffer() displays once its content is ready. Closing the wall
 * or finishing a video calls refreshBalance(). The response comes back through
 * onGetCurrencyBalanceResponse and is handed, on the main thread, to the listener stored by
 * init(). spendCurrency() also reports its result on the main thread, and onDestroy() drops the
 * listener so later balance responses are ignored.
 */
package com.quavofen.word.puzzle.games.scapes.fun.offer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import org.cocos2dx.lua.WordCrossApp;

import com.quavofen.word.puzzle.games.scapes.fun.utils.AppLog;

public class TapjoyOfferController implements OfferWall, TJPlacementVideoListener, TJGetCurrencyBalanceListener {
    /**
     * Null until loadPlacement() runs after a successful connection; showOffer() checks for null
     * before using it.
     */
    private TJPlacement offerPlacement;
    private OfferRewardListener rewardListener;

    /**
     * All listener and callback results are posted through this handler so they run on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Registers the activity with Tapjoy and creates the placement with a listener that mostly
     * logs. It then attaches this object for video events and starts the content request;
     * showOffer() succeeds only once that content is ready.
     */
    private void loadPlacement(Activity activity) {
        Tapjoy.setActivity(activity);
        offerPlacement = Tapjoy.getPlacement("WizardOfWord_offerwall",
            new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement placement) {
                    AppLog.debug("TapjoyOfferController", "onRequestSuccess for placement " + placement.getName());
                    if (!placement.isContentAvailable()) {
                        AppLog.debug("TapjoyOfferController", "No Offerwall content available");
                    }
                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                    AppLog.debug("TapjoyOfferController", "Offerwall error: " + error.message);
                }

                @Override
                public void onContentReady(TJPlacement placement) {
                    AppLog.debug("TapjoyOfferController", "onContentReady for placement " + placement.getName());
                }

                @Override
                public void onContentShow(TJPlacement placement) {
                    AppLog.debug("TapjoyOfferController", "onContentShow for placement " + placement.getName());
                }

                @Override
                public void onContentDismiss(TJPlacement placement) {
                    AppLog.debug("TapjoyOfferController", "onContentDismiss for placement " + placement.getName());
                    // Reading the balance after the wall closes is how rewards earned inside it
                    // reach the listener.
                    refreshBalance();
                }

                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

                }

                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

                }

                @Override
                public void onClick(TJPlacement placement) {
                    AppLog.debug("TapjoyOfferController", "onClick for placement " + placement.getName());
                }
            });
        offerPlacement.setVideoListener(this);
        offerPlacement.requestContent();
    }

    @Override
    public void onDestroy() {
        // With the listener cleared, any balance response still pending or already posted does
        // nothing.
        rewardListener = null;
        Tapjoy.setActivity(null);
    }

    @Override
    public void onGetCurrencyBalanceResponse(String s, int balance) {
        AppLog.debug("TapjoyOfferController", "onGetCurrencyBalanceResponse for placement " + s+",balance"+balance);
        mainHandler.post(() -> {
            // The listener is read inside the posted runnable, so an onDestroy() between the
            // response and its execution suppresses it. A zero or negative balance is never
            // reported.
            if (balance > 0 && rewardListener != null) {
                rewardListener.onOfferRewardEnable(balance);
            }
        });
    }

    @Override
    public void onGetCurrencyBalanceResponseFailure(String s) {

    }

    @Override
    public void onVideoComplete(TJPlacement tjPlacement) {
        AppLog.debug("TapjoyOfferController", "onVideoComplete for placement " + tjPlacement.getName());
        refreshBalance();
    }

    @Override
    public void onVideoError(TJPlacement tjPlacement, String s) {
        AppLog.debug("TapjoyOfferController", "onVideoError for placement " + tjPlacement.getName());
    }

    @Override
    public void onVideoStart(TJPlacement tjPlacement) {
        AppLog.debug("TapjoyOfferController", "onVideoStart for placement " + tjPlacement.getName());
    }

    @Override
    public void init(Activity activity, OfferRewardListener offerRewardListener) {
        rewardListener = offerRewardListener;
        // When already connected, the placement is requested at once. Otherwise connectTapjoy()
        // requests it from onConnectSuccess, and a failed connect leaves offerPlacement null.
        if (Tapjoy.isConnected()){
            loadPlacement(activity);
        }else {
            connectTapjoy(activity);
        }

    }

    private void connectTapjoy(final Activity activity) {
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
        // The connection uses the application context, while the Activity itself is kept for
        // setActivity in loadPlacement().
        Tapjoy.connect(activity.getApplicationContext(), "YOUR_TAPJOY_SDK_KEY",
            connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    AppLog.debug("TapjoyOfferController", "onConnectSuccess");
                    loadPlacement(activity);
                }

                @Override
                public void onConnectFailure() {
                    AppLog.debug("TapjoyOfferController", "onConnectFailure");
                }
            });
    }

    @Override
    public void showOffer(int gameCoin) {
        // If the placement is missing or its content is not yet ready, only a toast is shown and
        // no new request is made.
        if (offerPlacement != null && offerPlacement.isContentReady()) {
            // A positive coin count becomes the Tapjoy user ID before showing; 0 or less leaves
            // the previous user ID in place.
            if (gameCoin > 0) {
                Tapjoy.setUserID(String.valueOf(gameCoin));
            }
            offerPlacement.showContent();
        } else {
            Toast.makeText(WordCrossApp.getContext(), "offer empty,retry later", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshBalance() {
        // Does nothing before a connection. Otherwise the result arrives later in
        // onGetCurrencyBalanceResponse, or is dropped on failure.
        if (Tapjoy.isConnected()) {
            Tapjoy.getCurrencyBalance(this);
        }

    }

    @Override
    public void spendCurrency(int coin, SpendCallback callback) {
        Tapjoy.spendCurrency(coin, new TJSpendCurrencyListener() {
            @Override
            public void onSpendCurrencyResponse(String s, int i) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onSpendCurrencyResponseFailure(String s) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onFail();
                    }
                });
            }
        });
    }
}
