/*
 * Entity holding a circle's id and name; the no-argument constructor leaves both null.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * 博圈实体
 */
open class CircleBean : BaseBean {
    var id: String? = null
    var name: String? = null

    constructor(id: String?, name: String?) {
        this.id = id
        this.name = name
    }

    constructor()
}
