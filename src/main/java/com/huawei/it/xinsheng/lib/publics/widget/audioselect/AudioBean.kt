/*
 * Mutable record for one audio file in a selection list, with a checked flag.
 */
package com.huawei.it.xinsheng.lib.publics.widget.audioselect

import com.huawei.it.xinsheng.news.bean.BaseBean

class AudioBean: BaseBean() {
    var fileName: String? = null

    var album: String? = null

    var size: String? = null

    var fileUrl: String? = null

    //是否选中
    var isCheck = false
}
