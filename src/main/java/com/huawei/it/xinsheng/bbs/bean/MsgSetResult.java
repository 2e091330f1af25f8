package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class MsgSetResult implements Serializable {
    private String info;
    private String type;
    private String value;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
