package com.huawei.it.xinsheng.circle.bean;

import java.io.Serializable;

/** A circle's thread category (theme), as the circle's filter menu lists it. */
public class CircleThemeResult implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
