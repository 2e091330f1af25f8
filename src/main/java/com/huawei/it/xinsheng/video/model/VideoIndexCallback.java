package com.huawei.it.xinsheng.video.model;

import org.json.JSONException;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * The video index page's answer: handed to the model's listener under the query type (an error as
 * the model's error JSON with its code).
 */
class VideoIndexCallback extends HttpResponseCallback<String> {
    private final MainVideoModel model;

    private final String queryType;

    VideoIndexCallback(MainVideoModel model, String queryType) {
        super(String.class);
        this.model = model;
        this.queryType = queryType;
    }

    @Override
    public void onResponseClass(String data) {
        model.dispatchResult(queryType, data, 200);
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        try {
            model.dispatchResult(queryType, model.buildErrorJson(msg).toString(), code);
        } catch (JSONException e) {
            model.dispatchResult(queryType, "", code);
        }
    }
}
