/*
 * Holds display and permission settings as mutable properties with defaults, and turns them into
 * JSON text through toString. Each of the 22 properties is written under a key equal to its own
 * name, so the string form of a bean is a flat JSON object rather than the data class's usual
 * text.
 */
package com.huawei.it.xinsheng.app.more.card.data

import org.json.JSONObject

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * Not every default is false or empty: isClear, allowLoadImage and showInvitePrompt start true,
 * fontStyle starts as "1" and sortType as "new".
 */
data class CardDetail2H5ParamsBean(
    var isCircle:Boolean = false,
    var isDebug:Boolean = false,
    var isClear:Boolean = true,
    var isOnlyView:Boolean = false,
    var isNight:Boolean = false,
    var fontStyle:String = "1",
    var sortType:String = "new",
    var uid:String = "",
    var maskId:String = "",
    var hostMaskId:String = "",
    var faceurl:String = "",
    var isInsert:Boolean = false,
    var isAdmin:Boolean = false,
    var showComment:Boolean = false,
    var allowLoadImage:Boolean = true,
    var isShowRepeat:Boolean = false,
    var isServiceWindow:Boolean = false,
    var allow_refresh_topic:Boolean = false,//刷新能力
    var allow_post_again:Boolean = false,//发表转发能力
    var isPatrolModel:Boolean = false,
    var showInvitePrompt:Boolean = true,
    var hideReport:Boolean = false,//隐藏 举报
):BaseBean() {

    /**
     * Builds a new JSONObject on every call, so property changes show up in the next string; the
     * keys are literal strings, so renaming a property does not rename its key.
     */
    override fun toString():String {
        var obj = JSONObject()
        obj.put("isCircle", isCircle)
        obj.put("isDebug", isDebug)
        obj.put("isClear", isClear)
        obj.put("isOnlyView", isOnlyView)
        obj.put("isNight", isNight)
        obj.put("fontStyle", fontStyle)
        obj.put("sortType", sortType)
        obj.put("uid", uid)
        obj.put("maskId", maskId)
        obj.put("hostMaskId", hostMaskId)
        obj.put("faceurl", faceurl)
        obj.put("isInsert", isInsert)
        obj.put("isAdmin", isAdmin)
        obj.put("showComment", showComment)
        obj.put("allowLoadImage", allowLoadImage)
        obj.put("isShowRepeat", isShowRepeat)
        obj.put("isServiceWindow", isServiceWindow)
        obj.put("allow_refresh_topic", allow_refresh_topic)
        obj.put("allow_post_again", allow_post_again)
        obj.put("isPatrolModel", isPatrolModel)
        obj.put("showInvitePrompt", showInvitePrompt)
        obj.put("hideReport", hideReport)
        return obj.toString()
    }
}
