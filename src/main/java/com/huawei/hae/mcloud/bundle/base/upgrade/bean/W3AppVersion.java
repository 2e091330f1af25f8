package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

/**
 * W3 store reply to an app version check (parsed by Gson). status "1" or "0" with
 * MS_LATEST_VERSION (1 = latest) gives version_status: 101 latest, 102 update, 103 forced
 * update, 104 latest but not allowed.
 */
public class W3AppVersion {
    public String status;
    public int MS_LATEST_VERSION;
    public int version_status;
}
