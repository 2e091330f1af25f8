package com.huawei.anyoffice.sdk.exception;

/**
 * The user has not logged in to the SDK, so its policy can't be read.
 */
public class UserNotAuthenticatedException extends Exception {
    public UserNotAuthenticatedException() {
        super();
    }

    public UserNotAuthenticatedException(String message) {
        super(message);
    }

    public UserNotAuthenticatedException(String message, Throwable cause) {
        super(message, cause);
    }
}
