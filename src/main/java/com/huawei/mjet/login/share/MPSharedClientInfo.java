package com.huawei.mjet.login.share;

import com.huawei.mjet.login.multiform.model.MPLoginUserInfo;

import java.io.Serializable;

/**
 * What mjet apps share with the W3 client app about the login: the user and the device.
 */
public class MPSharedClientInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private MPLoginUserInfo loginUserInfo;
    private String deviceID;

    public MPLoginUserInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    public void setLoginUserInfo(MPLoginUserInfo loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
