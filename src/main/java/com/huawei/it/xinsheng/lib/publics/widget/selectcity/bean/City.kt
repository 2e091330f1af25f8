/*
 * City record with five mutable nullable string fields, created either empty or filled all at once
 * by the second constructor.
 */
package com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * Describe: 城市实体类
 */
class City : BaseBean {
    var id: String? = null
    var code: String? = null
    var name: String? = null
    var first: String? = null
    var letters: String? = null

    constructor() : super()
    /**
     * The id parameter is non-null, although the id field itself still accepts null afterwards.
     */
    constructor(
        id: String,
        code: String?,
        name: String?,
        first: String?,
        letters: String?
    ) : super() {
        this.id = id
        this.code = code
        this.name = name
        this.first = first
        this.letters = letters
    }

}
