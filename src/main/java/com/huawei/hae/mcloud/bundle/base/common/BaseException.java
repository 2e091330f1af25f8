/*
 * Checked exception that carries a public int code, fixed at construction, together with either a
 * cause or a message.
 */
package com.huawei.hae.mcloud.bundle.base.common;

public class BaseException extends Exception {

    private static final long serialVersionUID = -5389152699498530147L;

    public final int code;

    public BaseException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }

}
