package com.huawei.anyoffice.sdk.exception;

/**
 * The recommended app list for opening a document is empty.
 */
public class NoRecommendedAppException extends Exception {
    public NoRecommendedAppException() {
        super();
    }

    public NoRecommendedAppException(String message) {
        super(message);
    }

    public NoRecommendedAppException(String message, Throwable cause) {
        super(message, cause);
    }
}
