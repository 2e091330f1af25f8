package com.huawei.mjet.login.multiform.model;

import java.io.Serializable;

/**
 * Why a login failed, as the server said it: its error code and message.
 */
public class MPLoginErrorInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
