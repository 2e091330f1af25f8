package com.huawei.it.xinsheng.bbs.http.model;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseModel;

import org.json.JSONException;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * Hands a model request's answer text to the model's listener, tagged with what: with code 200,
 * or an error answer ({"code":"-400","desc":...}) with the error's code.
 */
class ResponseCallback extends HttpResponseCallback<String> {
    private final BaseModel model;
    private final String what;

    ResponseCallback(BaseModel model, String what) {
        super(String.class);
        this.model = model;
        this.what = what;
    }

    /** The code handed on with an answer. */
    protected int answerCode() {
        return 200;
    }

    @Override
    public void onResponseClass(String data) {
        model.dispatchResult(what, data, answerCode());
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        try {
            model.dispatchResult(what, model.buildErrorJson(msg).toString(), code);
        } catch (JSONException e) {
            model.dispatchResult(what, "", code);
        }
    }
}
