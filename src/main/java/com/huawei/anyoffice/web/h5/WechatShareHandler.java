/*
 * Hands the page's image URL, content text and title to the hosting activity through
 * setWechatShare, on any page.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.sdk.ui.WebAppActivity2;

import org.json.JSONObject;

/**
 * H5-native messageInteraction interface
 */
public class WechatShareHandler extends BaseMessageHandler
{
    @Override
    public boolean filter(final String url)
    {
        return true;
    }

    @Override
    public void handleReq(SDKWebview2 webview, JSONObject data, Context context)
    {
        String imgUrl = data.optString("image");
        String text = data.optString("content");
        // Only the title is trimmed, missing keys become empty strings, and context must be a
        // WebAppActivity2.
        String title = data.optString("title").trim();
        ((WebAppActivity2) context).setWechatShare(imgUrl, text, title);
    }

    @Override
    public void handleRsp(final Object data)
    {
    }
}
