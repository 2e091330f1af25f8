package com.huawei.anyoffice.sdk.exception;

/**
 * The app has not been authenticated by the gateway.
 */
public class AppNotAuthenticatedException extends Exception {
    public AppNotAuthenticatedException() {
        super();
    }

    public AppNotAuthenticatedException(String message) {
        super(message);
    }

    public AppNotAuthenticatedException(String message, Throwable cause) {
        super(message, cause);
    }
}
