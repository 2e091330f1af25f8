/*
 * Plain mutable holder of nullable string fields plus an integer type that starts at zero. It adds
 * no behaviour to BaseBean, and every string field starts as null.
 */
package com.huawei.it.xinsheng.app.mine.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class ForbidRecordBean : BaseBean() {
    var cTime: String? = null
    var createDate: String? = null
    var desc: String? = null
    var endTime: String? = null
    var estopDay: String? = null
    var ext1: String? = null
    var type = 0
    var typeTitle: String? = null
    var uid: String? = null
    var uname: String? = null
}
