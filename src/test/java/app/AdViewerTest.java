/*
 * Robolectric tests for the footer and header presenters and the WebView JS engine. Every fake is
 * a recording proxy that appends each call to one shared list, so a test checks the exact call
 * order across all its fakes; JUnit builds a fresh list, engine and WebView per test.
 */
package app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.webkit.WebView;

import app.footer.*;
import app.utility.ImageCacheManager;
import app.webengine.*;
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.footer.FooterContract;
import d.b.a.a.header.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.*;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdViewerTest {
    private final List<String> calls = new ArrayList<>();
    private final WebViewEngine engine = new WebViewEngine(RuntimeEnvironment.getApplication());
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());

    /** Records each call as "method[args]". */
    @SuppressWarnings("unchecked")
    private <T> T recording(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            // Answering false for boolean methods makes a footer view report a valid context, so
            // icon loading goes on.
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(l -> message.equals(l.msg));
    }

    private static <T> Deferred<T> start(Function2<CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) {
        // Unconfined dispatch runs the block in the caller's thread until its first suspension, so
        // the test can inspect the WebView as soon as start() returns and later resume it by
        // firing the WebView client's callbacks itself.
        return BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT, block);
    }

    @Test
    public void footerDrivesViewLoadsIconsAndForwardsTaps() throws Exception {
        // A real 2x2 PNG on disk, so the first icon's file URL decodes to a bitmap while
        // 'file:/none' for the second fails.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FooterModel model = FooterModel.Companion.parse(new JSONObject("{text: 'Hi', background_color: '00FF00', images: [{image:"
                + " {portrait_url: '" + png.toURI() + "', width: 20, height: 10, link: 'L'}}, {image: {portrait_url: 'file:/none'}}]}"));
        FooterPresenter presenter = new FooterPresenter(recording(FooterContract.URLPresenter.class),
                recording(FooterContract.NavigationPresenter.class), model, recording(FooterContract.View.class), false, new ImageCacheManager());
        // Built with navigation off; background '00FF00' is read as '#00FF00', opaque green,
        // 0xFF00FF00 = -16711936. The first icon's width 20, height 10 and link L come back in
        // setIcon1.
        assertEquals(Arrays.asList("setPresenter[" + presenter + "]", "setVisible[true]", "setMinimumHeight[51]",
                "enableNavigation[false]", "setText[Hi]", "setBackgroundColor[-16711936]"), calls);
        // Polls up to 500 times 20 ms, about ten seconds, idling the main looper each time, until
        // the six calls above plus isContextInvalid and setIcon1 and the icon2 failure log have
        // all arrived.
        for (int i = 0; i < 500 && !(calls.size() == 8 && logged("Unable to load footer icon2.")); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // With isContextInvalid gone, setIcon1 is the last entry at index 6; Bitmap's default
        // toString starts with its class name.
        assertTrue(calls.remove("isContextInvalid"));
        assertTrue(calls.get(6), calls.get(6).matches("setIcon1\\[android.graphics.Bitmap.*, 20, 10, L]"));
        assertTrue(logged("Unable to load footer icon2."));
        calls.clear();
        // Enabling back navigation also records setVisible[true] before enableBackNavigation,
        // while disabling forward navigation records only enableForwardNavigation.
        presenter.didTapBack();
        presenter.didTapForward();
        presenter.didTapURL("u");
        presenter.enableBackwardNavigation(true);
        presenter.enableForwardNavigation(false);
        assertEquals(Arrays.asList("didTapBack", "didTapForward", "didTapURL[u]",
                "setVisible[true]", "enableBackNavigation[true]", "enableForwardNavigation[false]"), calls);
    }

    @Test
    public void emptyFooterIsHiddenAndDefaultsHold() throws Exception {
        // A null JSON gives an empty model: hidden, height 0, navigation on, and no text, colour
        // or icon call; the first call is skipped.
        new FooterPresenter(null, null, FooterModel.Companion.parse(null), recording(FooterContract.View.class), true, new ImageCacheManager());
        assertEquals(Arrays.asList("setVisible[false]", "setMinimumHeight[0]", "enableNavigation[true]"), calls.subList(1, 4));
        assertEquals(4, calls.size());
        // Without a background colour the footer keeps the view's own, at the default height.
        calls.clear();
        new FooterPresenter(null, null, FooterModel.Companion.parse(new JSONObject("{text: 'Hi'}")),
                recording(FooterContract.View.class), true, new ImageCacheManager());
        assertEquals(Arrays.asList("setVisible[true]", "setMinimumHeight[51]", "enableNavigation[true]", "setText[Hi]"),
                calls.subList(1, calls.size()));
    }

    @Test
    public void headerParsesEveryKeyAndDrivesView() throws Exception {
        JSONObject json = new JSONObject("{header_background_color: '#112233', title_text: 'T', next_button_text: 'N',"
                + " finish_button_text: 'F', countdown_text: 'in %s', finish_button_minimum_size: {width: 1, height: 2},"
                + " next_button_minimum_size: {width: 3, height: 4}, next_button_color: 'nc', finish_button_color: 'fc',"
                + " page_indicator_color: 'pc', page_indicator_color_selected: 'ps', minimum_header_height: 40,"
                + " close_button_color: 'FFFFFF', chevron_color: 'cc', spinner_tint_color: 'sc'}");
        // Every key maps to one constructor argument in this order, and WebTrafficHeader equality
        // compares those values.
        WebTrafficHeader header = WebTrafficHeader.PARSER.fromJson(json);
        assertEquals(new WebTrafficHeader("#112233", "T", "N", "F", "in %s", 1, 2, 3, 4, "nc", "fc", "pc", "ps", 40, "FFFFFF", "cc", "sc"), header);
        json.remove("spinner_tint_color");
        // spinner_tint_color is optional and becomes null; a null JSON yields the defaults, with
        // background D9D9D9.
        assertNull(WebTrafficHeader.PARSER.fromJson(json).spinnerColor);
        assertEquals("D9D9D9", WebTrafficHeader.PARSER.fromJson(null).bgColor);

        NavigationListener nav = recording(NavigationListener.class);
        new HeaderPresenterImpl(header, recording(WebTrafficHeaderView.class), false, nav);
        HeaderPresenterImpl presenter = new HeaderPresenterImpl(header, recording(WebTrafficHeaderView.class), true, nav);
        presenter.reset();
        presenter.updateCountDown("0:05");
        // '#112233' parses to 0xFF112233 = -15654349 and close_button_color 'FFFFFF' to opaque
        // white, -1; 'in %s' formatted with the time gives 'in 0:05'. reset() passes an empty
        // title, recorded as setTitleText[].
        assertEquals(Arrays.asList("setBackgroundColor[-15654349]", "setMinHeight[40]", "setPresenter[" + presenter + "]",
                "showCloseButton[-1]", "setBackgroundColor[-15654349]", "setMinHeight[40]", "hideCountDown", "hideFinishButton",
                "hideNextButton", "setTitleText[]", "hidePageCount", "hideProgressSpinner", "showCloseButton[-1]", "hideFinishButton",
                "hideNextButton", "hideProgressSpinner", "setCountDown[in 0:05]"), calls.subList(1, calls.size()));
        // '%q' is no valid conversion, so formatting throws, the presenter logs it and shows the
        // raw time.
        json.put("countdown_text", "%q");
        new HeaderPresenterImpl(WebTrafficHeader.PARSER.fromJson(json), recording(WebTrafficHeaderView.class), false, nav).updateCountDown("0:05");
        assertEquals("setCountDown[0:05]", calls.get(calls.size() - 1));
        assertTrue(logged("UnknownFormatConversionException formatting time.  Using default time format."));
        json.remove("chevron_color");
        // chevron_color is required: without it fromJson throws JSONException.
        assertThrows(JSONException.class, () -> WebTrafficHeader.PARSER.fromJson(json));
    }

    @Test
    public void engineLoadsEvaluatesAndCloses() {
        engine.setWebView(webView);
        // The shared JS is wrapped in a script tag and loaded as data; the load completes only
        // when onPageFinished fires below, and with no error reported it completes true.
        Deferred<Boolean> loaded = start((s, c) -> engine.loadSharedJs("var a = 1;", c));
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<script>var a = 1;</script>"));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file://");
        assertTrue(loaded.getCompleted());
        // The multi-line script reaches evaluateJavascript flattened to the string checked below;
        // idling runs the work queued on the main looper.
        start((s, c) -> engine.evaluate("\n    a(\n      |1,\n      2)\n", null, c));
        shadowOf(getMainLooper()).idle();
        assertEquals("a(1,  2)", shadowOf(webView).getLastEvaluatedJavascript());
        engine.close();
        assertFalse(webView.getSettings().getJavaScriptEnabled());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void onlyTheFourErrorPatternsAreReportedAndFailTheLoad() {
        engine.setWebView(webView);
        engine.addListener(recording(EngineListener.class));
        engine.setClientErrorController(recording(ClientErrorControllerIf.class));
        Deferred<Boolean> loaded = start((s, c) -> engine.loadSharedJs("x(", c));
        // A message matching none of the four patterns reaches neither the listener nor the error
        // controller.
        engine.handleJsError("Uncaught Error: not one of the four");
        assertTrue(calls.isEmpty());
        String longMessage = "Uncaught TypeError: " + "t".repeat(900);
        for (String message : new String[] {"Uncaught ReferenceError: r", "Uncaught SyntaxError: s", "Unexpected token }", longMessage}) {
            engine.handleJsError(message);
        }
        // Each matching message gives two calls, onJsError to the listener and then
        // sendClientError, hence 8, with the third message's onJsError at index 4.
        assertEquals(8, calls.size());
        assertEquals("onJsError[Unexpected token }]", calls.get(4));
        // The reported message is cut to its first 800 characters.
        assertEquals("sendClientError[HYPRErrorCollectionTypeJavaScriptEvaluation, " + longMessage.substring(0, 800) + ", 4]", calls.get(7));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file://");
        // getCompleted would throw if the load were still pending, so this asserts it finished,
        // with false, because errors were reported before the page finished.
        assertFalse(loaded.getCompleted());
    }
}
