package com.huawei.it.xinsheng.paper.activity;

import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;

/**
 * The comment composer's "hide content" switch. Its state is read from the switch when the comment
 * is sent (isHideContent ...), so a change needs nothing more here.
 */
class PostRunnable implements OnToggleChangeListener {
    PostRunnable(CommentPublishActivity activity) {
    }

    @Override
    public void onToggleChanged(boolean checked) {
    }
}
