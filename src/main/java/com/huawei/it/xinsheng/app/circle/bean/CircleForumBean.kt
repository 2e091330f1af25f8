/*
 * Holds one circle forum's id, name and class list, and reports whether choosing a subclass is
 * required.
 */
package com.huawei.it.xinsheng.app.circle.bean

import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean
import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleForumBean : BaseBean() {
    /**
     * 是否板块必填（1必填）
     */
    var subclass_required: Int? = 1

    fun isSubclassRequired(): Boolean {
        // Only the exact value 1 counts as required, so null or any other number returns false.
        return subclass_required == 1
    }

    var id: String? = null
    var name: String? = null

    /**
     * 分类数据列表
     */
    var tClass: List<IdNameBean>? = null
}
