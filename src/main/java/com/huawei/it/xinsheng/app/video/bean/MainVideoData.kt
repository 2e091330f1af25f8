/*
 * Pairs a category id and name with up to two item entries; every field is nullable and starts as
 * null.
 */
package com.huawei.it.xinsheng.app.video.bean

import com.huawei.it.xinsheng.news.bean.BaseBean
import com.huawei.it.xinsheng.video.model.bean.MainVideoItemData

/**
 * 主页面的视频栏目返回数据类
 */
class MainVideoData : BaseBean() {
    var cateId: String? = null
    var cateName: String? = null
    var itemData1: MainVideoItemData? = null
    var itemData2: MainVideoItemData? = null
}
