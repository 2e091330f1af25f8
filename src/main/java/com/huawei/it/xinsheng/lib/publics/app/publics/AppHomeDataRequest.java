/*
 * Builds the mobile URL for the forum recommendation list, paging by the last item id.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

public final class AppHomeDataRequest {

    public static String getAllForumAdvListUrl(String lastId) {
        return UrlManager.phpUrlMobile("AppCommend", "index", "lastId", lastId);
    }

}
