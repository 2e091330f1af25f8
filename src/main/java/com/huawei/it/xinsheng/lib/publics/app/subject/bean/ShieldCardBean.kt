/*
 * Holds a blocked post card: the post's tid, title, content and content type, plus a mask id and
 * mask name, all nullable.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * description : 被屏蔽贴子Card
 */
class ShieldCardBean : BaseBean() {
    var title: String? = null
    var maskId: String? = null
    var maskName: String? = null
    var tid: String? = null
    var content: String? = null
    var contentType: String? = null
}
