package com.huawei.it.xinsheng.dynamic.ui;

import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.dynamic.bean.DynamicBean;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/** A reply sent to a comment: shown under it once the server takes it. */
class ReplyCallback extends ProtocolCallback<JSONObject> {
    private final CommentsListView view;
    private final TNickListResult nick;

    ReplyCallback(CommentsListView view, TNickListResult nick) {
        this.view = view;
        this.nick = nick;
    }

    @Override
    public void onSuccess(JSONObject result) {
        view.progressDialog.dismiss();
        DynamicBean.CommentDraft comment = view.comments.get(view.position);
        if (comment.replies == null) {
            comment.replies = new ArrayList<DynamicBean.ReplyBean>();
        }
        DynamicBean.ReplyBean reply = new DynamicBean.ReplyBean();
        reply.userName = nick.getMaskName();
        reply.mask = nick.getMaskId();
        reply.content = view.replyContent;
        reply.time = String.valueOf(System.currentTimeMillis() / 1000);
        comment.replies.add(reply);
        view.setComments(view.comments, view.sourceType);
    }

    @Override
    public void onFailure(int code, String errMsg) {
        view.progressDialog.dismiss();
        ToastUtil.showToast((CharSequence) errMsg);
    }
}
