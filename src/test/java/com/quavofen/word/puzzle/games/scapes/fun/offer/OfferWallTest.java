/*
 * Exercises TapjoyOfferController against the Tapjoy class. init connects and then loads the wall,
 * showOffer opens it, and balances reach init's callback, here rewards::add, only once posted
 * main-looper work runs. setUp resets Tapjoy and builds a created Activity for each test. The init
 * helper idles the looper so connecting and loading finish first.
 */
package com.quavofen.word.puzzle.games.scapes.fun.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    /**
     * rewards holds each balance passed to init's callback, in order; spends holds SpendCallback
     * outcomes.
     */
    private final List<Integer> rewards = new ArrayList<>();
    private final List<String> spends = new ArrayList<>();
    private final TapjoyOfferController controller = new TapjoyOfferController();
    private Activity activity;

    @Before
    public void setUp() {
        Tapjoy.reset();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    private void init(TapjoyOfferController offerWall) {
        offerWall.init(activity, rewards::add);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initConnectsFirstAndLoadsAtOnceWhenConnected() {
        controller.init(activity, rewards::add);
        // Shown before the looper runs, so nothing is loaded yet and the empty-offer toast
        // appears.
        controller.showOffer(5);
        assertEquals("offer empty,retry later", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(Tapjoy.isConnected());
        // A controller initialised while Tapjoy is already connected loads straight away: its show
        // reports 7 and adds no toast, so the count of 1 is the earlier one.
        TapjoyOfferController second = new TapjoyOfferController();
        init(second);
        Tapjoy.earnCurrency(7);
        second.showOffer(5);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(7), rewards);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void showSetsTheUserIdOnlyForPositiveCoinsAndDismissReportsTheBalance() {
        init(controller);
        Tapjoy.earnCurrency(7);
        // 0 coins leaves the user ID unset and 12 sets it to "12"; each show, once idled, reports
        // the balance 7, hence [7, 7].
        controller.showOffer(0);
        ShadowLooper.idleMainLooper();
        assertNull(Tapjoy.getUserID());
        controller.showOffer(12);
        ShadowLooper.idleMainLooper();
        assertEquals("12", Tapjoy.getUserID());
        assertEquals(Arrays.asList(7, 7), rewards);
    }

    @Test
    public void balanceIsReportedOnTheMainLooperOnlyAboveZeroUntilDestroyed() {
        init(controller);
        // A zero balance reports nothing.
        controller.refreshBalance();
        ShadowLooper.idleMainLooper();
        assertTrue(rewards.isEmpty());
        Tapjoy.earnCurrency(3);
        controller.refreshBalance();
        // Both calls queue a report that arrives only when the looper idles, giving 3 twice.
        controller.onVideoComplete(Tapjoy.getPlacement("video", null));
        assertTrue(rewards.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(3, 3), rewards);
        controller.onDestroy();
        controller.refreshBalance();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(3, 3), rewards);
    }

    @Test
    public void spendSucceedsWithinTheBalanceAndFailsBeyondIt() {
        init(controller);
        Tapjoy.earnCurrency(10);
        OfferWall.SpendCallback callback = new OfferWall.SpendCallback() {
            public void onSuccess() {
                spends.add("ok");
            }

            public void onFail() {
                spends.add("fail");
            }
        };
        // 10 minus 4 leaves 6, so the 7 fails even though it is under the starting 10. The 6 with
        // a null callback must report nowhere without throwing, and no result arrives before the
        // looper idles.
        controller.spendCurrency(4, callback);
        controller.spendCurrency(7, callback);
        controller.spendCurrency(6, null);
        assertTrue(spends.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("ok", "fail"), spends);
    }
}
