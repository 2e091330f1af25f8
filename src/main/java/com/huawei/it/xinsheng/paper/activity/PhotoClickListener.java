package com.huawei.it.xinsheng.paper.activity;

import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;

/**
 * The comment composer's "hide identity (the degree)" switch. Its state is read from the switch when the comment
 * is sent (isHideIdentity ...), so a change needs nothing more here.
 */
class PhotoClickListener implements OnToggleChangeListener {
    PhotoClickListener(CommentPublishActivity activity) {
    }

    @Override
    public void onToggleChanged(boolean checked) {
    }
}
