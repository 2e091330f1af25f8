/*
 * Mutable record of an image's width, height and thumbnail URL.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class ImageBean : BaseBean() {
    var width: Int = 0
    var height: Int = 0
    var thumb_url: String? = null
}
