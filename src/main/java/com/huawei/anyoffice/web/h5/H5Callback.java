package com.huawei.anyoffice.web.h5;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;

/**
 * Answers an H5 call: App.nativeCallback({id: the call's query, data: ...}).
 */
final class H5Callback {
    private H5Callback() {
    }

    static void answer(SDKWebview2 webview, String uri, JSONObject data) {
        try {
            JSONObject message = new JSONObject();
            message.put("id", uri == null ? "" : URI.create(uri).getQuery());
            message.put("data", data);
            webview.loadUrl("javascript:App.nativeCallback(" + message + ")");
        } catch (JSONException | IllegalArgumentException e) {
            // a call without a usable id can't be answered
        }
    }
}
