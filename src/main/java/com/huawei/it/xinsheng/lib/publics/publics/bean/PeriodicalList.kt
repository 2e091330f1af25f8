/*
 * Response model for a periodical list: a status and message beside a DataBean holding one year's
 * issues and the list of selectable years. DataBean.year is an Int while each issue's year is a
 * String, so comparing them needs a conversion.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * description: 报刊列表 Bean
 */
class PeriodicalList : BaseBean() {

    var data: DataBean? = null

    var message: String? = null

    var status: String? = null

    class DataBean {

        var current: Int = 0

        var periodicalList: List<PeriodicalListBean>? = null

        var year: Int = 0

        var years: List<String>? = null

        class PeriodicalListBean {

            var coverUrl: String? = null

            var editorList: List<String>? = null

            var issueNo: String? = null

            var periodicalId: Int = 0

            var publishDate: String? = null

            var shareImg: String? = null

            var shareSumary: String? = null

            var shareTitle: String? = null

            var shareUrl: String? = null

            var year: String? = null

        }
    }
}
