/*
 * Groups everything loaded for a circle: sync info, global settings, categories, post permission
 * info and the popedom list. Every part may be null.
 */
package com.huawei.it.xinsheng.app.circle.bean

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult
import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleInfoBean : BaseBean() {

    var info: CircleSyncInfoBean? = null
    var global: CircleGlobalInfoBean? = null
    var categorys: List<CircleCategoryBean>? = null
    var allowPostInfo: CircleAllowPostInfoBean? = null
    var popedoms: List<CirclePopedomsResult>? = null
}
