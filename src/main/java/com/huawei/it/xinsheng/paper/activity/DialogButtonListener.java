package com.huawei.it.xinsheng.paper.activity;

import com.huawei.it.xinsheng.R;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * The answer to a comment (or reply) that CommentPublishActivity publishes: code 1 is published,
 * code 0 brings the server's message, no code is unknown data; a failed request brings its message.
 */
class DialogButtonListener extends ProtocolCallback<JSONObject> {
    private final CommentPublishActivity activity;

    DialogButtonListener(CommentPublishActivity activity) {
        super(JSONObject.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (!json.has("code")) {
            activity.onCommentFailed(activity.getString(R.string.unknown_data));
        } else if (json.optInt("code") == 1) {
            activity.onCommentSuccess();
        } else {
            activity.onCommentFailed(json.optString("desc"));
        }
    }

    @Override
    public void onFailure(int code, String errMsg) {
        activity.onCommentFailed(errMsg);
    }
}
