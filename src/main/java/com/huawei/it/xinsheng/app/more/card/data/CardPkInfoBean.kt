/*
 * Carries a PK vote card's two opinions, each side's vote count and percentage, the total votes,
 * and hasChoose (1 once the user has voted).
 */
package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.news.bean.BaseBean

data class CardPkInfoBean(
    val pkOpinions: CardPkOpinionBean,
    val pkYesCount: Int, //正方票数
    val pkYesPercent: Int, //正方票数占比
    val pkNoCount: Int, //反方票数
    val pkNoPercent: Int, //反方票数占比
    val pkTotalCount: Int, //总投票数
    val hasChoose: Int // 0 : 未投票  1：已投票
) : BaseBean() {
    data class CardPkOpinionBean(val opinion1: String, val opinion2: String) : BaseBean()
}
