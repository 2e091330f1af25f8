/*
 * Reads the vote status code (1 open, 2 voted, 3 ended); a null status is treated as 0, so all
 * three checks return false.
 */
package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 *  投票信息
 */

data class CardVoteInfoBean(
    val status: Int?, // 投票状态 1-可投票 2-已投票 3-已结束
) : BaseBean() {

    fun canVote(): Boolean {
        return status ?:0 == 1
    }
    fun allVoted(): Boolean {
        return status?:0 == 2
    }
    fun voteFinish(): Boolean {
        return status?:0 == 3
    }

}
