/*
 * Plain data holder for an app version check, whose only logic is isForceDown; the wrapper pairs a
 * result, preset to an empty bean so it is not null unless overwritten, with an update string, and
 * H5Info keeps every field as text.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VersionInfoBean extends BaseBean {

    public static class VersionInfoWapper extends BaseBean {
        public VersionInfoBean result = new VersionInfoBean();
        public String update;
    }

    public int id;
    public String content;
    public String description;
    public int device;
    public int versionCode;
    public String status;

    public String versionName;
    public String force_update;// 是否需要强制更新（1：强制更新）

    public String appName;

    public String cTime;
    public String downloadServer;

    public H5Info h5Info;

    /**
     * True only for the exact string "1"; null or any other text gives false, and calling equals
     * on the literal keeps a null field from throwing.
     */
    public boolean isForceDown() {
        return "1".equals(force_update);
    }

    public static class H5Info extends BaseBean {
        public String id;
        public String version_code;
        public String download;
        public String title;
        public String md5;
        public String status;
        public String device;
        public String uid;
    }
}
