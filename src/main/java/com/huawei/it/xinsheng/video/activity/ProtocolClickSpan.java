package com.huawei.it.xinsheng.video.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/** The upload terms in the form's agreement line: a tap opens them (UploadProtocolActivity). */
class ProtocolClickSpan extends ClickableSpan {
    private final UploadVideoInfoActivity activity;

    ProtocolClickSpan(UploadVideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, UploadProtocolActivity.class));
    }
}
