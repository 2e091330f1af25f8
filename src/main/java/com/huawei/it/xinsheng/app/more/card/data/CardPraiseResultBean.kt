/*
 * Wraps a card's like status; hasLike is true only for "1".
 */
package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.news.bean.BaseBean

data class CardPraiseResultBean(val likeStatus: String) : BaseBean() {
    fun hasLike(): Boolean {
        return "1" == likeStatus
    }
}
