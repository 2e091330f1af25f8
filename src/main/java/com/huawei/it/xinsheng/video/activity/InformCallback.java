package com.huawei.it.xinsheng.video.activity;

import android.os.Handler;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/** A video report's answer: code 1 closes the report screen (1), anything else lets it send again (-1). */
class InformCallback extends ProtocolCallback<JSONObject> {
    private final Handler handler;

    InformCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(JSONObject json) {
        handler.sendEmptyMessage(json.optInt("code") == 1 ? 1 : -1);
    }

    @Override
    public void onFailure(int code, String errMsg) {
        handler.sendEmptyMessage(-1);
    }
}
