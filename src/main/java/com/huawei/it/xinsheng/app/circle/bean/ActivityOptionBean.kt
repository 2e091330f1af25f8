/*
 * Holds one activity option, with its id, names, value, type and check type. toString returns the
 * bean serialized to JSON through JsonUtils.toJsonFast.
 */
package com.huawei.it.xinsheng.app.circle.bean

import app.utils.JsonUtils
import com.huawei.it.xinsheng.news.bean.BaseBean

class ActivityOptionBean : BaseBean() {
    var dataId: String? = null

    var dataName: String? = null
    var dataCheckType = 0
    var dataValue: String? = null
    var dataNameCn: String? = null
    var dataType: String? = null

    /**
     * 转为json
     */
    override fun toString(): String {
        return JsonUtils.toJsonFast(this)
    }
}
