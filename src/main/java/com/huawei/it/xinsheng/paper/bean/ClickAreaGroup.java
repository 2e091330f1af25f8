package com.huawei.it.xinsheng.paper.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class ClickAreaGroup implements Serializable {
    private String clickAreas;
    private String imageUrl;

    public String getClickAreas() {
        return clickAreas;
    }

    public void setClickAreas(String clickAreas) {
        this.clickAreas = clickAreas;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
