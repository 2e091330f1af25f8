/*
 * Holds a blocked user as a mask id, mask name and face image URL, all nullable.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * description : 被屏蔽的用户
 */
class ShieldUserBean : BaseBean() {
    var maskId: String? = null
    var maskName: String? = null
    var faceurl: String? = null
}
