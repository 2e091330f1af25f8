package com.huawei.anyoffice.web.h5;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.sdk.ui.WebAppActivity2;

import org.json.JSONObject;

/**
 * app://browser/shareUrl: shares a link (url, title, image, source) through the host's share
 * callback.
 */
public class H5ShareUrlHandler extends BaseMessageHandler {
    @Override
    public boolean filter(final String url) {
        return true;
    }

    @Override
    public void handleReq(SDKWebview2 webview, JSONObject data, Context context) {
        if (context instanceof WebAppActivity2) {
            ((WebAppActivity2) context).shareUrl(data.optString("url", webview.getCurrentUrl()),
                    data.optString("title"), data.optString("image"), data.optString("source"));
        }
    }
}
