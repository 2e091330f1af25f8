package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class DownloadItem implements Serializable {
    private DownloadInfo2 info;
    private boolean selected;

    public DownloadItem() {
    }

    public DownloadItem(DownloadInfo2 info, boolean selected) {
        this.info = info;
        this.selected = selected;
    }

    public DownloadInfo2 getInfo() {
        return info;
    }

    public void setInfo(DownloadInfo2 info) {
        this.info = info;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
