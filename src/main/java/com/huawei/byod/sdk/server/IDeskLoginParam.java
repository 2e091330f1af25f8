package com.huawei.byod.sdk.server;

/**
 * What IVpnApiService.loginSVN logs in with: the gateway and the user.
 */
public class IDeskLoginParam {
    private String serverAddress;
    private String userName;
    private String password;

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
