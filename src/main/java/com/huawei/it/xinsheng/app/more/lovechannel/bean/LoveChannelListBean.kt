package com.huawei.it.xinsheng.app.more.lovechannel.bean

import com.huawei.it.xinsheng.lib.publics.app.headline.bean.AdvForumResultWapper
import z.td.component.bean.base.BaseBean

class LoveChannelListBean : BaseBean() {
    var result: WarpBaseBean = WarpBaseBean()

    class WarpBaseBean : BaseBean() {
        // Defaults to an empty list, so readers need no null check.
        var mobile_love_content: MutableList<AdvForumResultWapper> = mutableListOf()
    }
}
