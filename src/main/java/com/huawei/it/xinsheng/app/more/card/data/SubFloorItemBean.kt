/*
 * Holds one reply inside a floor, with its text, times, the poster's mask and the mask it answers;
 * every field is mutable and starts as null until it is filled in.
 */
package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 *  楼层回复
 */
class SubFloorItemBean : BaseBean() {
    var isPubUser: String? = null
    var sync_translation: String? = null
    var content: String? = null
    var gotoSpace: String? = null
    var cTime: String? = null
    var trueUserName: String? = null
    var createTime: String? = null
    var maskId: String? = null
    var toMaskId: String? = null
    var toMaskName: String? = null
    var faceurl: String? = null
    var parentId: String? = null
    var cid: String? = null
    var maskName: String? = null
    var usedMaskList: List<Nick>? = null
}
