/*
 * Holds nullable reply fields, including an optional attachment list.
 */
package com.huawei.it.xinsheng.app.mine.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class SugReplyResult : BaseBean() {
    /**
     * Forces the accessors to getcTime/setcTime instead of Kotlin's default getCTime/setCTime.
     */
    @get:JvmName("getcTime") @set:JvmName("setcTime")
    var cTime: String? = null
    var content: String? = null
    var isadmin: String? = null
    var attachInfo: ArrayList<SugAttachInfo>? = null
}
