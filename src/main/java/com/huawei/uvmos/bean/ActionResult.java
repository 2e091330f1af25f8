package com.huawei.uvmos.bean;

/**
 * The set-top box's answer to a command: code 1 is success, error tells why not.
 */
public class ActionResult {
    private int code;
    private String error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
