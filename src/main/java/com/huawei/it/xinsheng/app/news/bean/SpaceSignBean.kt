/*
 * Models the personal-space sign-in response as a nullable result list whose entries each carry a
 * face image URL, a time string, content, and a mask id and mask name.
 */
package com.huawei.it.xinsheng.app.news.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * description : 个人空间签到bean
 */
class SpaceSignBean : BaseBean() {
    @JvmField
    var result: List<SpaceSignResult>? = null

    class SpaceSignResult : BaseBean() {
        var faceurl: String? = null
        var cTime: String? = null
        var content: String? = null
        var maskId: String? = null
        var maskName: String? = null
    }
}
