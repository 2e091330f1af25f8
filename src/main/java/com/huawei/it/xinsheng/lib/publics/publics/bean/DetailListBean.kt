/*
 * Holds a parsed response: a message and status wrapping a data payload, which holds layouts (each
 * with a name, an id and its article entries) plus the issue number, date, state and year of one
 * periodical. Every list and nested object may be null, and numbers default to zero.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class DetailListBean : BaseBean() {
    var message: String? = null
    var status: String? = null
    var data: DataBean? = null


    class DataBean {
        var layoutList: List<LayoutListBean>? = null
        var periodical: PeriodicalBean? = null


        class LayoutListBean {
            var articleDisplayList: List<ArticleDisplayListBean>? = null
            var layoutId = 0
            var name: String? = null


            class ArticleDisplayListBean {
                var commentNumber = 0
                /**
                 * Each article keeps its own layout id, separate from the id on the layout entry
                 * that lists it.
                 */
                var layoutId = 0
                var listImgUrl: String? = null
                var listTitle: String? = null
                var maskId = 0
                var maskName: String? = null
                var pageView = 0
                var postId: Long = 0
                var summary: String? = null
                var url: String? = null
            }
        }

        class PeriodicalBean {
            var issueNo: String? = null
            var publishDate: String? = null
            var state = 0

            // 年
            var year = 0
        }
    }
}
