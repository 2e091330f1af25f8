/*
 * A subtype of UserManageException for an expired account, which UserHandlerBean.authenticate logs
 * and then rethrows unwrapped.
 */
package com.huawei.it.support.usermanage.helper;

public class AccountExpiredException extends UserManageException {
    public AccountExpiredException() {}
    public AccountExpiredException(String message) {
        super(message);
    }
    public AccountExpiredException(String message, Throwable cause) {
        super(message);
        cause.printStackTrace();
    }
    public AccountExpiredException(Throwable cause) {
        cause.printStackTrace();
    }
}
