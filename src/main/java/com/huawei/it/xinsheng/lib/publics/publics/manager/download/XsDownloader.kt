/*
 * Starts file downloads by turning each DownloadTask into a protocol request and running all of
 * them as one batch request. The single-task overload first asks for storage permission and then
 * hands a one-element list to the list overload. Each task keeps its own callback, which gets the
 * save path before the request is built. When the task wants progress or completion notices, that
 * callback is wrapped by XsDownloadNotifyHelper. The batch listener passed as call is separate
 * from the per-task callbacks.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.download

import android.app.Activity
import android.content.Context
import app.android.ThreadUtils
import listener.HttpListener
import protocol.ProtocolFactory
import protocol.RequestHandle
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission
import app.component.protocol.publics.callback.impl.HttpResponseCallback
import z.td.component.utils.Logger2

/**
 * 下载器
 *
 */
object XsDownloader {

    /**
     * 通知的小图标，默认为应用图标
     */
    var notifyDrawableId = ThreadUtils.getContext().applicationInfo.icon

    /**
     * 开始下载，先检查存储权限
     *
     * @param context
     * @param task      任务
     * @param call      HTTP请求回调
     */
    fun startDownload(context: Context, task: DownloadTask, call: HttpListener<*>?) {
        // The cast needs an Activity, so any other Context throws ClassCastException before the
        // permission check runs. The download starts only from the callback of the permission
        // check.
        XsPermission.checkStorage(context as Activity) {
            startDownload(context, arrayListOf(task), call)
        }
    }

    /**
     * 开始下载
     *
     * @param context
     * @param taskList  任务列表
     * @param call      HTTP请求回调，为空时使用默认回调
     */
    fun startDownload(context: Context, taskList: List<DownloadTask>, call: HttpListener<*>?) {
        val list = ArrayList<RequestHandle>(taskList.size)
        for (task in taskList) {
            // The absolute save path is attached to the task's callback before the request is
            // created, so the callback carries the destination with it.
            task.call.setExpandData(task.saveFilePath.absolutePath)
            Logger2.debug("XsDownloader", "startDownload name:${task.name}")
            list.add(
                ProtocolFactory.getInstance().createProtocol(context)
                    .setUrl(task.url)
                    .setListener(
                        if (task.isNotifyProgress || task.isNotifyComplete) {
                            XsDownloadNotifyHelper(context, task).wrapCall(task.call)
                        } else task.call
                    )
            )
        }
        // With stop-on-failure off, one failed task does not cancel the others. When call is null,
        // a default HttpResponseCallback serves as the batch listener.
        ProtocolFactory.getInstance().createBatchRequest(context)
            .setStopOnFailure(false)
            .setListener(call ?: HttpResponseCallback<Any>())
            .addRequests(list)
            .execute()
    }
}
