package com.huawei.anyoffice.web.h5;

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
    void handleReq(SDKWebview2 webView, JSONObject req);

    /**
     * 处理Java向JS发送消息
     * @param rsp 应答
     */
    void handleRsp(Object rsp);
}
