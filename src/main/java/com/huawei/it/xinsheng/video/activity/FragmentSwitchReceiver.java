package com.huawei.it.xinsheng.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.video.ui.SwitchTabLayout;

/**
 * "action_reciever_change_fragment": another screen (an upload started) brings the tab of its
 * extra "fragment_tag" to the front, the upload list read again.
 */
class FragmentSwitchReceiver extends BroadcastReceiver {
    private final UploadVideoMainActivity activity;

    FragmentSwitchReceiver(UploadVideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra("fragment_tag");
        if (tag == null) {
            tag = "upload_list_fragment";
        }
        activity.isTabSwitching = true;
        activity.tabLayout.setState("upload_list_fragment".equals(tag) ? SwitchTabLayout.SwitchTabState.RIGHT
            : SwitchTabLayout.SwitchTabState.LEFT);
        activity.switchFragment(tag);
    }
}
