package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the full-screen comment page when its comment has been sent ("action_finish_comment_page").
 */
class FinishCommentReceiver extends BroadcastReceiver {
    private final Activity mActivity;

    FinishCommentReceiver(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mActivity.finish();
    }
}
