/*
 * Maps one circle entry from a list payload into string fields, either onto an existing instance
 * with initData or into a new one with valueOf. Both paths read the same keys and delete every
 * &amp; and &quot; from the name. Both take topicNum from the caller and default hide to "-1", and
 * neither fills cateName or cateId.
 */
package com.huawei.it.xinsheng.app.circle.bean

import org.json.JSONObject
import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleMoreResult : BaseBean() {
    //Gid
    var gid = ""

    //圈子名
    var name = ""

    //成员数
    var members = ""

    //图标地址
    var logo = ""

    //最大图标
    var logoBig = ""

    //中图标
    var logoMiddle = ""

    //小图标
    var logoSmall = ""

    //圈子分类
    var cateName = ""

    //圈子分类ID
    var cateId = ""

    //帖子数
    var topicNum = ""

    //是否隐藏
    var hide = "-1"

    /**
     * Deletes src from name until none remains, so "R&amp;D" becomes "RD". An empty src would
     * never end the loop.
     */
    private fun replaceString(src: String, acha: String) {
        while (name.contains(src)) {
            name = name.replace(src, acha)
        }
    }

    fun initData(jsonmore: JSONObject, topicNum: String) {
        this.gid = jsonmore.optString("gid")
        name = jsonmore.optString("name")
        replaceString("&amp;", "")
        replaceString("&quot;", "")
        this.logoBig = jsonmore.optString("logoBig")
        this.logoMiddle = jsonmore.optString("logoMiddle")
        this.logoSmall = jsonmore.optString("logoSmall")
        this.logo = jsonmore.optString("logo")
        this.members = jsonmore.optString("members")
        this.topicNum = topicNum
        // A missing hide keeps the "-1" default rather than optString's empty string.
        hide = jsonmore.optString("hide", "-1")
    }

    companion object {
        fun valueOf(json: JSONObject, topicNum: String): CircleMoreResult {
            val circle = CircleMoreResult()
            circle.gid = json.optString("gid")
            var circlename = json.optString("name")
            // Inline copy of replaceString, needed because the companion has no instance name to
            // work on.
            while (circlename.contains("&amp;")) {
                circlename = circlename.replace("&amp;", "")
            }
            while (circlename.contains("&quot;")) {
                circlename = circlename.replace("&quot;", "")
            }
            circle.name = circlename
            circle.logoBig = json.optString("logoBig")
            circle.logoMiddle = json.optString("logoMiddle")
            circle.logoSmall = json.optString("logoSmall")
            circle.logo = json.optString("logo")
            circle.members = json.optString("members")
            circle.topicNum = topicNum
            circle.hide = json.optString("hide", "-1")
            return circle
        }
    }
}
