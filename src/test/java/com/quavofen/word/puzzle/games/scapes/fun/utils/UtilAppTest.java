/*
 * Exercises StoreUtils, AppUtils and NetworkUtil against Robolectric's shadowed package,
 * connectivity and telephony services. The store tests install a Play Store package entry and read
 * back the intents the application started. The network tests set the active NetworkInfo and the
 * telephony network type. They then call NetworkUtil's private getNetworkType by reflection to pin
 * the number each case maps to. Every helper changes shared shadow state, so the network set most
 * recently is what the next call sees.
 */
package com.quavofen.word.puzzle.games.scapes.fun.utils;

import static android.net.ConnectivityManager.TYPE_BLUETOOTH;
import static android.net.ConnectivityManager.TYPE_ETHERNET;
import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.quavofen.word.puzzle.games.scapes.fun.e.j.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class UtilAppTest {

    private static final String PAGE = "https://play.google.com/store/apps/details?id=p.q";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Packages installed through this shadow are what the code under test sees as installed.
     */
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    /**
     * Registers only a PackageInfo and no activity for the store package, which the second test
     * relies on.
     */
    private void installPlayStore() {
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        pm.installPackage(vending);
    }

    @Test
    public void playStoreAppOpensTheStoreOrAGivenUrl() {
        installPlayStore();
        StoreUtils.openStore("p.q");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=p.q", started.getDataString());
        assertEquals("com.android.vending.AssetBrowserActivity", started.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required here because the intent was started through the
        // application context rather than an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // When a URL is given, it replaces the market link; buildStoreUri with true as the third
        // argument returns that URL unchanged.
        StoreUtils.openMarket("https://e.test/x", "p.q");
        assertEquals("https://e.test/x", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("https://e.test/x", StoreUtils.buildStoreUri("https://e.test/x", "p.q", true).toString());
    }

    @Test
    public void withoutThePlayStoreTheHttpsPageOpensInABrowserElseNothing() {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so only an intent that could really start is recorded.
        shadowOf(app).checkActivities(true);
        StoreUtils.openStore("p.q");
        // With neither the store nor a browser present, nothing starts, and openStore must still
        // return normally for this line to run.
        assertNull(shadowOf(app).getNextStartedActivity());
        installPlayStore(); // a package without its store activity
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "b";
        browser.activityInfo.name = "b.Main";
        // The browser matches only this exact https details page, so the fallback intent must
        // equal PAGE; its null component shows that it is an implicit intent.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)), browser);
        StoreUtils.openStore("p.q");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PAGE, started.getDataString());
        assertNull(started.getComponent());
    }

    @Test
    public void packageChecksVersionNameAndDp() {
        // An empty package name counts as not installed rather than throwing.
        assertFalse(AppUtils.isPackageInstalled(""));
        assertFalse(AppUtils.isPackageInstalled("no.such.pkg"));
        assertTrue(AppUtils.isPackageInstalled(app.getPackageName()));
        pm.getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1.4";
        assertEquals("3.1.4", AppUtils.getVersionName(app));
        RuntimeEnvironment.setQualifiers("440dpi");
        // 440 / 160 gives the 2.75 density; 28 rather than 27 shows the result is rounded, not
        // truncated.
        assertEquals(28, AppUtils.dpToPx(10)); // 27.5 at density 2.75
    }

    /**
     * A negative type means no active network at all; otherwise the network is CONNECTED and
     * available, with isConnected taken from the flag.
     */
    private void active(int type, boolean connected) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, true, connected));
    }

    /** The private code behind isNetworkAvailable, as NetworkUtil's class comment lists it. */
    private int code(int type, boolean connected) throws Exception {
        active(type, connected);
        // getNetworkType is private and static (it is invoked with a null receiver), so reflection
        // with setAccessible is needed to reach it.
        Method m = NetworkUtil.class.getDeclaredMethod("getNetworkType", Context.class);
        m.setAccessible(true);
        return (int) m.invoke(null, app);
    }

    /**
     * Reports a connected mobile network, so the returned code depends only on the
     * TelephonyManager network type set here.
     */
    private int mobile(int networkType) throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(networkType);
        return code(TYPE_MOBILE, true);
    }

    @Test
    public void onlineLooseOrStrict() {
        active(TYPE_WIFI, true);
        assertTrue(NetworkUtil.isOnline(app));
        active(-1, false);
        assertFalse(NetworkUtil.isOnline(app));
        // A connected Bluetooth network counts as available when true is passed and not when false
        // is passed.
        active(TYPE_BLUETOOTH, true);
        assertTrue(NetworkUtil.isNetworkAvailable(app, true));
        assertFalse(NetworkUtil.isNetworkAvailable(app, false));
    }

    @Test
    public void networkCodes() throws Exception {
        // Codes pinned here: -1 for no network, 1 for ethernet, 2 for Wi-Fi and 6 for Bluetooth;
        // mobile gives 3, 4 or 5 by telephony type, with UNKNOWN grouped with LTE at 5. A
        // Bluetooth network that is not connected gives -1, the same as no network.
        assertEquals(-1, code(-1, false));
        assertEquals(2, code(TYPE_WIFI, true));
        assertEquals(1, code(TYPE_ETHERNET, true));
        assertEquals(5, mobile(TelephonyManager.NETWORK_TYPE_UNKNOWN));
        assertEquals(4, mobile(TelephonyManager.NETWORK_TYPE_UMTS));
        assertEquals(5, mobile(TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(3, mobile(TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(6, code(TYPE_BLUETOOTH, true));
        assertEquals(-1, code(TYPE_BLUETOOTH, false));
    }
}
