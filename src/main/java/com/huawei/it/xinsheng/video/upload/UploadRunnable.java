package com.huawei.it.xinsheng.video.upload;

import com.huawei.it.xinsheng.video.http.data.HttpRequestVideoUploadResult;

/**
 * The upload of the service's video on its own thread: the server's check (told by the check
 * broadcast), then the file (FileUploader, one thread) with its progress on the upload broadcast:
 * state 0 while it goes, 1 when all is sent and completed on the server (its title and labels), 2 when
 * the connection or anything else failed.
 */
class UploadRunnable implements Runnable {
    private final UploadService service;

    UploadRunnable(UploadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.uploadWorker = new FileUploader(service, service.trackResult, 1, new UploadCheckListener() {
                @Override
                public void checkSucceed() {
                    service.checkBroadcast.putExtra("checkstate", true);
                    service.sendBroadcast(service.checkBroadcast);
                }

                @Override
                public void checkFail(String reason) {
                    service.checkBroadcast.putExtra("checkstate", false);
                    service.sendBroadcast(service.checkBroadcast);
                }
            });
            service.uploadWorker.start(new UploadProgressListener() {
                @Override
                public void onUploadSize(long size, String fileUid) {
                    boolean done = size >= service.uploadWorker.getFileSize();
                    if (done) {
                        // All of the file is in: the server makes it a video with the form's title and labels.
                        service.trackResult.setFileUid(fileUid);
                        try {
                            done = HttpRequestVideoUploadResult.completeUploadFile(service.trackResult);
                        } catch (Exception e) {
                            done = false;
                        }
                    }
                    report(size, fileUid, done ? 1 : size >= service.uploadWorker.getFileSize() ? 2 : 0, false);
                }

                @Override
                public void onConnectExcep(long size, String fileUid) {
                    report(size, fileUid, 2, true);
                }
            });
        } catch (Exception e) {
            service.uploadBroadcast.putExtra("failexcep", true);
            report(service.uploadedSize, service.fileUid, 2, false);
        }
    }

    private void report(long size, String fileUid, int state, boolean networkFailed) {
        service.uploadedSize = size;
        service.fileUid = fileUid;
        service.uploadBroadcast.putExtra("fileuid", fileUid);
        service.uploadBroadcast.putExtra("uploadsize", size);
        service.uploadBroadcast.putExtra("state", state);
        service.uploadBroadcast.putExtra("networdexcep", networkFailed);
        service.sendBroadcast(service.uploadBroadcast);
    }
}
