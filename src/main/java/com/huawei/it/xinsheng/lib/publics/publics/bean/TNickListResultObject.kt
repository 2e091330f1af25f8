/*
 * Carries a list of Nick records with several count fields; resultList starts as an empty
 * ArrayList rather than null.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick

class TNickListResultObject {
    var size = 0
    var realNum = 0
    var nickNum = 0
    var nickCharNum = 0
    var publishUserNum = 0
    var resultList: List<Nick> = ArrayList()
}
