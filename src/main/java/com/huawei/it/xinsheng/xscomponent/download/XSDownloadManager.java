/*
 * Sends commands to DownloadService by starting it with an explicit Intent, one method per
 * command. Each method builds a fresh Intent and tags it with an integer "type" extra: 2 in
 * addDownloadTask, 3 in pauseDownloadTask, 4 in deleteFile and 5 in cotinueDownloadTask. It adds
 * the fields that command needs, attaches the device's current language code under "lang", and
 * calls startService; startDownloadTask sends only the language. The class keeps no state beyond
 * the Context, so calls may come in any order and each one reaches the service as a separate
 * request.
 */
package com.huawei.it.xinsheng.xscomponent.download;

import com.huawei.it.xinsheng.xscomponent.download.NewsDownloadResult;
import android.content.Context;
import android.content.Intent;

public class XSDownloadManager {
    /**
     * Used both to name the service class in each Intent and to start it; its resources also
     * supply the locale read on every call.
     */
    private Context context;//上下文对象
    public XSDownloadManager(Context context) {
        this.context = context;
    }
    /***
     * 启动下载服务
     * */
    public void startDownloadTask(String url) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadService.class);
        // Read on each call rather than cached, so a language change while the app runs shows up
        // in the next request; getLanguage gives a lowercase code such as "en".
        String currentLanguage = context.getResources().getConfiguration().locale.getLanguage();
        intent.putExtra("lang", currentLanguage);
        context.startService(intent);
    }

    /***
     * 添加下载任务
     * */
    public void addDownloadTask(NewsDownloadResult newsDownloadResult) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadService.class);
        intent.putExtra("type", 2);
        intent.putExtra("downloadInfos", newsDownloadResult);
        String currentLanguage = context.getResources().getConfiguration().locale.getLanguage();
        intent.putExtra("lang", currentLanguage);
        context.startService(intent);
    }

    /***
     * 删除文件
     * */
    public void deleteFile(String url, String savePath, String fileName) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadService.class);
        // Delete carries url, fileName and savePath but, unlike pause and continue, no uid.
        intent.putExtra("type", 4);
        intent.putExtra("url", url);
        intent.putExtra("fileName", fileName);
        intent.putExtra("savePath", savePath);
        String currentLanguage = context.getResources().getConfiguration().locale.getLanguage();
        intent.putExtra("lang", currentLanguage);
        context.startService(intent);
    }

    /***
     * 暂停或者删除下载任务
     * status:任务状态
     * */
    public void pauseDownloadTask(String url, String fileName, String uid, String savePath, int status) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadService.class);
        intent.putExtra("type", 3);
        intent.putExtra("url", url);
        intent.putExtra("fileName", fileName);
        intent.putExtra("savePath", savePath);
        intent.putExtra("uid", uid);
        // The caller's status is forwarded unchanged; this method does not look at its value.
        intent.putExtra("status", status);
        String currentLanguage = context.getResources().getConfiguration().locale.getLanguage();
        intent.putExtra("lang", currentLanguage);
        context.startService(intent);
    }

    /***
     * 继续下载任务
     * */
    public void cotinueDownloadTask(String url, String fileName, String uid, String savePath) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadService.class);
        // Continue sends the same identifying fields as pause, url, fileName, uid and savePath,
        // but no status.
        intent.putExtra("type", 5);
        intent.putExtra("fileName", fileName);
        intent.putExtra("uid", uid);
        intent.putExtra("url", url);
        intent.putExtra("savePath", savePath);
        String currentLanguage = context.getResources().getConfiguration().locale.getLanguage();
        intent.putExtra("lang", currentLanguage);
        context.startService(intent);
    }
}
