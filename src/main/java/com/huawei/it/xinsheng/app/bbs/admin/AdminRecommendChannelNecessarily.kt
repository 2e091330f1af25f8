/*
 * Holds a single nullable string, img_neces, which stays null until assigned.
 */
package com.huawei.it.xinsheng.app.bbs.admin

import com.huawei.it.xinsheng.news.bean.BaseBean

/*频道一览必看频道扩展*/
class AdminRecommendChannelNecessarily : BaseBean() {
    var img_neces: String? = null
}
