package com.huawei.it.xinsheng.main.download;

import com.huawei.it.xinsheng.download.DownloadProgressListener;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.main.util.Logger;

import java.io.File;

/** Downloads one forum attachment into savePath, telling the service's handler when it starts, ends or fails. */
class AttachDownloadRunnable implements Runnable {
    private final DownloadAccessoryService service;
    private final AttachResult attach;
    private final File savePath;

    AttachDownloadRunnable(DownloadAccessoryService service, AttachResult attach, File savePath) {
        this.service = service;
        this.attach = attach;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        final String path = savePath.getPath();
        try {
            final UpdateTask task = new UpdateTask(service, attach.getDownload(), savePath);
            final int attachId = Integer.valueOf(attach.getAttachId());
            service.handler.postStart(attachId, attach, path);
            task.start(new DownloadProgressListener() {
                @Override
                public void onDownloadSize(int size) {
                    if (size == task.getFileSize()) {
                        service.handler.postSuccess(attachId, attach, path);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e("AttachDownloadRunnable", e.toString());
            service.handler.postFailure(attach, path);
        }
    }
}
