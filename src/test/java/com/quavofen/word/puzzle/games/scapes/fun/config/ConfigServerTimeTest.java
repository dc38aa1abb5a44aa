/*
 * Drives ServerTimeSync through a proxy on a loopback socket. A daemon thread serves it, and the
 * JVM's HTTP proxy properties point at its port until tearDown closes it and restores them. The
 * proxy records each request's host in asked, and answers decides per host whether a reply comes
 * and with which headers. The tests wait on the main looper for a result, then compare the host
 * order and the resulting server time.
 */
package com.quavofen.word.puzzle.games.scapes.fun.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavofen.word.puzzle.games.scapes.fun.ServerTimeSync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The code's time servers are answered by a loopback HTTP proxy, set for these tests only. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServerTimeTest {
    private static final String[] PROPS = {"http.proxyHost", "http.proxyPort"};
    /**
     * Earlier values of the proxy properties, null when unset, restored in tearDown so other tests
     * see them unchanged.
     */
    private final String[] saved = new String[PROPS.length];
    /** Header lines each host answers with; a host not listed hangs up without an answer. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Written by the proxy thread while the test thread reads it; CopyOnWriteArrayList allows that
     * without locking.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private ServerSocket proxy;

    @Before
    public void setUp() throws Exception {
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve);
        thread.setDaemon(true);
        thread.start();
        for (int i = 0; i < PROPS.length; i++) {
            saved[i] = System.getProperty(PROPS[i]);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    @After
    public void tearDown() throws Exception {
        proxy.close();
        for (int i = 0; i < PROPS.length; i++) {
            if (saved[i] == null) {
                System.clearProperty(PROPS[i]);
            } else {
                System.setProperty(PROPS[i], saved[i]);
            }
        }
    }

    private void serve() {
        while (true) {
            try (Socket socket = proxy.accept()) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                // A proxied request line carries the absolute URI as its second word, so the host
                // is taken from that URI.
                String host = URI.create(in.readLine().split(" ")[1]).getHost();
                while (!in.readLine().isEmpty()) {
                }
                asked.add(host);
                String headers = answers.get(host);
                // A host with no entry gets no reply; leaving the try block closes the socket and
                // hangs up on the client.
                if (headers != null) {
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\n" + headers
                            + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                }
            } catch (Exception e) {
                // Any failure, including accept throwing once tearDown closes the socket, ends the
                // thread.
                return;
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of 10 ms, about 30 s, running main-looper work each round so callbacks
        // posted there can fire.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 3000);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private boolean sync() throws InterruptedException {
        Boolean[] result = {null};
        ServerTimeSync.getInstance().refresh(true, success -> result[0] = success);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private static boolean near(long date) {
        long now = ServerTimeSync.getInstance().getCurrentServerTime();
        // Accepts up to one minute past the given epoch millisecond, leaving room for time elapsed
        // since the sync.
        return now >= date && now < date + 60_000;
    }

    private List<String> hostsAsked() {
        // distinct keeps the first-asked order and counts a host asked twice only once.
        return asked.stream().distinct().collect(Collectors.toList());
    }

    @Test
    public void refreshTakesTheFirstServersDate() throws Exception {
        answers.put("www.google.com", "Date: Sun, 06 Nov 1994 08:49:37 GMT\r\n");
        ServerTimeSync.getInstance().refresh();
        waitFor(() -> near(784111777000L));
        // Only the first host answered, and no other host is expected to be asked after it.
        assertEquals(Arrays.asList("www.google.com"), hostsAsked());
    }

    @Test
    public void serversWithoutDateOrAnswerAreSkipped() throws Exception {
        answers.put("www.google.com", "");
        answers.put("www.ntsc.ac.cn", "Date: Mon, 07 Nov 1994 08:49:37 GMT\r\n");
        assertTrue(sync());
        // The first host answers without a Date, the second has no entry and is dropped, and the
        // third supplies the date; all three are asked in this order.
        assertEquals(Arrays.asList("www.google.com", "www.baidu.com", "www.ntsc.ac.cn"), hostsAsked());
        assertTrue(near(784198177000L));
    }

    @Test
    public void noAnswerKeepsTheLastSyncedTime() throws Exception {
        answers.put("www.google.com", "Date: Tue, 08 Nov 1994 08:49:37 GMT\r\n");
        assertTrue(sync());
        answers.clear();
        asked.clear();
        assertFalse(sync());
        // All three hosts are tried and the call reports failure, while the server time stays near
        // the earlier sync.
        assertEquals(3, hostsAsked().size());
        assertTrue(near(784284577000L));
    }
}
