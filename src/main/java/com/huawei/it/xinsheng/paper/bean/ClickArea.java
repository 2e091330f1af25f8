package com.huawei.it.xinsheng.paper.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class ClickArea implements Serializable {
    private String id;
    private int[] points;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int[] getPoints() {
        return points;
    }

    public void setPoints(int[] points) {
        this.points = points;
    }
}
