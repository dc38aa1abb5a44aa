/*
 * Runs one Robolectric test that feeds several library pieces small inputs and prints what each
 * produces. It covers the VAST XML and JSON readers and the web-traffic header and footer
 * presenters, wired to printing proxies. It also covers the WebView engine's shared-script load,
 * driven through a coroutine, and an object built reflectively over a cache file. Nothing is
 * asserted; the console output is the result.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import app.footer.FooterModel;
import app.footer.FooterPresenter;
import app.utility.ImageCacheManager;
import app.vast.model.Linear;
import app.webengine.WebViewEngine;
import com.crashlytics.android.e.o0;
import com.hyprmx.android.sdk.footer.FooterContract;
import com.ralrero.iab.vast.tags.AdTag;
import com.ralrero.iab.vast.tags.VastReader;
import d.b.a.a.header.HeaderPresenterImpl;
import d.b.a.a.header.NavigationListener;
import d.b.a.a.header.WebTrafficHeader;
import d.b.a.a.header.WebTrafficHeaderView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import kotlinx.coroutines.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calls each library piece on a small input and prints what it gives. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        AdTag ad = VastReader.read("<VAST><Ad id='7'><InLine><AdSystem version='4.1'>Demo</AdSystem>"
                + "<Impression>http://127.0.0.1/imp</Impression></InLine></Ad></VAST>").get(0);
        System.out.println("VAST XML: Ad " + ad.getAttribute("id") + " impressions " + ad.getAdContent().getImpressions()
                + " AdSystem " + ad.getAdContent().getAdSystem().getAttribute("version"));
        Linear linear = Linear.Companion.parse(new JSONObject("{Duration: 30, Trackings: [{event: 'start'}]}"));
        System.out.println("VAST JSON: duration " + linear.duration + " tracking " + linear.trackings.get(0).event);

        // The header model is parsed from null JSON; the view and navigation listener are printing
        // proxies, so whatever updateCountDown does appears as printed calls.
        new HeaderPresenterImpl(WebTrafficHeader.PARSER.fromJson(null), printing(WebTrafficHeaderView.class),
                true, printing(NavigationListener.class)).updateCountDown("0:05");
        // Only the constructor runs here, so the printed view calls show what it does with the
        // parsed text and background colour.
        new FooterPresenter(null, null, FooterModel.Companion.parse(new JSONObject("{text: 'Hi', background_color: 'FF0000'}")),
                printing(FooterContract.View.class), true, new ImageCacheManager());

        Context context = RuntimeEnvironment.getApplication();
        WebViewEngine engine = new WebViewEngine(context);
        engine.setWebView(new WebView(context));
        // With the Unconfined dispatcher and DEFAULT start, the block runs at once on this thread
        // up to its first suspension, so loadSharedJs is already waiting when onPageFinished fires
        // below.
        Deferred<Boolean> loaded = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(),
                CoroutineStart.DEFAULT, (scope, cont) -> engine.loadSharedJs("var core = {};", cont));
        shadowOf(engine.webView).getWebViewClient().onPageFinished(engine.webView, "file://"); // as the page would
        // getCompleted throws if the Deferred has not completed, so this print also shows that
        // onPageFinished resumed the load.
        System.out.println("JS engine: shared JS loaded " + loaded.getCompleted());

        // A real file in the cache directory lets the effect of remove() be checked with exists()
        // afterwards.
        File file = new File(context.getCacheDir(), "crash-1.cls");
        file.createNewFile();
        // z is package-private (the SDK builds it); the example builds it as the SDK would.
        Constructor<?> z = Class.forName("com.crashlytics.android.e.z").getConstructor(String.class, File[].class);
        // getConstructor finds the public constructor, but the class itself is package-private, so
        // setAccessible is still needed before newInstance can be called from this package.
        z.setAccessible(true);
        o0 report = (o0) z.newInstance("crash-1", new File[] {file});
        System.out.println("Crash report: " + report.b() + " " + report.getFileName() + " " + report.getType());
        report.remove();
        System.out.println("Crash report: file left after remove() " + file.exists());
    }

    /** A view or listener that prints each call made on it. */
    @SuppressWarnings("unchecked")
    private static <T> T printing(Class<T> type) {
        // Each call is printed with its arguments; boolean methods get false, because a null would
        // fail unboxing into a primitive, and every other method gets null, which fits methods
        // that return void or objects.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            System.out.println(type.getSimpleName() + "." + m.getName() + (args == null ? "()" : Arrays.toString(args)));
            return m.getReturnType() == boolean.class ? false : null;
        });
    }
}
