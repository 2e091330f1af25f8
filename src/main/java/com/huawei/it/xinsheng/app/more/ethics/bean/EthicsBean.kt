/*
 * Holds the rules-and-norms response as a mutable list of AdvForumResultWapper entries, which
 * starts empty rather than null.
 */
package com.huawei.it.xinsheng.app.more.ethics.bean

import com.huawei.it.xinsheng.lib.publics.app.headline.bean.AdvForumResultWapper
import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * description : 制度与规范Bean
 */
class EthicsBean : BaseBean() {
    var result: MutableList<AdvForumResultWapper> = ArrayList(0)
}
