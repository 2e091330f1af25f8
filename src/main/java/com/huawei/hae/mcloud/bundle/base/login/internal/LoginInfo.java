package com.huawei.hae.mcloud.bundle.base.login.internal;

/**
 * What a face login sends: the picture data.
 */
public class LoginInfo {

    private final byte[] data;

    public LoginInfo(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
