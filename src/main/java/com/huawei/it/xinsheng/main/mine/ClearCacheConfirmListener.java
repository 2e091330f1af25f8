package com.huawei.it.xinsheng.main.mine;

import android.view.View;

/** The update prompt's confirm: the new release is downloaded. */
class ClearCacheConfirmListener implements View.OnClickListener {
    private final MineSettingActivity activity;

    ClearCacheConfirmListener(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startUpdateDownload();
    }
}
