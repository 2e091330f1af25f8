/*
 * Holds paper list parameters: an offline flag, sort and column ids and names, publish date,
 * editor, image and source, with most strings defaulting to non-null values.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class PaperListIntentBean : BaseBean() {
    var isOffline: Boolean = false
    var sortId = "0"
    var sortName: String = ""
    var cateId: String = ""
    var cateName: String = "Columns"
    var publishDate = ""

    var editor: String? = null
    var imgUrl: String? = null
    var from: String? = null

    companion object {
        private const val serialVersionUID = 7081494214051023550L
    }
}
