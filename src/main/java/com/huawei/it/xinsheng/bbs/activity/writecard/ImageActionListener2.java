package com.huawei.it.xinsheng.bbs.activity.writecard;

import android.view.View;

import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;

/** The composers' "@" icon: opens the friend picker, whose choice the composer inserts. */
class ImageActionListener2 implements View.OnClickListener {
    private final BaseSendPostActivity activity;

    ImageActionListener2(BaseSendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFriendPicker();
    }
}
