package com.huawei.it.xinsheng.main.activity;

import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/** The forward of a thread to a board: the server's word is shown, and the screen closes once it took it. */
class ForumCallback extends HttpResponseCallback<JSONObject> {
    private final TransArticleActivity activity;

    ForumCallback(TransArticleActivity activity) {
        super(JSONObject.class);
        this.activity = activity;
    }

    @Override
    public void onResponseClass(JSONObject json) {
        ToastUtil.showToast((CharSequence) json.optString("desc"));
        activity.finish();
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        ToastUtil.showToast((CharSequence) msg);
    }
}
