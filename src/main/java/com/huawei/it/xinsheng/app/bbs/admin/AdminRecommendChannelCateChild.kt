/*
 * Models a leaf category entry with id, name and link, all defaulting to empty strings.
 */
package com.huawei.it.xinsheng.app.bbs.admin

import com.huawei.it.xinsheng.news.bean.BaseBean

class AdminRecommendChannelCateChild() : BaseBean() {
    var id: String = ""
    var name: String = ""
    var link: String = ""

    constructor(name: String) : this() {
        this.name = name
    }

    /**
     * Equality and hash depend on name alone, ignoring id and link.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return name == (other as AdminRecommendChannelCateChild?)!!.name
    }
}
