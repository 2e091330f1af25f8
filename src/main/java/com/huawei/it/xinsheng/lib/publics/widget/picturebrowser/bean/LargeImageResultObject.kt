/*
 * Groups the browser's image list with the current index, the total count and the admin permission
 * flags, which are held as strings.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean

import java.util.ArrayList

class LargeImageResultObject {
    /**
     * Starts empty instead of null.
     */
    var largeImageInfos: ArrayList<LargeImageObject> = ArrayList()

    // 当前的位置
    var currentIndex = 0

    // 总数
    var sum = 0

    // 管理员lock权限
    var isLock: String? = null

    // 管理员no-copy权限
    var no_copy: String? = null

    // 管理员hide权限
    var hide: String? = null
}
