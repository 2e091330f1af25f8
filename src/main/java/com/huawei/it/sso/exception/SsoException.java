/*
 * Checked exception for SSO failures, built from a message, a cause, or both.
 */
package com.huawei.it.sso.exception;

/**
 * <p>
 * sso自定义异常
 * </p>
 */
public class SsoException extends Exception {

    public SsoException() {
        super();
    }

    public SsoException(String message, Throwable cause) {
        super(message, cause);
    }

    public SsoException(String message) {
        super(message);
    }

    /**
     * Keeps only the cause's message, not the cause itself, and throws NullPointerException when
     * cause is null.
     */
    public SsoException(Throwable cause) {
        super(cause.getMessage());
    }

}
