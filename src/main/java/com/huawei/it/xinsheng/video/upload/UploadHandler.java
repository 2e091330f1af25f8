package com.huawei.it.xinsheng.video.upload;

import android.os.Handler;
import android.os.Message;

/** The service's delayed start (MSG_UPLOAD_CHECK): the upload of its video's file begins. */
class UploadHandler extends Handler {
    private final UploadService service;

    UploadHandler(UploadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == service.MSG_UPLOAD_CHECK && service.trackResult != null) {
            service.startUpload(service.trackResult.getClientpath());
        }
    }
}
