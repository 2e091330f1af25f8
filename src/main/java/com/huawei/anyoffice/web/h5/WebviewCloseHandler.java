package com.huawei.anyoffice.web.h5;

import android.app.Activity;
import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import org.json.JSONObject;

/**
 * app://browser/webviewClose: closes the web app container.
 */
public class WebviewCloseHandler extends BaseMessageHandler {
    @Override
    public boolean filter(final String url) {
        return true;
    }

    @Override
    public void handleReq(SDKWebview2 webview, JSONObject data, Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
