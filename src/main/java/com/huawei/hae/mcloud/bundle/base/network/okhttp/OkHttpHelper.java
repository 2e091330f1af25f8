/*
 * Runs HTTP requests on one shared OkHttpClient, either blocking through execute(request, clazz)
 * or queued through execute(request, callback, ...), and reduces each outcome to a numeric code:
 * -2 when the call was canceled, -1 for any other I/O or conversion failure, otherwise the HTTP
 * status. Successful bodies are read by the converter chosen for the target class or for the
 * callback. Queued results reach the caller through sendFailCallback or sendResponseCallback.
 * These post a Runnable to the shared Dispatcher on the thread kind chosen when the request was
 * queued, and restore the caller's log oid there. cancel(tag) stops this client's queued and
 * running calls by request tag.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp;

import com.huawei.hae.mcloud.bundle.base.network.Dispatcher;
import com.huawei.hae.mcloud.bundle.base.network.NetworkProgress;
import com.huawei.hae.mcloud.bundle.base.network.NetworkResponse;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.CookieInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.OfflineInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.RetryInterceptor;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.request.OkHttpRequest;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.hae.mcloud.bundle.log.OidManager;

import java.io.IOException;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpHelper {

    /**
     * Eager singleton whose constructor builds the client, so the client and its disk cache are
     * configured when the class is first initialized.
     */
    private static final OkHttpHelper OK_HTTP_HELPER = new OkHttpHelper();

    private final Dispatcher mDispatcher = Dispatcher.get();

    /**
     * The only client in use; getClient and cancel both go through it, so cancel can reach every
     * call started here.
     */
    private final OkHttpClient mDefaultOkHttpClient;

    private OkHttpHelper() {
        mDefaultOkHttpClient = defaultClient();
    }

    /**
     * Builds a client with a 10 * 1024 * 1024 = 10,485,760-byte disk cache, no proxy and 2,100 ms
     * connect, read and write timeouts. Application interceptors run in the order added: offline
     * handling first (it gets the same Cache), then cookies, then retry, then header logging last,
     * so logging sees the request as the earlier interceptors changed it.
     */
    private OkHttpClient defaultClient() {
        Cache cache = new Cache(AppUtils.getNetworkCachePath(), 10 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).cache(cache).connectTimeout(2100L, TimeUnit.MILLISECONDS)
                .readTimeout(2100L, TimeUnit.MILLISECONDS).writeTimeout(2100L, TimeUnit.MILLISECONDS)
                .addInterceptor(new OfflineInterceptor(cache)).addInterceptor(new CookieInterceptor())
                .addInterceptor(new RetryInterceptor(1L));
        // Outside product builds the TLS socket factory is set by trustAllHttps; product builds
        // keep OkHttp's default.
        if (!AppUtils.isProduct()) {
            trustAllHttps(builder);
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    /**
     * Ignores the request and always returns the shared client; both execute paths get their Call
     * here.
     */
    private OkHttpClient getClient(OkHttpRequest request) {
        return mDefaultOkHttpClient;
    }

    public static OkHttpHelper getInstance() {
        return OK_HTTP_HELPER;
    }

    public <T> NetworkResponse<T> execute(OkHttpRequest request, final Class<T> clazz) {
        Request rawRequest = request.getRequest();
        // traceId and uuid are read from the request headers only for the log lines.
        String traceId = request.getRequest().header("traceId");
        MLog.p("Network", StringUtils.formatWithDefault("traceId = %s, uuid = %s", traceId, rawRequest.header("uuid")));
        Call call = getClient(request).newCall(rawRequest);
        NetworkResponse<T> networkResponse;
        try {
            Response response = call.execute();
            // A call canceled while its response arrived is reported as -2 even though a response
            // exists, and its body is closed unread.
            if (call.isCanceled()) {
                response.close();
                networkResponse = new NetworkResponse<T>(-2, new IOException("Canceled!"));
            } else if (!response.isSuccessful()) {
                // For a non-2xx status the body text becomes the exception message and the real
                // status is kept; for example, a 404 yields code 404 with the server's error text
                // as message.
                networkResponse = new NetworkResponse<T>(response.code(), new IOException(response.body().string()),
                        headers2Map(response.headers()));
            } else {
                // Unchecked cast: the converter registered for clazz decides how the body is read.
                T result = (T) Converters.getConverter(clazz).convert(response);
                networkResponse = new NetworkResponse<T>(response.code(), result, headers2Map(response.headers()));
            }
            MLog.p("Network", StringUtils.formatWithDefault("traceId = %s, selected protocol:%s, url = %s", traceId, response.protocol().toString(),
                    response.request().url().url().toString()));
        } catch (IOException e) {
            // This covers transport failures and IOExceptions thrown while reading or converting
            // the body. A cancel during any of these is reported as -2 with no warning log.
            if (call.isCanceled()) {
                networkResponse = new NetworkResponse<T>(-2, e);
            } else {
                MLog.w("Network", "", e);
                networkResponse = new NetworkResponse<T>(-1, e);
            }
        }
        // Logged for every outcome, including -1 and -2.
        MLog.p("Network", AppUtils.buildEnd(OkHttpHelper.class, "execute", networkResponse.code));
        return networkResponse;
    }

    public void execute(OkHttpRequest request, final NetworkCallback callback, final String className, final String methodName, final long startTime) {
        // Decided on the calling thread before queueing, because the OkHttp callbacks below run on
        // its worker threads.
        final boolean isMainThread = AppUtils.callbackIsInMainThread(callback);

        Request rawRequest = request.getRequest();
        // Final so the anonymous Callback can log it once the response arrives.
        final String traceId = request.getRequest().header("traceId");
        MLog.p("Network", StringUtils.formatWithDefault("traceId = %s, uuid = %s", traceId, rawRequest.header("uuid")));
        getClient(request).newCall(rawRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Cancellation and network failure both arrive here; only isCanceled tells -2 from
                // -1.
                if (call.isCanceled()) {
                    sendFailCallback(isMainThread, -2, e, callback, className, methodName, startTime);
                } else {
                    sendFailCallback(isMainThread, -1, e, callback, className, methodName, startTime);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                MLog.p("Network", StringUtils.formatWithDefault("traceId = %s, selected protocol:%s, url = %s", traceId, response.protocol().toString(),
                        response.request().url().url().toString()));
                try {
                    if (call.isCanceled()) {
                        response.close();
                        sendFailCallback(isMainThread, -2, new IOException("Canceled!"), callback, className, methodName, startTime);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailCallback(isMainThread, response.code(), new IOException(response.body().string()), callback, className, methodName,
                                startTime);
                        return;
                    }
                    // With no callback the body is not converted and stays null;
                    // sendResponseCallback then posts nothing.
                    final Object body = null == callback ? null : Converters.getConverter(callback).convert(response);
                    sendResponseCallback(isMainThread, headers2Map(response.headers()), body, callback, className, methodName, startTime);
                } catch (Exception e) {
                    // Any Exception is caught, so a converter failure or RuntimeException is still
                    // delivered as -1, or -2 if canceled, instead of escaping into OkHttp's
                    // dispatcher.
                    if (call.isCanceled()) {
                        sendFailCallback(isMainThread, -2, e, callback, className, methodName, startTime);
                    } else {
                        sendFailCallback(isMainThread, -1, e, callback, className, methodName, startTime);
                    }
                }
            }
        });
    }

    /**
     * Flattens headers to one value per name and returns null, not an empty map, when there are
     * none. Names with more than one value are left out: with two Set-Cookie lines and one
     * Content-Type, only Content-Type is kept.
     */
    private Map<String, String> headers2Map(Headers headers) {
        Map<String, String> result;
        if (headers == null || headers.size() <= 0) {
            result = null;
        } else {
            result = new HashMap<String, String>();
            for (int i = 0, size = headers.size(); i < size; i++) {
                String name = headers.name(i);
                List<String> values = headers.values(name);
                if (values == null || values.size() <= 1) {
                    String value = (values == null || values.isEmpty()) ? "" : values.get(0);
                    result.put(name, value);
                }
            }
        }
        return result;
    }

    /**
     * Gets the platform default X509 trust manager (init with a null KeyStore uses the system
     * store) and installs a TLSv1.2 socket factory built from it, seeded with
     * SecureRandom.getInstanceStrong. If no X509 manager exists or any step throws, the builder is
     * left as it was and only a warning is logged.
     */
    private void trustAllHttps(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager trustCert = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustCert = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustCert == null) {
                return;
            }

            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            SecureRandom secureRandom = SecureRandom.getInstanceStrong();
            sslContext.init(null, new TrustManager[] { trustCert }, secureRandom);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustCert);
        } catch (Exception e) {
            MLog.w("Network", "", e);
        }
    }

    /**
     * A null tag cancels nothing. Tags are compared with equals against request.tag(), queued
     * calls first, then running ones; a running call canceled here surfaces as -2 in either
     * execute path.
     */
    public void cancel(String tag) {
        if (tag == null) {
            return;
        }
        for (Call call : mDefaultOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mDefaultOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Logs the end with code and exception on the calling thread, then posts onFailure to the
     * Dispatcher if a callback exists. The oid is read now and put back inside the Runnable so the
     * callback's logs carry it, then removed. The message is e + "", which is "null" for a null
     * exception. The traced cost is measured after onFailure returns, so it includes the
     * callback's own time.
     */
    public void sendFailCallback(final boolean isMainThread, final int code, final Exception e, final NetworkCallback callback, final String className,
            final String methodName, final long startTime) {
        MLog.p("Network", AppUtils.buildEnd(OkHttpHelper.class, "sendFailCallback", code, e));
        if (null != callback) {
            final String oid = MLog.getOid();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    OidManager.getInstance().put(oid);
                    callback.onFailure(code, e + "");
                    long cost = (System.currentTimeMillis() - startTime);
                    MLog.p("Network", "OkHttpHelper.sendFailCallback cost time: " + cost);
                    TraceUtils.trace(className, methodName, cost);
                    MLog.removeOid();
                }
            };
            mDispatcher.execute(isMainThread, runnable);
        }
    }

    /**
     * Unlike the other two senders, no oid is carried and no timing is traced; a null callback
     * means nothing is posted.
     */
    public void sendProgressCallback(final boolean isMainThread, final long byteCount, final long total, final NetworkProgress callback) {
        if (null != callback) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(byteCount, total);
                }
            };
            mDispatcher.execute(isMainThread, runnable);
        }
    }

    /**
     * Same pattern as sendFailCallback on success; headers may be null when the response had none.
     */
    public void sendResponseCallback(final boolean isMainThread, final Map<String, String> headers, final Object result, final NetworkCallback callback,
            final String className, final String methodName, final long startTime) {
        if (null != callback) {
            final String oid = MLog.getOid();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    OidManager.getInstance().put(oid);
                    callback.onSuccess(headers, result);
                    long cost = System.currentTimeMillis() - startTime;
                    MLog.p("Network", "OkHttpHelper.sendResponseCallback cost time: " + cost);
                    TraceUtils.trace(className, methodName, cost);
                    MLog.removeOid();
                }
            };
            mDispatcher.execute(isMainThread, runnable);
        }
    }

}
