/*
 * Holds a share flag, a share link, a topic name and a list of string pairs.
 */
package com.huawei.it.xinsheng.app.bbs.bean

import android.util.Pair

import com.huawei.it.xinsheng.news.bean.BaseBean

class SpecialTopListBean : BaseBean() {
    var shareable: String? = null // 是否可以分享
    var share_url: String? = null
    var name: String? = null// 专题名称
    /**
     * Starts as an empty list rather than null.
     */
    var sortList: List<Pair<String, String>> = mutableListOf<Pair<String, String>>()
}
