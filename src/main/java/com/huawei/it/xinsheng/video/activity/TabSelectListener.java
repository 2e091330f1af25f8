package com.huawei.it.xinsheng.video.activity;

import android.view.View;

import com.huawei.it.xinsheng.video.ui.SwitchTabLayout;

/** The upload screen's two tabs: left the videos to upload, right the user's uploads. */
class TabSelectListener implements SwitchTabLayout.OnSwitchListener {
    private final UploadVideoMainActivity activity;

    TabSelectListener(UploadVideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitched(View v, SwitchTabLayout.SwitchTabState state) {
        activity.switchFragment(state == SwitchTabLayout.SwitchTabState.RIGHT ? "upload_list_fragment"
            : "select_list_fragment");
    }
}
