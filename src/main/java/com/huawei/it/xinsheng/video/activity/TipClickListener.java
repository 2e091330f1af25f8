package com.huawei.it.xinsheng.video.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** The no-network tip tapped: the system's network settings open. */
class TipClickListener implements View.OnClickListener {
    private final UploadVideoInfoActivity activity;

    TipClickListener(UploadVideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
