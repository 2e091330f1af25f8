package com.huawei.it.xinsheng.main.widget;

import android.content.Context;
import android.view.View;

/** Asks whether to follow a thread (its new answers come to the user's feed). */
public class FollowDialog extends ConfirmDialog {

    public FollowDialog(Context context, View.OnClickListener onFollow) {
        super(context, "跟踪该帖？", onFollow);
    }
}
