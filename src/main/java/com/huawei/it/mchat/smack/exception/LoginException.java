package com.huawei.it.mchat.smack.exception;

/** Login to the XMPP server failed (not connected, or authentication refused). */
public class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }

    public LoginException(String message, Throwable cause) {
        super(message, cause);
    }
}
