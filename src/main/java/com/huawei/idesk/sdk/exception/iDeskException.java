/*
 * Base checked exception for the SDK's error types; because it extends Exception, callers of
 * methods that declare it or its subtypes must catch or rethrow them.
 */
package com.huawei.idesk.sdk.exception;

/**
 * iDesk异常
 */
public class iDeskException extends Exception {

    public iDeskException() {
        super();
    }

    public iDeskException(String message) {
        super(message);
    }

    public iDeskException(String message, Throwable cause) {
        super(message, cause);
    }

    public iDeskException(Throwable cause) {
        super(cause);
    }

}
