package com.huawei.anyoffice.sdk.login;

import java.net.InetSocketAddress;

/**
 * What a login to the SVN gateway takes: the app (service type), the gateways, the user, and how
 * the login is shown and repeated.
 */
public class LoginParam {
    public enum AutoLoginType {
        auto_login_disable,
        auto_login_enable
    }

    /**
     * The user's gateway account.
     */
    public class UserInfo {
        public String userName;
        public String password;
    }

    private String serviceType;
    private String loginTitle;
    private AutoLoginType autoLoginType = AutoLoginType.auto_login_disable;
    private boolean useSecureTransfer;
    private boolean loginBackground;
    private InetSocketAddress internetAddress;
    private InetSocketAddress intranetAddress;
    private UserInfo userInfo;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public AutoLoginType getAutoLoginType() {
        return autoLoginType;
    }

    public void setAutoLoginType(AutoLoginType autoLoginType) {
        this.autoLoginType = autoLoginType;
    }

    public boolean isUseSecureTransfer() {
        return useSecureTransfer;
    }

    public void setUseSecureTransfer(boolean useSecureTransfer) {
        this.useSecureTransfer = useSecureTransfer;
    }

    public boolean isLoginBackground() {
        return loginBackground;
    }

    public void setLoginBackground(boolean loginBackground) {
        this.loginBackground = loginBackground;
    }

    public InetSocketAddress getInternetAddress() {
        return internetAddress;
    }

    public void setInternetAddress(InetSocketAddress internetAddress) {
        this.internetAddress = internetAddress;
    }

    public InetSocketAddress getIntranetAddress() {
        return intranetAddress;
    }

    public void setIntranetAddress(InetSocketAddress intranetAddress) {
        this.intranetAddress = intranetAddress;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
