package com.huawei.it.xinsheng.app.circle.bean

import org.json.JSONObject

import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleAdminMessageResult : BaseBean() {
    var adminId: String? = null
    var adminName: String? = null
    var adminFace: String? = null
    var maskId: String? = null

    companion object {

        /**
         * Pins the serialization version id for this class.
         */
        private const val serialVersionUID = 1L

        /**
         * Builds an admin entry from json. The id comes from the caller; missing name or face keys
         * become empty strings.
         */
        @JvmStatic
        fun valueOf(json: JSONObject, id: String?): CircleAdminMessageResult {
            return CircleAdminMessageResult().apply {
                adminId = id
                adminName = json.optString("name")
                adminFace = json.optString("face")
            }
        }
    }
}
