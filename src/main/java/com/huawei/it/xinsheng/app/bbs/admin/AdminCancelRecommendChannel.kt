/*
 * Holds a response code and a nullable list of Inner entries, each with id, channel, node and
 * column strings.
 */
package com.huawei.it.xinsheng.app.bbs.admin

import com.huawei.it.xinsheng.news.bean.BaseBean

class AdminCancelRecommendChannel : BaseBean() {
    var code: String? = null
    var result: List<Inner>? = null

    inner class Inner : BaseBean() {
        var id: String? = null
        var channel: String? = null
        var node: String? = null
        var column: String? = null
    }
}
