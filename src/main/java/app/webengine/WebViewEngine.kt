/*
 * Runs JavaScript in an Android WebView. It loads a shared script into a blank page, evaluates
 * further scripts on the main thread, exposes objects to JavaScript and shuts the view down.
 * Messages passed to handleJsError that match known uncaught-error texts notify listeners and are
 * reported to the client error controller. They also set a flag that decides the result of
 * loadSharedJs. The webView must be assigned before any method that touches it is called.
 */
package app.webengine

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import app.utility.ErrorCollectionType
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WebViewEngine(val context: Context): JSEngine {
    //region var/val
    private val errorPatterns = listOf(
        "Uncaught ReferenceError",
        "Uncaught SyntaxError",
        "Unexpected token",
        "Uncaught TypeError"
    )
    /**
     * Once handleJsError sets this, nothing in this class clears it, so any later loadSharedJs
     * call also resumes with false.
     */
    private var errorDetected = false
    lateinit var webView: WebView
    private val listeners = mutableListOf<EngineListener>()
    var clientErrorController: ClientErrorControllerIf? = null
    //endregion var/val

    //region public methods
    fun addListener(listener: EngineListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: EngineListener) {
        listeners.remove(listener)
    }

    /**
     * Every message is logged, but only one containing one of the errorPatterns notifies
     * listeners, sets the flag and sends a report cut to its first 800 characters.
     */
    fun handleJsError(message: String) {
        HyprMXLog.longDebugLog("HyprMXCore", message)
        if (errorPatterns.any { message.contains(it) }) {
            HyprMXLog.e("Core threw an uncaught error. $message")
            listeners.forEach { it.onJsError(message) }
            errorDetected = true
            clientErrorController?.sendClientError(ErrorCollectionType.HYPRErrorCollectionTypeJavaScriptEvaluation, message.take(800), 4)
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun evaluate(script: String, callback: ((String) -> Unit)?) {
        // WebView methods must be called on the main thread, hence the switch to Dispatchers.Main.
        withContext(Dispatchers.Main) {
            // Indentation and | margins are stripped and the lines are joined with no separator,
            // so "  |a=1;\n  |b=2;" becomes "a=1;b=2;"; scripts must not depend on line breaks.
            val flattenedScript = script.trimIndent().trimMargin().lines().joinToString(separator = "")
            webView.evaluateJavascript(flattenedScript, callback)
        }
    }

    /**
     * Loads the shared.js script into WebView and the JavaScript environment.
     */
    override suspend fun loadSharedJs(sharedJs: String) = suspendCoroutine<Boolean> { continuation ->
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                HyprMXLog.d("onPageStarted")
            }

            // The suspended caller resumes here with true unless a matching JavaScript error was
            // reported before the page finished loading.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                HyprMXLog.d("onPageFinished for core WebView")
                continuation.resume(!errorDetected)
            }
        }

        val dataString: String =
            """
            <!DOCTYPE html>
            <html lang="en">
            <head>
                <meta charset="UTF-8">
            </head>
            <body>
                <script>${sharedJs}</script>
            </body>
            </html>
            """

        HyprMXLog.d("Loading shared JS...")

        webView.loadDataWithBaseURL("file://", dataString, "text/html", "UTF-8", null)
    }

    /**
     * Exposes the given object to JavaScript in the WebView under the given name.
     */
    @SuppressLint("AddJavascriptInterface")
    override fun addJsInterface(obj: Any, name: String) {
        webView.addJavascriptInterface(obj, name)
    }

    /**
     * Disables JavaScript, detaches both clients and blanks the page before destroying the view,
     * so the webView must not be used after this call.
     */
    override fun close() {
        with(webView) {
            settings.javaScriptEnabled = false
            webViewClient = WebViewClient()
            webChromeClient = null
            loadUrl("about:blank")
            destroy()
        }
    }
    //endregion public methods
}
