package com.huawei.it.xinsheng.app.circle.bean

import org.json.JSONObject

import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleAdminListResult : BaseBean() {
    var adminId: String? = null
    var adminName: String? = null
    var adminFace: String? = null
    var adminMaskId: String? = null

    companion object {
        /**
         * Builds one admin entry. The id comes from the caller, not from json; missing name, face
         * or maskId keys become empty strings, never null.
         */
        @JvmStatic
        fun valueOf(json: JSONObject, id: String?): CircleAdminListResult {
            return CircleAdminListResult().apply {
                adminId = id
                adminName = json.optString("name")
                adminFace = json.optString("face")
                adminMaskId = json.optString("maskId")
            }
        }
    }
}
