package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.news.bean.BaseBean

/**活动信息
 * */

data class ActivityDatabean (
        val id: String? ,
        val tid: String? ,
        val s_time: String? ,
        val e_time: String? ,
        val full_entry: String? ,
        val num_entry: String? ,
        var status: String? ,
        val uid: String? ,
        val c_time: String? ,
        val m_time: String? ,
        val isdel: String? ,
        val expire_type: String? ,
        val maxOrder: String? ,
        var signed: String? ,
): BaseBean()
