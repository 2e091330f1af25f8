/*
 * Carries the values for one video download as mutable properties. All of them are nullable except
 * remainSize, which starts at 0.
 */
package com.huawei.it.xinsheng.lib.publics.video.download

import com.huawei.it.xinsheng.news.bean.BaseBean
import java.io.File

/**
 * 下载参数
 */
class DownloadParamsObj : BaseBean() {
    var uid: String? = null
    var fileName: String? = null
    var nickID: String? = null
    var pic_path: String? = null
    var remainSize = 0L
    var saveFileDir: File? = null
    var titleName: String? = null
}
