/*
 * Holds one category's numeric id and name, starting at 0 and "".
 */
package com.huawei.it.xinsheng.app.circle.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleCateListResult:BaseBean() {
    var id: Int=0
    var name: String=""
}
