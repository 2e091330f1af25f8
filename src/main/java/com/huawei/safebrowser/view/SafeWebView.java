/*
 * A WebView subclass that applies a fixed settings profile in every constructor, bridges page
 * JavaScript to native handlers and records page loads. Each constructor calls init, which runs
 * the language callback, applies the settings, installs wrapped clients and the "Native"
 * JavaScript interface, and may reset cookies. Any non-null client set later is wrapped in
 * SafeWebViewClient or SafeWebChromeClient unless it already is one. Native code calls back into
 * the page through callBackJsEventListener, which needs an Activity context. loadUrl stores
 * http(s) URLs in the WebPageInfo instance and the start time in eventTrace, and getCurrentUrl
 * falls back to that stored URL off the main thread.
 */
package com.huawei.safebrowser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.api.WebPageInfo;
import com.huawei.safebrowser.h5.MessageCenter;
import com.huawei.safebrowser.hwa.EvenTrace;
import com.huawei.safebrowser.log.Log;
import com.huawei.safebrowser.utils.BrowserAsyncTaskQueue;
import com.huawei.safebrowser.utils.WebViewActionModeUtil;
import com.huawei.safebrowser.webkit.SafeWebChromeClient;
import com.huawei.safebrowser.webkit.SafeWebViewClient;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class SafeWebView extends WebView {
    private static final String TAG = "SafeWebView";
    /**
     * Compared against the stored auto_clear_cookie setting: only SWITCH_OFF stops the cookie
     * reset in init, so any other value enables it.
     */
    private static final int SWITCH_ON = 1;
    private static final int SWITCH_OFF = -1;
    private static final String KEY = "auto_clear_cookie";
    private long[] mHints;
    private Context mContext = null;

    //是否重置了UA
    private boolean mUaRested = false;

    /**
     * 判断是否要加载JS lib
     */
    private boolean isNeedLoadJsLib = true;

    /**
     * Only held here for other components, which read it through getmFullScreenChangedCallback.
     */
    private OnFullScreenChangedCallback mFullScreenChangedCallback = null;

    /**
     * FullScreen Callback
     */
    public interface OnFullScreenChangedCallback {
        /**
         * onFullScreen
         *
         * @param isFullscreen true全屏, false非全屏
         */
        void onFullScreen(boolean isFullscreen);
    }

    /**
     * HWH5通过调用此接口调用Native能力
     */
    public class HworksJavascriptInterface {
        /**
         * WebView invokes JavaScript interface methods on its own background thread, not the UI
         * thread; the raw message is handed to MessageCenter together with this view and its
         * context.
         */
        @JavascriptInterface
        public void callJava(String msg) {
            MessageCenter.getInstance().onMessage(mContext, SafeWebView.this, msg);
        }
    }

    // 记录页面加载的起止时间
    private EvenTrace eventTrace = new EvenTrace();

    /**
     * 构造函数：初始化
     *
     * @param context Activity的上下文
     */
    public SafeWebView(Context context) {
        // super runs first, so init works on a constructed WebView; every constructor ends with
        // the same init call.
        super(context);
        init(context);
    }

    /**
     * 构造函数：初始化
     *
     * @param context Activity的上下文
     * @param attrs   xml布局
     */
    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造函数：初始化
     *
     * @param context  Activity的上下文
     * @param attrs    xml布局
     * @param defStyle 默认样式
     */
    public SafeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 构造函数：初始化
     *
     * @param context      Activity的上下文
     * @param attrs        AttributeSet
     * @param defStyleAttr int
     * @param defStyleRes  int
     */
    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // The ActionMode that WebView creates is passed to WebViewActionModeUtil, and its result
        // is returned in its place; the typed overload below does the same.
        return WebViewActionModeUtil.resolveWebViewActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return WebViewActionModeUtil.resolveWebViewActionMode(super.startActionMode(callback, type));
    }

    /**
     * SafeWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing)
     *
     * @param context         Activity的上下文
     * @param attrs           xml布局
     * @param defStyleAttr    defStyleAttr
     * @param privateBrowsing privateBrowsing
     */
    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        // This platform constructor is deprecated, but it still goes through init like the others.
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context);
    }

    /**
     * 改变WebView滚动条的样式
     *
     * @param context    上下文
     * @param webView    WebView
     * @param drawableId drawableId
     */
    private void ChangeScrollBarStyle(Context context, View webView, int drawableId) {
        // Reaches the private scroll cache of View by reflection to replace the vertical thumb
        // drawable; these are platform internals, so if any lookup fails, the exception is printed
        // and the default thumb stays.
        try {
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(webView);
            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache);
            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            method.invoke(scrollBar, context.getDrawable(drawableId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        // Fails fast on null, because getActivity and the JavaScript bridge later rely on
        // mContext.
        if (context == null) {
            throw new RuntimeException("context can't be null.");
        }
        this.mContext = context;

        changeAppLanguage(context);
        initCommonSettings(this);

        //通过反射设置滚动条的thumb样式
        ChangeScrollBarStyle(context, this, R.drawable.browser_webview_scrollbar_vertical_thumb);

        // Cookies are reset on every construction unless the setting is exactly SWITCH_OFF, so
        // creating a new view can discard sessions from an earlier one.
        if (BrowserSDK.getSettingAPI().getSettingSwitch(context, KEY) != SWITCH_OFF) {
            BrowserSDK.api().resetCookies();
        }
    }

    /**
     * 改变界面文本语种
     *
     * @param context 上下文
     */
    private void changeAppLanguage(Context context) {
        // 改变多语言
        if (BrowserSDK.getChangedCallback() != null) {
            // When no callback is registered with BrowserSDK, the language is left unchanged.
            BrowserSDK.getChangedCallback().onAPPLanguageChanged(context);
        }
    }

    /**
     * 初始化WebView
     *
     * @param webView WebView
     */
    private void initCommonSettings(WebView webView) {
        // 设置 WebView 支持 DOM Storage
        webView.getSettings().setDomStorageEnabled(true);
        // 设置 WebView 支持 SQLite 数据库
        webView.getSettings().setDatabaseEnabled(true);
        // 禁止访问本地文件系统
        webView.getSettings().setAllowFileAccess(false);
        // 在使用过程中始终设置当前对话不保存密码
        webView.getSettings().setSavePassword(false);
        // 禁止访问 file 域名下的其它文件系统的内容
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // 禁止访问其它任意来源的内容
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // 禁止访问 content provider
        webView.getSettings().setAllowContentAccess(false);
        // 关闭 WebView 定位服务
        webView.getSettings().setGeolocationEnabled(false);
        // 支持JavaScript进行访问
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置WebView是否使用宽视口加载界面
        webView.getSettings().setUseWideViewPort(true);
        // 设置WebView是否使用概述模式加载界面
        webView.getSettings().setLoadWithOverviewMode(true);
        // 设置WebView是否支持缩放
        webView.getSettings().setSupportZoom(true);
        // 设置WebView是否使用内置的缩放机制
        webView.getSettings().setBuiltInZoomControls(true);
        // 设置WebView是否显示浮动缩放按钮(只对内置缩放机制有效)
        webView.getSettings().setDisplayZoomControls(false);

        // 禁用表单自动填充
        webView.getSettings().setSaveFormData(false);

        //使能后则每次启动WebView都会删除缓存
        if (BrowserSDK.isAutoClearWebViewCache()) {
            // With false, only the in-memory cache is cleared and disk cache files are kept.
            webView.clearCache(false);
        }

        //不允许https页面加载http资源
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // CookieManager is process-wide, so this enables cookies for every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(true);
        // A null delegate is wrapped at first; these calls go through the overrides below, which
        // pass Safe instances on without wrapping them again.
        setWebViewClient(new SafeWebViewClient(null));
        setWebChromeClient(new SafeWebChromeClient(null));
        // Returning true consumes every long press, so WebView's default long-press handling does
        // not run.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //设置webview缓存及其最大占用空间
        configCache(webView);

        // 先删除系统注入的接口，后增加Native接口
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        // Pages reach this object as window.Native, so script sends messages with
        // Native.callJava(msg).
        addJavascriptInterface(new HworksJavascriptInterface(), "Native");
    }

    /**
     * 设置WebView缓存，加快显示
     *
     * @param webView WebView
     */
    private void configCache(WebView webView) {
        // On a null view or context it only logs and returns, leaving the application cache
        // unconfigured.
        if (webView == null || webView.getContext() == null) {
            Log.e(TAG, "ConfigCache fail because of webview is null or it's context is null!");
            return;
        }

        // 开启 Application Caches 功能
        webView.getSettings().setAppCacheEnabled(true);
        // 5 * 1024 * 1024 = 5,242,880 bytes, a 5 MiB cap for the application cache.
        webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
    }

    @Override
    public void destroy() {
        // The queue returned by getAsncInstance is cleared before super.destroy tears the view
        // down; a null instance is skipped.
        BrowserAsyncTaskQueue asncInstance = BrowserAsyncTaskQueue.getAsncInstance();
        if (asncInstance != null) {
            asncInstance.clear();
        }
        super.destroy();
    }

    // 非SafeWebChromeClient的客户端用SafeWebChromeClient包装
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Null passes through so callers can detach the client, and an existing
        // SafeWebChromeClient is not wrapped a second time.
        if (client == null || client instanceof SafeWebChromeClient) {
            super.setWebChromeClient(client);
        } else {
            super.setWebChromeClient(new SafeWebChromeClient(client));
        }
    }

    /**
     * setWebViewClient(WebViewClient client)
     *
     * @param client client
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Same rule as setWebChromeClient: null and SafeWebViewClient instances pass through, and
        // any other client is wrapped.
        if (client == null || client instanceof SafeWebViewClient) {
            super.setWebViewClient(client);
        } else {
            super.setWebViewClient(new SafeWebViewClient(client));
        }
    }

    /**
     * Returns null for a non-Activity context, such as an application context.
     */
    public Activity getActivity() {
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return null;
    }

    /**
     * callBackJsEventListener
     *
     * @param name  函数名name
     * @param ret   数据
     * @param param 参数
     */
    @RequiresApi(api = 19)
    public void callBackJsEventListener(String name, ValueCallback<String> ret, String... param) {
        // Each param is escaped by JSONObject.quote and the name is used as given; for example,
        // name "onBack" with params a and b"c gives window.HWH5.eventListener.onBack("a", "b\"c"),
        // and no params gives onBack().
        StringBuilder sb = new StringBuilder();
        if (param != null && param.length != 0) {
            sb.append("(");
            for (int i = 0; i < param.length; i++) {
                sb.append(JSONObject.quote(param[i]));
                if (i == param.length - 1) {
                    sb.append(")");
                } else {
                    sb.append(", ");
                }
            }
        } else {
            sb.append("()");
        }
        String sb2 = "window.HWH5.eventListener." + name + sb.toString();
        // The script is posted to the Activity's UI thread, where evaluateJavascript must run, so
        // this needs an Activity context; ret then receives the script's result.
        getActivity().runOnUiThread(() -> evaluateJavascript(sb2, ret));
    }

    public void setmFullScreenChangedCallback(OnFullScreenChangedCallback callback) {
        this.mFullScreenChangedCallback = callback;
    }

    public OnFullScreenChangedCallback getmFullScreenChangedCallback() {
        return mFullScreenChangedCallback;
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        super.evaluateJavascript(script, resultCallback);
    }

    /**
     * 获取url到SafeWebView
     *
     * @param url url
     */
    @Override
    public void loadUrl(String url) {
        // Delegates with null headers, so both overloads share the same checks.
        loadUrl(url, null);
    }

    /**
     * 获取url到SafeWebView
     *
     * @param url                   url
     * @param additionalHttpHeaders additionalHttpHeaders
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url == null) {
            return;
        }

        // URLs not starting with "http", such as javascript: or about:blank, load directly without
        // the UA change or tracking; https also starts with "http", so it takes the tracked path.
        if (!url.startsWith("http")) {
            if (additionalHttpHeaders == null) {
                super.loadUrl(url);
            } else {
                super.loadUrl(url, additionalHttpHeaders);
            }
            return;
        }
        // For http(s) the UA is patched, the URL is stored as the current page, and the trace
        // restarts with end time 0 until other code sets it.
        resetUA();
        WebPageInfo.getInstance().setUrl(url);
        eventTrace.setStartTime(System.currentTimeMillis());
        eventTrace.setEndTime(0L);
        super.loadUrl(url, additionalHttpHeaders);
    }

    /* *
     * 给ua尾巴增加产品名、版本号和包名
     * */
    private void resetUA() {
        // The flag limits the suffix to one append per view; without it, each load would add the
        // suffix again.
        if (!mUaRested) {
            String ua = getSettings().getUserAgentString();
            String reset = ua + " HuaWei-AnyOffice/1.0.0/";
            // If no application context is available, the suffix ends in a slash with no package
            // name.
            Context context = BrowserSDK.api().getApplicationContext();
            if (context != null) {
                reset = reset + context.getPackageName();
            }
            getSettings().setUserAgentString(reset);
            mUaRested = true;
        }
    }

    /**
     * 返回记录的当前页面url
     */
    private String getReUrl() {
        String reUrl = WebPageInfo.getInstance().getUrl();
        return reUrl;
    }

    /**
     * 判断当前是否在主线程
     */
    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 获取当前url，非主线程时使用记录的url
     *
     * @return String
     */
    public String getCurrentUrl() {
        String url = null;
        // WebView.getUrl must be called on the UI thread, so it is only used there.
        if (isMainThread()) {
            url = getUrl();
        }
        // Off the main thread, or when getUrl returns null or empty, the URL last stored by
        // loadUrl is used instead.
        if (TextUtils.isEmpty(url)) {
            url = getReUrl();
        }
        return url;
    }

    public EvenTrace getEventTrace() {
        return eventTrace;
    }

    /**
     * Defaults to true and is only stored here for other code to read.
     */
    public boolean isNeedLoadJsLib() {
        return isNeedLoadJsLib;
    }

    public void setNeedLoadJsLib(boolean needLoadJsLib) {
        this.isNeedLoadJsLib = needLoadJsLib;
    }
}
