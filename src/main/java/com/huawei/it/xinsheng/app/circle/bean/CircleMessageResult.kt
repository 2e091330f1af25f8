/*
 * Turns server JSON about one circle into a flat bean of mostly string fields. It has two entry
 * points for two payload shapes. initData reads a flat object with name, admins and imageArray.
 * valueOf reads result.groupinfo and sets only five fields. initData builds the admin and image
 * lists through parseAdminList and parseImageList, then strips entities from circleName with
 * replaceString before copying the other values in.
 */
package com.huawei.it.xinsheng.app.circle.bean

import z.td.component.utils.Logger2
import org.json.JSONArray
import org.json.JSONObject
import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleMessageResult : BaseBean() {
    var circleName: String? = null

    //圈子图标url
    var imgUrl: String? = null

    //圈子是否被关注
    var isAttention: String? = null

    //圈子成员数目
    var members: String? = null

    //圈子贴子数
    var topicNum: String? = null

    //该圈子的相册数
    var ablumNum: String? = null

    //该圈子的管理员列表
    var adminList: ArrayList<CircleAdminMessageResult>? = null
    var code // 返回的错误码
            = 0

    //创建人
    var creater: String? = null

    //时间
    private var cTime: String? = null

    //描述
    var dis: String? = null

    //最大的图片的URL
    var imgBigUrl: String? = null

    //圈子图标url
    var logUrl: String? = null

    //该圈子的图片URL列表
    var imglist: ArrayList<String>? = null

    //圈子描述
    var desc: String? = null

    //圈子状态
    var status: String? = null

    //圈子类型
    var circletype: String? = null

    //支持的样式的id
    var styleId: String? = null
    var totalPhoto // 照片总数
            = 0

    fun getcTime(): String? = cTime

    fun setcTime(cTime: String?) {
        this.cTime = cTime
    }

    /**
     * Loops until no src is left, so a match formed by an earlier removal also goes: "&am&amp;p;"
     * gives "&amp;", then "". Needs circleName set and src non-empty, or it throws or never ends.
     */
    private fun replaceString(src: String, acha: String) {
        while (circleName!!.contains(src)) {
            circleName = circleName!!.replace(src, acha)
        }
    }

    /**
     * Overwrites each field it reads and builds fresh lists on every call. optString gives "" and
     * optInt gives 0 for a missing key, so these fields come out non-null even when the key is
     * absent.
     */
    fun initData(jo: JSONObject) {
        val imgarry = jo.optJSONArray("imageArray")
        val adminobj = jo.optJSONObject("admins")
        circleName = jo.optString("name")
        val adminList = ArrayList<CircleAdminMessageResult>()
        parseAdminList(adminobj, adminList)
        val imglist = ArrayList<String>()
        parseImageList(imgarry, imglist)
        // Must follow the name read above. Entities are deleted, not decoded, so "A&amp;B" becomes
        // "AB".
        replaceString("&amp;", "")
        replaceString("&quot;", "")
        val dis = jo.optString("description")
        val `is` = jo.optString("isAttention")
        val creater = jo.optString("maskName")
        val members = jo.optString("members")
        val topicNum = jo.optString("topic")
        val ablumNum = jo.optString("ablums")
        val imgUrl = jo.optString("logoSmall")
        val logUrl = jo.optString("logo")
        val imgBigUrl = jo.optString("imgBigUrl")
        val styleId = jo.optString("styleId")
        val circletype = jo.optString("circletype")
        val totalPhoto = jo.optInt("totalPhoto")
        val cTime = jo.optString("openTime")
        this.cTime = cTime
        this.circletype = circletype
        this.totalPhoto = totalPhoto
        this.ablumNum = ablumNum
        circleName = circleName
        this.creater = creater
        this.dis = dis
        this.imgBigUrl = imgBigUrl
        this.logUrl = logUrl
        this.imgUrl = imgUrl
        isAttention = `is`
        this.members = members
        this.topicNum = topicNum
        this.styleId = styleId
        this.imglist = imglist
        this.adminList = adminList
    }

    companion object {
        private const val serialVersionUID = -5932843805127852352L

        /**
         * A null argument, or a payload without result.groupinfo, yields a blank bean whose
         * strings are null and whose counters are 0. The keys differ from initData: groupName
         * fills circleName, logo fills imgUrl and joinGroup fills isAttention, and no entities are
         * removed from the name.
         */
        fun valueOf(jsonObject: JSONObject?): CircleMessageResult {
            val cmr = CircleMessageResult()
            if (jsonObject == null) {
                return cmr
            }
            try {
                var result: JSONObject? = null
                result = jsonObject.optJSONObject("result")
                val groupinfo = result.optJSONObject("groupinfo") ?: return cmr
                cmr.circleName = groupinfo.optString("groupName")
                cmr.imgUrl = groupinfo.optString("logo")
                cmr.isAttention = groupinfo.optString("joinGroup")
                cmr.members = groupinfo.optString("members")
                cmr.topicNum = groupinfo.optString("topic")
            } catch (e: Exception) {
                Logger2.error("CircleMessageResult", "exception:" + e.message)
            }
            return cmr
        }
    }

    /**
     * Each key of admins is taken as a user id and its value as that admin's object. A value that
     * is not an object reaches CircleAdminMessageResult.valueOf as null. Admins are appended in
     * the order the keys iterate.
     */
    private fun parseAdminList(adminobj: JSONObject?, adminList: ArrayList<CircleAdminMessageResult>) {
        if (adminobj != null) {
            val o = adminobj.keys()
            while (o.hasNext()) {
                val uid = o.next().toString()
                val j = adminobj.optJSONObject(uid)
                adminList.add(CircleAdminMessageResult.valueOf(j, uid))
            }
        }
    }

    /**
     * Keeps only the imgsrcThumb of each entry, in array order. Entries that are not objects are
     * skipped, and an object without that key adds an empty string. The debug line logs the array
     * length once per entry.
     */
    private fun parseImageList(imgarry: JSONArray?, imglist: ArrayList<String>) {
        if (imgarry != null) {
            for (i in 0 until imgarry.length()) {
                Logger2.debug("logyy", "org.json.JSONArray imgarry" + imgarry.length())
                val imgobj = imgarry.optJSONObject(i)
                if (imgobj != null) {
                    imglist.add(imgobj.optString("imgsrcThumb"))
                }
            }
        }
    }
}
