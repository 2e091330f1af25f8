/*
 * Reports a crash log to the server as JSON. The String overload puts the app version code, device
 * model, Android release and device ID into a map, serializes it with Gson and posts it to the
 * report-log URL. The File overload reads the log on a pool thread and passes any non-empty text
 * to the String overload.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.thread.ThreadPool;

import http.MediaTypes;

import app.utils.AndroidUtils;
import app.utils.FileUtil;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * 上报崩溃信息
 */

public class CrashHandlerUtils {

    public static void sendCrashMsg(Context context, String content, HttpResponseCallback callback) {
        ///// report to server
        Map<String, Object> params = new HashMap<>();
        params.put("appVersion", String.valueOf(AndroidUtils.getVersionCode()));
        params.put("logType", "CRASH");
        params.put("deviceModel", Build.MODEL);
        params.put("systemType", "ANDROID");
        params.put("systemVersion", Build.VERSION.RELEASE);
        params.put("content", content);
        // Both lists are always sent as empty arrays, so a report carries no images or
        // attachments.
        params.put("imageIds", new ArrayList<String>());
        params.put("attachmentIds", new ArrayList<String>());
        params.put("deviceId", DeviceUtils.getAndroidId(context));

        Requester.reqJson(context, UrlManager.postReportLogUrl(), MediaTypes.JSON, new Gson().toJson(params), callback);

    }

    public static void sendCrashMsg(Context context, File file, HttpResponseCallback callback) {
        // The file is read on the executor, not on the caller's thread. If the content is null or
        // empty, nothing is sent and the callback is never called.
        ThreadPool.getInstance().getExecutor().submit(() -> {
            String content = FileUtil.readFileString(file);
            if (!TextUtils.isEmpty(content)) {
                CrashHandlerUtils.sendCrashMsg(context, content, callback);
            }
        });
    }

}
