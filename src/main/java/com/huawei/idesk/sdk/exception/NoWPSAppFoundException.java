/*
 * Checked iDeskException subtype declared by IFileViewUtil.openEncryptedFile and
 * openEncryptedFileInWPS; it carries no extra state, and its constructors just forward message and
 * cause upward.
 */
package com.huawei.idesk.sdk.exception;

/**
 * WPS应用不存在异常
 */
public class NoWPSAppFoundException extends iDeskException {

    public NoWPSAppFoundException() {
        super();
    }

    public NoWPSAppFoundException(String message) {
        super(message);
    }

    public NoWPSAppFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoWPSAppFoundException(Throwable cause) {
        super(cause);
    }
}
