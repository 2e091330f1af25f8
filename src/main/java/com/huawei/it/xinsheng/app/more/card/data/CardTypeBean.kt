/*
 * Classifies a post from its string fields: result names its kind, isHrServerCard flags an
 * administrative service window post, and sync_type tells whether the post is linked to a circle;
 * getCardTypeName turns these checks into a display label.
 */
package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 *  贴子类型
 */
data class CardTypeBean(
    val result: String,// 贴子类型
    var sync_type: String, // 社区关联的贴子情况
    val isHrServerCard: String, //是否行政服务之窗贴
) : BaseBean() {
    /**
     * 判断是否为关联圈子的帖子
     */
    fun isCircleCard(): Boolean {
        // Only the codes "2", "0" and "11" count as circle-linked, so any other value, including
        // an empty string, gives false.
        return when (sync_type) {
            "2", "0", "11" -> true
            else -> false
        }
    }

    /**
     * The checks run in this order and the first match wins, so a poll post whose isHrServerCard
     * is "1" is still labelled a vote post; job posts fall through to the normal label.
     */
    fun getCardTypeName(): String = when {
        isVoteCard() -> "投票贴"
        isAdminServiceCard() -> "行政服务之窗贴"
        isPkCard() -> "辩论贴"
        isActivityCard() -> "活动贴"
        else -> "普通贴"
    }

    /**
     * 判断是否为活动帖子
     */
    fun isActivityCard(): Boolean {
        return "activity" == result
    }

    /**
     * 判断是否为是PK帖子
     */
    fun isPkCard(): Boolean {
        return "debate" == result
    }

    fun isAdminServiceCard(): Boolean {
        return "1" == isHrServerCard
    }

    /**
     * 判断是否为是vote帖子
     */
    fun isVoteCard(): Boolean {
        return "poll" == result
    }

    /**
     * 判断是否为是JOB帖子
     */
    fun isjopCard(): Boolean {
        return "job" == result
    }
}
