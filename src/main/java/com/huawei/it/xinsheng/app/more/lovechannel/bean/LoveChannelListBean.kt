/*
 * Holds a response whose result wraps a mutable list of AdvForumResultWapper entries; both start
 * empty instead of null.
 */
package com.huawei.it.xinsheng.app.more.lovechannel.bean

import com.huawei.it.xinsheng.lib.publics.app.headline.bean.AdvForumResultWapper
import com.huawei.it.xinsheng.news.bean.BaseBean

class LoveChannelListBean : BaseBean() {
    var result: WarpBaseBean = WarpBaseBean()

    class WarpBaseBean : BaseBean() {
        var mobile_love_content: MutableList<AdvForumResultWapper> = mutableListOf()
    }
}
