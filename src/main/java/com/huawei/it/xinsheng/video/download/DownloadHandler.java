package com.huawei.it.xinsheng.video.download;

import android.os.Handler;
import android.os.Message;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * The download's progress on the main thread: -1 no network (the service stops), 1 the bytes so
 * far (broadcast as downloading), 2 done and 3 failed (the service stops; its last broadcast says
 * which).
 */
class DownloadHandler extends Handler {
    private final DownloadService service;

    DownloadHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                ToastUtil.showToastById(R.string.no_connection_prompt);
                service.stopSelf();
                break;
            case 1:
                service.downloadedSize = msg.arg1;
                service.downloadBroadcastIntent.putExtra("type", 0);
                service.downloadBroadcastIntent.putExtra("downloadsize", service.downloadedSize);
                service.downloadBroadcastIntent.putExtra("size", service.task.getFileSize());
                service.downloadBroadcastIntent.putExtra("info_id", service.videoInfoId);
                service.downloadBroadcastIntent.putExtra("video_type", service.playType);
                service.sendBroadcast(service.downloadBroadcastIntent);
                break;
            case 2:
            case 3:
                service.downloadedSize = msg.arg1;
                service.stopSelf();
                break;
            default:
                break;
        }
    }
}
