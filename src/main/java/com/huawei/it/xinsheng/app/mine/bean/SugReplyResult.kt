package com.huawei.it.xinsheng.app.mine.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class SugReplyResult : BaseBean() {
    var cTime: String? = null
    var content: String? = null
    var isadmin: String? = null
    /**
     * Null when no attachments are set; check before iterating.
     */
    var attachInfo: ArrayList<SugAttachInfo>? = null
}
