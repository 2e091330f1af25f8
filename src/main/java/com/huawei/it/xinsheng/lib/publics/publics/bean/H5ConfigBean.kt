/*
 * Describes a configured web page by its url, the minimum app version code it needs and the group
 * ids it targets, and decides whether the current user and install qualify.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import app.utils.AndroidUtils

class H5ConfigBean {
    /**
     * Rejects first when the page needs a newer version code than the installed app, then when no
     * group ids are configured.
     */
    fun checkGidAndVersion(): Boolean {
        if (version > AndroidUtils.getVersionCode()) {
            return false
        }
        if (gid == null) {
            return false
        }
        if (gid!!.isEmpty()) {
            return false
        }
        val glist = listOf(*gid!!)
        // A "-1" entry admits every user without looking up the user's gid.
        if (glist.contains("-1")) {
            return true
        }
        val myGid = UserInfo.getUserGid()
        if (myGid.isEmpty()) {
            return false
        }
        for (g in glist) {
            if (myGid.indexOf(g) >= 0) {
                return true
            }
        }
        return false
    }

    var gid: Array<String>? = null
    var version = 0
    var url: String? = null
}
