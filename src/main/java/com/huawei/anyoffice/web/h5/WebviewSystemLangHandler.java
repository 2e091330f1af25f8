package com.huawei.anyoffice.web.h5;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.web.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app://browser/systemLang: answers with the SDK's language ("zh" or "en").
 */
public class WebviewSystemLangHandler extends BaseMessageHandler {
    @Override
    public boolean filter(final String url) {
        return true;
    }

    @Override
    public void handleReq(SDKWebview2 webview, JSONObject data, Context context) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("lang", UiUtils.getLanguage());
            H5Callback.answer(webview, data.optString("uri"), answer);
        } catch (JSONException e) {
            // nothing to answer
        }
    }
}
