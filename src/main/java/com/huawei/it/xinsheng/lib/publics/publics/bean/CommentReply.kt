/*
 * Holds one reply to a comment, filled from a JSON object by initData; every field stays null
 * until that call.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

import org.json.JSONObject

class CommentReply {
    //reply id
    var replayId: String? = null
    //reply content
    var content: String? = null
    //avatar url
    var faceurl: String? = null
    //mask id
    var maskId: String? = null
    //mask name
    var maskName: String? = null
    //true user name
    var trueUserName: String? = null
    //create time
    @get:JvmName("getcTime") @set:JvmName("setcTime")
    var cTime: String? = null
    //uid
    var uid: String? = null
    /**
     * optString returns an empty string for a missing key, so each field this sets is non-null
     * afterwards; replayId comes from the commentId key, and uid is not read here.
     */
    fun initData(replayJo: JSONObject) {
        replayId = replayJo.optString("commentId")
        content = replayJo.optString("content")
        faceurl = replayJo.optString("faceurl")
        maskId = replayJo.optString("maskId")
        maskName = replayJo.optString("maskName")
        trueUserName = replayJo.optString("trueUserName")
        cTime = replayJo.optString("cTime")
    }
}
