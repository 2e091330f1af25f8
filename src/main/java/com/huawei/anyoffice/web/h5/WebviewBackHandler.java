package com.huawei.anyoffice.web.h5;

import android.app.Activity;
import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import org.json.JSONObject;

/**
 * app://browser/webviewBack: the page's back button: back in the history, or out of the container.
 */
public class WebviewBackHandler extends BaseMessageHandler {
    @Override
    public boolean filter(final String url) {
        return true;
    }

    @Override
    public void handleReq(SDKWebview2 webview, JSONObject data, Context context) {
        if (webview.canGoBack()) {
            webview.goBack();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
