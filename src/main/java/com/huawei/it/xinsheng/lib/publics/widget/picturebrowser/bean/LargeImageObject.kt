/*
 * Serializable record that describes one image in the picture browser and compares by identity.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean

import java.io.Serializable

class LargeImageObject : Serializable {
    /**
     * Two objects are equal only when they are the same instance, so matching field values never
     * count as duplicates in lists or sets.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * Keeps the identity hash, which stays consistent with equals.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    // 图片id
    var imageId: String? = null

    // 图片下载地址
    var imageUrl: String? = null

    // 图片高度
    var height = 0

    // 图片宽度
    var width = 0

    // 图片下载请求中的本地cookie
    var download: String? = null

    // 序号
    var imageIndex: String? = null

    // 图片类型
    var imageType: String? = null

    // 图片大小
    var size = 0
}
