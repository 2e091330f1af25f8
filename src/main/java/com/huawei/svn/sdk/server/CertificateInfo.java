package com.huawei.svn.sdk.server;

/**
 * A user's certificate as the VPN service keeps it: the PKCS#12 data and its password.
 */
public class CertificateInfo {
    private byte[] certificate;
    private String password;

    public byte[] getCertificate() {
        return certificate;
    }

    public void setCertificate(byte[] certificate) {
        this.certificate = certificate;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
