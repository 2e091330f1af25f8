package com.huawei.it.xinsheng.news;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import z.td.componentz.protocol.publics.api.ApiUrls;

/** Addresses of the older messages screens: the service accounts' descriptions. */
public final class NewsConstants {
    public static final String URL_SERVICE_INFO = UrlManager.javaUrl + ApiUrls.SERVICE_INFO;

    private NewsConstants() {
    }
}
