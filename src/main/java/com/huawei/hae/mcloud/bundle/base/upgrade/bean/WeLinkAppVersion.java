package com.huawei.hae.mcloud.bundle.base.upgrade.bean;

/**
 * ObreVo (WeLink) store reply to an app version check (parsed by Gson): status "1" when the
 * query worked (else msg tells why), and the version found in result. The check sets
 * version_status from result.status.
 */
public class WeLinkAppVersion {
    public String status;
    public String msg;
    public Result result;
    public int version_status;

    public static class Result {
        public String status;
        public String updateUrl;
        public String newVer;
        public String tipZH;
    }
}
