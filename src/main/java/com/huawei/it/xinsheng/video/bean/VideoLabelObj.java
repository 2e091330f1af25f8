package com.huawei.it.xinsheng.video.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class VideoLabelObj implements Serializable {
    private String id;
    private String level;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
