/*
 * Wraps a collection-status response and turns its string flag into a boolean.
 */
package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 *收藏状态返回结果，"1" 表示已收藏
 */
data class CardCollectionResultBean (
        val haveCollection: String ,
):BaseBean()
{
    fun collectionStauts(): Boolean {
        // Only the exact string "1" means collected; any other value gives false.
        return "1" == haveCollection
    }
}
