package com.huawei.safebrowser.api;

/**
 * Login-free H5 pages: which URLs need an auth code, and how a web app gets one.
 */
public interface H5LoginFreeAPI {
    boolean isNeedLoginFree(String url);

    void getAuthCode(String appId, OnGetCodeListener listener);

    interface OnGetCodeListener {
        void onCodeResult(String code);
    }
}
