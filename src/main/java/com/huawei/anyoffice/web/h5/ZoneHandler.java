package com.huawei.anyoffice.web.h5;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app://browser/zone: with data, keeps the page's time zone (or region) setting; it answers with
 * the one kept.
 */
public class ZoneHandler extends BaseMessageHandler {
    private static final String PREFS = "anyoffice_h5";
    private static final String KEY = "zone";

    @Override
    public boolean filter(final String url) {
        return true;
    }

    @Override
    public void handleReq(SDKWebview2 webview, JSONObject data, Context context) {
        String zone = data.optString("data");
        if (!zone.isEmpty()) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, zone).apply();
        }
        try {
            JSONObject answer = new JSONObject();
            answer.put(KEY, context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(KEY, java.util.TimeZone.getDefault().getID()));
            H5Callback.answer(webview, data.optString("uri"), answer);
        } catch (JSONException e) {
            // nothing to answer
        }
    }
}
