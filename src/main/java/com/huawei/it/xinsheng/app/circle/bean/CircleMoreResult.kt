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
     * Loops until no src remains, so matches formed by an earlier removal are caught too. src must
     * be non-empty, or the loop never ends.
     */
    private fun replaceString(src: String, acha: String) {
        while (name.contains(src)) {
            name = name.replace(src, acha)
        }
    }

    /**
     * topicNum comes from the caller, not from jsonmore. Missing keys read as "", except hide,
     * which falls back to "-1". valueOf below does the same work and must be kept in step.
     */
    fun initData(jsonmore: JSONObject, topicNum: String) {
        val gid = jsonmore.optString("gid")
        this.gid = gid
        val circlename = jsonmore.optString("name")
        name = circlename
        // Runs after name is set. Entities are removed, not decoded.
        replaceString("&amp;", "")
        replaceString("&quot;", "")
        val logoBig = jsonmore.optString("logoBig")
        this.logoBig = logoBig
        val logoMiddle = jsonmore.optString("logoMiddle")
        this.logoMiddle = logoMiddle
        val logoSmall = jsonmore.optString("logoSmall")
        this.logoSmall = logoSmall
        val logo = jsonmore.optString("logo")
        this.logo = logo
        val members = jsonmore.optString("members")
        this.members = members
        this.topicNum = topicNum
        hide = jsonmore.optString("hide", "-1")
    }

    companion object {
        fun valueOf(obj: JSONObject, topicNum: String): CircleMoreResult {
            val circle = CircleMoreResult()
            val gid = obj.optString("gid")
            circle.gid = gid
            var circlename = obj.optString("name")
            while (circlename.contains("&amp;")) {
                circlename = circlename.replace("&amp;", "")
            }
            while (circlename.contains("&quot;")) {
                circlename = circlename.replace("&quot;", "")
            }
            circle.name = circlename
            val logoBig = obj.optString("logoBig")
            circle.logoBig = logoBig
            val logoMiddle = obj.optString("logoMiddle")
            circle.logoMiddle = logoMiddle
            val logoSmall = obj.optString("logoSmall")
            circle.logoSmall = logoSmall
            val logo = obj.optString("logo")
            circle.logo = logo
            val members = obj.optString("members")
            circle.members = members
            circle.topicNum = topicNum
            circle.hide = obj.optString("hide", "-1")
            return circle
        }
    }
}
