/*
 * Plain holder of five nullable string fields on top of BaseBean, with no logic of its own. Every
 * field starts as null.
 */
package com.huawei.it.xinsheng.app.mine.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class ForbidUserBean : BaseBean() {
    var faceurl: String? = null
    var isEstop: String? = null
    var maskId: String? = null
    var name: String? = null
    var uid: String? = null
}
