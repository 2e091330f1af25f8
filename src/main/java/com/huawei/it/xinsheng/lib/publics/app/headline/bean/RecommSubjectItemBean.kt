/*
 * Describes one recommended subject entry, with a numeric id, name, type and url. A nested wrapper
 * groups two such entries and an isShowLine flag.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * description : 推荐专题ItemBean
 */
class RecommSubjectItemBean : BaseBean() {
    var id = 0
    var name: String? = null
    var type: String? = null
    var url: String? = null

    /**
     * Either item slot may be null, so a wrapper can hold a single entry.
     */
    class RecommSubjectItemBeanWapper : BaseBean() {
        var item1: RecommSubjectItemBean? = null
        var item2: RecommSubjectItemBean? = null
        var isShowLine = false

        companion object {
            private const val serialVersionUID = 9134128251090631986L
        }
    }

    companion object {
        private const val serialVersionUID = -985361806540418123L
    }
}
