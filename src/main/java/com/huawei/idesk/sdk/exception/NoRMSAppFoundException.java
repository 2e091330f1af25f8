/*
 * Checked iDeskException subtype that openEncryptedFile, openRMSFile and openDocWithSDK in
 * IFileViewUtil declare; its four constructors forward message and cause unchanged to the parent.
 */
package com.huawei.idesk.sdk.exception;

/**
 * 文件安全查看应用不存在异常
 */
public class NoRMSAppFoundException extends iDeskException {

    public NoRMSAppFoundException() {
        super();
    }

    public NoRMSAppFoundException(String message) {
        super(message);
    }

    public NoRMSAppFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoRMSAppFoundException(Throwable cause) {
        super(cause);
    }
}
