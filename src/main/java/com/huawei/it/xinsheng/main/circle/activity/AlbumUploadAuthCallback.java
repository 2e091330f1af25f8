package com.huawei.it.xinsheng.main.circle.activity;

import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * The user's space left for uploads (attach/checkUseAbleSpace: "result", a number of bytes or an
 * object with useAbleSpace); then the upload dialog, which refuses when none is left.
 */
class AlbumUploadAuthCallback extends ProtocolCallback<JSONObject> {
    private final CirclePhotoAlbumActivity activity;

    AlbumUploadAuthCallback(CirclePhotoAlbumActivity activity) {
        super(JSONObject.class);
        this.activity = activity;
    }

    static long space(JSONObject json) {
        JSONObject result = json.optJSONObject("result");
        return result != null ? result.optLong("useAbleSpace") : json.optLong("result");
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.personalSpace = space(json);
        activity.showBackDialog();
    }

    @Override
    public void onFailure(int code, String errMsg) {
        ToastUtil.showToast((CharSequence) errMsg);
    }
}
