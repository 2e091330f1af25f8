package com.huawei.anyoffice.sdk.exception;

/**
 * No RMS reader is installed to open a protected document.
 */
public class NoRMSAppFoundException extends Exception {
    public NoRMSAppFoundException() {
        super();
    }

    public NoRMSAppFoundException(String message) {
        super(message);
    }

    public NoRMSAppFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
