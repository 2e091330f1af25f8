/*
 * Requests a topic's image list by sending the URL from PictureHttpRequests through a protocol
 * built by ProtocolFactory.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.request;

import android.content.Context;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import protocol.ProtocolFactory;

public class PictureRequest {
    public static void reqTopicImages(Context context, String attachid, String tid, String way, String rowCount, int type,
            HttpResponseCallback callback) {
        // The response class is set on the callback before the protocol runs, so its parsing
        // targets JSONObject.
        callback.setResponseClazz(JSONObject.class);
        ProtocolFactory.getInstance()
                .createProtocol(context)
                .setUrl(PictureHttpRequests.getLargeImageResultObjectUrl(context, attachid, tid, way, rowCount, type))
                .setListener(callback)
                .execute();
    }
}
