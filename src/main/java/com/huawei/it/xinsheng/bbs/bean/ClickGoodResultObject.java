package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class ClickGoodResultObject implements Serializable {
    private int code;
    private String desc;
    private String state;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
