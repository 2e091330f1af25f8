package com.huawei.anyoffice.web.h5;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import org.json.JSONObject;

/**
 * 处理js发过来的命令
 */
public interface IMessageHandler
{
    /**
     * 处理JS向Java发送的消息
     * @param webView sdk webview
     * @param req 请求
     */
    default void handleReq(SDKWebview2 webView, JSONObject req) {
        handleReq(webView, req, webView.getContext());
    }

    /**
     * 处理Java向JS发送消息
     * @param rsp 应答
     */
    void handleRsp(Object rsp);

    /**
     * Whether the handler serves a page at this URL; all pages unless a handler says otherwise.
     */
    default boolean filter(String url) {
        return true;
    }

    /**
     * Handles a message of a page that passes filter.
     */
    default void handleMessage(SDKWebview2 webView, JSONObject req, Context context) {
        if (filter(webView.getCurrentUrl())) {
            handleReq(webView, req, context);
        }
    }

    /**
     * Handlers take a message with or without the page's context; each implements one form.
     */
    default void handleReq(SDKWebview2 webView, JSONObject req, Context context) {
        handleReq(webView, req);
    }
}
