/*
 * Shows the exit gift and cash-out dialogs on a real fragment manager and checks their text,
 * button states, toasts and sent events. AppJni's money fields feed the amounts shown, and
 * FirebaseAnalytics' recorded event names are read as events. Dismissals arrive through EventBus
 * into dismissEvents. Each show, click or load is followed by idling the main looper so posted
 * work, ad callbacks included, runs before the assertions.
 */
package com.quavofen.word.puzzle.games.scapes.fun.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.quavofen.word.puzzle.games.scapes.fun.R;
import com.quavofen.word.puzzle.games.scapes.fun.ads.AdManager;
import com.quavofen.word.puzzle.games.scapes.fun.ads.config.AdIds;
import com.quavofen.word.puzzle.games.scapes.fun.event.DialogDismissEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.AppJni;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    private Activity activity;
    private List<String> events;
    private final List<DialogDismissEvent> dismissEvents = new ArrayList<>();

    @Before
    public void setUp() {
        // The stand-in SDKs are process singletons: start each test from a fresh MoPub.
        MoPub.reset();
        MoPubRewardedVideos.reset();
        // Defaults each test starts from; some tests raise totalMoney or the ratio before creating
        // a dialog.
        AppJni.moneyRatio = 1f;
        AppJni.totalMoney = 10;
        // setup takes the activity through create, start and resume, so its fragment manager can
        // show dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Same list object as eventNames, so clearing it here clears what the events assertions
        // read.
        events = FirebaseAnalytics.getInstance(activity).eventNames;
        events.clear();
        // Registered here and unregistered in tearDown so the default bus delivers dismiss events
        // only to the running test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        MoPub.reset();
        MoPubRewardedVideos.reset();
    }

    @Subscribe
    public void onDialogDismiss(DialogDismissEvent event) {
        dismissEvents.add(event);
    }

    private void startAds() {
        AdManager.init(activity);
        // MoPub's init, then the rewarded preload (1 s after init) and its fill.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private TextView text(DialogFragment dialog, int id) {
        // Works only once the dialog is shown and its view created, hence the idle after each
        // create.
        return dialog.getView().findViewById(id);
    }

    @Test
    public void exitGiftShowsMoneyRewardPlaysVideoThenTurnsToOk() {
        startAds();
        ExitGiftDialog dialog = ExitGiftDialog.create(activity.getFragmentManager());
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.getDialog().isShowing());
        float money = Float.parseFloat(text(dialog, R.id.money_txt).getText().toString());
        // With totalMoney 10 and ratio 1 the reward is expected between 1 and 2 and is parsed as a
        // float.
        assertTrue(money >= 1f && money <= 2f);
        assertEquals("Close", text(dialog, R.id.img_close).getText().toString());
        TextView ok = text(dialog, R.id.tv_ok);
        assertEquals("Watch a video to claim", ok.getText().toString());
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertTrue(events.contains("quit_lucky_gift_window_show"));

        View button = dialog.getView().findViewById(R.id.btn_img);
        View avi = dialog.getView().findViewById(R.id.avi);
        button.performClick();
        // Waiting for the video: progress shown, label hidden, button off.
        assertFalse(button.isEnabled());
        assertEquals(View.INVISIBLE, ok.getVisibility());
        assertEquals(View.VISIBLE, avi.getVisibility());

        // Idling runs the video's callbacks; the test then expects the claimed state: OK label,
        // button back on, progress hidden and the success event sent.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isVideoWatched());
        assertEquals("OK", ok.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, avi.getVisibility());
        assertTrue(events.contains("quit_lucky_gift_window_video_success"));

        // A second click after the video closes the dialog, so getDialog returns null.
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dialog.getDialog());
    }

    @Test
    public void exitGiftOfflineOnlyToastsAndFailedLoadKeepsTheVideoButton() {
        AppJni.totalMoney = 99;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before going offline so the same connection can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ExitGiftDialog dialog = ExitGiftDialog.create(activity.getFragmentManager());
        ShadowLooper.idleMainLooper();
        // Above 95 percent the reward is coins, shown as a whole number.
        int coins = Integer.parseInt(text(dialog, R.id.money_txt).getText().toString());
        // The parseInt above throws on any decimal text, so the coin reward must be a whole number
        // in this range.
        assertTrue(coins >= 50 && coins <= 80);

        View button = dialog.getView().findViewById(R.id.btn_img);
        button.performClick();
        // Offline the click only toasts: the button stays enabled and the label visible.
        assertEquals("No network connection. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        assertEquals(View.VISIBLE, text(dialog, R.id.tv_ok).getVisibility());

        // Online but no video fills: the failure gives the button back, still asking for a video.
        shadowOf(cm).setActiveNetworkInfo(online);
        // Every SDK key and ad unit is set to not fill before startAds, so the load started by the
        // click can only fail.
        for (String unit : AdIds.sdkKeys) {
            MoPub.setNoFill(unit, true);
        }
        for (String unit : AdIds.adUnitIds) {
            MoPub.setNoFill(unit, true);
        }
        startAds();
        button.performClick();
        // Disabled while the load is pending, then re-enabled once the failure arrives.
        assertFalse(button.isEnabled());
        ShadowLooper.idleMainLooper();
        assertTrue(button.isEnabled());
        assertFalse(dialog.isVideoWatched());
        assertEquals("Watch a video to claim", text(dialog, R.id.tv_ok).getText().toString());
        assertEquals("The video is not ready. Please try again later.", ShadowToast.getTextOfLatestToast());

        // The close button still dismisses after a failed load.
        dialog.getView().findViewById(R.id.img_close).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dialog.getDialog());
    }

    @Test
    public void cashOutShowsBalanceAndHalfwayAmountHoldsBackAndPostsDismiss() {
        AppJni.totalMoney = 12.5;
        AppJni.moneyRatio = 2f;
        CashOutTipsDialog dialog = CashOutTipsDialog.create(activity.getFragmentManager());
        ShadowLooper.idleMainLooper();

        // Only the total shows: 12.5 with a ratio of 2 still reads $12.5.
        assertEquals("$12.5", text(dialog, R.id.money_txt).getText().toString());
        assertEquals("Reach $100 to cash out with PayPal. Keep playing!",
                text(dialog, R.id.paypal_desc).getText().toString());
        assertEquals("OK", text(dialog, R.id.btn_img).getText().toString());
        assertEquals("Close", text(dialog, R.id.img_close).getText().toString());
        assertTrue(events.contains("quit_cashout_window_show"));

        // A back key release is ignored: the dialog stays and no dismiss event is posted.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dismissEvents.isEmpty());

        dialog.getView().findViewById(R.id.img_close).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dialog.getDialog());
        // Exactly one dismiss event per closed dialog.
        assertEquals(1, dismissEvents.size());
        // Cash-out mode sends no quit click.
        assertFalse(events.contains("little_quit_click"));
    }

    @Test
    public void cashOutLevelModeShowsTheLevelAndSendsItsEvents() {
        // Level mode puts the level into the description text and sends little_quit events instead
        // of the quit_cashout one.
        CashOutTipsDialog dialog = CashOutTipsDialog.createWithLevel(activity.getFragmentManager(), 12);
        ShadowLooper.idleMainLooper();

        assertEquals("Pass level 12 to cash out with PayPal. Keep playing!",
                text(dialog, R.id.paypal_desc).getText().toString());
        assertTrue(events.contains("little_quit_show"));
        assertFalse(events.contains("quit_cashout_window_show"));

        // In level mode the main button both sends little_quit_click and dismisses.
        dialog.getView().findViewById(R.id.btn_img).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("little_quit_click"));
        assertEquals(1, dismissEvents.size());
    }
}
