package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class HistoryItem implements Serializable {
    private String personalResult;
    private boolean selected;

    public String getPersonalResult() {
        return personalResult;
    }

    public void setPersonalResult(String personalResult) {
        this.personalResult = personalResult;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
