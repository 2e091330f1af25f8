/*
 * Plain holder for a permission's type, name and status, all null until set.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl

class Authority {
    var type: String? = null
    var name: String? = null
    var status: String? = null
}
