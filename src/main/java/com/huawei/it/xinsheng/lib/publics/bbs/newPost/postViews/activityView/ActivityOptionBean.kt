/*
 * Holds nullable string fields and an integer check type for one option, and toString returns the
 * whole bean as JSON.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView

import app.utils.JsonUtils
import com.huawei.it.xinsheng.news.bean.BaseBean

class ActivityOptionBean:BaseBean() {
    var dataId:String? = null
    var dataValue:String? = null
    var dataNameCn:String? = null
    var dataType:String? = null
    /**
     * Unlike the string fields this is non-null and starts at 0 when never assigned.
     */
    var dataCheckType:Int = 0

    // Serializes this bean to a JSON string
    override fun toString(): String {
        return JsonUtils.toJsonFast(this)
    }
}
