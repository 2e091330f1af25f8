package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 *  楼层详情数据
 */
data class FloorDetailDataBean(
    val pid: String, //楼层id
    val follor: String,//楼层
    val uid: Int?, //发言人工号
    val maskId: String, //马甲id
    val maskName: String, //马甲名称
    val cTime: String,
    val createTime: String, //时间
    val content: String, //内容
    val replyList: SubFloorDataBean?
) : BaseBean()
