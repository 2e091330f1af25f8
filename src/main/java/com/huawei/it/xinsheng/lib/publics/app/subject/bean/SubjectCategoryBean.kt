/*
 * Models one category of a subject list: an id, a name, a total row string, a pageAdd flag and its
 * content items. It also has a wrapper whose result is a non-null category.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * description : 专题ListView的单个类目
 */
class SubjectCategoryBean : BaseBean() {
    var id = 0
    var list: List<SubjectContentItemBean> = ArrayList()
    var name : String? = null
    var totalRows : String? = null
    var pageAdd = false

    /**
     * Backs the expression "tid in category". It gathers the items whose tid equals the argument
     * and returns true if any were gathered. An empty list or no match gives false; for example,
     * tids a, b, a with argument a returns true.
     */
    operator fun contains(tid: String): Boolean {
        if (list.isNotEmpty()) {
            val validList: MutableList<SubjectContentItemBean> = ArrayList()
            for (`object` in list) {
                if (tid == `object`.tid) {
                    validList.add(`object`)
                }
            }
            for (card in validList) {
                return true
            }
        }
        return false
    }

    class SubjectCategoryWrapperBean : BaseBean() {
        var result: SubjectCategoryBean = SubjectCategoryBean()
    }
}
