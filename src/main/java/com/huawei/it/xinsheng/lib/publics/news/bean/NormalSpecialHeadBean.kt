/*
 * Holds a special header's name, introduction, image and top links, time, and view and reply
 * counts as nullable strings.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class NormalSpecialHeadBean: BaseBean() {
    var name: String? = null
    var introduction: String? = null
    var img_url: String? = null
    var top_url: String? = null
    var mTime: String? = null
    var viewCount: String? = null
    var replyCount: String? = null
}
