package com.huawei.mobile.weaccess.sdk;

/**
 * The user logged in to the WeAccess gateway.
 */
public class UserInfo {
    private String userName;
    private String guid;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
