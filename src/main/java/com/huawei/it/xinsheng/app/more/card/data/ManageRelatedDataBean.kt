package com.huawei.it.xinsheng.app.more.card.data

import z.td.component.bean.base.BaseBean

/**
 *  关联圈子
 */
data class ManageRelatedDataBean(
    val relatedurl: String,
    val title: String,
) : BaseBean()
