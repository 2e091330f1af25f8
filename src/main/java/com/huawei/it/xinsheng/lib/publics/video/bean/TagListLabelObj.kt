/*
 * Holds a tag with a nullable id and name, and is used as an element of VideoTagList.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class TagListLabelObj : BaseBean() {
    var lableId: String? = null
    var name: String? = null
}
