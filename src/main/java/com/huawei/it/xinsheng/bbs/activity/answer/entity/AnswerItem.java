package com.huawei.it.xinsheng.bbs.activity.answer.entity;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class AnswerItem implements Serializable {
    private String floor;
    private String id;
    private String supportCount;
    private String supported;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public String getSupported() {
        return supported;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }
}
