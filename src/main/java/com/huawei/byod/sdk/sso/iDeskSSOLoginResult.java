package com.huawei.byod.sdk.sso;

/**
 * The outcome of an SSO login that iDeskSSOUtils remembers (a failed account and password are not
 * tried again).
 */
public class iDeskSSOLoginResult {
    private String status;
    private String account;
    private String password;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
