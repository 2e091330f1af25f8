package com.huawei.hae.mcloud.bundle.base.login.model;

/**
 * Reply of the MToken logout request, parsed by Gson: whether it worked, and the error code and
 * message when it did not.
 */
public class TokenLogout {

    private boolean result;
    private String errorCode;
    private String errorMessage;

    public boolean isResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
