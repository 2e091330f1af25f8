package com.huawei.it.xinsheng.main.http.model;

import org.json.JSONException;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/** The answer to setting a mask's device origin, handed to the model's listener as "setMaskModel". */
class MaskModelCallback extends HttpResponseCallback<String> {
    private final DeviceOriginModel model;

    MaskModelCallback(DeviceOriginModel model) {
        super(String.class);
        this.model = model;
    }

    @Override
    public void onResponseClass(String data) {
        model.dispatchResult("setMaskModel", data, 200);
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        try {
            model.dispatchResult("setMaskModel", model.buildErrorJson(msg).toString(), code);
        } catch (JSONException e) {
            model.dispatchResult("setMaskModel", "", code);
        }
    }
}
