package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

/**
 * MAM store reply for one app (parsed by Gson). bundleId "0" or "-2" means latest (101), "-1"
 * not available (104), anything else an update (102); the check sets version_status.
 */
public class MamAppVersion {
    public String bundleId;
    public int version_status;
}
