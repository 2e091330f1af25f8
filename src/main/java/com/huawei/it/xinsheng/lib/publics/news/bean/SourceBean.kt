/*
 * Source details carried by a notification, in five string fields that are never null.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class SourceBean : BaseBean() {
    var content: String = ""
    var sourceCate: String = ""
    var sourceCateId: String = ""
    var sourceId: String = ""
    var sourceTitle: String = ""
}
