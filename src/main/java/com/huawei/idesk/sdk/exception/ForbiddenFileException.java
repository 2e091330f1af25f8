/*
 * Checked exception, a subclass of iDeskException, declared by three IFileViewUtil methods that
 * open encrypted or RMS files; each constructor passes message and cause straight to the parent.
 */
package com.huawei.idesk.sdk.exception;

/**
 * 禁止打开的文件异常
 */
public class ForbiddenFileException extends iDeskException {

    public ForbiddenFileException() {
        super();
    }

    public ForbiddenFileException(String message) {
        super(message);
    }

    public ForbiddenFileException(String message, Throwable cause) {
        super(message, cause);
    }

    public ForbiddenFileException(Throwable cause) {
        super(cause);
    }
}
