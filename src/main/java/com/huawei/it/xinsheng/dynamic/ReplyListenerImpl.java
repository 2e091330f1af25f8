package com.huawei.it.xinsheng.dynamic;

import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.ui.ReplyInputPopup;

/** The "about me" list's input bar: sends its text as the reply, under the nick chosen there. */
class ReplyListenerImpl implements ReplyInputPopup.OnReplyListener {
    private final AboutMeActionActivity activity;

    ReplyListenerImpl(AboutMeActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String content, TNickListResult nick, int mode) {
        activity.currentUserId = content;
        activity.sendReply(nick);
    }
}
