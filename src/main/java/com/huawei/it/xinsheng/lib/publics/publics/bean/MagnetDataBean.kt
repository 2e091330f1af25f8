/*
 * Builds a bean from a JSON string through parseMagnetDataJson, copying shared keys directly and
 * choosing the content id by the "type" value. All string fields start non-null. The parser never
 * throws on bad input: it logs and returns the bean with whatever was set before the failure.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

import android.text.TextUtils

import org.json.JSONException
import org.json.JSONObject

import com.huawei.it.xinsheng.news.bean.BaseBean
import z.td.component.utils.Logger2

class MagnetDataBean : BaseBean() {
    var dataType: String = ""
    var id: String = ""
    var infoId: String = ""
    var specialId: String = ""
    var infoType: String = ""
    var cateId: String = ""
    var sortId: String = ""
    var groupId: String = ""
    var groupName: String = ""
    var schemeUrl: String = ""
    var url: String = ""
    var lang: String = "cn"

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        fun parseMagnetDataJson(jsonString: String?): MagnetDataBean {
            val bean = MagnetDataBean()
            try {
                val jsonObject = JSONObject(jsonString)

                bean.dataType = jsonObject.optString("type")
                bean.cateId = jsonObject.optString("cateId")
                bean.groupId = jsonObject.optString("gid")
                bean.groupName = jsonObject.optString("name")
                bean.url = jsonObject.optString("url")

                // Forum and group entries both read "tid", and video reads "infoId". Special fills
                // specialId instead of infoId, and any other type leaves both empty.
                if (bean.dataType == "forum") {
                    bean.infoId = jsonObject.optString("tid")
                } else if (bean.dataType == "video") {
                    bean.infoId = jsonObject.optString("infoId")
                } else if (bean.dataType == "paper") {
                    // For example, {"type":"paper","infoId":"7"} with no "newsInfo" gives infoId
                    // "7".
                    var infoId = jsonObject.optString("newsInfo")
                    if (TextUtils.isEmpty(infoId)) {
                        infoId = jsonObject.optString("infoId")
                    }
                    bean.infoId = infoId
                } else if (bean.dataType == "group") {
                    bean.infoId = jsonObject.optString("tid")
                } else if (bean.dataType == "special") {
                    bean.specialId = jsonObject.optString("specialId")
                }
                bean.sortId = jsonObject.optString("sortId")
                bean.infoType = jsonObject.optString("infoType")

                bean.schemeUrl = jsonObject.optString("scheme")

                // optString gives an empty string for a missing key, so the "cn" default survives
                // only when parsing fails before this line.
                bean.lang = jsonObject.optString("lang")
            } catch (ex: JSONException) {
                Logger2.error("MagnetDataBean", "---parseMagnetDataJson Exception---" + ex.message)
            }
            return bean
        }
    }
}
