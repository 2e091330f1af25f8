package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class HistoryItem implements Serializable {
    private PersonalResult personalResult;
    private boolean selected;

    public HistoryItem() {
    }

    public HistoryItem(PersonalResult personalResult, boolean selected) {
        this.personalResult = personalResult;
        this.selected = selected;
    }

    public PersonalResult getPersonalResult() {
        return personalResult;
    }

    public void setPersonalResult(PersonalResult personalResult) {
        this.personalResult = personalResult;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
