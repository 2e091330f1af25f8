package com.huawei.it.xinsheng.lib.publics.publics.config;

/**
 * Settings of the service-account messages: the base address that their requests go to.
 */
public final class AppConfig2 {
    /** The REST server's base address, which the service-account requests use. */
    public static String servicePath = UrlManager.javaUrl;

    private AppConfig2() {
    }
}
