/*
 * Starts the ad, remote config, server time, billing and offer-wall services when created and
 * passes their callbacks on to the game side through AppJni. On back press it takes one of three
 * paths: the exit gift dialog, the cash-out tips dialog, or an immediate exit, and both dialogs
 * end in exit() when dismissed.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.i_2;
import com.quavofen.word.puzzle.games.scapes.fun.AppSettings;
import com.quavofen.word.puzzle.games.scapes.fun.ServerTimeSync;
import com.quavofen.word.puzzle.games.scapes.fun.ads.AdManager;
import com.quavofen.word.puzzle.games.scapes.fun.config.RemoteConfigManager;
import com.quavofen.word.puzzle.games.scapes.fun.dialog.CashOutTipsDialog;
import com.quavofen.word.puzzle.games.scapes.fun.dialog.ExitGiftDialog;
import com.quavofen.word.puzzle.games.scapes.fun.g.BillingManager;
import com.quavofen.word.puzzle.games.scapes.fun.model.RewardItem;
import com.quavofen.word.puzzle.games.scapes.fun.offer.OfferRewardListener;
import com.quavofen.word.puzzle.games.scapes.fun.offer.TapjoyOfferController;
import com.quavofen.word.puzzle.games.scapes.fun.utils.GiftUtils;
import com.quavofen.word.puzzle.games.scapes.fun.utils.TimeUtils;

/**
 * The launcher activity: sets the ads, remote config, server time, billing and the offer wall
 * going, hands their results to the game side and runs the exit flow on back press.
 */
public class AppActivity extends Activity implements BillingManager.BillingListener, OfferRewardListener {

    private static final String TAG = "AppActivity";

    /**
     * Created in onCreate and released in onDestroy.
     */
    private TapjoyOfferController offerWall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.init(this);
        // The callback only logs; onCreate goes on without waiting for the config.
        RemoteConfigManager.getInstance().fetch(() -> Log.i(TAG, "remote config fetched"));
        ServerTimeSync.getInstance().refresh();
        BillingManager.getInstance(this).setListener(this);
        offerWall = new TapjoyOfferController();
        offerWall.init(this, this);
    }

    @Override
    public void onBillingClientSetupFinished() {
        AppJni.onBillingSetupFinished();
    }

    @Override
    public void onPurchasesUpdated(i_2 purchase) {
        AppJni.onPurchaseSuccess(purchase.f());
    }

    @Override
    public void onOfferRewardEnable(int balance) {
        AppJni.onOfferReward(balance);
    }

    @Override
    public void onBackPressed() {
        // Server time rather than the device clock, so the once-a-day check below follows the
        // server.
        long now = ServerTimeSync.getInstance().getCurrentServerTime();
        if (GiftUtils.shouldShowExitGift(this)) {
            // Marked before the dialog is created, so the gift counts as shown even if the dialog
            // is never dismissed.
            GiftUtils.markExitGiftShown();
            ExitGiftDialog dialog = ExitGiftDialog.create(getFragmentManager());
            dialog.setDismissListener(d -> {
                // The reward reaches the game side only when the dialog reports a watched video;
                // the app exits either way.
                if (dialog.isVideoWatched()) {
                    RewardItem reward = dialog.getReward();
                    AppJni.onExitGiftReward(reward.getType(), reward.getCoin(), reward.getMoney());
                }
                exit();
            });
        } else if (AppSettings.isFirstExit() || !TimeUtils.isSameDay(AppSettings.getLastCashOutTipsTime(), now)) {
            // The tips dialog shows on the very first exit and after that at most once per
            // calendar day: with the last time stored at 09:00 and now 23:00 on the same day, the
            // check fails and the app exits at once. Both values are saved before the dialog is
            // created.
            AppSettings.setFirstExit(false);
            AppSettings.setLastCashOutTipsTime(now);
            CashOutTipsDialog.create(getFragmentManager()).setDismissListener(d -> exit());
        } else {
            exit();
        }
    }

    /**
     * The game side is told first, then the activity finishes.
     */
    private void exit() {
        AppJni.onExit();
        finish();
    }

    @Override
    protected void onDestroy() {
        offerWall.onDestroy();
        AdManager.resumeAds();
        super.onDestroy();
    }
}
