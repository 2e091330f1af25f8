/*
 * Builds and sends one HTTP request over OkHttp in a fluent style. Callers set the URL, method,
 * body, headers and a listener, then call get or post, which both run execute. execute checks its
 * inputs and may divert to re-login instead of sending. Otherwise it sets up timing and progress
 * reporting, lets the login manager adjust the request, and enqueues it on the shared client with
 * the listener as the OkHttp callback. A CallRetry object is shared between this request and its
 * listener.
 */
package network.request;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.XLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;

import call.HttpRequest;
import call.RequestRetryExecutor;

import app.network.HttpClientHolder;

import app.utils.AppHelper;

import call.CallRetry;
import http.ProgressListener;
import http.RequestParams;

import listener.HttpListener;
import http.OnLoadListener;

import protocol.ProtocolFactory;

import z.td.R;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class OkHttpRequest2 implements HttpRequest {
    public String url;
    public String method;
    public RequestParams body;
    public Map headers;
    public Call call;
    public HttpListener callback;
    public Request.Builder requestBuilder;
    public CallRetry callRetry;

    public OkHttpRequest2() {
        requestBuilder = new Request.Builder();
    }

    @Override
    public HttpRequest setCallback(HttpListener callback) {
        // The response class check runs before the listener type is examined.
        AppHelper.checkSupportedBeanType(callback.getResponseClazz());
        // The listener must also be an OkHttp Callback because execute casts it when enqueuing.
        // Each accepted listener gets a fresh CallRetry that re-runs this request through
        // RequestRetryExecutor.
        if (callback instanceof Callback) {
            this.callback = callback;
            callRetry = ProtocolFactory.createCallRetry();
            callRetry.setRetryExecutor(new RequestRetryExecutor(this));
            this.callback.setCallRetry(callRetry);
        } else {
            throw new IllegalArgumentException("listener is not okhttp,set ZBaseCallImpl super");
        }
        return this;
    }

    @Override
    public HttpRequest cancel() {
        // The listener is told before the OkHttp call is cancelled. Before execute there is no
        // call, so only the listener is notified.
        if (callback != null) {
            callback.onRequestCancel();
        }
        if (call != null) {
            call.cancel();
        }
        return this;
    }

    @Override
    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * get and post behave identically; the verb actually sent comes from the method field and the
     * body, not from which one is called.
     */
    @Override
    public HttpRequest get() {
        execute();
        return this;
    }

    @Override
    public HttpRequest post() {
        execute();
        return this;
    }

    public final void execute() {
        // A non-empty URL and a listener are required; otherwise the URL and body are logged and
        // an exception is thrown.
        if (TextUtils.isEmpty(url) ||
                callback == null) {
            XLog.e("HttpLoggingInterceptor", "initCall req param error, mReqUrl:" + url + ",mReqPostParams: " + body);
            throw new IllegalArgumentException(AppHelper.getStringById(R.string.my_main_protocol_params_empty));
        }

        //非登录请求在cookie超时时先重新登录
        if (!url.contains("oauth2/ssotoken") && callRetry != null && ProtocolFactory.getLoginManager().isCookieTimeout(url)) {
            // Requests other than the SSO token request are held back when the login manager
            // reports the cookie as timed out. The retry is marked as outside and passed to
            // re-login, and nothing is sent now.
            callRetry.setOutsideRetry(true);
            ProtocolFactory.getLoginManager().reLogin(url, callRetry);
            XLog.i("HttpLoggingInterceptor", "initCall reLogin:" + url);
            return;
        }

        // The start time is taken before the token swap and the request build, so the time logged
        // in onLoaded covers the whole path. Message-count URLs are left out of that log.
        final long startTime = System.currentTimeMillis();
        if (callback instanceof HttpResponseCallback) {
            ((HttpResponseCallback) callback).setOnLoadListener(new OnLoadListener() {
                @Override
                public void onLoaded() {
                    final long allTime = System.currentTimeMillis() - startTime;
                    if (!getUrlOf(OkHttpRequest2.this).contains("act=getMessageCount")) {
                        Logger2.logElapsed("url___", allTime + " " + getUrlOf(OkHttpRequest2.this));
                    }
                }
            });
        }

        callback.onRequestPre();

        // The login manager gets this request before url is copied into the builder, so any change
        // it makes to the url or headers fields is what gets sent.
        ProtocolFactory.getLoginManager().protReplaceToken(OkHttpRequest2.this);

        if (!url.contains("act=getMessageCount")) {
            Logger2.logElapsed("url___", url);
        }

        requestBuilder.url(url);
        if (body != null) {
            // The body is wrapped twice: DelegatingRequestBody adapts the params to OkHttp, and
            // ProgressRequestBody reports the bytes uploaded.
            ProgressRequestBody progressRequest = new ProgressRequestBody(new DelegatingRequestBody(body),
                    new ProgressListener() {
                        @Override
                        public void onRequestProgress(long progress, long total) {
                            // The listener is read again at each progress event rather than
                            // captured once.
                            if (getCallbackOf(OkHttpRequest2.this) != null) {
                                getCallbackOf(OkHttpRequest2.this).onRequestProgress(progress, total);
                            }
                        }
                    });

            requestBuilder.method(method, progressRequest);
        } else {
            // Without a body the request is sent as GET, whatever setMethod chose.
            requestBuilder.get();
        }

        if (headers != null) {
            // Headers.of replaces any headers already on the builder with the collected map.
            requestBuilder.headers(Headers.of(headers));
        }

        call = HttpClientHolder.getInstance().getClient().newCall(requestBuilder.build());
        call.enqueue((Callback) OkHttpRequest2.this.callback);
    }


    @Override
    public void setCallRetry(CallRetry callRetry) {
        // Keeps the request and its listener on the same retry object. A later setCallback
        // replaces it with a fresh one.
        this.callRetry = callRetry;
        if (this.callback != null) {
            this.callback.setCallRetry(callRetry);
        }
    }

    @Override
    public String toString() {
        return "ZOkhttpReq{" +
                "mReqUrl='" + url + '\'' +
                ", mMethod='" + method + '\'' +
                ", mReqPostParams=" + body +
                ", mReqPostHeaders=" + headers +
                '}';
    }

    @Override
    public HttpRequest addHeader(String key, String value) {
        // The header map is created lazily; repeating a key overwrites its earlier value.
        if (headers == null) {
            headers = new HashMap();
        }
        headers.put(key, value);
        return this;
    }

    // 0:GET 2:DELETE 3:PUT 其它:POST
    @Override
    public HttpRequest setMethod(int msetMethod) {
        String method;
        // Case 1 shares the default branch, so any code other than 0, 2 or 3, negative ones
        // included, gives POST.
        switch (msetMethod) {
            case 0:
                method = "GET";
                break;
            case 1:
            default:
                method = "POST";
                break;
            case 2:
                method = "DELETE";
                break;
            case 3:
                method = "PUT";
                break;
        }
        this.method = method;
        return this;
    }

    @Override
    public HttpRequest setBody(RequestParams params) {
        this.body = params;
        // A non-null body forces POST, overriding an earlier setMethod. A null body leaves the
        // method unchanged.
        if (this.body != null) {
            setMethod(1);
        }
        return this;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public HttpListener getCallback() {
        return callback;
    }

    @Override
    public Map getHeaders() {
        return headers;
    }

    /**
     * These static accessors let the anonymous listeners in execute read the outer request's
     * current fields.
     */
    public static HttpListener getCallbackOf(OkHttpRequest2 req) {
        return req.callback;
    }

    public static String getUrlOf(OkHttpRequest2 req) {
        return req.url;
    }
}
