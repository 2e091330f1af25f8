package com.huawei.it.xinsheng.main.http;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

/** Addresses of the older screens' plain HTTP posts. */
public final class HttpUrls {
    private HttpUrls() {
    }

    /** Where the crash screen posts the crash log (common/uploadLog of the forum's PHP API). */
    public static String getUploadUrl() {
        return UrlManager.phpUrlMobile("common", "uploadLog");
    }
}
