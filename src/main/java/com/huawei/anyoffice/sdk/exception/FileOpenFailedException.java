package com.huawei.anyoffice.sdk.exception;

/**
 * A document could not be opened.
 */
public class FileOpenFailedException extends Exception {
    public FileOpenFailedException() {
        super();
    }

    public FileOpenFailedException(String message) {
        super(message);
    }

    public FileOpenFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
