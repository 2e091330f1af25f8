package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

/**
 * One plug-in of a WeLinkPluginVersion reply: its store status, where to download the new
 * version and its name. The check sets version_status from status.
 */
public class WeLinkPluginVersionResult {
    public String status;
    public String updateUrl;
    public String newVerName;
    public int version_status;
}
