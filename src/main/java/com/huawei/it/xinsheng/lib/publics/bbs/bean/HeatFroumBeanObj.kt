/*
 * Wraps a hot-forum response: result holds three HeatFroumBean lists grouped as click, collection
 * and reply, each one starting empty rather than null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean

import kotlin.jvm.JvmField

import com.huawei.it.xinsheng.news.bean.BaseBean

class HeatFroumBeanObj : BaseBean() {

    companion object {
        private const val serialVersionUID: Long = -3016693474325494194
    }

    @JvmField
    var result: HeadFroumClick = HeadFroumClick()

    class HeadFroumClick : BaseBean() {

        companion object {
            private const val serialVersionUID: Long = 8759872527575755247
        }

        var click: MutableList<HeatFroumBean> = mutableListOf()
        var collection: MutableList<HeatFroumBean> = mutableListOf()
        var reply: MutableList<HeatFroumBean> = mutableListOf()
    }
}
