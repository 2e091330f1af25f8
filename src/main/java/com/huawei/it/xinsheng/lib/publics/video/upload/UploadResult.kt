/*
 * Plain holder for one file upload's block record, set and read field by field.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload

class UploadResult {
    //文件编号
    var fileUid: String? = null
    //文件上传block大小
    var position: Long = 0
    //文件上传block所在线程
    var threadid: Int = 0
    var clientpath: String? = null
}
