package com.huawei.it.xinsheng.lib.publics.video.bean

import z.td.component.bean.base.BaseBean
import java.util.ArrayList

class VideoTagList : BaseBean() {
    var lableId: String? = null
    var name: String? = null
    /**
     * This starts null, so readers must handle a missing tag list.
     */
    var tags: ArrayList<TagListLabelObj>? = null
}
