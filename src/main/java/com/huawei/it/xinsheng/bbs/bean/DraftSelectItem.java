package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class DraftSelectItem implements Serializable {
    private PostDraft draft;
    private boolean selected;

    public DraftSelectItem() {
    }

    public DraftSelectItem(PostDraft draft, boolean selected) {
        this.draft = draft;
        this.selected = selected;
    }

    public PostDraft getDraft() {
        return draft;
    }

    public void setDraft(PostDraft draft) {
        this.draft = draft;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
