/*
 * Carries the fields of a recommended post or link: target url, post style, section and post ids,
 * title and summary text. key holds the string param and is exposed to Java as a static field
 * through @JvmField.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class SkipAdminRecommendParam : BaseBean() {
    var url: String? = null//跳转路径
    var type: String? = null//帖子样式
    var boardName: String? = null//版块名称
    var fid: String? = null//版块id
    var tid: String? = null//帖子id
    /**
     * Defaults to an empty string, while the other text fields start as null.
     */
    var category: String = ""
    var title: String? = null//帖子title
    var desc: String? = null//文章摘要desc
    var tclassName: String? = null//帖子分类名字
    var cateLink: String? = null
    var viewCount: String? = null
    var replyCount: String? = null
    var summary: String? = null//文章摘要

    companion object {
        @JvmField
        var key = "param"
    }
}
