package com.huawei.it.xinsheng;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * Callback passed to CrashHandlerUtils.sendCrashMsg when Application.reportAnr uploads a copied
 * ANR log.
 */
public class CrashResponse extends HttpResponseCallback<JSONObject> {
    private final Application application;

    public CrashResponse(Application application) {
        this.application = application;
    }

    // The answer to a crash report is not used.
    @Override
    public void onResponseClass(JSONObject jo) {
    }
}
