package com.huawei.it.support.usermanage.helper;

/**
 * Authentication failed on a wrong password. UserHandlerBean.authenticate rethrows it unwrapped, so callers can
 * catch it by its own type.
 */
public class PasswordInvalidException extends UserManageException {
    public PasswordInvalidException() {}
    public PasswordInvalidException(String message) {
        super(message);
    }
    public PasswordInvalidException(Throwable cause) {
        super(cause);
    }
}
