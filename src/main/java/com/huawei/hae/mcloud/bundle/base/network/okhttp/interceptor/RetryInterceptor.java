/*
 * Retries OkHttp calls that fail with an IOException, and moves URLs containing "/mcloud/mag/" or
 * "/mcloud/umag/" to a backup host picked by the runtime environment. intercept(chain, count)
 * proceeds once; on failure it calls retry, which waits 100 ms and re-enters intercept until
 * maxRetry is reached, then tries retry2hk for matching URLs or rethrows. A 404 or 5xx from a
 * matching URL goes to retry2hk at once. After MAX_RETRY_HK successful backup responses, force2HK
 * sends every later matching request on this instance only to the backup host.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.hae.mcloud.bundle.log.XLog;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求失败后重试
 */
public class RetryInterceptor implements Interceptor {

    private static final String TAG = "RetryInterceptor";

    /**
     * The fifth successful backup response sets force2HK.
     */
    private static final int MAX_RETRY_HK = 5;

    /**
     * Caps both the primary retries in retry and the backup attempts in getResponseFromHK.
     */
    private final int maxRetry;

    /**
     * Shared across calls; countForHK only grows and nothing shown clears force2HK.
     */
    private volatile int countForHK;
    private volatile boolean force2HK;

    public RetryInterceptor(long maxRetry) {
        this.maxRetry = (int) maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return intercept(chain, 0);
    }

    /**
     * retry re-enters here with the count raised by one, so with maxRetry 2 the primary host is
     * tried at counts 0, 1 and 2 before the retries run out.
     */
    public Response intercept(Chain chain, int retryCount) throws IOException {
        Request request = chain.request();
        if (force2HK && isFromMag(request.url().toString())) {
            return requireResponse(retry2hk(chain));
        }

        Response response;
        try {
            response = chain.proceed(request);
            HttpUrl httpUrl = request.url();
            if (needSwitch2HK(response.code(), httpUrl)) {
                // Closed before being dropped so its connection is released.
                response.close();
                return requireResponse(retry2hk(chain));
            }
        } catch (IOException e) {
            XLog.w(TAG, e.getMessage());
            response = retry(chain, e, retryCount);
        }
        return response;
    }

    /**
     * A local response that never reached a server; its code is outside 200–299, so isSuccessful
     * is false for it.
     */
    private Response buildNoNetResponse(Chain chain) {
        return new Response.Builder()
                .request(chain.request())
                .protocol(chain.connection() != null
                        ? chain.connection().protocol() : Protocol.HTTP_1_1)
                .code(10001 /*自定义代码无网*/)
                .message("no network.")
                .body(ResponseBody.create(MediaType.parse("application/text; charset=utf-8"),
                        "no network."))
                .build();
    }

    /**
     * Retries itself after an IOException until retryCount reaches maxRetry, then returns null;
     * with maxRetry 0 nothing is sent.
     */
    private Response getResponseFromHK(Chain chain, int retryCount,
            Request request, String url) throws IOException {
        if (retryCount >= maxRetry) {
            return null;
        }
        Response response;
        if (NetUtils.isAvailableNetwork()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                XLog.e(TAG, "", e);
            }

            try {
                Request redirectRequest = request.newBuilder().url(url).build();
                XLog.i(TAG, "Request " + url + " with the backup domain");
                // Raised before proceeding so the recursive call after a failure sees the higher
                // count.
                retryCount++;
                response = chain.proceed(redirectRequest);
            } catch (IOException e) {
                XLog.e(TAG, "", e);
                response = getResponseFromHK(chain, retryCount, request, url);
            }
        } else {
            // Handle no network case
            response = buildNoNetResponse(chain);
        }
        return response;
    }

    private Response requireResponse(Response response) throws IOException {
        if (null == response) {
            throw new IOException("No response from the backup host");
        }
        return response;
    }

    private boolean isFromMag(String url) {
        return url.contains("/mcloud/mag/") || url.contains("/mcloud/umag/");
    }

    private boolean needSwitch2HK(int code, HttpUrl httpUrl) {
        return (code == 404 || code >= 500 /*服务器异常*/)
                && isFromMag(httpUrl.toString());
    }

    /**
     * When the retries run out, matching URLs try the backup host once and others rethrow; a null
     * backup result rethrows the original exception.
     */
    private Response retry(Chain chain, IOException e, int retryCount) throws IOException {
        XLog.i(TAG, "retryCount:" + retryCount);
        if (retryCount >= maxRetry) {
            if (!isFromMag(chain.request().url().toString())) {
                throw e;
            }
            Response response2 = retry2hk(chain);
            if (null == response2) {
                throw e;
            }
            return response2;
        }
        retryCount++;

        if (NetUtils.isAvailableNetwork()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                XLog.e(TAG, "", e1);
            }
            return intercept(chain, retryCount);
        } else {
            // Without network the remaining retries are dropped and the local response is returned
            // instead of throwing.
            return buildNoNetResponse(chain);
        }
    }

    private Response retry2hk(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (!isFromMag(url)) {
            IOException e = new IOException("Unreachable exception");
            XLog.e(TAG, "Should not be here; if happen, check the condition of invoker", e);
            throw e;
        }

        String host = request.url().host();
        // Only the environment "pro" selects the production backup host; every other value selects
        // the test one.
        String backupHost = "pro".equals(AppUtils.getRuntimeEnvironment()) ? "backup-prod.example" : "backup-test.example";
        // Only the host part of the URL is swapped; the path and query stay as they are.
        url = request.url().newBuilder().host(backupHost).build().toString();
        MLog.i(TAG, StringUtils.formatWithDefault("Need switch url to : %s", url));
        Response ret = getResponseFromHK(chain, 0, request, url);
        // Only 2xx responses count, so the no-network response never moves toward force2HK.
        if (null != ret && ret.isSuccessful()) {
            countForHK++;
            if (countForHK >= MAX_RETRY_HK) {
                force2HK = true;
            }
            XLog.w(TAG, "countForHK: " + countForHK);
        }
        return ret;
    }



}
