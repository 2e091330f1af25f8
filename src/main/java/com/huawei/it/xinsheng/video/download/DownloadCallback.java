package com.huawei.it.xinsheng.video.download;

import org.json.JSONObject;

import java.io.File;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * The video's details (doQueryVideoDetail): its play address (defaultUrl) is downloaded into the
 * user's folder under fileName; with no address the download fails at once.
 */
class DownloadCallback extends ProtocolCallback<JSONObject> {
    private final DownloadService service;

    private final String fileName;

    private final File path;

    DownloadCallback(DownloadService service, String uid, String fileName, String nickId, String picPath, long size,
        File path, String title) {
        this.service = service;
        this.fileName = fileName;
        this.path = path;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The servlet gives the detail as the first of its "result" list.
        org.json.JSONArray list = json.optJSONArray("result");
        JSONObject detail = list != null && list.length() > 0 ? list.optJSONObject(0)
            : json.optJSONObject("result") != null ? json.optJSONObject("result") : json;
        String url = detail.optString("defaultUrl");
        if (url.isEmpty()) {
            service.handler.sendEmptyMessage(3);
            return;
        }
        service.needNotify = true;
        service.task = new DownloadTask(url, new File(path, fileName), service.handler);
        service.task.start();
    }

    @Override
    public void onFailure(int code, String errMsg) {
        service.handler.sendEmptyMessage(3);
    }
}
