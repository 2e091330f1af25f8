package com.huawei.mobile.weaccess.login;

/**
 * A WeAccess failure: bad parameters, or a login the gateway refused.
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
