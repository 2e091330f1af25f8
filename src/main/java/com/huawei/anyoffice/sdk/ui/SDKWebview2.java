/*
 * Extends the platform WebView so that each load passes through SDK policy checks, optional DNS
 * rewriting of dotless hosts, single sign-on handling and usage tracking before it reaches the
 * engine. The loadUrl overloads check the webapp policy and tag the user agent. They may add an
 * app name to the URL, and they may hand the real load to a worker thread that resolves the host
 * or runs the SSO callback; a main-thread handler then posts the load back. Clients set by the
 * caller are wrapped, so their callbacks still run while the wrappers serve local assets, deny
 * URLs by ACL, bridge media playback, inject scripts and report open timings. Static fields hold
 * the SSO hooks, the web callback and the loading flags, and every instance shares them, so the
 * timer from setSSOCallback waits while any view is loading. Per-view state holds the current,
 * share and main URLs, collected image URLs, a scroll position for restore records, and cache and
 * cookie paths that are cleared in the background.
 */
package com.huawei.anyoffice.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.AppNotAuthenticatedException;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetStatusUtils;
import com.huawei.anyoffice.sdk.socket.SvnSocket;
import com.huawei.anyoffice.sdk.tracker.Event;
import com.huawei.anyoffice.sdk.tracker.Tracker;
import com.huawei.anyoffice.sdk.web.WebViewBridge;
import com.huawei.anyoffice.web.WebApp2;
import com.huawei.anyoffice.web.h5.MessageCenter;
import com.huawei.anyoffice.web.task.iDeskAsyncTaskQueue;
import com.huawei.safebrowser.utils.DateUtil;
import com.huawei.anyoffice.web.utils.JsLibUtil;
import com.huawei.anyoffice.web.utils.RecordUtil;
import com.huawei.anyoffice.web.utils.SettingsUtil;
import com.huawei.anyoffice.web.utils.UiUtils;
import com.huawei.byod.sdk.IDeskSDKContextOption;
import com.huawei.safebrowser.hwa.Stat;
import com.huawei.safebrowser.hwa.TrackerSender;
import com.huawei.safebrowser.hwa.WebAppStat;
import com.huawei.shield.ProxyConstruct;
import com.huawei.shield.WedgeClass;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Webview for AnyOffice SDK.
 * </p>
 */

@WedgeClass("Landroid/webkit/WebView;")

@ProxyConstruct(value = "Landroid/webkit/WebView;", isView = true)
@SuppressLint("NewApi")
public class SDKWebview2 extends WebView
{
    private static final String TAG = "SDKWebview2";

    /**
     * Set to each URL at page start and reported by sendApplyForAccess when the denial page's
     * apply link is requested, so it names the page that was blocked.
     */
    private String mDeniedUrl = null;
    
    /**
     * 主资源标志.
     */
    public static final String MAIN_FLAG = "mainresource";

    /**
     * 子资源标志.
     */
    public static final String CHILD_FLAG = "childresource";

    /**
     * Headers from the latest http load; the deferred task that runs after DNS resolution reuses
     * them when it finally loads mLoadingurl.
     */
    private Map<String, String> mAdditionalHttpHeaders = null;

    /**
     * Last top-level URL. loadUrl and shouldOverrideUrlLoading set it, the intercept on API 20 and
     * below compares against it to label the main resource, and the SSO refresh branch reloads it.
     */
    private String mMainUrl = null;
    
    /**
     * Start of the current load in milliseconds, taken in loadUrl and used for every keep-time
     * value reported.
     */
    private long startTime = 0;
    
    /**
     * Zero means nothing has been reported for this load. loadUrl resets it only when tracking is
     * enabled; errors, ACL denials and the success report set it, which stops
     * shouldSendTrackerOnPageFinish from reporting again.
     */
    private long endTime = 0;
    
    /**
     * Raised at each page start and cleared when a non-null title arrives; while it is raised, the
     * success report on page finish is skipped.
     */
    private boolean pageLoadFailed = true;

    /**
     * Set by a load error, an HTTP error or an ACL denial, and checked by
     * shouldSendTrackerOnPageFinish to skip the success report.
     */
    private boolean receivedErr = false;

    /**
     * Main-thread handler created at the end of init; the DNS and SSO worker threads post their
     * follow-up loads through it.
     */
    private Handler mHandler = null;

    /**
     * Static, so one setAppName call applies to every instance; the flag is true only when the
     * stored name passed validation.
     */
    private static boolean appnameflag = false;

    private static String appname = null;

    /**
     * Path of the DCIM directory on external storage, ending with a separator.
     */
    private static String IMAGE_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + File.separator
            + Environment.DIRECTORY_DCIM.toString()
            + File.separator;
    
    /**
     * Scheme prefix, fifteen characters long, that the URL-string intercept strips with
     * substring(15) to get an asset path.
     */
    private static final String ASSET_PREFIX = "anyofficesdk://";

    /**
     * URL of the load in progress, whose host reNewUrl may replace with a resolved address; the
     * runnables passed to shouldParseDnsFirst read it once the worker finishes.
     */
    private String mLoadingurl = null;

    /**
     * 黑名单 用于存放被ACL拒绝访问的URL地址
     */
    private List<String> denyUrlList = new ArrayList<String>();

    /**
     * Timestamps of the last ten touch-downs, oldest first, used by onTouchEvent to detect ten
     * quick taps; null until the first tap and again after each toast.
     */
    private long[] mHints;

    /**
     * Disk locations chosen in init by API level; the clear methods delete them through
     * DeleteFileTask.
     */
    private File mCachePath = null;
    
    private File mCookiePath = null;
    
    private String mAppCachePath = null;
    
    private String mLocalStoragePath = null;

    /**
     * Makes sure the SDK tag is added to the user agent only once per view, by whichever resetUA
     * overload runs first.
     */
    private boolean mUaRested = false;

    /**
     * Static, and true only while the timer started by setSSOCallback runs its callback; loads
     * that arrive meanwhile are retried after 100 ms.
     */
    private static boolean misSsoWorking = false;

    /**
     * Static flag set when a load starts and cleared on page finish; the SSO timer sleeps while it
     * is true.
     */
    private static boolean misPageOnLoading = false;

    /**
     * Static switches read by each http loadUrl to decide whether the app cache and local storage
     * are deleted first.
     */
    private static boolean clearAppCache = false;

    private static boolean clearLocalStorage = false;

    /**
     * Set by destroy, so a load posted after the SSO callback finishes is dropped instead of
     * running on a destroyed view.
     */
    private boolean mwillDestory = false;
    
    private OnWebViewSlideListener mWebViewSlideListener;

    /**
     * Time of the last successful SSO refresh triggered by an auth-host redirect; together with
     * updateSsoCount it limits refreshes within thirty minutes.
     */
    private long ssoUpdateTime = 0;

    private int updateSsoCount = 0;

    /**
     * Values returned by the share getters: the title comes from onReceivedTitle, the URL from
     * loadUrl and shouldOverrideUrlLoading.
     */
    private String sharetitle = null;
    
    private String shareurl = null;
    
    /**
     * URL reported in the close event; when an app name is appended to the URL, it holds the
     * rewritten URL.
     */
    private String webappUrl = null;
    
    /**
     * Last vertical scroll offset, saved with record_url into the restore records when the view
     * detaches.
     */
    private int position;
    
    private String record_url = null;
    
    /**
     * When false, scroll offsets are not tracked and no record is saved on detach.
     */
    private boolean useMemory = true;
    
    /**
     * Header map passed on by loadUrl(String). addLanguageHeader writes Accept-Language into it,
     * so a map the caller passed to loadUrl(url, use, exHeaders) gains that entry.
     */
    private HashMap<String, String> exHeaders = null;
    
    /**
     * PNG and JPG URLs seen by the request intercepts since the last page start; getShareImageUrl
     * picks one of them at random.
     */
    private List<String> imageUrlList = new ArrayList<String>();
    
    /**
     * 全屏时的回调接口.
     */
    private OnFullScreenChangedCallback mFullScreenChangedCallback = null;

    /**
     * gesture detector.
     */
    private GestureDetector gestureDetector;
    
    /**
     * 域名解析后的地址到原始host的映射.
     */
    private Map<String, String> mHostMap = null;

    /**
     * Latest URL seen by a load, a navigation or a page callback; getCurrentUrl returns it and
     * getReUrl uses it as a fallback.
     */
    private String currentUrl = "";
    
    /**
     * Raised at page start. The first progress update above 59 injects the script library and
     * lowers the flag, so injection happens once per page.
     */
    public boolean needLoadJs = false;
    
    /**
     * Labels chosen by language in getStringSoucrce; index 0 is the toast shown after ten quick
     * taps.
     */
    private final String[] PAGE_LABEL_CN =
    { "欢迎使用安全浏览器", "提示", "确定" };
    
    private final String[] PAGE_LABEL_EN =
    { "Welcome to secure browser", "Information", "OK" };
    
    public Context mContext;

    /**
     * Static callback shared by all instances. It supplies local resource paths to the intercepts
     * and refreshes cookies when a navigation is redirected to an auth host.
     */
    private static IDeskWebViewCallback mWebViewCallback;

    /**
     * Static SSO hooks, used both by the periodic timer and by shouldLoadwithSSOCallback before
     * each http load.
     */
    private static ISDKWebViewSSO mSsoInterface;
    
    /**
     * Static; when true, clearDiskCache keeps the HTTP disk cache.
     */
    private static boolean mUseCache = false;

    /**
     * Each constructor passes its arguments to WebView and then runs init, which applies the
     * settings and installs the wrapping clients.
     */
    public SDKWebview2(Context cxt, AttributeSet att)
    {
        super(cxt, att);
        init(cxt);
    }

