package com.huawei.it.xinsheng.dynamic.ui;

import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.ui.ReplyInputPopup;

/** Sends the reply typed in the input bar to the comment at the row it was opened for. */
class CommentSendListener implements ReplyInputPopup.OnReplySendListener {
    private final CommentsListView view;

    CommentSendListener(CommentsListView view) {
        this.view = view;
    }

    @Override
    public void onSend(String content, TNickListResult nick, int mode) {
        view.position = mode;
        view.replyContent = content;
        view.progressDialog.show();
        view.replyToComment(nick);
    }
}
