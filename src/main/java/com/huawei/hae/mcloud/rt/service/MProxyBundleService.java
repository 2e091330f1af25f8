package com.huawei.hae.mcloud.rt.service;

/**
 * Bus service "MProxyBundleService": calls a service of a bundle reached through a proxy.
 */
public interface MProxyBundleService {
    Object callProxyService(String serviceName, String paramPack, String pureClientClass, Object... args);
}
