package com.huawei.it.xinsheng.video.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class TagObj implements Serializable {
    private String labelId;
    private int row;
    private boolean seleted;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public boolean getSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
