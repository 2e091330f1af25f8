/*
 * Describes one download: where to fetch from, the file name and folder to save into, whether to
 * notify, and the listener for the response.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.download

import java.io.File

import listener.HttpListener

data class DownloadTask(
    val url: String,
    val name: String,
    val path: String,
    var isNotifyProgress: Boolean = true,//是否进行进度通知
    var isNotifyComplete: Boolean = true,//下载完成时是否进行通知
    val call: HttpListener<*>//Callback call
) {
    val saveFileName by lazy {
        name ?: getFileNameByUrl(url)
    }

    /**
     * Built lazily as path + "/" + saveFileName. The notification helper derives its notification
     * id from this File.
     */
    val saveFilePath by lazy {
        File("${path}/$saveFileName")
    }
}
