/*
 * Serializable push-message record. Every field has a non-null type and starts with a default
 * value, and each instance gets its own new SourceBean, so readers need no null checks.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean

import java.io.Serializable

/**
 * @description 推送消息结构体
 */
class NewsNotifyResult : Serializable {
    /** Java reads it as getcTime, the field's own spelling. */
    @get:JvmName("getcTime")
    var cTime: String = ""
    var app: String = ""
    var type: String = ""
    var gid: String = ""
    var uid: String = ""
    var notifyId: String = ""
    var info: String = ""
    var faceurl: String = ""
    var maskId: String = ""
    var maskName: String = ""
    var plid: String = ""
    var code: Int = 0
    var datasize: Int = 0
    var source = SourceBean()
}
