/*
 * Handles GET requests before they reach the network. With connectivity, a needCookie request that
 * is not cache-only, not /FreeProxyFor and has no stored cookie gets a synthetic code-1000
 * response instead of being sent. Without connectivity the response comes from the OkHttp Cache,
 * read by reflection, or is a synthetic 10001 when nothing usable is cached.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.GzipSource;
import okio.Okio;

/**
 * 离线缓存拦截器
 * 
 */
public final class OfflineInterceptor implements Interceptor {

    private final Cache mCache;

    public OfflineInterceptor(Cache cache) {
        this.mCache = cache;
    }

    /**
     * Returns -1 when Content-Length is absent or not a number; after stripResponse removes that
     * header, this gives -1.
     */
    public static long contentLength(Headers headers) {
        return stringToLong(headers.get("Content-Length"));
    }

    /**
     * Looks first for a method of any visibility declared on clazz, then walks superclasses,
     * stopping before Object, with getMethod, which finds only public methods. Each miss is
     * logged, and null comes back if nothing matches.
     */
    private Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(name, parameterTypes);
        } catch (Exception e) {
            MLog.w("Network", "", e);
        }
        if (method == null) {
            Class<?> superClass = clazz.getSuperclass();
            while (superClass != null && superClass != Object.class) {
                try {
                    method = superClass.getMethod(name, parameterTypes);
                } catch (Exception e) {
                    MLog.w("Network", "", e);
                }
                superClass = superClass.getSuperclass();
            }
        }
        if (method == null) {
            MLog.p("Network", "can not be found method: " + name);
        }
        return method;
    }

    /**
     * Calls Cache.get(Request), which is not public API, by reflection after making it accessible,
     * and a gzip-encoded hit is decompressed by stripResponse. Any failure, including a method not
     * found (setAccessible on null throws), is logged and yields null, which intercept treats as a
     * cache miss.
     */
    private Response getFromCache(Request request) {
        if (mCache != null) {
            try {
                Class<Request> clazz = Request.class;
                final Method method = findMethod(Cache.class, "get", clazz);
                AccessController.doPrivileged(new PrivilegedAction<Void>() {
                    @Override
                    public Void run() {
                        method.setAccessible(true);
                        return null;
                    }
                });

                Response response = (Response) method.invoke(mCache, request);
                if (response != null) {
                    // 剥离缓存结果  
                    response = stripResponse(response);
                }
                return response;

            } catch (Exception e) {
                MLog.w("Network", "", e);
            }
        }
        return null;
    }

    /**
     * 无记COOKIES返回
     * 
     * @param chain
     * @return
     */
    private Response noCookiesResponse(Chain chain) {

        // 描述性返回
        String msg = "cookie expired.";
        Response newResponse = new Response.Builder().request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1).code(1000).message(msg)
                .body(ResponseBody.create(MediaType.parse("application/text; charset=utf-8"), msg)).build();

        return newResponse;
    }

    /**
     * 无网络返回
     * 
     * @param chain
     * @return
     */
    private Response noNetworkResponse(Chain chain) {

        // 描述性返回
        String msg = "no network.";
        Response newResponse = new Response.Builder().request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1).code(10001).message(msg)
                .body(ResponseBody.create(MediaType.parse("application/text; charset=utf-8"), msg)).build();

        return newResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse;

        if ("get".equalsIgnoreCase(request.method())) {
            if (NetUtils.isAvailableNetwork()) {
                // 有网络的情况
                boolean noNeedCookie = AppUtils.onlyIfCached(request);
                // noNeedCookie is true for cache-only requests, which skip the cookie check.
                if (!noNeedCookie) {
                    // 需要COOKIE而本地无COOKIE时，直接返回cookie过期的响应. FreeProxyFor urls serve guests
                    // without a cookie, as in CookieInterceptor.
                    if (AppUtils.needCookie(request.headers()) && !request.url().toString().contains("/FreeProxyFor")
                            && !CookieUtils.hasCookie(request.url().toString(), request.headers().get("group"))) {
                        // Chained as in OkHttpHelper, where this interceptor runs before
                        // CookieInterceptor, such a request is answered here and never reaches the
                        // auto-login there.
                        originalResponse = noCookiesResponse(chain);
                        return originalResponse;
                    }
                }
                originalResponse = chain.proceed(request);

            } else {
                Response cacheResponse = getFromCache(request);

                // A cached 504 is treated the same as no entry.
                if (cacheResponse == null || 504 == cacheResponse.code()) {
                    originalResponse = noNetworkResponse(chain);
                } else {
                    // Returned directly, bypassing the rest of the chain.
                    return cacheResponse;
                }
            }
        } else {
            // Non-GET requests are never cut short here, whatever the connectivity.
            originalResponse = chain.proceed(request);
        }
        return originalResponse;
    }

    /**
     * Only gzip-encoded responses with a body change. The body is wrapped in a GzipSource so
     * readers get plain bytes, and Content-Encoding and Content-Length are dropped because they
     * describe the compressed form, which leaves the length at -1. A missing Content-Type gives a
     * null media type. Other responses are rebuilt unchanged.
     */
    private Response stripResponse(Response response) {
        Response.Builder builder = response.newBuilder();
        String encoding = response.header("Content-Encoding");
        if ("gzip".equalsIgnoreCase(encoding) && HttpHeaders.hasBody(response)) {
            okio.GzipSource responseBody = new GzipSource(response.body().source());
            Headers strippedHeaders = response.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build();
            builder.headers(strippedHeaders);
            String contentType = strippedHeaders.get("Content-Type");
            builder.body(ResponseBody.create(StringUtils.isNotEmpty(contentType) ? MediaType.parse(contentType) : null, contentLength(strippedHeaders),
                    Okio.buffer(responseBody)));
        }
        return builder.build();
    }

    /**
     * For example, "512" gives 512; null or "12kb" gives -1.
     */
    private static long stringToLong(String s) {
        if (s == null)
            return -1;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
