package com.huawei.it.support.usermanage.helper;

/**
 * Authentication failed on an expired password. UserHandlerBean.authenticate rethrows it unwrapped, so callers can
 * catch it by its own type.
 */
public class PasswordExpiredException extends UserManageException {
    public PasswordExpiredException() {}
    public PasswordExpiredException(String message) {
        super(message);
    }
    public PasswordExpiredException(Throwable cause) {
        super(cause);
    }
}
