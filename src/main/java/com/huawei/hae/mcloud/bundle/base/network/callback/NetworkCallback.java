package com.huawei.hae.mcloud.bundle.base.network.callback;

import java.util.Map;

/**
 * Converters picks the response converter from the concrete callback subtype. Unrecognised
 * subtypes receive the body as a String.
 */
public interface NetworkCallback<R> {
    /**
     * 是否需要回调线程在主线程
     *
     * @return 是否必须在主线程
     */
    boolean isMainThread();

    /**
     * 成功回调
     *
     * @param headers  响应头
     * @param response 响应体
     */
    void onSuccess(Map<String, String> headers, R response);

    /**
     * 失败回调
     *
     * @param responseCode 状态码
     * @param message      失败信息
     */
    void onFailure(int responseCode, String message);
}
