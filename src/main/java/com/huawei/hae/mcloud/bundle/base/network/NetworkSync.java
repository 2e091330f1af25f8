/*
 * Blocking GET, POST, PUT, DELETE, form and upload calls, served through one eagerly created
 * shared instance. Each method first validates the URL, or the URL and files for uploads, then
 * logs a start line with the URL and headers. Every method except get then runs check, which can
 * return a ready failure response for no network or a missing cookie, and in that case nothing is
 * sent. Otherwise the method builds an OkHttpRequest with the matching verb and passes it to
 * OkHttpHelper's execute, whose result, typed by resultType, is returned unchanged.
 */
package com.huawei.hae.mcloud.bundle.base.network;

import com.huawei.hae.mcloud.bundle.base.network.okhttp.OkHttpHelper;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.request.OkHttpRequest;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.util.Map;

/**
 * 同步网络请求
 */
public class NetworkSync implements NetworkContract.INetworkSync {
    /**
     * Shared log label for all three upload overloads, so they cannot be told apart in the start
     * log.
     */
    public static final String UPLOAD_STR = "upload";
    /**
     * Passed to StringUtils.illegalArgument when url is null or blank.
     */
    public static final String URL_IS_EMPTY = "url is empty.";

    /**
     * singleton
     */
    private static final NetworkSync INSTANCE = new NetworkSync();

    /**
     * 私有化构造方法
     */
    private NetworkSync() {
    }

    /**
     * Goes straight to the helper after the URL test, with no network or cookie precheck; params
     * go into the builder rather than a body.
     */
    @Override
    public <T> NetworkResponse<T> get(String url, Map<String, String> headers, Map<String, String> params, Class<T> resultType) {
        // trim() makes a URL of only spaces count as empty, the same as null.
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument(URL_IS_EMPTY);
        }

        // Only url and headers are logged; params and bodies never reach the start log.
        Object[] args = {url, headers};
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "get", args));
        return OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).params(params).headers(headers).get().build(), resultType);
    }

    @Override
    public <T> NetworkResponse<T> post(String url, Map<String, String> headers, String body, Class<T> resultType, NetworkProgress progress) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument(URL_IS_EMPTY);
        }

        Object[] args = {url, headers};
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "post", args));
        // A null result means the request may proceed; a non-null one is the final answer and no
        // request is built.
        NetworkResponse response = check(url, headers);

        // The raw NetworkResponse from check is returned as NetworkResponse<T> through an
        // unchecked conversion, so on this path the caller gets an error response with no typed
        // body.
        return response == null ? OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
                .url(url)
                .body(body)
                .headers(headers)
                .progress(progress)
                .post().build(), resultType) : response;
    }

    @Override
    public <T> NetworkResponse<T> put(String url, Map<String, String> headers, String body, Class<T> resultType, NetworkProgress progress) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument(URL_IS_EMPTY);
        }

        Object[] args = {url, headers};
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "put", args));
        NetworkResponse response = check(url, headers);

        return response == null ? OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
                .url(url)
                .body(body)
                .headers(headers)
                .progress(progress)
                .put().build(), resultType) : response;
    }

    @Override
    public <T> NetworkResponse<T> delete(String url, Map<String, String> headers, Map<String, String> params, Class<T> resultType) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument(URL_IS_EMPTY);
        }

        Object[] args = {url, headers};
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "delete", args));
        NetworkResponse response = check(url, headers);

        return response == null ? OkHttpHelper.getInstance()
                .execute(new OkHttpRequest.Builder()
                        .url(url)
                        .params(params)
                        .headers(headers)
                        .delete()
                        .build(), resultType) : response;
    }

    /**
     * This overload differs from the String post only by its fourth parameter type, so a call that
     * passes a bare null literal there does not compile because it is ambiguous.
     */
    @Override
    public <T> NetworkResponse<T> post(String url, Map<String, String> headers, Map<String, String> form, Class<T> resultType, NetworkProgress progress) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument(URL_IS_EMPTY);
        }

        Object[] args = {url, headers};
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "form", args));
        NetworkResponse response = check(url, headers);

        return response == null ? OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
            .url(url)
            .body(form)
            .headers(headers)
            .progress(progress)
            .form().build(), resultType) : response;
    }

    @Override
    public <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File file, Class<T> resultType, NetworkProgress progress) {
        // Validation is handed to NetworkAsync.checkParameters here instead of the inline
        // blank-URL test used by the other verbs.
        NetworkAsync.checkParameters(url, file);

        Object[] args = {url, headers, file};
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, UPLOAD_STR, args));
        NetworkResponse response = check(url, headers);

        return response == null ? OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
            .url(url)
            .file(file)
            .headers(headers)
            .progress(progress)
            .post()
            .build(), resultType) : response;
    }

    @Override
    public <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File[] files, Class<T> resultType, NetworkProgress progress) {
        NetworkAsync.checkParameters(url, files);

        Object[] args = {url, headers, files};
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, UPLOAD_STR, args));
        NetworkResponse response = check(url, headers);

        return response == null ? OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
            .url(url)
            .files(files)
            .headers(headers)
            .progress(progress)
            .post()
            .build(), resultType) : response;
    }

    @Override
    public <T> NetworkResponse<T> upload(String url, Map<String, String> headers, Map<String, String> datas, Map<String, File> files, Class<T> resultType, NetworkProgress progress) {
        // The argument order here is files, then datas, the reverse of this method's own
        // parameters.
        NetworkAsync.checkParameters(url, files, datas);

        Object[] args = {url, headers, datas, files};
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, UPLOAD_STR, args));
        NetworkResponse response = check(url, headers);

        // Form fields and files go into the same POST request.
        return response == null ? OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder()
            .url(url)
            .datas(datas)
            .files(files)
            .headers(headers)
            .progress(progress)
            .post()
            .build(), resultType) : response;
    }

    /**
     * The order of tests matters: network availability comes first, then the group key, then the
     * cookie rule. Examples: headers {needCookie:"false"} fall to the last branch and proceed;
     * {needCookie:"TRUE"} also proceed, because the test is case-sensitive; null or empty headers
     * require a cookie for url, and its absence yields CODE_COOKIE_EXPIRED.
     */
    private NetworkResponse check(String url, Map<String, String> headers) {
        if (!NetUtils.isAvailableNetwork()) {
            return new NetworkResponse(NetworkConstants.CODE_NO_NETWORK, new RuntimeException(NetworkConstants.MESSAGE_NO_NETWORK));
        } else if (headers != null && headers.containsKey(NetworkConstants.HEADER_GROUP)) {
            return null;
        } else if (headers == null || headers.isEmpty() || !headers.containsKey(NetworkConstants.HEADER_NEED_COOKIE) || "true".equals(headers.get(NetworkConstants.HEADER_NEED_COOKIE))) {
            // The group key is already known to be absent here, so the lookup passes whatever
            // MapUtils.getString gives for a missing key.
            if (CookieUtils.hasCookie(url, MapUtils.getString(headers, NetworkConstants.HEADER_GROUP))) {
                return null;
            }
            // cookie 过期
            return new NetworkResponse(NetworkConstants.CODE_COOKIE_EXPIRED, new RuntimeException(NetworkConstants.MESSAGE_COOKIE_EXPIRED));
        } else {
            return null;
        }
    }

    /**
     * 获取实例
     *
     * @return NetworkSync
     */
    public static NetworkSync getInstance() {
        // The instance is created when the class loads, so every caller shares the same stateless
        // requester.
        return INSTANCE;
    }
}
