package com.huawei.it.xinsheng.paper.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class ClickAreaGroup implements Serializable {
    private ArrayList<ClickArea> clickAreas;
    private String imageUrl;

    public ArrayList<ClickArea> getClickAreas() {
        return clickAreas;
    }

    public void setClickAreas(ArrayList<ClickArea> clickAreas) {
        this.clickAreas = clickAreas;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
