/*
 * Holds a list of column results, starting empty rather than null, plus a sort id and year
 * strings.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

import java.util.ArrayList

import com.huawei.it.xinsheng.news.bean.BaseBean

class LastNewsPapersResult : BaseBean() {
    var cates: ArrayList<LastNewsPaperResult> = ArrayList()
    var sortId = 0
    var year: String? = null
    var years: String? = null

    companion object {
        private const val serialVersionUID = -780151167958848672L
    }
}
