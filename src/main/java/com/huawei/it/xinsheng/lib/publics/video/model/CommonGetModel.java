package com.huawei.it.xinsheng.lib.publics.video.model;

import android.content.Context;

import org.json.JSONException;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import z.td.component.utils.Logger2;

/**
 * Runs GET requests for screens and hands each answer, tagged, to the listeners.
 */
public class CommonGetModel extends BaseModel {

    public CommonGetModel(Context context) {
        super(context);
    }

    /** GETs url; the answer goes to the listeners with tag. */
    public void getRequest(final String tag, String url, boolean now) {
        DataProtocol<String> protocol = getProtocol(mContext, url);
        protocol.setListener(new HttpResponseCallback<String>() {
            @Override
            public void onResponseClass(String response) {
                super.onResponseClass(response);
                onMessageResponse(tag, response, 0);
            }

            @Override
            public void onErrorResponse(int errorCode, String message) {
                super.onErrorResponse(errorCode, message);
                try {
                    onMessageResponse(tag, buildErrorJSON(message).toString(), errorCode);
                } catch (JSONException e) {
                    Logger2.error("CommonGetModel", e.toString());
                }
            }
        });
        protocol.execute();
    }

    /** GETs one page of a list: "&p=page&limit=20" is added to url. */
    public void getRequest(String tag, String url, int page, boolean now) {
        String sep = url.contains("?") ? "&" : "?";
        getRequest(tag, url + sep + "p=" + page + "&limit=20", now);
    }
}
