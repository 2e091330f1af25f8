package com.huawei.it.xinsheng.app.mine.bean

import z.td.component.bean.base.BaseBean

class SugReplyResult : BaseBean() {
    var cTime: String? = null
    var content: String? = null
    var isadmin: String? = null
    /**
     * Null when no attachments are set; check before iterating.
     */
    var attachInfo: ArrayList<SugAttachInfo>? = null
}