    public SDKWebview2(Context cxt, AttributeSet att, int style)
    {
        super(cxt, att, style);
        init(cxt);
    }

    public SDKWebview2(Context cxt)
    {
        super(cxt);
        
        init(cxt);
    }

    /**
     * 添加语言头，使服务器返回指定语言.
     * 
     * @return 读语言头列表
     */
    private Map<String, String> addLanguageHeader()
    {
    	// Creates the map on first use, or after loadUrl(url, use) has set it to null, so every
    	// plain loadUrl sends an Accept-Language header.
    	if (this.exHeaders == null) {
    		this.exHeaders = new HashMap<String, String>();
    	}
    	
        // Chinese is the default; only the English SDK language switches it, giving
        // en-US,en;q=0.8.
        String languagetype = "zh-CN,zh;q=0.8";  
        if (SDKContext
                .getInstance().getLanguageType().toString().equals("LANGUAGE_TYPE_EN"))
        {
            languagetype = "en-US,en;q=0.8";
        }
        this.exHeaders.put("Accept-Language", languagetype);
        return this.exHeaders;
    }

    private void clearAppCache()
    {
        // There is nothing to delete until init has chosen a path. The deletion runs on an
        // AsyncTask, so it may still be in progress while the load continues.
        if (null == this.mAppCachePath) {
        	return;
        }
        
        DeleteFileTask task = new DeleteFileTask();
        task.execute(new File[] { new File(this.mAppCachePath) });
    }

    private void clearDiskCache()
    {
        // With mUseCache set the HTTP cache is kept. Otherwise it is deleted in the background
        // after every finished page.
        if (!mUseCache) {
        	DeleteFileTask task = new DeleteFileTask();
            task.execute(new File[] { this.mCachePath });
        }
    }
    
    private void clearDiskCookie()
    {
        // Runs at each page start when the policy asks for cookies to be cleared; the path is the
        // cookie file chosen in init.
        DeleteFileTask task = new DeleteFileTask();
        task.execute(new File[] { this.mCookiePath });
    }
    
    private void clearLocalStorage()
    {
        if (null == this.mLocalStoragePath) {
            return;
        }

        DeleteFileTask task = new DeleteFileTask();
        task.execute(new File[] { new File(this.mLocalStoragePath) });
    }

