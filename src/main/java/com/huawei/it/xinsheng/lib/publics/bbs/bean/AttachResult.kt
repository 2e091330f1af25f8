/*
 * Holds one attachment's fields as read from a response. Equality and hashing use attachId alone,
 * so two results with the same attachId are equal whatever their other fields hold.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class AttachResult : BaseBean() {
    var thumb_url: String? = null
    var url: String? = null
    var download: String? = null
    var attachId: String? = null
    var extension: String? = null
    var size: String? = null
    var name: String? = null
    var status: String? = null
    var totaldowns: String? = null
    var id: String? = null
    var width = 0
    var height = 0
    var auditLog: String? = null
    var isNeedEncrypt = true
    var isShowToast = true


    override fun equals(other: Any?): Boolean {
        return other is AttachResult && other.attachId == attachId
    }

    override fun hashCode(): Int {
        // A null attachId hashes to 0. This matches equals, where two results with null attachIds
        // compare equal.
        return attachId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AttachResult(thumb_url=$thumb_url, url=$url, download=$download, attachId=$attachId, extension=$extension, size=$size, name=$name, status=$status, totaldowns=$totaldowns, id=$id, width=$width, height=$height, auditLog=$auditLog, isNeedEncrypt=$isNeedEncrypt)"
    }
}
