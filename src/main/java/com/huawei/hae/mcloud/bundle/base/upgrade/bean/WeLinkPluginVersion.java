package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

import java.util.List;

/**
 * ObreVo (WeLink) store reply to a plug-in version check (parsed by Gson): status "1" when the
 * query worked (else msg tells why), and one result a plug-in.
 */
public class WeLinkPluginVersion {
    public String status;
    public String msg;
    public List<WeLinkPluginVersionResult> result;
}
