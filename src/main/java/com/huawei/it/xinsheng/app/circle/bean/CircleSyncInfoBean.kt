/*
 * Holds a circle's sync settings: its fid, forum list and class string, plus two integer flags
 * that default to 0.
 */
package com.huawei.it.xinsheng.app.circle.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleSyncInfoBean : BaseBean() {

    var fid: String? = null
    var forum: List<CircleForumBean>? = null
    var tClass: String? = null

    /**
     * 是否同步增加板块
     */
    var isSyncForum: Int = 0

    /**
     * 默认是否同步
     */
    var isSyncDefault: Int = 0
}
