package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 *  过期信息
 */

data class ExpreDataBean(
    var expire_status: String,
    val text: String,
    val limit_string: String?,
    val expire_date :String?
) : BaseBean()
