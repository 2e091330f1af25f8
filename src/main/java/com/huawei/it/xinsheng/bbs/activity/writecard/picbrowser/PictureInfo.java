package com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class PictureInfo implements Serializable {
    private boolean selected;
    private String imagePath;

    public PictureInfo() {
    }

    public PictureInfo(String imagePath, boolean selected) {
        this.imagePath = imagePath;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getimagePath() {
        return imagePath;
    }

    public void setimagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
