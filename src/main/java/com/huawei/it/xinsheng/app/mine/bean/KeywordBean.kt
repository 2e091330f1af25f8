/*
 * Holds nullable string fields that initData fills from a JSONObject. is_parent is private and is
 * read and written only through is_parent() and set_parent().
 */
package com.huawei.it.xinsheng.app.mine.bean

import org.json.JSONObject

import com.huawei.it.xinsheng.news.bean.BaseBean

class KeywordBean : BaseBean() {
    var child_id: String? = null
    var context: String? = null
    var count: String? = null
    var mask_name: String? = null
    var reason: String? = null
    var status: String? = null
    var ctime: String? = null
    var id: String? = null
    var parent_id: String? = null
    var mask_id: String? = null
    var uid: String? = null
    private var is_parent: String? = null
    var title: String? = null
    var type: String? = null
    /**
     * Each call overwrites all fourteen fields from same-named keys. optString turns a missing key
     * into an empty string rather than null, so stale values from an earlier call never survive.
     */
    fun initData(data: JSONObject) {
        count = data.optString("count")
        mask_name = data.optString("mask_name")
        context = data.optString("context")
        reason = data.optString("reason")
        status = data.optString("status")
        ctime = data.optString("ctime")
        id = data.optString("id")
        parent_id = data.optString("parent_id")
        child_id = data.optString("child_id")
        is_parent = data.optString("is_parent")
        mask_id = data.optString("mask_id")
        uid = data.optString("uid")
        title = data.optString("title")
        type = data.optString("type")
    }

    fun is_parent(): String? {
        return is_parent
    }

    fun set_parent(is_parent: String?) {
        this.is_parent = is_parent
    }
}
