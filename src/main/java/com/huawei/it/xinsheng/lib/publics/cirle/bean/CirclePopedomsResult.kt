/*
 * Serializable permission record built from JSON, either filled in place by initData or created
 * new by valueOf. Both read the same three keys with the same defaults. popedomShare and circleNum
 * are never read from JSON here.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean

import java.io.Serializable
import org.json.JSONObject

class CirclePopedomsResult : Serializable {
    // 权限类型
    var type: String? = null
    // 权限名称
    var name: String? = null
    // 权限使用状态
    var status: String? = null

    var popedomShare: String? = null
    var circleNum: Int = 0

    fun initData(jObj: JSONObject) {
        type = jObj.optString("type", "")
        name = jObj.optString("name", "")
        // Unlike type and name, a missing status falls back to "0".
        status = jObj.optString("status", "0")
    }

    companion object {

        private const val serialVersionUID = 2645366780360480706L

        fun valueOf(jsonObject: JSONObject): CirclePopedomsResult {
            val result = CirclePopedomsResult()
            result.type = jsonObject.optString("type", "")
            result.name = jsonObject.optString("name", "")
            result.status = jsonObject.optString("status", "0")
            return result
        }
    }
}
