/*
 * Keeps one process-wide holder that builds a single OkHttpClient on first use and caches it. The
 * client bypasses any proxy, persists cookies, logs request headers and adds a cookie interceptor.
 * When system logging is on, it also broadcasts each request's URL and small body before sending.
 * release drops the cached client, so the next getClient call builds a fresh one with the same
 * settings.
 */
package app.network;

import android.content.Intent;

import com.huawei.hae.mcloud.bundle.base.network.okhttp.HttpLoggingInterceptor;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.IOException;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import app.android.ThreadUtils;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor.CookieInterceptor;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import z.td.component.constant.Broadcast;
import z.td.component.protocol.publics.protocol.impl.okhttp.widget.PersistentCookieJar;

/**
 * 创建 http client
 */
public class HttpClientHolder {
    public volatile static HttpClientHolder instance;
    public OkHttpClient client;

    /**
     * Double-checked locking: the volatile field makes the fully constructed holder visible to
     * threads that skip the lock.
     */
    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls build only one client and later calls get the
     * cached one.
     */
    public synchronized OkHttpClient getClient() {
        if (client != null) {
            return client;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // NO_PROXY sends requests directly even when the device has a system proxy set.
        builder.proxy(Proxy.NO_PROXY);

        // cookie
        builder.cookieJar(new PersistentCookieJar(ThreadUtils.getContext()));

        // HttpLoggingInterceptor
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        builder.addInterceptor(logging);

        // CookieInterceptor
        builder.addInterceptor(new CookieInterceptor());

        // debug log
        if (AppConfigs.isSysLog) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    RequestBody body = request.body();
                    chain.connection();
                    String bodyText = "";
                    // Only bodies under 100 KB (102400 bytes) are copied for the broadcast, and
                    // larger ones go out with empty text. An unknown length reports -1, so such a
                    // body is copied too.
                    if (body != null && body.contentLength() < (long) (100 * 1024)) {
                        Buffer buffer = new Buffer();
                        body.writeTo(buffer);
                        Charset charset = Charset.forName("UTF-8");
                        MediaType contentType = body.contentType();
                        if (contentType != null) {
                            // The content type's declared charset is used; UTF-8 applies only when
                            // none is declared.
                            charset = contentType.charset(charset);
                        }
                        bodyText = buffer.readString(charset);
                    }
                    Intent intent = new Intent("AppDebugInfoHolder_req_action");
                    intent.putExtra("url", request.url().toString());
                    intent.putExtra("body", bodyText);
                    Broadcast.send2(intent);
                    return chain.proceed(request);
                }
            });
        }

        // Connect is limited to 3 s and each read and write to 10 s; expiry reaches BaseCallback
        // as InterruptedIOException.
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(3, TimeUnit.SECONDS);

        client = builder.build();
        return client;
    }

    /**
     * Only clears the reference; calls already made keep using the old client.
     */
    public synchronized void release() {
        client = null;
    }
}
