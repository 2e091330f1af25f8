/*
 * Default message handler: handleMessage checks the webview's current URL with filter and runs
 * handleReq only when it passes, while handleReq and handleRsp do nothing unless overridden.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.web.utils.UiUtils;

import org.json.JSONObject;

/**
 * H5消息处理基类
 */
public class BaseMessageHandler implements IMessageHandler
{
    @Override
    public boolean filter(final String url)
    {
        // Subclasses that must act on any page override this to return true.
        return UiUtils.shouldUseL4vpn(url);
    }
    
    /**
     * 消息处理
     * @param webview 页面主消息接口
     * @param data    数据
     * @param context activity上下文
     */
    public void handleMessage(final SDKWebview2 webview, final JSONObject data, final Context context)
    {
        if (filter(webview.getCurrentUrl()))
        {
            handleReq(webview, data, context);
        }
    }

    @Override
    public void handleReq(final SDKWebview2 webview, final JSONObject data, final Context context)
    {
    }

    @Override
    public void handleRsp(final Object data)
    {
    }
}
