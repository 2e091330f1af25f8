/*
 * Holds one page of replies under a floor, with its page position and page count.
 */
package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 *  回复数据
 */
class SubFloorDataBean : BaseBean() {
    var currentPage = 0
    var pageCount = 0
    var data: MutableList<SubFloorItemBean>? = null
}
