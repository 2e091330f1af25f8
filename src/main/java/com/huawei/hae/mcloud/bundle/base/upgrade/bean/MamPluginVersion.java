package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

/**
 * MAM store reply for one plug-in (parsed by Gson). The check reads bundleId as a status number
 * and sets version_status from it.
 */
public class MamPluginVersion {
    public String bundleId;
    public int version_status;
}
