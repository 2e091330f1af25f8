/*
 * Passes the page's content text and netAddr address to the hosting activity as collection
 * parameters, on any page.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.sdk.ui.WebAppActivity2;

import org.json.JSONObject;

public final class CollectionHandler extends BaseMessageHandler
{

    @Override
    public boolean filter(final String url)
    {
        return true;
    }

    @Override
    public void handleReq(final SDKWebview2 webview, final JSONObject data, final Context context)
    {
        // Missing keys become empty strings; context must be a WebAppActivity2 or the cast below
        // throws.
        String text = data.optString("content");
        String uri = data.optString("netAddr");
        
        ((WebAppActivity2)context).setCollectionParam(uri, text);
    }
    
    @Override
    public void handleRsp(final Object data)
    {
    }
}
