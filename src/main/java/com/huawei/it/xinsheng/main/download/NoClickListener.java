package com.huawei.it.xinsheng.main.download;

import android.content.DialogInterface;

/** The cancel dialog's "stop" button: the download stops and the screen closes. */
class NoClickListener implements DialogInterface.OnClickListener {
    private final MulThreadDownloader activity;

    NoClickListener(MulThreadDownloader activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.worker != null) {
            activity.worker.stop();
        }
        dialog.dismiss();
        activity.finish();
    }
}
