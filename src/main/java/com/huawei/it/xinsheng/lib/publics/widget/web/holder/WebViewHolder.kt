/*
 * Wraps one lazily created WebView in a holder that configures it, runs JavaScript in it and
 * forwards lifecycle calls. initView calls init, which applies settings and installs a chrome
 * client and a link-handling client, then returns the WebView as the holder's view. The chrome
 * client sets pageFinished when progress reaches 100, and loadUrl clears it, so isPageFinished
 * reflects the latest load started through this holder. The execJs overloads either take a ready
 * script or build a call string with getCmd, and all of them end in evaluateJavascript.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.android.ThreadUtils
import app.utils.AndroidUtils
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter
import com.huawei.it.xinsheng.lib.publics.widget.web.ParamsPkg
import z.td.component.holder.base.BoxBaseHolder
import z.td.component.utils.Logger2

class WebViewHolder(context: Context) : BoxBaseHolder(context), IJsExecuter {
    /**
     * Created on first access with mContext, so any method that touches it before initView gets
     * the same instance that initView later configures and returns.
     */
    val webView: WebView by lazy { WebView(mContext) }
    /**
     * Set only by the chrome client at progress 100 and cleared only by loadUrl; pages reached
     * through WebViewClientExtension do not clear it.
     */
    var pageFinished: Boolean = false

    override fun initView(): View {
        init()
        SensorsHelper.showUpWebView(mContext, webView)
        return webView
    }

    fun addJavascriptInterface(obj: Any, name: String) {
        webView.addJavascriptInterface(obj, name)
    }

    /**
     * init assigns WebViewClientExtension, so a client set here before initView runs is replaced;
     * call this afterwards to keep it.
     */
    fun setWebViewClient(client: WebViewClient) {
        webView.webViewClient = client
    }

    fun isPageFinished(): Boolean = pageFinished

    override fun execJs(cmd: String, valueCallback: ValueCallback<String>) {
        webView.evaluateJavascript(cmd, valueCallback)
    }

    /**
     * Varargs are copied into a list so getCmd builds the call the same way as in the overload
     * without a callback.
     */
    override fun execJs(valueCallback: ValueCallback<String>, method: String, vararg params: Any) {
        val pList = ArrayList<Any?>()
        pList.addAll(params)
        execJs(getCmd(method, pList).toString(), valueCallback)
    }

    override fun execJs(cmd: String) {
        // Passes an empty callback, so the script's result is discarded.
        webView.evaluateJavascript(cmd) {}
    }

    override fun execJs(method: String, vararg params: Any) {
        val pList = ArrayList<Any?>()
        pList.addAll(params)
        execJs(getCmd(method, pList).toString())
    }

    /**
     * Builds "method(args)": strings are escaped and single-quoted, null becomes an empty quoted
     * string, ParamsPkg values use their toString and are quoted only when needQuotes is set, and
     * anything else uses toString unquoted. For example, method foo with "a'b", 3 and null yields
     * foo('a\'b',3,'').
     */
    private fun getCmd(method: String, pList: ArrayList<Any?>): StringBuilder {
        return StringBuilder(method).apply {
            if (pList.isEmpty()) {
                append("()")
                return@apply
            }
            append("(")
            pList.forEachIndexed { idx, p ->
                var finalP = p ?: ""
                val needQuotes = finalP is String
                val isParamsPkg = finalP is ParamsPkg
                if (needQuotes) {
                    append("'")
                } else if (isParamsPkg && (finalP as ParamsPkg).needQuotes) {
                    append("'")
                }
                append(if (needQuotes) escapeJs(finalP as String) else "$finalP")
                if (needQuotes) {
                    append("'")
                } else if (isParamsPkg && (finalP as ParamsPkg).needQuotes) {
                    append("'")
                }
                // Commas go between arguments only, never after the last one.
                if (idx != pList.size - 1) {
                    append(",")
                }
            }
            append(")")
        }
    }

    private fun escapeJs(s: String): String {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; line breaks and the U+2028 and U+2029 separators are escaped because they
        // would end a quoted JavaScript string.
        return s.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    fun onPause() {
        try {
            webView.onPause()
            // Timers are paused only when ScreenManager.isInMagicWindow returns false; any
            // exception thrown in these steps is swallowed.
            if (!ScreenManager.isInMagicWindow(mContext)) {
                webView.pauseTimers()
            }
            webView.javaClass.getMethod("onPause").invoke(webView, null)
        } catch (e: Throwable) {
        }
    }

    fun onResume() {
        try {
            webView.onResume()
            if (!ScreenManager.isInMagicWindow(mContext)) {
                webView.resumeTimers()
            }
            webView.javaClass.getMethod("onResume").invoke(webView, null)
        } catch (e: Throwable) {
        }
    }

    fun onDestroy() {
        // The destroy call is handed to ThreadUtils.runDelayed with 333 instead of running at
        // once, and the holder keeps its reference to the WebView.
        ThreadUtils.runDelayed({ webView.destroy() }, 333)
    }

    fun loadUrl(url: String) {
        // Clears the finished flag and resumes timers before loading, so a load made after onPause
        // paused the timers still runs.
        pageFinished = false
        webView.resumeTimers()
        webView.loadUrl(url)
    }

    private fun init() {
        setWebSetting()

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Only a report of exactly 100 marks the page finished; lower values leave the
                // flag unchanged.
                if (100 == newProgress) {
                    pageFinished = true
                }
            }

            override fun onJsAlert(
                webview: WebView?,
                url: String?,
                message: String?,
                jsresult: JsResult?
            ): Boolean {
                (mContext as? Activity)?.let {
                    // The message is shown only when the context is an Activity; either way the
                    // result is confirmed and true is returned, so the page's script continues and
                    // no default alert appears.
                    PromptDialog.show(it, message)
                }
                jsresult?.confirm()
                return true
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // Logs the source, line, level and text of each console message under a fixed tag,
                // then keeps the default handling.
                Logger2.debug(
                    "TxWebViewHolder",
                    "sourceId: ${consoleMessage?.sourceId()}\tlineNumber: ${consoleMessage?.lineNumber()}\tmessageLevel: ${consoleMessage?.messageLevel()}\nmessage: ${consoleMessage?.message()}"
                )
                return super.onConsoleMessage(consoleMessage)
            }

        }

        webView.webViewClient = WebViewClientExtension()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebSetting() {
        webView.settings.apply {
            //不加载本地文件
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            //设置自适应屏幕
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(true) //支持缩放
            builtInZoomControls = true
            useWideViewPort = true //将图片调整到适合webview的大小

            // Appends a fixed suffix with the app version code to the default user agent, so every
            // request from this WebView carries it.
            val oldUserAgent = userAgentString
            val newUserAgent =
                oldUserAgent + " Mobile/XinShengApp/android /XinSheng/version:${AndroidUtils.getVersionCode()}/device:4/"
            userAgentString = newUserAgent

            setSupportMultipleWindows(false)
            domStorageEnabled = true
            javaScriptEnabled = true
            setGeolocationEnabled(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Geolocation data is stored in the app's private "geolocation" directory, which
            // getDir creates if it is absent.
            setGeolocationDatabasePath(mContext.getDir("geolocation", 0).path)
        }
    }

    /**
     * Keeps link navigation inside this WebView: a non-null URL is loaded in the same view, and
     * returning true stops the system from handling it, even when the URL or view is null.
     */
    inner class WebViewClientExtension : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null && view != null) {//内部跳转
                view.loadUrl(url)
            }
            return true
        }
    }
}
