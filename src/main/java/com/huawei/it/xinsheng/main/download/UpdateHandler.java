package com.huawei.it.xinsheng.main.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.download.WztNotification;

/** Shows the update download's progress on its screen and installs the package once it is whole. */
class UpdateHandler extends Handler {
    static final int COMPLETE = 0;
    static final int FAIL = -1;
    static final int NO_SPACE = -2;
    static final int PROGRESS = 1;

    private final MulThreadDownloader activity;

    UpdateHandler(MulThreadDownloader activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FAIL:
            case NO_SPACE:
                Toast.makeText(activity, msg.what == FAIL ? R.string.download_fail
                        : R.string.message_prompt_insufficient_storage_space, Toast.LENGTH_LONG).show();
                activity.finish();
                WztNotification.showDownLoadFinishNotification(activity, msg.what);
                break;
            case PROGRESS:
                int size = msg.getData().getInt("size");
                activity.progressBar.setProgress(size);
                int progress = (int) ((float) size / activity.progressBar.getMax() * 100);
                activity.progressText.setText(progress + "%");
                WztNotification.UpdateDownLoadingNotification(progress);
                if (activity.progressBar.getMax() == size) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(activity.worker.getSaveFile()),
                            "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                    activity.finish();
                    WztNotification.showDownLoadFinishNotification(activity, COMPLETE);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
