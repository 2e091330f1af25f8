/*
 * Holds menu module lists in two wrappers, result and data, plus a slide index that defaults to 0.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo

import com.huawei.it.xinsheng.news.bean.BaseBean

class HeadMenuBean : BaseBean() {
    var result: WrapBaseBean = WrapBaseBean()
    var data: WrapBaseBean = WrapBaseBean()
    var slideIndex: Int = 0

    class WrapBaseBean : BaseBean() {
        /**
         * Each list starts empty rather than null, so callers can iterate without null checks.
         */
        var nav: List<ModuleInfo> = java.util.ArrayList(0)
        var other: List<ModuleInfo> = java.util.ArrayList(0)
        var group: List<ModuleInfo> = java.util.ArrayList(0)
        var newPlatform: Int = 0
    }
}
