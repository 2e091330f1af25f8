package com.huawei.it.xinsheng.main.download;

import com.huawei.it.xinsheng.download.DownloadProgressListener;
import com.huawei.it.xinsheng.main.util.Logger;

import java.io.File;
import java.io.IOException;

/** Downloads the update package into apkPath, if sizeSD bytes are free for it, posting progress to the screen. */
class DownloadRunnable implements Runnable {
    private final MulThreadDownloader activity;
    private final String apkUrl;
    private final File apkPath;
    private final long sizeSD;

    DownloadRunnable(MulThreadDownloader activity, String apkUrl, File apkPath, long sizeSD) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        this.apkPath = apkPath;
        this.sizeSD = sizeSD;
    }

    @Override
    public void run() {
        try {
            activity.worker = new UpdateTask(activity, apkUrl, apkPath);
        } catch (Exception e) {
            Logger.e("DownloadRunnable", e.toString());
            activity.updateHandler.sendEmptyMessage(UpdateHandler.FAIL);
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        UpdateTask task = activity.worker;
        if (task.getFileSize() - task.getSaveFile().length() >= sizeSD) {
            activity.updateHandler.sendEmptyMessage(UpdateHandler.NO_SPACE);
            return;
        }
        activity.progressBar.setMax(task.getFileSize());
        try {
            task.start(new DownloadProgressListener() {
                @Override
                public void onDownloadSize(int size) {
                    android.os.Message msg = activity.updateHandler.obtainMessage(UpdateHandler.PROGRESS);
                    msg.getData().putInt("size", size);
                    activity.updateHandler.sendMessage(msg);
                }
            });
        } catch (IOException e) {
            Logger.e("DownloadRunnable", e.toString());
            activity.updateHandler.sendEmptyMessage(UpdateHandler.FAIL);
        } catch (Exception e) {
            Logger.e("DownloadRunnable", e.toString());
            activity.updateHandler.sendEmptyMessage(UpdateHandler.FAIL);
        }
    }
}
