package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 *  关联圈子
 */
data class ManageRelatedDataBean(
    val relatedurl: String,
    val title: String,
) : BaseBean()
