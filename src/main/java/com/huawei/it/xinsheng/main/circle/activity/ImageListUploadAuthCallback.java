package com.huawei.it.xinsheng.main.circle.activity;

import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/** The user's space left for uploads, then the picker (refused when none is left). */
class ImageListUploadAuthCallback extends ProtocolCallback<JSONObject> {
    private final CircleImageListActivityTwo activity;

    ImageListUploadAuthCallback(CircleImageListActivityTwo activity) {
        super(JSONObject.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.personalSpace = AlbumUploadAuthCallback.space(json);
        activity.openPicker();
    }

    @Override
    public void onFailure(int code, String errMsg) {
        ToastUtil.showToast((CharSequence) errMsg);
    }
}
