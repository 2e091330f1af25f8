package com.huawei.it.xinsheng.main.gallery;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class PhotoItem implements Serializable {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
