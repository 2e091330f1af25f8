package com.huawei.anyoffice.sdk.login;

import android.content.Context;

import com.huawei.anyoffice.sdk.exception.AppNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;

import java.net.InetSocketAddress;

/**
 * The login to the SVN gateway: it keeps the parameters and user of the last login, and the SSO
 * token the gateway gave. The login itself is done by the SDK's native library (svnapi); without
 * it a login fails with -1.
 */
public class LoginAgent {
    private static final String TAG = "LoginAgent";
    private static final LoginAgent INSTANCE = new LoginAgent();

    private LoginParam loginParam;
    private String loginIP;
    private SSOInfo ssoInfo;
    private boolean appAuthenticated;

    /**
     * The single sign-on data of the logged-in user.
     */
    public static class SSOInfo {
        public String ssoToken;
    }

    public static LoginAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Logs in with the parameters and waits for the result: 0 on success.
     */
    public synchronized int loginSync(Context context, LoginParam param) {
        loginParam = param;
        InetSocketAddress gateway = param.getInternetAddress() != null ? param.getInternetAddress()
                : param.getIntranetAddress();
        LoginParam.UserInfo user = param.getUserInfo();
        try {
            int result = nativeLogin(param.getServiceType(), gateway == null ? null : gateway.getHostString(),
                    gateway == null ? 0 : gateway.getPort(), user == null ? null : user.userName,
                    user == null ? null : user.password);
            if (result == 0 && gateway != null) {
                loginIP = gateway.getHostString();
            }
            return result;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "svnapi not loaded: " + e.getMessage());
            return -1;
        }
    }

    public int doAppAuthentication() {
        return doAppAuthentication(null, null);
    }

    /**
     * Authenticates the app with the gateway: 0 on success.
     */
    public synchronized int doAppAuthentication(InetSocketAddress internet, InetSocketAddress intranet) {
        InetSocketAddress gateway = internet != null ? internet : intranet;
        try {
            int result = nativeAppAuthentication(gateway == null ? null : gateway.getHostString(),
                    gateway == null ? 0 : gateway.getPort());
            appAuthenticated = result == 0;
            if (appAuthenticated) {
                ssoInfo = new SSOInfo();
                ssoInfo.ssoToken = nativeGetSSOToken();
            }
            return result;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "svnapi not loaded: " + e.getMessage());
            return -1;
        }
    }

    public synchronized LoginParam getLoginParam() {
        return loginParam;
    }

    public synchronized String getLoginIP() {
        return loginIP;
    }

    public synchronized LoginParam.UserInfo getUserInfo() {
        return loginParam == null ? null : loginParam.getUserInfo();
    }

    public synchronized SSOInfo getSSOInfo() throws AppNotAuthenticatedException {
        if (!appAuthenticated) {
            throw new AppNotAuthenticatedException("app not authenticated");
        }
        return ssoInfo;
    }

    private static native int nativeLogin(String serviceType, String gatewayHost, int gatewayPort,
            String userName, String password);

    private static native int nativeAppAuthentication(String gatewayHost, int gatewayPort);

    private static native String nativeGetSSOToken();
}
