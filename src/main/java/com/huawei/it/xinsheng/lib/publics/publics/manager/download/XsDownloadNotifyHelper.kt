/*
 * Shows and updates a system notification for one DownloadTask. wrapCall wraps the task's
 * listener: every progress event first reaches the wrapped listener, then notifyProgress; success
 * leads to notifyComplete and an error to cancelNotify. Every post goes through doNotify under one
 * id derived from the target file, so each update replaces the previous notice. doNotify stamps
 * lastNotifyTime, and notifyProgress reads it to drop updates less than 100 ms apart.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.download

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap

import androidx.core.app.NotificationCompat

import java.io.File

import com.huawei.it.xinsheng.lib.publics.R

import listener.HttpListener

import androidx.core.app.NotificationManagerCompat

import app.utils.ResourceUtils
import app.utils.UriUtils

import app.component.protocol.publics.callback.impl.DelegatingHttpCallback
import z.td.component.utils.Logger2

/**
 * description 下载通知帮助类
 */
internal class XsDownloadNotifyHelper(val context: Context, val task: DownloadTask) {
    /**
     * The hash of the save File, so two tasks with the same target path share and overwrite one
     * notification.
     */
    val notifyId: Int by lazy { task.saveFilePath.hashCode() }
    var lastNotifyTime: Long = 0

    fun cancelNotify() {
        NotificationManagerCompat.from(context).cancel(notifyId)
    }

    fun createNotificationBuilder(title: String, content: String): NotificationCompat.Builder =
        NotificationCompat.Builder(context)
            .setSmallIcon(XsDownloader.notifyDrawableId)
            .setContentTitle(title)
            .setContentText(content)

    fun doNotify(builder: NotificationCompat.Builder) {
        lastNotifyTime = System.currentTimeMillis()
        NotificationManagerCompat.from(context).notify(notifyId, builder.build().apply {
            // FLAG_NO_CLEAR keeps the user from clearing a non-auto-cancel notice with "clear all".
            if ((flags and Notification.FLAG_AUTO_CANCEL) == 0) {
                flags = flags or Notification.FLAG_NO_CLEAR
            }
        })
    }

    /**
     * When completion notices are off, the progress notice is simply removed. Otherwise a tap
     * opens the saved file, with its MIME type looked up from the file extension.
     */
    fun notifyComplete() {
        if (!task.isNotifyComplete) {
            cancelNotify()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = UriUtils.getUriForFile(task.saveFilePath)
        val mime = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(task.saveFilePath.extension)
        intent.setDataAndType(uri, mime)
        // Lets the app that handles the view intent read the file through the returned Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // setAutoCancel(true) makes doNotify skip FLAG_NO_CLEAR, so this final notice can be
        // dismissed and disappears when tapped.
        val builder = createNotificationBuilder(
            ResourceUtils.getString(R.string.download_completed_open),
            task.saveFileName
        ).setContentIntent(
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        ).setAutoCancel(true)
        doNotify(builder)
    }

    fun notifyProgress(progress: Long, count: Long) {
        // Throttles updates to one per 100 ms, measured from the last doNotify call of any kind.
        if (task.isNotifyProgress && System.currentTimeMillis() - lastNotifyTime >= 100) {
            val builder = createNotificationBuilder(
                ResourceUtils.getString(R.string.downloading) + ":" + task.saveFileName,
                "${((progress * 1f / count) * 1000).toInt() / 10f}%"
            )
                .setProgress(count.toInt(), progress.toInt(), false)
            doNotify(builder)
        }
    }

    /**
     * Each override calls super first, so the original listener sees the event before the
     * notification changes.
     */
    fun wrapCall(call: HttpListener<*>): HttpListener<*> {
        return object : DelegatingHttpCallback<File>(call, File::class.java) {
            override fun onResponseClass(response: File) {
                super.onResponseClass(response)
                notifyComplete()
            }

            override fun onErrorResponse(httpCode: Int, message: String) {
                super.onErrorResponse(httpCode, message)
                cancelNotify()
            }

            override fun onResponseProgress(progress: Long, count: Long) {
                super.onResponseProgress(progress, count)
                notifyProgress(progress, count)
                Logger2.debug(progress.toString() + "  " + count + "  " + progress * 1f / count)
            }
        }
    }
}
