/*
 * Holds a tag group: its own id and name plus a nullable list of child tags.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean

import com.huawei.it.xinsheng.news.bean.BaseBean
import java.util.ArrayList

class VideoTagList : BaseBean() {
    var lableId: String? = null
    var name: String? = null
    var tags: ArrayList<TagListLabelObj>? = null
}
