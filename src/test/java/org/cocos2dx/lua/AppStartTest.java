/*
 * Builds AppActivity under Robolectric with outgoing HTTP routed to a loopback socket that answers
 * every request with a set Date header. It then checks what start-up left behind: ads enabled,
 * billing and the offer wall connected, a server time taken from that header, and a
 * setFirebaseConfig call among those AppJni recorded. A second test walks back presses through the
 * exit dialogs. setUp and tearDown share the socket, the JVM proxy properties and the
 * remote-config values. settle() runs before the socket closes so that queued time-sync work still
 * reaches it.
 */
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

import org.junit.After;
import org.junit.Before;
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
import java.util.Date;

/**
 * The app's start as Android runs it: WordCrossApp, then AppActivity created and resumed, the main
 * looper run until the start-up work settles. The README's start command runs this and prints what
 * the start did. The time servers are answered by a loopback HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final long SERVER_DATE = 1000000000000L; // Sun, 09 Sep 2001 01:46:40 GMT
    private ServerSocket proxy;

    @Before
    public void setUp() throws Exception {
        // AppJni.received is static and collects across tests, so it is cleared here; the onExit
        // count below depends on this.
        AppJni.received.clear();
        // Port 0 picks a free port, bound to the loopback address only.
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The answering thread runs until accept fails, which happens once tearDown closes the
        // socket.
        new Thread(this::answerWithDate).start();
        // These JVM-wide properties route Java's built-in HTTP client to the loopback socket for
        // http URLs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    @After
    public void tearDown() throws Exception {
        // Settling before the close lets start-up work that is still queued reach the socket
        // rather than a closed port.
        settle();
        proxy.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Clears remote-config values a test set, so the next test starts without them.
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.emptyMap());
    }

    /** Runs the main looper until the time sync has answered and its result is handed back. */
    private static void settle() throws InterruptedException {
        // The device clock is far beyond SERVER_DATE + 60 s, so this loop runs until the synced
        // time drops back to within a minute of the proxy's date. It gives up after 500 rounds of
        // 10 ms, and the sleeps let the proxy thread and background threads run.
        for (int i = 0; i < 500 && ServerTimeSync.getInstance().getCurrentServerTime() > SERVER_DATE + 60_000; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Twenty more rounds, about 200 ms, let callbacks posted after the sync run on the main
        // looper.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void startSetsEverythingGoing() throws Exception {
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        settle();
        // Also runs delayed main-thread tasks that idleMainLooper leaves queued when their time
        // has not yet come.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        System.out.println("What the start did:");
        System.out.println("  ads enabled: " + AdManager.getInstance().isAdEnabled());
        System.out.println("  billing connected: " + BillingManager.getInstance(activity).isConnected());
        System.out.println("  offer wall connected: " + Tapjoy.isConnected());
        System.out.println("  server time: " + new Date(ServerTimeSync.getInstance().getCurrentServerTime()));
        System.out.println("  handed to the game side:");
        AppJni.received.forEach(call -> System.out.println("    " + call));

        assertTrue(AdManager.getInstance().isAdEnabled());
        assertTrue(AppJni.received.stream().anyMatch(call -> call.startsWith("setFirebaseConfig")));
        // A time within a minute of SERVER_DATE shows the clock came from the proxy's Date header,
        // not from the machine's clock.
        assertTrue(ServerTimeSync.getInstance().getCurrentServerTime() < SERVER_DATE + 60_000);
        assertTrue(BillingManager.getInstance(activity).isConnected());
        assertTrue(Tapjoy.isConnected());
    }

    @Test
    public void backPressShowsTheExitDialogsBeforeClosing() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The first press shows CashOutTipsDialog as the only fragment; the activity finishes only
        // after the dialog is dismissed.
        DialogFragment tips = (DialogFragment) activity.getFragmentManager().getFragments().get(0);
        assertTrue(tips instanceof CashOutTipsDialog);
        tips.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // The exit gift shows once a day when the remote config turns its level on; after both
        // dialogs were shown today, back press closes at once.
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.singletonMap("little_cash_quit", "1"));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // With the remote value turned on, the next activity shows ExitGiftDialog first and stays
        // open.
        assertTrue(activity.getFragmentManager().getFragments().get(0) instanceof ExitGiftDialog);
        assertFalse(activity.isFinishing());
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.onBackPressed();
        // There is no idle before this check, so the press finishes the activity directly.
        assertTrue(activity.isFinishing());
        // Two of the three back presses closed an activity, and two onExit calls were recorded.
        assertEquals(2, AppJni.received.stream().filter("onExit: []"::equals).count());
    }

    /**
     * Replies to each connection with an empty 200 response whose Date header is SERVER_DATE; it
     * reads the request once, up to 4096 bytes, and ignores its content.
     */
    private void answerWithDate() {
        while (true) {
            try (Socket socket = proxy.accept()) {
                socket.getInputStream().read(new byte[4096]);
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: Sun, 09 Sep 2001 01:46:40 GMT\r\n"
                        + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            } catch (Exception e) {
                // Leaving the loop on any exception ends the thread, both when the socket is
                // closed and when one connection fails.
                return;
            }
        }
    }
}
