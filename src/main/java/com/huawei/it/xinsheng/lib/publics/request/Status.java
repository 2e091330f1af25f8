package com.huawei.it.xinsheng.lib.publics.request;

/**
 * The "status" codes of the Java API's JSON answers.
 */
public enum Status {

    /** The request was carried out. */
    SUCCESS(0);

    public final int code;

    Status(int code) {
        this.code = code;
    }
}
