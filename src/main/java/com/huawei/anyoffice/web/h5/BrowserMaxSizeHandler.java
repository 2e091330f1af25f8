/*
 * Turns a page's request into a full-screen on or off call on the webview's callback, on any page.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import org.json.JSONObject;

public class BrowserMaxSizeHandler extends BaseMessageHandler
{
    @Override
    public boolean filter(final String url)
    {
        return true;
    }
    
    @Override
    public void handleReq(final SDKWebview2 webview, final JSONObject data, final Context context)
    {
        // Without a registered callback the message is dropped.
        if (webview.getmFullScreenChangedCallback() == null)
        {
            return;
        }
        String status = data.optString("data");
        // Only the exact string yes enters full screen; any other value, including a missing key,
        // turns it off.
        if ("yes".equals(status))
        {
            webview.getmFullScreenChangedCallback().onFullScreen(true);
        }
        else
        {
            webview.getmFullScreenChangedCallback().onFullScreen(false);
        }
    }
    
    @Override
    public void handleRsp(final Object data)
    {
    }
}