    /**
     * Builds a chrome client that forwards each callback to the given client, or uses
     * WebChromeClient default results when that client is null, while adding logging, media alert
     * handling, script injection and title tracking.
     */
    private WebChromeClient createWebChromeClient(final WebChromeClient client)
    {
        WebChromeClient chromeClient = new WebChromeClient()
        {
            @Override
            public Bitmap getDefaultVideoPoster()
            {
                if (client != null) {
                    return client.getDefaultVideoPoster();
                }
                return null;
            }

            @Override
            public View getVideoLoadingProgressView()
            {
                if (client != null) {
                    return client.getVideoLoadingProgressView();
                }
                return null;
            }

            @Override
            public void getVisitedHistory(ValueCallback<String[]> callback)
            {
                if (client != null) {
                    client.getVisitedHistory(callback);
                }
            }

            @Override
            public void onCloseWindow(WebView window)
            {
                if (client != null) {
                    client.onCloseWindow(window);
                }
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber,
                    String sourceID)
            {
                // Page console output always goes to logcat, even when there is no client to
                // forward it to.
                Log.d(TAG, "js message:" + message + " line=" + lineNumber
                        + " sourceID:" + sourceID);
                if (client != null) {
                    client.onConsoleMessage(message, lineNumber, sourceID);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage)
            {
                Log.d(TAG, "js message:" + consoleMessage.message() + " line="
                        + consoleMessage.lineNumber() + " sourceID:"
                        + consoleMessage.sourceId());
                if (client != null) {
                    return client.onConsoleMessage(consoleMessage);
                }
                return false;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                    boolean isUserGesture, Message resultMsg)
            {
                if (client != null) {
                    return client.onCreateWindow(view, isDialog, isUserGesture,
                            resultMsg);
                }
                return false;
            }

            @Override
            public void onExceededDatabaseQuota(String url,
                    String databaseIdentifier, long currentQuota,
                    long estimatedSize, long totalUsedQuota,
                    WebStorage.QuotaUpdater quotaUpdater)
            {
                if (client != null) {
                    client.onExceededDatabaseQuota(url, databaseIdentifier,
                            currentQuota, estimatedSize, totalUsedQuota,
                            quotaUpdater);
                }
            }

            @Override
            public void onGeolocationPermissionsHidePrompt()
            {
                if (client != null) {
                    client.onGeolocationPermissionsHidePrompt();
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                    GeolocationPermissions.Callback callback)
            {
                if (client != null) {
                    client.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            }

            @Override
            public void onHideCustomView()
            {
                if (client != null) {
                    client.onHideCustomView();
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                    JsResult result)
            {
                com.huawei.anyoffice.sdk.log.Log.i(TAG, "onJsAlert:"+message);
                // Media bridge: the listeners injected in onPageFinished report a played source as
                // an alert with this 18-character prefix. The rest of the message is the media
                // URL, opened in OpenMediaActivity, and confirming the result closes the alert
                // without showing it.
                if(message.startsWith("AnyOfficeSDKVideo:"))
                {
                    com.huawei.anyoffice.sdk.log.Log.i(TAG, "onJsAlertOriginal:"+message.substring(18));
                    Intent i = new Intent();
                    i.putExtra("filePath", message.substring(18));
                    i.putExtra("fileType", "mp4");
                    i.setClass(mContext, OpenMediaActivity.class);
                    mContext.startActivity(i);
                    result.confirm();
                    return true;
                }
                
                // Same handling for audio, with file type .mp3 instead of mp4.
                if(message.startsWith("AnyOfficeSDKAudio:"))
                {
                    com.huawei.anyoffice.sdk.log.Log.i(TAG, "onJsAlertOriginal:"+message.substring(18));
                    Intent i = new Intent();
                    i.putExtra("filePath", message.substring(18));
                    i.putExtra("fileType", ".mp3");
                    i.setClass(mContext, OpenMediaActivity.class);
                    mContext.startActivity(i);
                    result.confirm();
                    return true;
                }
                
                if (client != null) {
                    return client.onJsAlert(view, url, message, result);
                }
                return false;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url,
                    String message, JsResult result)
            {
                if (client != null) {
                    return client.onJsBeforeUnload(view, url, message, result);
                }
                return false;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url,
                    String message, JsResult result)
            {
                if (client != null) {
                    return client.onJsConfirm(view, url, message, result);
                }
                return false;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                    String defaultValue, JsPromptResult result)
            {
                if (client != null) {
                    return client.onJsPrompt(view, url, message, defaultValue,
                            result);
                }
                return false;
            }

            @Override
            public boolean onJsTimeout()
            {
                if (client != null) {
                    return client.onJsTimeout();
                }
                // Without a client, true lets a long-running script be interrupted, which is the
                // WebChromeClient default.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Injects the script library once the page passes 59 percent (progress 60 triggers
                // it) and lowers the flag, so later updates skip injection until the next page
                // start.
                if (SDKWebview2.this.needLoadJs && newProgress > 59) {
                    SDKWebview2.this.loadjs();
                    SDKWebview2.this.needLoadJs = false;
                }
                
                if (client != null) {
                    client.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorageBytes,
                    long quotaBytes, WebStorage.QuotaUpdater quotaUpdater)
            {
                if (client != null) {
                    client.onReachedMaxAppCacheSize(requiredStorageBytes,
                            quotaBytes, quotaUpdater);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon)
            {
                if (client != null) {
                    client.onReceivedIcon(view, icon);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                // A title is taken as proof that the page loaded, which allows the open report in
                // onPageFinished.
                if (title != null)
                {
                	SDKWebview2.this.sharetitle = title;
                	SDKWebview2.this.pageLoadFailed = false;
                }
                
                if (client != null) {
                    client.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url,
                    boolean precomposed)
            {
                if (client != null) {
                    client.onReceivedTouchIconUrl(view, url, precomposed);
                }
            }

            @Override
            public void onRequestFocus(WebView view)
            {
                if (client != null) {
                    client.onRequestFocus(view);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams)
                            
            {
                // Only AnyOfficeWebChromeClient2 clients receive file-chooser requests; with any
                // other client the request is left unhandled and false is returned.
                if (client != null && client instanceof AnyOfficeWebChromeClient2)
                {
                    return ((AnyOfficeWebChromeClient2) client).
                            onShowFileChooser(webView,filePathCallback,
                                    fileChooserParams);
                }
                return false;
            }

            @Override
            public void onShowCustomView(View view,
                    WebChromeClient.CustomViewCallback callback)
            {
                if (client != null) {
                    client.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation,
                    WebChromeClient.CustomViewCallback callback)
            {
                if (client != null) {
                    client.onShowCustomView(view, requestedOrientation,
                            callback);
                }
            }

            // No @Override: these openFileChooser signatures are not in the public WebChromeClient
            // API, and they reach only AnyOfficeWebChromeClient2 clients.
            public void openFileChooser(ValueCallback<Uri> uploadMsg)
            {
                if (client != null && client instanceof AnyOfficeWebChromeClient2)
                {
                    ((AnyOfficeWebChromeClient2) client).openFileChooser(uploadMsg);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                    String acceptType)
            {
                if (client != null && client instanceof AnyOfficeWebChromeClient2)
                {
                    ((AnyOfficeWebChromeClient2) client)
                            .openFileChooser(uploadMsg, acceptType);
                }
            }

            // The capture argument is not passed on; only the upload callback and the accept type
            // are.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                    String acceptType, String capture)
            {
                if (client != null && client instanceof AnyOfficeWebChromeClient2)
                {
                    ((AnyOfficeWebChromeClient2) client)
                            .openFileChooser(uploadMsg, acceptType);
                }
            }
        };
        
        return chromeClient;
    }

    /**
     * Builds the view client that wraps the given client. Each callback does the SDK work first
     * and then forwards, so where forwarding happens, the given client's return value still
     * decides navigation and interception.
     */
    private WebViewClient createWebViewClient(final WebViewClient client)
    {
        WebViewClient webViewClient = new WebViewClient()
        {
            // Captured in shouldOverrideUrlLoading, so the deferred reload runnables can reach the
            // view and URL after the callback has returned.
            public WebView mWebview = null;

            public String mUrl = null;

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                    boolean isReload)
            {
                if (client != null) {
                    client.doUpdateVisitedHistory(view, url, isReload);
                }
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend,
                    Message resend)
            {
                if (client != null) {
                    client.onFormResubmission(view, dontResend, resend);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url)
            {
                if (client != null) {
                    client.onLoadResource(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {	
                SDKWebview2.this.currentUrl = url;

                Log.i(TAG, "onPageFinished url = "+url);

                // Scrolls to the element named by the fragment, then calls App.maxSize in the
                // page. These javascript: URLs take loadUrl's non-http shortcut, so they skip
                // policy and tracking.
                scrollToPosition(view, url);
                view.loadUrl("javascript:App.maxSize();");

                // For URLs that shouldUseL4vpn accepts, hooks play on the first video and the
                // first audio element. Each hook alerts with a prefix that onJsAlert turns into a
                // native player launch, and uses the first source element when src is empty.
                if(UiUtils.shouldUseL4vpn(url))
                {
                    view.loadUrl( "javascript: var v=document.getElementsByTagName('video')[0]; v.addEventListener('play', function() { if(v.src.length!=0){alert('AnyOfficeSDKVideo:'+v.src); }else{alert('AnyOfficeSDKVideo:'+document.getElementsByTagName('source')[0].src);} }, true); ");
                    view.loadUrl( "javascript: var a=document.getElementsByTagName('audio')[0]; a.addEventListener('play', function() { if(a.src.length!=0){alert('AnyOfficeSDKAudio:'+a.src); }else{alert('AnyOfficeSDKAudio:'+document.getElementsByTagName('source')[0].src);} }, true); ");
                }

                // Clears the static loading flag so a waiting SSO timer can run, and lifts the
                // image block set at page start.
                setPageOnloadingStatus(false);
                view.getSettings().setBlockNetworkImage(false);
                
                // Runs before the page is reported to the client and sends at most one success
                // report per load.
                shouldSendTrackerOnPageFinish(url);

                clearDiskCache();
                
                com.huawei.anyoffice.sdk.log.Log.i("webapp", "load page in "
                        + (System.currentTimeMillis() - startTime) + "ms");

                if (url.startsWith("http://local")) {
                    JSONObject jObject = new JSONObject();
                    String logSwitch = SettingsUtil.getLogSwitch();

                    try {
                        jObject.put("switchLog", logSwitch);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    view.loadUrl("javascript:initSettings(" + jObject + ");");
                }

                if (client != null) {
                    client.onPageFinished(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {            	
            	// Resets per-page state: script injection is armed again, collected image URLs are
            	// dropped, and network images stay blocked until onPageFinished.
            	SDKWebview2.this.needLoadJs = true;

                SDKWebview2.this.currentUrl = url;

                SDKWebview2.this.imageUrlList.clear();

                view.getSettings().setBlockNetworkImage(true);
                
                // Assumes failure until onReceivedTitle sees a title.
                pageLoadFailed = true;

                SDKWebview2.this.mDeniedUrl = url;

                SDKWebview2.this.record_url = url;
                
                // Cookie clearing follows policy; without an authenticated user the policy call
                // throws, and cookies are left alone.
                try
                {
                    if (SDKPolicy.getInstance().clearCookie()) {
                        clearDiskCookie();
                    }
                }
                catch (UserNotAuthenticatedException ue)
                {
                    com.huawei.anyoffice.sdk.log.Log.e(TAG, "clearDiskCookie "+ue.getMessage());
                }
                
                if (client != null) {
                    client.onPageStarted(view, url, favicon);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl)
            {
                com.huawei.anyoffice.sdk.log.Log.e("SDK", "webview load failed " + errorCode
                        + ",url is " + failingUrl + "description:" + description);

                // A URL the intercept denied by ACL was already reported with status acl_deny, so
                // only other failures are reported here, with the platform error code as status.
                // Setting endTime also stops the success report.
                boolean check = false;
                for (String s : SDKWebview2.this.denyUrlList) {
                    if (failingUrl.equals(s)) {
                        check = true;
                        break;
                    }
                }

                if (false == check) {
                    receivedErr = true;
                    
                    endTime = System.currentTimeMillis();
                    
                    Stat stat = new WebAppStat();
                    
                    stat.addEvent("start-time", DateUtil.toDateFormat(startTime));
                    stat.addEvent("finish-time", DateUtil.toDateFormat(endTime));
                    stat.addEvent("url", failingUrl);
                    stat.addEvent("url-type", UiUtils.shouldUseL4vpn(failingUrl) ? "内网" : "外网");
                    stat.addEvent("status", Integer.toString(errorCode));
                    stat.addEvent("keep-time", String.valueOf(endTime - startTime));
                    stat.addEvent("operation", "");
                    
                    // The gateway is the internet address from the login parameters, or the login
                    // IP when there are no parameters or no internet address.
                    String gateway = null;
                    LoginParam params = LoginAgent.getInstance().getLoginParam();
                    
                    if (null != params && null != params.getInternetAddress()) {
                        gateway = params.getInternetAddress().toString();
                    }

                    if (gateway == null) {
                        gateway = LoginAgent.getInstance().getLoginIP();
                    }

                    stat.addEvent("gateway", gateway);
                    TrackerSender.startSend("open", stat);
                }

                if (client != null) {
                    client.onReceivedError(view, errorCode, description,
                            failingUrl);
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view,
                    HttpAuthHandler handler, String host, String realm)
            {
                // When the view is hosted in WebAppActivity2, the activity answers authentication
                // challenges and the given client is not consulted.
                if (mContext instanceof WebAppActivity2)
                {
                    ((WebAppActivity2) mContext).handleHttpAuthRequest(view, handler, host,
                            realm);
                }
                else
                {
                    if (client != null) {
                        client.onReceivedHttpAuthRequest(view, handler, host, realm);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view,
                    WebResourceRequest request, WebResourceResponse errorResponse) 
            {
            	com.huawei.anyoffice.sdk.log.Log.e("SDK", "webview load failed errorCode: "
                        + errorResponse.getStatusCode() + "; Url is " + request.getUrl());
            	
                // HTTP error responses mark the load as failed and report the status code (for
                // example 404) in the same format as onReceivedError; the given client is not
                // called.
                receivedErr = true;

                endTime = System.currentTimeMillis();
                
                Stat stat = new WebAppStat();
            	
            	stat.addEvent("start-time", DateUtil.toDateFormat(startTime));
            	stat.addEvent("finish-time", DateUtil.toDateFormat(endTime));
            	stat.addEvent("url", request.getUrl().toString());
            	stat.addEvent("url-type", UiUtils.shouldUseL4vpn(request.getUrl().toString()) ? "内网" : "外网");
            	stat.addEvent("status", Integer.toString(errorResponse.getStatusCode()));
            	stat.addEvent("keep-time", String.valueOf(endTime-startTime));
            	stat.addEvent("operation", "");

            	String gateway = null;
                LoginParam params = LoginAgent.getInstance().getLoginParam();
                if (null != params && null != params.getInternetAddress()) {
                	gateway = params.getInternetAddress().toString();
                }
                
                if (gateway == null) {
                	gateway = LoginAgent.getInstance().getLoginIP();
                }
                
                stat.addEvent("gateway", gateway);
            	TrackerSender.startSend("open", stat);
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm,
                    String account, String args)
            {
                if (client != null) {
                    client.onReceivedLoginRequest(view, realm, account, args);
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                    SslErrorHandler handler, SslError error)
            {
                if (client != null) {
                    client.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public void onScaleChanged(WebView view,
                    float oldScale, float newScale)
            {
                if (client != null) {
                    client.onScaleChanged(view, oldScale, newScale);
                }
            }

            @Override
            public void onTooManyRedirects(WebView view, Message cancelMsg,
                    Message continueMsg)
            {
                if (client != null) {
                    client.onTooManyRedirects(view, cancelMsg, continueMsg);
                }
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event)
            {
                if (client != null) {
                    client.onUnhandledKeyEvent(view, event);
                }
            }

            // Checks in order: a local copy supplied by the callback (API 20 and below), image URL
            // collection, the asset scheme, the apply link, the local settings page, and ACL
            // denial of URLs that shouldUseL4vpn accepts. Anything else goes to the given client.
            // On newer API levels this method is reached through super from the request overload.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                    String url)
            {
                if(android.os.Build.VERSION.SDK_INT <= 20) {
                    if(mWebViewCallback != null) {
                        String resourceType;
                        // On these API levels no request headers are available, so a request
                        // counts as the main resource only when it equals mMainUrl.
                        if (url.equals(mMainUrl)) {
                            resourceType = SDKWebview2.MAIN_FLAG;
                        } else {
                            resourceType = SDKWebview2.CHILD_FLAG;
                        }
                        String LocalResourcePath = mWebViewCallback.onGetLocalStorage(url, resourceType);
                        WebResourceResponse resource = getLocalResource(url, LocalResourcePath);

                        if(resource != null)
                        {
                            Log.i(TAG, "Get local resource success! Local Path is:" + LocalResourcePath);
                            return resource;
                        }
                    }
                }

                if(android.os.Build.VERSION.SDK_INT <= 20 && (url.endsWith(".png") || url.endsWith(".jpg"))) {
                    SDKWebview2.this.imageUrlList.add(url);
                }

                WebResourceResponse response = null;
                if (url.startsWith(ASSET_PREFIX)) {
                    AssetManager assetManager = SDKWebview2.this.mContext.getAssets();
                    InputStream in = null;

                    try {
                        in = assetManager.open(url.substring(15));
                    } catch (IOException e) {
                        com.huawei.anyoffice.sdk.log.Log.e(TAG, "shouldInterceptRequest " + e.getMessage());
                    }

                    response = new WebResourceResponse("imag/png", "utf-8", in);
                    return response;
                }

                // The denial page links here to request access. The request is logged through
                // sendApplyForAccess and answered with an empty HTML response.
                if (url.equals("http://anyofficesdkapply/")) {
                    sendApplyForAccess();
                    return new WebResourceResponse("text/html", "utf-8", null);
                }
                
                if (url.startsWith("http")) {
                    if (url.startsWith("http://local")) {
                        AssetManager assetManager = SDKWebview2.this.mContext.getAssets();
                        InputStream in = null;

                        try {
                            in = assetManager.open("settings.html");
                        } catch (IOException e) {
                            com.huawei.anyoffice.sdk.log.Log.e(TAG, "shouldInterceptRequest " + e.getMessage());
                        }

                        response = new WebResourceResponse("text/html", "utf-8", in);
                        return response;
                    }

                    // URLs missing from the whitelist are added to denyUrlList, reported with
                    // status acl_deny, and replaced by the denial page in the UI language.
                    if (UiUtils.shouldUseL4vpn(url) && filterUrlRequest(url)) {
                        SDKWebview2.this.denyUrlList.add(url);

                        receivedErr = true;
                        
                        endTime = System.currentTimeMillis();
                        
                        Stat stat = new WebAppStat();
                        
                        stat.addEvent("start-time", DateUtil.toDateFormat(startTime));
                        stat.addEvent("finish-time", DateUtil.toDateFormat(endTime));
                        stat.addEvent("url", url);
                        stat.addEvent("url-type", UiUtils.shouldUseL4vpn(url) ? "内网" : "外网");
                        stat.addEvent("status", "acl_deny");
                        stat.addEvent("keep-time", String.valueOf(endTime - startTime));
                        stat.addEvent("operation", "");
                        
                        String gateway = null;
                        LoginParam params = LoginAgent.getInstance().getLoginParam();
                        if (null != params && null != params.getInternetAddress()) {
                            gateway = params.getInternetAddress().toString();
                        }
                        
                        if (gateway == null) {
                            gateway = LoginAgent.getInstance().getLoginIP();
                        }

                        stat.addEvent("gateway", gateway);
                        TrackerSender.startSend("open", stat);

                        AssetManager assetManager = SDKWebview2.this.mContext.getAssets();
                        InputStream in = null;

                        try {
                            if (UiUtils.isZh()) {
                                in = assetManager.open("obrevo_acl.html");
                            } else {
                                in = assetManager.open("obrevo_acl1.html");
                            }
                        } catch (IOException e) {
                            com.huawei.anyoffice.sdk.log.Log.e(TAG, "shouldInterceptRequest " + e.getMessage());
                        }

                        response = new WebResourceResponse("text/html", "utf-8", in);

                        return response;
                    }
                }

                if (client != null) {
                    return client.shouldInterceptRequest(view, url);
                }
                
                return null;
            }

            // On API 21 and above the platform calls this overload, and a request without a
            // Referer header counts as the main resource. The call to super falls back to the
            // URL-string overload above, so asset, settings and ACL handling still apply.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
            {
             if(android.os.Build.VERSION.SDK_INT > 20) {
                 if(mWebViewCallback != null) {
                     String resourceType;
                     if (request.getRequestHeaders().get("Referer") == null) {
                         resourceType = SDKWebview2.MAIN_FLAG;
                     } else {
                         resourceType = SDKWebview2.CHILD_FLAG;
                     }
                     String url = request.getUrl().toString();
                     String LocalResourcePath = mWebViewCallback.onGetLocalStorage(url, resourceType);
                     WebResourceResponse resource = getLocalResource(url, LocalResourcePath);

                     if(resource != null)
                     {
                         Log.i(TAG, "Get local resource success! Local Path is:" + LocalResourcePath);
                         return resource;
                     }
                 }
             }
                String url =  request.getUrl().toString();
                
                if(android.os.Build.VERSION.SDK_INT > 20 && (url.endsWith(".png") || url.endsWith(".jpg"))) {
                    SDKWebview2.this.imageUrlList.add(url);
                }

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
            {
                if (client != null) {
                    return client.shouldOverrideKeyEvent(view, event);
                }
                return false;
            }

            // Non-web schemes go to other apps, auth-host redirects may trigger a cookie refresh
            // and reload, dotless hosts are resolved first, and loads during the SSO timer are
            // retried later. True means this code started or blocked the navigation itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                    final String url)
            {
                // A URL with another scheme (tel: or mailto:, for example) is sent to a browsable
                // activity and consumed even if no activity can handle it; a URL without a scheme
                // falls through.
                if (!url.startsWith("http") && !url.startsWith("ftp")) {
                    Uri uri = Uri.parse(url);
                    if (uri.getScheme() != null) {
                        Intent intent = new Intent();
                        intent.setData(uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        try {
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                SDKWebview2.this.currentUrl = url;
                SDKWebview2.this.shareurl = url;
                this.mWebview = view;

                URL mLinkUrl;
                // Unparseable URLs are left to the WebView by returning false before any SSO or
                // DNS handling.
                try {
                    mLinkUrl = new URL(url);
                } catch (MalformedURLException e) {
                    com.huawei.anyoffice.sdk.log.Log.e("SDK", e.toString());
                    return false;
                }

                // A redirect to one of the listed auth hosts means the session cookie is no longer
                // valid. The refresh and a reload of mMainUrl are posted to the task queue;
                // mMainUrl still holds the page before the redirect, because it is updated only
                // further down.
                if ((url.contains("auth-beta.example")
                		|| url.contains("auth.example")
                		|| url.contains("portal.example"))
                		&& mWebViewCallback != null) {
                    /**
                     * 判断超过30分钟提示
                     */
                	com.huawei.anyoffice.sdk.log.Log.i(TAG, "SSO invalid url = " + mMainUrl);
                	// When more than 1,800,000 ms have passed since the last successful refresh, a
                	// new window starts: success sets the count to 1, failure sets it to 0.
                	if ((System.currentTimeMillis()-ssoUpdateTime) > 30*60*1000) {
                		com.huawei.anyoffice.sdk.log.Log.i(TAG, "for over 30 mins and SSO update count = "
                				+ updateSsoCount);
                		iDeskAsyncTaskQueue.getInstance().post(new Runnable() {
							
							@Override
							public void run() {
								com.huawei.anyoffice.sdk.log.Log.i(TAG, "begin update sso");

								// onCookieInvalid reports whether the refresh succeeded; only
								// success moves ssoUpdateTime forward.
								if (mWebViewCallback.onCookieInvalid()) {
									ssoUpdateTime = System.currentTimeMillis();
									updateSsoCount = 1;
									com.huawei.anyoffice.sdk.log.Log.i(TAG, "SSO update success and SSO update count = "
											+ updateSsoCount);
								} else {
									updateSsoCount = 0;
									com.huawei.anyoffice.sdk.log.Log.e(TAG, "SSO update fail and SSO update count = "
											+ updateSsoCount);
								}
							}
						}, new Runnable() {
							
							@Override
							public void run() {
								com.huawei.anyoffice.sdk.log.Log.i(TAG, "webview begin reload url = " + mMainUrl);
								mWebview.loadUrl(mMainUrl);
							}
						});
                		return true;
                	} else {
                		com.huawei.anyoffice.sdk.log.Log.i(TAG, "in 30 mins and SSO update count = " + updateSsoCount);
                		// Within the window, each attempt adds one to the count, whether it
                		// succeeds or fails. Example: a refresh at minute 0 leaves count 1; a
                		// redirect at minute 10 refreshes and makes it 2; a third redirect at
                		// minute 20 falls through to a normal load.
                		if (updateSsoCount < 2) {
                			iDeskAsyncTaskQueue.getInstance().post(new Runnable() {
                				
                				@Override
                				public void run() {
                					com.huawei.anyoffice.sdk.log.Log.i(TAG, "begin update sso");
                					if (mWebViewCallback.onCookieInvalid()) {
                						ssoUpdateTime = System.currentTimeMillis();
                						updateSsoCount++;
                						com.huawei.anyoffice.sdk.log.Log.i(TAG, "SSO update success and SSO update count = "
                								+ updateSsoCount);
                					} else {
                						updateSsoCount++;
                						com.huawei.anyoffice.sdk.log.Log.e(TAG, "SSO update fail and SSO update count = "
                								+ updateSsoCount);
                					}
                				}
                			}, new Runnable() {

                            @Override
                            public void run() {
                                com.huawei.anyoffice.sdk.log.Log.i(TAG, "webview begin reload url = " + mMainUrl);
                                mWebview.loadUrl(mMainUrl);
                            }
                        });
                			return true;
                		}
                	}
                }                   

                SDKWebview2.this.mMainUrl = url;

                // Dotless hosts are resolved on a worker thread and loaded later through
                // mLoadingurl, so the WebView must not load the original URL now.
                if (shouldParseDnsFirst(mLinkUrl.getHost(), url, new Runnable() {

                    @Override
                    public void run() {
                        mWebview.loadUrl(mLoadingurl);
                    }
                })) {
                    return true;
                }

                // While the timer's SSO callback runs, the navigation is cancelled and replayed on
                // the view after 100 ms.
                if (SDKWebview2.misSsoWorking) {
                    this.mUrl = url;
                    view.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mWebview.loadUrl(mUrl);
                        }
                    }, 100);
                    return true;
                }

                // Marks a load as in progress for the SSO timer; onPageFinished clears the mark.
                setPageOnloadingStatus(true);

                if (client != null) { 
                    return client.shouldOverrideUrlLoading(view, url);
                }

                return false;
            }
        };

        return webViewClient;
    }

    /**
     * Static switch read by each http loadUrl.
     */
    public static void shouldClearAppCache(boolean flag) {
        SDKWebview2.clearAppCache = flag;
    }

    public static void shouldClearLocalStorage(boolean flag) {
        SDKWebview2.clearLocalStorage = flag;
    }

    /**
     * True means denied: the URL is not in the bridge whitelist.
     */
    private boolean filterUrlRequest(String url) {
        boolean filtered = !WebViewBridge.getInstance().containedInWhiteList(url);
        if (filtered) {
            com.huawei.anyoffice.sdk.log.Log.i(TAG, "acl deny, url=" + url);
        }
        return filtered;
    }

    /**
     * Prefers the internet address, then the intranet address; getHostString returns the stored
     * name or literal without a reverse lookup. Returns null when there are no login parameters or
     * no address.
     */
    private String getGatewayAddr() {
        String ret = null;
        InetSocketAddress addr = null;
        LoginParam params = LoginAgent.getInstance().getLoginParam();
        if (null != params) {
            addr = params.getInternetAddress();
            if (addr == null) {
                addr = params.getIntranetAddress();
            }
            if (addr == null) {
                return ret;
            }
            ret = addr.getHostString();
        }
        return ret;
    }

    /**
     * 读取本地资源，类型和编码取自网络资源的Content-Type.
     * 
     * @param url 网络地址
     * @param localPath 本地资源路径
     * @return 本地资源，无法读取时为null
     */
    private WebResourceResponse getLocalResource(String url, String localPath) {
        // An empty path means there is no local copy, so the request continues to the network.
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }

        WebResourceResponse response = null;
        try {
            // The MIME type and charset come from the network resource's Content-Type, which needs
            // a connection to the server even though the body is read from disk. Example:
            // text/html; charset=UTF-8 gives type text/html and encoding UTF-8; without a charset,
            // the encoding stays null.
            String mimeType = new URL(url).openConnection().getContentType();
            String encoding = null;
            if (mimeType != null) {
                String type = mimeType;
                if (mimeType.contains(";")) {
                    type = mimeType.split(";")[0];
                }
                if (mimeType.contains("charset=")) {
                    encoding = mimeType.substring(mimeType.indexOf("charset=") + 8);
                }
                mimeType = type;
            }

            File file = new File(localPath);
            // A missing file or any IOException gives null, and the caller falls back to normal
            // loading.
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                response = new WebResourceResponse(mimeType, encoding, in);
            } else {
                Log.e(TAG, "Local resource file is not exists");
            }
        } catch (IOException e) {
            Log.e(TAG, "Can not get resource type,get local resource failed!");
            e.printStackTrace();
        }
        return response;
    }
    
    /**
     * Returns the saved position of the last record whose url equals the given URL, or 0 when
     * there are no records or none matches. On a match, the entry at that index is removed and the
     * last examined record is appended to the array.
     */
    private int getRecordPosition(String url) {
        JSONArray jarry = RecordUtil.getInstance().getRecords();
        if (null == jarry) {
            return 0;
        }
        
        int inum = -1;
        int iposition = 0;
        JSONObject json = null;
        try {
            int size = jarry.length();
            for (int i = 0; i < size; i++) {
                json = (JSONObject) jarry.get(i);
                if (json.get("url").equals(url)) {
                    inum = i;
                    iposition = json.getInt("position");
                }
            }
        } catch (JSONException e) {
            com.huawei.anyoffice.sdk.log.Log.e(TAG, "Check record error!");
        }

        if(inum != -1)
        {
            RecordUtil.getInstance().remove(inum);
            if (json != null) {
                jarry.put(json);
            }
        }
        return iposition;
    }

    /**
     * Order matters: settings and storage paths come first, the wrapping clients are installed
     * last so callbacks always pass through this class, and mHandler is created at the very end.
     */
    private void init(Context cxt)
    {
        // onGestureListener is set by a field initializer, so it already exists when the
        // constructor body calls init.
        this.gestureDetector = new GestureDetector(getContext()
            .getApplicationContext(), this.onGestureListener);
        this.mContext = cxt;

        getSettings().setDomStorageEnabled(true);

        /**
         * h5 API support local storage
         */
        
        getSettings().setDatabaseEnabled(true);

        // The application cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
        getSettings().setAppCacheEnabled(true);
        //set Application Cache size 5M
        getSettings().setAppCacheMaxSize(5*1024*1024);
        
        /**
        * 设置允许访问文件数据
        */
        getSettings().setAllowFileAccess(true);  

        // Passwords are not saved, and file: pages may not read other files or other origins.
        getSettings().setSavePassword(false);
        
        getSettings().setAllowFileAccessFromFileURLs(false);
        
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        
        int androidVersion = android.os.Build.VERSION.SDK_INT;
        
        /**
         * 4.4 以上的版本WebView有区别.
         */
        if (19 <= androidVersion) {
    	    // From API 19 the data lives under the app's private webview directory, and only the
    	    // app cache path is set explicitly. On older versions the cache, cookies, app cache
    	    // and databases are placed under the cache and database directories, which are created
    	    // if needed.
    	    mCachePath = new File(mContext.getDir("webview", Context.MODE_PRIVATE).getPath() + "/Cache/");
            mCookiePath = new File(mContext.getDir("webview", Context.MODE_PRIVATE).getPath() + "/Cookies");
            mAppCachePath = mContext.getDir("webview", Context.MODE_PRIVATE).getPath() + "/Application Cache";
            mLocalStoragePath = mContext.getDir("webview", Context.MODE_PRIVATE).getPath() + "/Local Storage";
            
            getSettings().setAppCachePath(mAppCachePath);
        } else {
            mCachePath = new File(mContext.getCacheDir().getPath() + "/webviewCacheChromium");
            mCookiePath = mContext.getDatabasePath("webviewCookiesChromium.db");
            /**
             * cache缓存文件路径
             */
            mAppCachePath = mContext.getCacheDir().getPath() + "/appCache";
            File file = new File(mAppCachePath);
            if(!file.exists() && !file.mkdir())
            {
                com.huawei.anyoffice.sdk.log.Log.e("SDKWebview2", "Make dir failed");
            }
            getSettings().setAppCachePath(mAppCachePath);
            
            /**
             * local storage数据路径
             */
            mLocalStoragePath = mContext.getCacheDir().getPath() + "/localStorage";
            File files = new File(mLocalStoragePath);
            if(!files.exists())
            {
                if(!files.mkdir())
                {
                    com.huawei.anyoffice.sdk.log.Log.e("SDKWebview2", "local Make dir failed");
                }
            }
   
            getSettings().setDatabasePath(mLocalStoragePath);
        }

        /**
         * 初始化清理缓存
         */
        clearDiskCache();
        
        
        // API 21 and above only: mixed-content compatibility mode lets an https page load some
        // insecure subresources.
        if (android.os.Build.VERSION.SDK_INT > 20)
        {
            getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        
        /**
         * 未使用L3VPN时，WebView走SVN代理.
         */
        if (!SDKContext.getInstance().getOption().isUseAppVPN()
        		&& IDeskSDKContextOption.isHuaweiIT) {
        	// When the app-level VPN is off and the context option flag is set, the view's traffic
        	// is routed through the SVN proxy.
        	com.huawei.anyoffice.sdk.log.Log.i("SDKWebview", "is not use L3VPN");

        	SvnWebViewProxy.getInstance().setWebViewUseSVN(this);
        }

        // Goes through the overridden setOnLongClickListener, so data isolation may put in a
        // listener that consumes long clicks.
        setOnLongClickListener(new FalseOnLongClickListener());

        // Removes the platform interfaces named here.
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");

        // Exposes the Native interface, whose callJava hands page messages to MessageCenter.
        addJavascriptInterface(new HworksJavascriptInterface(), "Native");

        initWebViewClient();
        initsetWebChromeClient();
        
        this.mHandler = new Handler();
    }

    private void initWebViewClient()
    {
        // Passing null installs a wrapper with default behaviour, so SDK handling is active even
        // if the caller never sets a client.
        super.setWebViewClient(createWebViewClient(null));
    }

    private void initsetWebChromeClient()
    {
        super.setWebChromeClient(createWebChromeClient(null));
    }

    private void loadjs() {
        // evaluateJavascript exists from API 19; older versions run the script through a
        // javascript: URL.
        if (19 <= android.os.Build.VERSION.SDK_INT) {
            this.evaluateJavascript("javascript:" + JsLibUtil.loadJSCommand(this.mContext), null);
        } else {
            this.loadUrl("javascript:"+ JsLibUtil.loadJSCommand(this.mContext));
        }
    }

    /**
     * 重定向的URL.
     * 
     * @param resolvedAddress
     *            地址
     * @param host
     *            原始的host
     */
    private void reNewUrl(String resolvedAddress, String host) {
        this.mLoadingurl = this.mLoadingurl.replaceFirst(host, resolvedAddress);

        if (null == this.mHostMap) {
            this.mHostMap = new HashMap<String, String>();
        }

        this.mHostMap.put(resolvedAddress, host);
    }
    
    /**
     * Deletes files and directories depth first, so each directory is empty before its own delete.
     * Failures are only logged, and a null file does nothing.
     */
    private void recursionDeleteFile(File file){
        if (file == null) {
            return;
        }
        
        if(file.isFile()){
        	if (!file.delete()) {
        		com.huawei.anyoffice.sdk.log.Log.e(TAG, "delete file failed");
        	}
            return;
        }
        
        if(file.isDirectory()){
        	File[] childFile = file.listFiles();
        	if(childFile == null || childFile.length == 0){
        		if (!file.delete()) {
        			com.huawei.anyoffice.sdk.log.Log.e(TAG, "delete file failed");
        		}
        		return;
        	}
        	
        	for(File f : childFile){
        		recursionDeleteFile(f);
        	}
        	
        	if (!file.delete()) {
        		com.huawei.anyoffice.sdk.log.Log.e(TAG, "delete directory failed");
        	}
        }
    }
    
    /**
     * 修改User Agent.
     * 增加华为AnyOffice标识.
     * 如:
     * Mozilla/5.0 (Linux; U; Android 2.2.1; zh-cn;
     * GT-I9100 Build/FROYO) AppleWebKit/533.1 (KHTML, like Gecko)
     * Version/4.0 Mobile Safari/533.1  HuaWei-AnyOffice/xxxxx/xxxxxxx.xxxxx
     */
    private void resetUA(){

        // Adds the SDK tag, version and package name to the existing agent string, once; the
        // package name is empty when there is no app context.
        if (!mUaRested){
            //修改UA默认s
            String oldUa = getSettings().getUserAgentString();

            Context context = SDKContext.getInstance().getAppContext();
            String packageName = "";
            if(context!=null){
               packageName = context.getPackageName();
            }
            String value = " HuaWei-AnyOffice/"+SDKContext.getInstance().getVersion()+
                    "/" + packageName   ;
            
            StringBuilder sb = new StringBuilder();
            sb.append(oldUa);
            sb.append(value);

            getSettings().setUserAgentString(sb.toString());
            mUaRested = true;
        }
    }

    private void resetUA(String appname){

        // A null name falls back to the plain tag; otherwise the tag also carries appsrc/ and the
        // name. The name is used as stored, whether or not setAppName accepted it.
        if(appname == null){
            resetUA();
            return;
        }


        if (!mUaRested){
            //修改UA默认s
            String oldUa = getSettings().getUserAgentString();

            Context context = SDKContext.getInstance().getAppContext();
            String packageName = "";
            if(context!=null){
                packageName = context.getPackageName();
            }
            String value = " HuaWei-AnyOffice/"+SDKContext.getInstance().getVersion()+
                    " appsrc/"+appname+"/" + packageName   ;

            StringBuilder sb = new StringBuilder();
            sb.append(oldUa);
            sb.append(value);

            getSettings().setUserAgentString(sb.toString());
            mUaRested = true;
        }
    }
    /**
     * sendApplyForAccess
     */
    private void sendApplyForAccess() {
        com.huawei.anyoffice.sdk.log.Log.i("sdk", "apply url for access " + mDeniedUrl);
        // The denied URL is sent as an apply event only when tracking is enabled.
        if (Tracker.getTracker().getEnable()) {
            Map<String, String> keyValue = new HashMap<String, String>();
            keyValue.put("apply", mDeniedUrl);

            Tracker.getTracker().send(
                    new Event.Builder().setCategory("sdk").setAction("webapp")
                            .setLabel("acl").addOperation(keyValue).build());

        }
    }

    /**
     * Stores the name for all views and returns whether it is valid: 1 to 32 characters of
     * letters, digits and dots. Example: mail.v2 is valid, while my app (with a space) and a
     * 33-character name are not. Only a valid name is appended as an appsrc query parameter.
     */
    public static boolean setAppName(String name){
        appname = name;
        if(null==appname)
        {
        	appnameflag=false;
        	return appnameflag;
        }
           
        int namelength = name.length();
        Pattern p = Pattern.compile("^[0-9a-zA-Z.]+$");
        Matcher m = p.matcher(name);
        if( namelength<=0 || namelength>32 || !m.matches()){
            appnameflag = false;
        }else{
            appnameflag = true;
        }
        return appnameflag;
    }

    /**
     * 是否可以打开页面见过 true:正在执行页面加载 false:不在执行页面加载.
     * 
     * @param status
     *            布尔值
     */
    private synchronized static void setPageOnloadingStatus(boolean status)
    {
        // Written by onPageFinished, loadUrl and shouldOverrideUrlLoading, and read by the timer
        // thread started in setSSOCallback.
        SDKWebview2.misPageOnLoading = status;
    }
    
    /**
     * 设置sso重登陆回调函数. 需自行poc.
     * 
     * @param callback
     *            回调函数
     * @param minutes
     *            间隔分钟
     */
    public static void setSSOCallback(final ISDKWebViewSSO callback,
            long minutes)
    {
        // Replaces the hooks and starts a new Timer, with its own thread, on each call. The first
        // run comes after the given minutes and then repeats at that interval (15 gives 900,000
        // ms); zero or negative minutes make Timer.schedule throw IllegalArgumentException.
        SDKWebview2.mSsoInterface = callback;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
            	com.huawei.anyoffice.sdk.log.Log.d(TAG, "TimerTask start");
                // Polls every 100 ms until no page is loading, then raises misSsoWorking so new
                // loads are deferred while the callback runs with a null URL.
                while (SDKWebview2.misPageOnLoading) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        com.huawei.anyoffice.sdk.log.Log.e(TAG, "TimerTask sleep " +
                        e.getMessage());
                    }
                }

                SDKWebview2.misSsoWorking = true;
                if (null != SDKWebview2.mSsoInterface)
                {
                    SDKWebview2.mSsoInterface.ssoCallback(null);
                }
                SDKWebview2.misSsoWorking = false;
                com.huawei.anyoffice.sdk.log.Log.d(TAG, "TimerTask end");
            }
        };
        Timer timer = new Timer();
        timer.schedule(task,
                (minutes * 60 * 1000),
                (minutes * 60 * 1000));
    }

    /**
     * 设置sso重登陆回调函数.
     * 
     * @param callback
     *            回调函数
     */
    public static void setSSOCallback(ISDKWebViewSSO callback)
    {
        // Sets the hooks without starting the timer.
        SDKWebview2.mSsoInterface = callback;
    }
    
    public static void setUseCache(boolean useCache) {
        mUseCache = useCache;
    }

    /**
     * IDeskWebViewCallback.
     * @param cb 参数
     */
    public static void setWebViewCallback(IDeskWebViewCallback cb) {
        SDKWebview2.mWebViewCallback = cb;
    }

    /**
     * 是否发送登陆回调. true:发送 false:不发送
     * 
     * @param url1
     *            网络地址
     * @param additionalHttpHeaders
     *            需发送Cookie头
     * @return 是否发送
     */
    private boolean shouldLoadwithSSOCallback(final String url1,
            final Map<String, String> additionalHttpHeaders)
    {
        // Returns false, letting loadUrl continue normally, when there are no hooks or they
        // decline this URL.
        if (null == SDKWebview2.mSsoInterface) {
            return false;
        }

        if (!SDKWebview2.mSsoInterface.shouldExcuteCallback(url1)) {
            return false;
        }

        // While the timer callback runs, the whole loadUrl is retried after 100 ms.
        if (misSsoWorking) {
            this.postDelayed(new Runnable() {

                @Override
                public void run() {
                    SDKWebview2.this.loadUrl(url1, additionalHttpHeaders);
                }
            }, 100);
            return true;
        }

        // Runs the SSO callback for this URL on its own thread, then loads the URL on the main
        // thread through super.loadUrl, which skips this class's checks so the callback is not
        // triggered again. A destroy in between drops the load.
        Thread ssoThread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (null != SDKWebview2.mSsoInterface) {
                	com.huawei.anyoffice.sdk.log.Log.i(TAG, "sdkwebview: sso callback start");
                    SDKWebview2.mSsoInterface.ssoCallback(url1);
                    com.huawei.anyoffice.sdk.log.Log.i(TAG, "sdkwebview: sso callback end");
                    SDKWebview2.this.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        	com.huawei.anyoffice.sdk.log.Log.i(TAG, "sdkwebview: start load with sso callback");
                            if(SDKWebview2.this.mwillDestory)
                            {
                                com.huawei.anyoffice.sdk.log.Log.i(TAG, "sdkwebview: I will be destroyed, not load url");
                                return;
                            }
                            SDKWebview2.super.loadUrl(url1, additionalHttpHeaders);
                        }
                    });
                }
            }
        });
        ssoThread.start();

        return true;
    }

    /**
     * 是否要先域名解析.
     * 
     * @param host
     *            host is null or withoud "."
     * @param loadingurl
     *            url
     * @return true 需要解析 false 不需要解析
     */
    private boolean shouldParseDnsFirst(final String host,
            String loadingurl, final Runnable task) {
        // Stores the URL in mLoadingurl for every non-null host, even when no resolution is
        // needed; a host containing a dot is loaded as it is.
        if (null == host) {
            return false;
        }

        this.mLoadingurl = loadingurl;
        if (-1 != host.indexOf(".")) {
            return false;
        }

        // A configured host mapping takes priority over a lookup. The task is posted to the main
        // thread after any rewrite, and also after an UnknownHostException, with the URL
        // unchanged.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    /**
                     * 域名解析如果在本地SDK有映射配置则使用映射的地址解析.
                     */
                    Map<String, String> mapping = WebApp2.getHostMapping();
                    if (mapping.containsKey(host)) {
                        String newHost = mapping.get(host);
                        com.huawei.anyoffice.sdk.log.Log.i("SDKWebview",
                                "shouldParseDnsFirst host mapping to " + newHost);
                        reNewUrl(newHost, host);
                    } else {
                        String address = SvnSocket.getHostbyName(host)
                                .toString();
                        /**
                         * 解析结果为255.255.255.255时页面不重定向.
                         */
                        if (!address.equals("255.255.255.255")) {
                            reNewUrl(address, host);
                        }
                    }

                    SDKWebview2.this.mHandler.post(task);

                } catch (UnknownHostException ue) {
                    com.huawei.anyoffice.sdk.log.Log.e(TAG, "shouldParseDnsFirst " + ue.getMessage());
                    SDKWebview2.this.mHandler.post(task);
                }
            }
        }).start();

        return true;
    }

    /**
     * 页面加载完成后，REPORT OPEN EVENT.
     * 
     * @param url 网址
     */
    private void shouldSendTrackerOnPageFinish(String url) {
        // endTime is non-zero after an error or after an earlier report for this load, so at most
        // one open report is sent; a missing title or a recorded error also suppresses it.
        // keep-time is endTime minus startTime, for example 1200 for a load that took 1.2 seconds.
        if (0 != endTime) {
            return;
        }
        if (pageLoadFailed || receivedErr) {
            return;
        }
        endTime = System.currentTimeMillis();
        String keeptime = String.valueOf(endTime - startTime);
        
        Stat stat = new WebAppStat();
        
        stat.addEvent("start-time", DateUtil.toDateFormat(startTime));
        stat.addEvent("finish-time", DateUtil.toDateFormat(endTime));
        stat.addEvent("url", url);
        stat.addEvent("url-type", UiUtils.shouldUseL4vpn(url) ? "内网" : "外网");
        stat.addEvent("status", "success");
        stat.addEvent("keep-time", keeptime);
        stat.addEvent("operation", "");

        String gateway = null;
        LoginParam params = LoginAgent.getInstance().getLoginParam();
        if (null != params && null != params.getInternetAddress()) {
            gateway = params.getInternetAddress().toString(); 
        }
        
        if (gateway == null) {
        	gateway = LoginAgent.getInstance().getLoginIP();
        }

        stat.addEvent("gateway", gateway);
        TrackerSender.startSend("open", stat);
    }

    private boolean shouldUseWebapp() {
        // Defaults to allowed. A disabled webapp policy shows deny.html and returns false, while
        // an unauthenticated user gets false without the deny page.
        boolean status = true;
        
        try {
            status = SDKPolicy.getInstance().webappEnable();
            if (!status) {
                com.huawei.anyoffice.sdk.log.Log.e("SDK",
                        "can not use sdkwebview, because webapp policy was not enabled");
                super.loadUrl("file:///android_asset/" + "deny.html");
            }
        } catch (UserNotAuthenticatedException e) {
            com.huawei.anyoffice.sdk.log.Log.e(TAG, "shouldUseWebapp " + e.getMessage());
            status = false;
        }
        
        return status;
    }
    
    /**
     * Sends the given pairs as a tracker event labelled MainRes.
     */
    private void writeLog(Map<String, String> kv) {
        Tracker.getTracker().send(
            new Event.Builder().setAction("webapp").setCategory("sdk")
                        .setLabel("MainRes").addOperation(kv).build());
    }

    /*
     * 清除SDKwebview,释放内存
     */
    public void clear(){
        // Detaches the double-tap listener, clears the shared async task queue, and removes the
        // long-click listener through super, which bypasses the data-isolation override; the view
        // itself is not destroyed.
        if(gestureDetector != null){
            gestureDetector.setOnDoubleTapListener(null);
        }
        iDeskAsyncTaskQueue ansicTask = iDeskAsyncTaskQueue.getAsncInstance();
        if(ansicTask != null){
            ansicTask.clear();
        }
        
        super.setOnLongClickListener(null);

        if(onGestureListener!=null){
        	onGestureListener=null;
        }
    }

    @Override
    public void destroy()
    {
        // Set before super.destroy, so an SSO-deferred load posted later sees the flag and skips
        // loading.
        this.mwillDestory = true;
    	super.destroy();
    }

    /**
     * 最新的URL中的HOST应该用原始的HOST,而实际加载时应该用被重定向后的url填充到loadingurl中不会被加载.
     * 
     * @return 链接地址
     */
    public String getCurrentUrl() {
        return this.currentUrl;
    }

    /**
     * 获取刷新时应该加载的url.
     * 
     * @return url
     **/
    public String getReUrl() {
        // Prefers the WebView's own URL and falls back to currentUrl when that is null or empty.
        String reurl = this.getUrl();
        if (TextUtils.isEmpty(reurl)) {
            reurl = this.getCurrentUrl();
        }

        return reurl;
    }
    
    public String getShareImageUrl() {
    	// Picks uniformly among the collected image URLs (with three entries, an index from 0 to
    	// 2) and returns null when none were seen. The script only logs image sources and sizes to
    	// the console.
    	this.loadUrl("javascript:var imgList = document.getElementsByTagName('img');for(var i=0;i<imgList.length;i++){console.log(imgList[i].src + imgList[i].width + '*' + imgList[i].height);}");
        if(this.imageUrlList.size() > 0)
        {
            int randomIndex = (int)(Math.random() * this.imageUrlList.size());
            return this.imageUrlList.get(randomIndex);
        }
        else
        {
            return null;
        }
        
    }
    
    public String getShareTitle()
    {
    	return this.sharetitle;
    }
    
    public String getShareUrl()
    {
    	if (null == this.mHostMap)
    	{
    		return this.shareurl;
    	}

        URL url;
        try {
            url = new URL(shareurl);
        } catch (MalformedURLException e) {
            com.huawei.anyoffice.sdk.log.Log.e("SDK", e.toString());
            return this.shareurl;
        }
        
        String host = url.getHost();
        String newHost = this.mHostMap.get(host);
        
        if (null == newHost) {
            return this.shareurl;
        }

        this.shareurl = shareurl.replaceFirst(host, newHost);
        return this.shareurl;
    }

    public OnFullScreenChangedCallback getmFullScreenChangedCallback() {
        return mFullScreenChangedCallback;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl,String data, String mimeType,
                                    String encoding, String historyUrl)
    {
        // Applies the webapp policy to inline content too.
        if(!this.shouldUseWebapp()){
            return ;
        }
        
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url,Map<String, String> additionalHttpHeaders)
    {    	
        // Every other loadUrl overload ends here; null URLs are ignored.
        if (null == url){
            return;
        }

        /**
         * 设置是否拦截本地文件.
         */
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Non-http URLs, such as javascript: and file:, skip policy, tracking and SSO and go
        // straight to the WebView.
        if(!url.startsWith("http")){
            super.loadUrl(url, additionalHttpHeaders);
            return;
        }

        this.currentUrl = url;
        this.mAdditionalHttpHeaders = additionalHttpHeaders;

        // The user agent is tagged before the first http request goes out.
        resetUA(appname);

        boolean vpn = UiUtils.shouldUseL4vpn(url);

        // With tracking on, endTime is reset so the page-finish report can fire again, and an open
        // event records network type, shouldUseL4vpn result, URL and gateway.
        if(Tracker.getTracker().getEnable()){

            endTime = 0;

            int netmode = NetStatusUtils.getNetworkStatus();

            String gateway = this.getGatewayAddr();
            Map<String,String> keyvalue = new HashMap<String,String>();

            keyvalue.put("netType", Integer.toString(netmode));
            keyvalue.put("vpn", String.valueOf(vpn));
            keyvalue.put("url", url);
            if(gateway != null){
                keyvalue.put("gateway", gateway);
            }

            Tracker.getTracker().send(
                    new Event.Builder().setCategory("sdk").setAction("webapp")
                            .setLabel("open").addOperation(keyvalue).build());

        }

        startTime = System.currentTimeMillis();
        webappUrl = url;
        this.shareurl = url;
        this.mMainUrl = url;

        URL mlinkUrl = null;
        // A malformed URL is only logged; with mlinkUrl null, the DNS step and the appsrc rewrite
        // are skipped.
        try {
            mlinkUrl = new URL(url);
        } catch (MalformedURLException e){
            com.huawei.anyoffice.sdk.log.Log.e("SDK", "load url:" + e.toString());
        }

        String loadingUrl = url;

        // Policy is checked after the tracking event; a denied load stops here.
        boolean status = this.shouldUseWebapp();
        if (!status){
            return;
        }

        // From here on the load counts as in progress for the SSO timer, even if a later branch
        // defers it.
        setPageOnloadingStatus(true);
        
        if (clearAppCache) {
        	clearAppCache();
        }
        
        if (clearLocalStorage) {
        	clearLocalStorage();
        }
        
        if(appname != null && appnameflag) {
            if (vpn) {
                if (mlinkUrl == null){
                    loadingUrl = url;
                }else {
                    String file = mlinkUrl.getFile();
                    String path = mlinkUrl.getPath();
                    String ref = mlinkUrl.getRef();
                    String keyAppname = "appsrc="+appname;

                    String protocol = mlinkUrl.getProtocol();
                    // getAuthority keeps any user info and port, so they survive the rewrite.
                    String host = mlinkUrl.getAuthority();

                    String baseurl = protocol + "://" + host;

                    String param = keyAppname;
                    String querysymble = "&";

                    if (path.equals(file)) {
                        querysymble = "?";
                    }

                    param = file + querysymble + param;

                    if (ref != null) {
                        loadingUrl = baseurl + param + "#" + ref;
                    } else {
                        loadingUrl = baseurl + param;
                    }

                    webappUrl = loadingUrl;

                    // Dotless hosts are resolved first, and the rewritten URL is loaded later with
                    // the saved headers through super, which skips these checks.
                    if (this.shouldParseDnsFirst(mlinkUrl.getHost(), loadingUrl, new Runnable() {
                        @Override
                        public void run() {
                            SDKWebview2.super.loadUrl(SDKWebview2.this.mLoadingurl, SDKWebview2.this.mAdditionalHttpHeaders);
                        }
                    })) {
                        return;
                    }
                }
            }

            // When the SSO hooks accept the URL, they load it themselves after their callback.
            if (this.shouldLoadwithSSOCallback(loadingUrl, additionalHttpHeaders)) {
                return;
            }

            super.loadUrl(loadingUrl, additionalHttpHeaders);

        } else {
            // Without a valid app name, only DNS resolution and the SSO hooks apply, and DNS
            // resolution only for URLs that parsed and that shouldUseL4vpn accepts.
            if (vpn && mlinkUrl != null) {
                if (this.shouldParseDnsFirst(mlinkUrl.getHost(),
                            loadingUrl, new Runnable() {

                                @Override
                                public void run() {
                                    SDKWebview2.super.loadUrl(mLoadingurl,
                                            mAdditionalHttpHeaders);
                                }
                            })) {
                    return;
                }
            }
            if (this.shouldLoadwithSSOCallback(loadingUrl, additionalHttpHeaders)) {
                return;
            }
            super.loadUrl(loadingUrl, additionalHttpHeaders);
        }
    }
    
    /**
     * single-sign-on url loading
     * @param url name
     */
    public void loadUrlSingleSignOn(String url)
    {
        // The token is set as a _token cookie for the URL before loading; it is empty when there
        // is no SSO information or the app is not authenticated. The header map here is new, so no
        // Accept-Language header is added.
        Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
        CookieManager.getInstance().setCookie(url, "_token=" + getToken());
        loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url){
        // Sends the Accept-Language header through the shared exHeaders map.
        this.loadUrl(url,addLanguageHeader());
    }
    
    /**
     * Clears any extra headers from an earlier call before loading.
     */
    public void loadUrl(String url,boolean use){
        this.loadUrl(url, use, null);
    }
    
    public void loadUrl(String url, boolean use, HashMap<String, String> exHeaders)
    {
        // Both values stay in effect for later loads, and the given map also gains the
        // Accept-Language entry.
        this.useMemory = use;
        this.exHeaders = exHeaders;
        loadUrl(url);
    }
    
    /**
     * 获取SSO token.
     * @return token
     */
    private String getToken() {
        // Returns an empty token when there is no SSO information; an unauthenticated app is
        // logged and also gets an empty token.
        String token = "";

        try {
            /**
             * 必须为sso信息才适用
             */
            if (LoginAgent.getInstance().getSSOInfo() == null)
            {
                return "";
            }
            token = LoginAgent.getInstance().getSSOInfo().ssoToken;
        } catch (AppNotAuthenticatedException e) {
            com.huawei.anyoffice.sdk.log.Log.e(TAG, "getToken " + e.getMessage());
        }

        return token;
    }
    
    /**
     * .
     * 
     * @param url name
     * @param additionalHttpHeaders map
     * */
    public void loadUrlSingleSignOn(String url, Map<String, String> additionalHttpHeaders) {
        // Unlike the one-argument form, a given header map is kept; a null one becomes an empty
        // map.
        if (additionalHttpHeaders == null) {
            additionalHttpHeaders = new HashMap<String, String>();
        }
        CookieManager.getInstance().setCookie(url, "_token=" + getToken());
        loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // Saves the last URL and scroll offset for later restore. The store keeps at most five
        // records by dropping the oldest, at index 0, first: five saved records become four before
        // the new one is added.
        if(!this.useMemory)
        {
            return ;
        }
        
        try
        {
            JSONObject json = new JSONObject();
            json.put("url", this.record_url);
            json.put("position", this.position);
            
            if(RecordUtil.getInstance().getRecords().length() >= 5)
            {
                RecordUtil.getInstance().remove(0);
            }
            
            RecordUtil.getInstance().put(json);
            
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        RecordUtil.getInstance().saveRecods(this.mContext);
    }

    /**
     * Scrolls a finished page to the element that the URL's fragment names, if any.
     */
    private void scrollToPosition(WebView view, String url) {
        int hash = url == null ? -1 : url.indexOf('#');
        if (hash < 0 || hash == url.length() - 1) {
            return;
        }
        String id = Uri.decode(url.substring(hash + 1)).replace("\\", "").replace("'", "\\'").replace("%", "%25");
        view.loadUrl("javascript:(function(){var e=document.getElementById('" + id
                + "')||document.getElementsByName('" + id + "')[0];if(e){e.scrollIntoView();}})();");
    }

    @Override
    public void onScrollChanged(int l,int t,int oldl,int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if(!this.useMemory)
        {
            return ;
        }
        // t is the new vertical scroll offset, saved on detach.
        this.position = t;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        // Every event feeds the gesture detector for fling detection before normal handling.
        gestureDetector.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(mHints == null)
            {
                mHints = new long[10];
            }
            
            // Shifts the ten timestamps left and adds the newest. Ten touch-downs within 10 * 271
            // = 2,710 ms show the first label as a toast and reset the array; the array starts
            // with zeros, so fewer than ten touches never qualify.
            System.arraycopy(mHints, 1,
                    mHints, 0, mHints.length - 1);
            mHints[mHints.length - 1] = System.currentTimeMillis();
            
            if (System.currentTimeMillis() - mHints[0] <= (10 * 271))
            {
                Toast.makeText(mContext, getStringSoucrce(0), Toast.LENGTH_SHORT).show();
                mHints = null;
            }
            
          }

        return super.onTouchEvent(event);
    }

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener()
    {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
            float velocityX, float velocityY)
        {
            // A fling that moves more than 40 pixels along either axis (50 to the right, for
            // example) notifies the slide listener; the fling is always reported as consumed.
            float x = event2.getX() - event1.getX();
            float y = event2.getY() - event1.getY();

            if ((x > 40) || (x < -40) || (y > 40) || (y < -40))
            {
                if (mWebViewSlideListener != null)
                    mWebViewSlideListener.onScroll();
            }
            return true;
        }

      };


    @Override
    public void postUrl(String url, byte[] postData)
    {
        // Posts are checked by the same policy and tagged with the plain user agent, without the
        // app name.
        if(!this.shouldUseWebapp()){
            return ;
        }

        resetUA();
        super.postUrl(url,postData);
    }
    
    public void sendCloseEventToTracker(){
        // Reports the close of webappUrl, the possibly rewritten URL of the last http load, with
        // network type and shouldUseL4vpn result; nothing is sent when tracking is off.
        if(Tracker.getTracker().getEnable()){
            boolean vpn = UiUtils.shouldUseL4vpn(this.webappUrl);

            int netmode = NetStatusUtils.getNetworkStatus();

            Map<String,String> keyvalue = new HashMap<String,String>();

            keyvalue.put("netType", Integer.toString(netmode));
            keyvalue.put("vpn", String.valueOf(vpn));
            keyvalue.put("url", this.webappUrl);

            Tracker.getTracker().send(
                    new Event.Builder().setCategory("sdk").setAction("webapp")
                            .setLabel("close").addOperation(keyvalue).build());
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener)
    {
        try
        {
            // With data isolation on, any listener is replaced by one that returns true, so long
            // presses count as handled; without an authenticated user, no listener is set.
            if (SDKPolicy.getInstance().enableDataIsolation())
            {
                super.setOnLongClickListener(new TrueOnLongClickListener());
            } else {
                super.setOnLongClickListener(listener);
            }
        } catch (UserNotAuthenticatedException e)
        {
            com.huawei.anyoffice.sdk.log.Log.e(TAG, "setOnLongClickListener "+e.getMessage());
        }        
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Clients from the caller are always wrapped, so SDK handling stays in front of them.
        super.setWebChromeClient(createWebChromeClient(client));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(createWebViewClient(client));
    }

    /**
     * 设置左右滑动监听回调.
     * 
     * @param webViewSlideListener
     *            回调函数
     */
    public void setWebViewSlideListener(
            OnWebViewSlideListener webViewSlideListener)
    {
        this.mWebViewSlideListener = webViewSlideListener;
    }

    /**
     * Returns false, so long presses keep the WebView's default handling.
     */
    public static class FalseOnLongClickListener implements
            View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Deletes only the first file passed, recursively, off the main thread.
     */
    public class DeleteFileTask extends AsyncTask<File, Void, Void> {

        @Override
        public Void doInBackground(File... params) {
            recursionDeleteFile(params[0]);
            return null;
        }
    }

    /**
     * Returns true to consume the long press.
     */
    public static class TrueOnLongClickListener implements
            View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    public class HworksJavascriptInterface {
        @JavascriptInterface
        public void callJava(String msg) {
            Log.d(TAG, "~" + msg);
            MessageCenter
                    .getInstance().onMessage(SDKWebview2.this, msg, mContext);
        }
    }
    
    /**
     * Webview全屏时的回调声明.
     */
    public interface OnFullScreenChangedCallback {
        /**
         * 用户手明点击了全屏展示.
         * @param fullScreen
         */
        public void onFullScreen(boolean fullScreen);
    }

    /**
     * Sets a callback to be invoked when the scrolled position of this view
     * changed.
     */
    public interface OnScrollChangedCallback {
        /**
         * scroll 的时候调用.
         *
         * @param l L position
         * @param t T Position
         */
        public void onScroll(int l, int t);
    }
    
    /**
     * Notified by onFling when a fling moves more than 40 pixels on either axis.
     */
    public interface OnWebViewSlideListener
    {
    	public void onScroll();
    }
    
    /**
     * 全屏.
     * 
     * @param callback
     *            回调
     */
    public void setmFullScreenChangedCallback(
            OnFullScreenChangedCallback callback) {
        // Only stored here and returned by getmFullScreenChangedCallback.
        this.mFullScreenChangedCallback = callback;
    }

    private String getStringSoucrce(int index)
    {
        // Chinese labels when the UI language is Chinese, English otherwise; the index must be 0
        // to 2.
        if (UiUtils.isZh())
        {
            return PAGE_LABEL_CN[index];
        }
        else
        {
            return PAGE_LABEL_EN[index];
        }
    }
}
