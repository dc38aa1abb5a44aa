package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quavofen.word.puzzle.games.scapes.fun.ServerTimeSync;
import com.quavofen.word.puzzle.games.scapes.fun.dialog.CashOutTipsDialog;
import com.quavofen.word.puzzle.games.scapes.fun.dialog.ExitGiftDialog;
import com.quavofen.word.puzzle.games.scapes.fun.e.h.AdManager;
import com.quavofen.word.puzzle.games.scapes.fun.g.BillingManager;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The app's start as Android runs it: WordCrossApp, then AppActivity created and resumed, the main
 * looper run until the start-up work settles. The README's start command runs this and prints what
 * the start did. The time servers are answered by a loopback HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final long SERVER_DATE = 784111777000L; // Sun, 06 Nov 1994 08:49:37 GMT

    @Test
    public void startSetsEverythingGoing() throws Exception {
        try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> answerWithDate(proxy)).start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            for (int i = 0; i < 500 && ServerTimeSync.getInstance().getCurrentServerTime() > SERVER_DATE + 60_000; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

            System.out.println("What the start did:");
            System.out.println("  ads enabled: " + AdManager.getInstance().isAdEnabled());
            System.out.println("  billing connected: " + BillingManager.getInstance(activity).isConnected());
            System.out.println("  offer wall connected: " + Tapjoy.isConnected());
            System.out.println("  server time: " + new java.util.Date(ServerTimeSync.getInstance().getCurrentServerTime()));
            System.out.println("  handed to the game side:");
            AppJni.received.forEach(call -> System.out.println("    " + call));

            assertTrue(AdManager.getInstance().isAdEnabled());
            assertTrue(AppJni.received.stream().anyMatch(call -> call.startsWith("setFirebaseConfig")));
            assertTrue(ServerTimeSync.getInstance().getCurrentServerTime() < SERVER_DATE + 60_000);
            assertTrue(BillingManager.getInstance(activity).isConnected());
            assertTrue(AppJni.received.contains("onBillingSetupFinished: []"));
            assertTrue(Tapjoy.isConnected());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void backPressShowsTheExitDialogsBeforeClosing() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        DialogFragment tips = (DialogFragment) activity.getFragmentManager().getFragments().get(0);
        assertTrue(tips instanceof CashOutTipsDialog);
        tips.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // The exit gift shows once a day when the remote config turns its level on; after both dialogs were shown
        // today, back press closes at once.
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.singletonMap("little_cash_quit", "1"));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getFragmentManager().getFragments().get(0) instanceof ExitGiftDialog);
        assertFalse(activity.isFinishing());
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(2, AppJni.received.stream().filter("onExit: []"::equals).count());
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.emptyMap());
    }

    private static void answerWithDate(ServerSocket proxy) {
        while (true) {
            try (Socket socket = proxy.accept()) {
                socket.getInputStream().read(new byte[4096]);
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: Sun, 06 Nov 1994 08:49:37 GMT\r\n"
                        + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            } catch (Exception e) {
                return;
            }
        }
    }
}
