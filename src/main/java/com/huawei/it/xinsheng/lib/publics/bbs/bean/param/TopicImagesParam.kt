/*
 * Holds the parameters of a topic image request and builds them into a query-string fragment,
 * adding an isAdmin flag read from UserInfo.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo

class TopicImagesParam {
    var imageId: String? = null
    var type = 0
    var rowCount: String? = null
    var tid: String? = null
    var direction: String? = null

    /**
     * Each pair starts with "&", so the base URL and its first separator come from the caller; a
     * null field is written as the text null.
     */
    fun getLargeImageResultObjectParam(): StringBuffer {
        val stringBuffer = StringBuffer()
        stringBuffer.append("&attachid=$imageId")
            .append("&tid=$tid").append("&way=$direction")
            .append("&rowCount=$rowCount")
            .append("&type=$type").append(
                "&isAdmin=" + if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) "1" else "0"
            )
        return stringBuffer
    }
}
