package com.huawei.anyoffice.sdk.exception;

/**
 * No RMS reader is installed to open a protected document. Unchecked, so callers of any open
 * call may catch it.
 */
public class NoRMSAppFoundException extends RuntimeException {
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
