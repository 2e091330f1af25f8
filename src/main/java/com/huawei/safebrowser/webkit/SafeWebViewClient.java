/*
 * Wraps an app-supplied WebViewClient and passes its callbacks on to it, or to the default
 * WebViewClient behaviour when none was given, while adding browser-SDK work along the way.
 * Navigation callbacks record the current http(s) URL in WebPageInfo. For three login hosts, they
 * refresh cookies and reload the previous page, up to three times. Request interception first
 * tries a local resource and then an ACL response, and only then asks the wrapped client. Page
 * start, finish, error and deny paths update the SafeWebView's EvenTrace and send a load-success,
 * load-error or acl-deny statistic. denyUrlList is shared between the deny and error paths so that
 * a blocked URL is not reported twice.
 */
package com.huawei.safebrowser.webkit;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.api.WebPageInfo;
import com.huawei.safebrowser.hwa.EvenTrace;
import com.huawei.safebrowser.hwa.WebAppStat;
import com.huawei.safebrowser.log.Log;
import com.huawei.safebrowser.utils.BrowserAsyncTaskQueue;
import com.huawei.safebrowser.utils.DateUtil;
import com.huawei.safebrowser.utils.JsUtils;
import com.huawei.safebrowser.utils.Utils;
import com.huawei.safebrowser.view.SafeWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SafeWebViewClient extends WebViewClient {
    private static final String TAG = "SafeWebViewClient";
    /**
     * The wrapped client may be null; every forwarding method checks it and falls back to the
     * superclass implementation.
     */
    private WebViewClient webViewClient;
    /**
     * Counts login-triggered cookie refreshes. Both shouldOverrideUrlLoading overloads share it,
     * and it caps the refresh-and-reload to three attempts.
     */
    int updateCount = 0;
    /**
     * URLs already reported as ACL denials, read by the error path. A copy-on-write list lets that
     * path iterate while interception, which WebView calls off the UI thread, adds entries.
     */
    private List<String> denyUrlList = new CopyOnWriteArrayList<>();

    public SafeWebViewClient(WebViewClient client) {
        super();
        this.webViewClient = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i(TAG, "shouldOverrideUrlLoading " + Log.securityLog(url));
        // Acts only below API 24. From API 24 the request overload does the same work, so the
        // login handling and the URL save run in one overload per platform.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The previous URL comes from SafeWebView's own getCurrentUrl when available,
            // otherwise from WebView.getUrl.
            String oldUrl = view.getUrl();
            if (view instanceof SafeWebView) {
                oldUrl = ((SafeWebView)view).getCurrentUrl();
            }

            // A variable assigned once is needed because oldUrl is reassigned, and an anonymous
            // class can only capture effectively final locals.
            String orignUrl = oldUrl;
            if (url.contains("login-beta.corp.example") || url.contains("login.corp.example")
                    || url.contains("sso-portal.corp.example")) {
                // Example: the first login redirect sees 0, raises it to 1 and reloads. The fourth
                // redirect sees 3, skips this block, and is saved and forwarded like any other
                // URL.
                if (updateCount < 3) {
                    updateCount++;
                    // Posts two tasks. The first refreshes cookies through the SDK; the second
                    // reloads the page that was showing before the login redirect.
                    BrowserAsyncTaskQueue.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "update token " + updateCount);
                            BrowserSDK.api().refreshCookie();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(orignUrl);
                            Log.i(TAG, "load url " + Log.securityLog(orignUrl));
                        }
                    });
                    // Returning true cancels the login navigation itself, and the wrapped client
                    // is not consulted for it.
                    return true;
                }
            }

            saveUrl(view, url);
        }

        return webViewClient != null ? webViewClient.shouldOverrideUrlLoading(view, url)
                : super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.i(TAG, "shouldOverrideUrlLoading " + Log.securityLog(request.getUrl().toString()));
        // Mirror of the String overload for API 24 and up, with the same host list, shared counter
        // and reload of the previous page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = request.getUrl().toString();
            String oldUrl = view.getUrl();
            if (view instanceof SafeWebView) {
                oldUrl = ((SafeWebView)view).getCurrentUrl();
            }

            String originUrl = oldUrl;
            if (url.contains("login-beta.corp.example") || url.contains("login.corp.example")
                    || url.contains("sso-portal.corp.example")) {
                if (updateCount < 3) {
                    updateCount++;
                    BrowserAsyncTaskQueue.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "update token " + updateCount);
                            BrowserSDK.api().refreshCookie();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(originUrl);
                            Log.i(TAG, "load url " + Log.securityLog(originUrl));
                        }
                    });
                    return true;
                }
            }

            saveUrl(view, request.getUrl().toString());
        }

        return webViewClient != null ? webViewClient.shouldOverrideUrlLoading(view, request)
                : super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.i(TAG, "onPageStarted:" + Log.securityLog(url));
        // Each new load starts flagged as failed and asks for the JS library. The success report
        // in onPageFinished needs that failed flag to be false by the time the page finishes.
        if (view instanceof SafeWebView) {
            ((SafeWebView)view).getEventTrace().setPageLoadFailed(true);
            ((SafeWebView)view).setNeedLoadJsLib(true);
        }

        // This check is case-sensitive, so a URL starting with "HTTP" is skipped here even though
        // saveUrl itself would accept it.
        if (url.startsWith("http")) {
            saveUrl(view, url);
        }

        if (webViewClient != null) {
            webViewClient.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i(TAG, "onPageFinished:" + Log.securityLog(url));

        // Saving and success reporting happen only for http(s) pages; finishes such as about:blank
        // are ignored here.
        if (url.startsWith("http")) {
            saveUrl(view, url);
            shouldSendTrackerOnPageFinish(view, url);
        }

        // Network image loading is switched back on at every page finish, whatever the view's
        // setting was before.
        view.getSettings().setBlockNetworkImage(false);

        if (view instanceof SafeWebView) {
            // Clearing the flag after injection makes JsUtils.loadJs run once per page start, even
            // if onPageFinished fires more than once.
            if (((SafeWebView)view).isNeedLoadJsLib()) {
                JsUtils.loadJs(view);
                ((SafeWebView)view).setNeedLoadJsLib(false);
            }
        }
        if (webViewClient != null) {
            webViewClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (webViewClient != null) {
            webViewClient.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (webViewClient != null) {
            webViewClient.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The request overload only exists from API 21 (KITKAT_WATCH is 20), so each API level
        // runs the local checks in exactly one overload.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            // A local resource wins first and is returned without an ACL check or any report.
            WebResourceResponse ret = BrowserSDK.localResourceAPI().shouldInterceptRequest(url);
            if (ret != null) {
                return ret;
            }

            // A non-null ACL response replaces the network load. For http(s) URLs it is also
            // recorded in denyUrlList and reported as an acl-deny.
            ret = BrowserSDK.api().shouldResponseWithLocalACL(view, url);
            if (ret != null) {
                if (url.startsWith("http")) {
                    shouldSendTrackerOnIntercepter(view, url);
                }
                return ret;
            }
        }

        return webViewClient != null ? webViewClient.shouldInterceptRequest(view, url)
                : super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Same order as the String overload: local resource, then ACL response, then the wrapped
        // client.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            WebResourceResponse ret = BrowserSDK.localResourceAPI()
                .shouldInterceptRequest(request.getUrl().toString());
            if (ret != null) {
                return ret;
            }

            ret = BrowserSDK.api().shouldResponseWithLocalACL(view, request.getUrl().toString());
            if (ret != null) {
                if (request.getUrl().toString().startsWith("http")) {
                    shouldSendTrackerOnIntercepter(view, request.getUrl().toString());
                }
                return ret;
            }
        }

        return webViewClient != null ? webViewClient.shouldInterceptRequest(view, request)
                : super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (webViewClient != null) {
            webViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onReceivedError(WebView view, final int errorCode, String description,
        String failingUrl) {
        Log.e("SDK",
            "webview load failed " + errorCode + ",url is " + Log.securityLog(failingUrl) + "description:" + description);
        // Below API 23 this is the only error callback that reports. The request overload takes
        // over from API 23, so one failure is counted once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {   // API < 23时使用
            shouldSendTrackerOnError(view, failingUrl, errorCode);
        }
        
        if (webViewClient != null) {
            webViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Log.e("SDK",
            "webview load failed " + error.getErrorCode() + ",url is " + Log.securityLog(request.getUrl().toString())
                + "description:" + error.getDescription());
        // Reporting lives here from API 23 so that platforms calling both error callbacks do not
        // send two error events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // API >= 23时使用
            shouldSendTrackerOnError(view, request.getUrl().toString(), error.getErrorCode());
        }

        if (webViewClient != null) {
            webViewClient.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
        WebResourceResponse errorResponse) {
        Log.e("SDK",
            "webview load failed " + errorResponse.getStatusCode() + ",url is " + Log.securityLog(request.getUrl().toString())
                + "description:" + errorResponse.getReasonPhrase());
        // HTTP status codes such as 404 go into the same error report as network errors, with the
        // status code as the status field. On API 21 and 22 they are only logged and forwarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // API >= 23时使用
            shouldSendTrackerOnError(view, request.getUrl().toString(), errorResponse.getStatusCode());
        }
        
        if (webViewClient != null) {
            webViewClient.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (webViewClient != null) {
            webViewClient.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (webViewClient != null) {
            webViewClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // A non-empty proxy type makes the handler proceed and return before logging or consulting
        // the wrapped client. With no proxy type, the wrapped client decides; without one, the
        // default behaviour cancels the load.
        String value = BrowserSDK.proxyAPI().getProxyType();
        if (!TextUtils.isEmpty(value)) { // 使用代理隧道时，要忽略证书验证
            handler.proceed();
            return;
        } else {
            Log.e(TAG, "onReceivedSslError " + Log.securityLog(error.getUrl()));
            if (webViewClient != null) {
                webViewClient.onReceivedSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (webViewClient != null) {
            webViewClient.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
        String realm) {
        if (webViewClient != null) {
            webViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return webViewClient != null ? webViewClient.shouldOverrideKeyEvent(view, event)
                : super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (webViewClient != null) {
            webViewClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (webViewClient != null) {
            webViewClient.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (webViewClient != null) {
            webViewClient.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return webViewClient != null ? webViewClient.onRenderProcessGone(view, detail) :
                super.onRenderProcessGone(view, detail);
    }

    private void saveUrl(WebView view, String url) {
        // A null URL is stored as is. Otherwise the prefix check is case-insensitive and also
        // matches https, so schemes such as file: or javascript: leave the saved URL unchanged.
        if (url == null || url.toLowerCase().startsWith("http")) {
            WebPageInfo.getInstance().setUrl(url);
        }
    }

    private void shouldSendTrackerOnPageFinish(WebView safeWebView, String url) {
        // Only SafeWebView carries an EvenTrace, so plain WebViews never produce a success event.
        if (safeWebView instanceof SafeWebView) {
            EvenTrace eventTrace = ((SafeWebView)safeWebView).getEventTrace();
            long startTime = eventTrace.getStartTime();
            long endTime = eventTrace.getEndTime();
            boolean isPageLoadFailed = eventTrace.isPageLoadFailed();
            boolean isReceivedErr = eventTrace.isReceivedErr();

            // Success is sent only when no error or deny path has set endTime, the load is not
            // flagged failed and no error was received. For example, a load whose request hit an
            // ACL deny has endTime set and sends no success event.
            if (0 == endTime && !isPageLoadFailed && !isReceivedErr) {
                long finishTime = System.currentTimeMillis();
                // keep-time is finish minus start in milliseconds. For example, a start of 1000
                // and a finish of 1350 give "350".
                String keepTime = String.valueOf(finishTime - startTime);

                WebAppStat stat = new WebAppStat();
                stat.setEventID("safebrowser_loadurl_success");
                stat.setEventLable("页面加载成功");

                stat.addEvent("start-time", DateUtil.toDateFormat(startTime));
                stat.addEvent("finish-time", DateUtil.toDateFormat(finishTime));
                stat.addEvent("url", url);
                // The URL's host without port goes to the proxy API, whose answer chooses between
                // the internal-network and external-network labels.
                stat.addEvent("url-type",
                    BrowserSDK.proxyAPI().isSpecialAccess(Utils.getHostFromUrlWithoutPort(url)) ? "内网" : "外网");
                stat.addEvent("status", "success");
                stat.addEvent("keep-time", keepTime);
                stat.addEvent("operation", "");
                stat.addEvent("gateway", BrowserSDK.proxyAPI().getCurrentProxyServer());

                // A null proxy type is reported as "no"; an empty one is sent unchanged.
                String value = BrowserSDK.proxyAPI().getProxyType();
                stat.addEvent("from", value == null ? "no" : value);

                BrowserSDK.getHwaAPI().sendHwaData(stat);
            }
        }
    }
    
    private void shouldSendTrackerOnError(WebView safeWebView, String url, int errorCode) {

        // Error code 473 is reported as an ACL deny rather than a load error, which also adds the
        // URL to denyUrlList.
        if (errorCode == 473) {
            shouldSendTrackerOnIntercepter(safeWebView, url);
            return;
        }
        // The match is exact string equality, so a URL that differs only in case or a trailing
        // slash is still reported as an error.
        boolean isDeniedUrl = false;
        for (String deniedUrl : denyUrlList) {
            if (url.equals(deniedUrl)) {
                isDeniedUrl = true;
                break;
            }
        }

        // Errors on a plain WebView, or on a URL already denied, send nothing and leave the trace
        // untouched.
        if (safeWebView instanceof SafeWebView && !isDeniedUrl) {
            EvenTrace eventTrace = ((SafeWebView)safeWebView).getEventTrace();

            // Setting receivedErr and endTime here blocks any later success report for this load
            // in shouldSendTrackerOnPageFinish.
            eventTrace.setReceivedErr(true);
            eventTrace.setEndTime(System.currentTimeMillis());

            WebAppStat stat = new WebAppStat();
            stat.setEventID("safebrowser_loadurl_error");
            stat.setEventLable("页面加载失败");

            stat.addEvent("start-time", DateUtil.toDateFormat(eventTrace.getStartTime()));
            stat.addEvent("finish-time", DateUtil.toDateFormat(eventTrace.getEndTime()));
            stat.addEvent("url", url);
            stat.addEvent("url-type",
                BrowserSDK.proxyAPI().isSpecialAccess(Utils.getHostFromUrlWithoutPort(url)) ? "内网" : "外网");
            stat.addEvent("status", Integer.toString(errorCode));
            // keep-time uses the endTime just set, so it measures from load start to this error.
            stat.addEvent("keep-time", String.valueOf(eventTrace.getEndTime() - eventTrace.getStartTime()));
            stat.addEvent("operation", "");
            stat.addEvent("gateway", BrowserSDK.proxyAPI().getCurrentProxyServer());
            String value = BrowserSDK.proxyAPI().getProxyType();
            stat.addEvent("from", value == null ? "no" : value);

            BrowserSDK.getHwaAPI().sendHwaData(stat);
        }
    }

    private void shouldSendTrackerOnIntercepter(WebView safeWebView, String url) {
        if (safeWebView instanceof SafeWebView) {
            // Added before reporting and without a duplicate check, so the list grows by one entry
            // per deny event.
            denyUrlList.add(url);
            EvenTrace eventTrace = ((SafeWebView)safeWebView).getEventTrace();

            // Same trace updates as the error path, so a denied load is neither reported as a
            // success nor later reported again as an error.
            eventTrace.setReceivedErr(true);
            eventTrace.setEndTime(System.currentTimeMillis());

            WebAppStat stat = new WebAppStat();
            stat.setEventID("safebrowser_loadurl_acldeny");
            stat.setEventLable("页面加载阻止");

            stat.addEvent("start-time", DateUtil.toDateFormat(eventTrace.getStartTime()));
            stat.addEvent("finish-time", DateUtil.toDateFormat(eventTrace.getEndTime()));
            stat.addEvent("url", url);
            stat.addEvent("url-type",
                    BrowserSDK.proxyAPI().isSpecialAccess(Utils.getHostFromUrlWithoutPort(url)) ? "内网" : "外网");
            // The status field carries the fixed value "acl_deny" instead of a numeric code, which
            // tells these events apart from load errors.
            stat.addEvent("status", "acl_deny");
            stat.addEvent("keep-time", String.valueOf(eventTrace.getEndTime() - eventTrace.getStartTime()));
            stat.addEvent("operation", "");
            stat.addEvent("gateway", BrowserSDK.proxyAPI().getCurrentProxyServer());
            String value = BrowserSDK.proxyAPI().getProxyType();
            stat.addEvent("from", value == null ? "no" : value);

            BrowserSDK.getHwaAPI().sendHwaData(stat);
        }
    }
}
