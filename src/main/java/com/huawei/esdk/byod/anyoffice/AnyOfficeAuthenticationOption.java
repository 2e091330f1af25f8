package com.huawei.esdk.byod.anyoffice;

import java.net.InetSocketAddress;

/** Options of AnyOfficeSDK.authenticate: single sign-on or the given user against the gateway addresses, and how the login shows. */
public class AnyOfficeAuthenticationOption {
    private boolean authenticateUseSSO;
    private String username;
    private String password;
    private InetSocketAddress internetGatewayAddress;
    private InetSocketAddress intranetGatewayAddress;
    private String authenticationTitle;
    private boolean authenticateInBackground;

    public boolean isAuthenticateUseSSO() {
        return authenticateUseSSO;
    }

    public void setAuthenticateUseSSO(boolean authenticateUseSSO) {
        this.authenticateUseSSO = authenticateUseSSO;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public InetSocketAddress getInternetGatewayAddress() {
        return internetGatewayAddress;
    }

    public void setInternetGatewayAddress(InetSocketAddress internetGatewayAddress) {
        this.internetGatewayAddress = internetGatewayAddress;
    }

    public InetSocketAddress getIntranetGatewayAddress() {
        return intranetGatewayAddress;
    }

    public void setIntranetGatewayAddress(InetSocketAddress intranetGatewayAddress) {
        this.intranetGatewayAddress = intranetGatewayAddress;
    }

    public String getAuthenticationTitle() {
        return authenticationTitle;
    }

    public void setAuthenticationTitle(String authenticationTitle) {
        this.authenticationTitle = authenticationTitle;
    }

    public boolean isAuthenticateInBackground() {
        return authenticateInBackground;
    }

    public void setAuthenticateInBackground(boolean authenticateInBackground) {
        this.authenticateInBackground = authenticateInBackground;
    }
}
