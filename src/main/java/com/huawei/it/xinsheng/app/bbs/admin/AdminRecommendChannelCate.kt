/*
 * Models a category with id, name, link and optional children; it compares by name and sizes
 * columns from its children.
 */
package com.huawei.it.xinsheng.app.bbs.admin

import com.huawei.it.xinsheng.news.bean.BaseBean

class AdminRecommendChannelCate() : BaseBean() {
    var id: String = ""
    var name: String = ""
    var link: String = ""
    var cateChild: List<AdminRecommendChannelCateChild>? = null

    constructor(name: String) : this() {
        this.name = name
    }

    /**
     * Hash and equals use only name, so two categories with the same name but different ids count
     * as equal.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return name == (other as AdminRecommendChannelCate?)!!.name
    }

    /**
     * A null child list gives defaultSize, but an empty list gives 0.
     */
    fun getColumnSize(defaultSize: Int): Int {
        return if (cateChild == null) defaultSize else cateChild!!.size
    }
}
