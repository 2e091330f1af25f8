/*
 * Carries three nullable linked lists of strings, named key, name and size, each null until
 * assigned.
 */
package com.huawei.it.xinsheng.app.bbs.admin

import java.util.LinkedList

import com.huawei.it.xinsheng.news.bean.BaseBean

class AdminRecommenExtendFields : BaseBean() {
    var key: LinkedList<String>? = null
    var name: LinkedList<String>? = null
    var size: LinkedList<String>? = null
}
