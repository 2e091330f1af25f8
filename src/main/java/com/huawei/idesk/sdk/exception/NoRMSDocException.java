/*
 * Checked iDeskException subtype that adds no state of its own; each of its four constructors
 * forwards the message and cause to the parent.
 */
package com.huawei.idesk.sdk.exception;

/**
 * 不是RMS文件异常
 */
public class NoRMSDocException extends iDeskException {

    public NoRMSDocException() {
        super();
    }

    public NoRMSDocException(String message) {
        super(message);
    }

    public NoRMSDocException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoRMSDocException(Throwable cause) {
        super(cause);
    }
}
