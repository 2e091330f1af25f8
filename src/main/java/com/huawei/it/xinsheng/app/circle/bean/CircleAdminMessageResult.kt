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
         * Builds an admin entry from obj. The id comes from the caller; missing name or face keys
         * become empty strings.
         */
        @JvmStatic
        fun valueOf(obj: JSONObject, id: String?): CircleAdminMessageResult {
            return CircleAdminMessageResult().apply {
                adminId = id
                adminName = obj.optString("name")
                adminFace = obj.optString("face")
            }
        }
    }
}
