package com.huawei.it.xinsheng.lib.publics.app.emoji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of pages shown under one toolbar icon: its id, its icon (a drawable resource id written
 * as a number, or a picture URL) and its pages.
 */
public class PageSetEntity<T extends PageEntity> {

    protected final String mPageSetId;

    protected final String mIconUri;

    protected final boolean mShowIndicator;

    protected final List<T> mPageEntityList;

    protected PageSetEntity(String pageSetId, String iconUri, boolean showIndicator, List<T> pageEntityList) {
        this.mPageSetId = pageSetId;
        this.mIconUri = iconUri;
        this.mShowIndicator = showIndicator;
        this.mPageEntityList = pageEntityList == null ? new ArrayList<T>() : pageEntityList;
    }

    public String getPageSetId() {
        return mPageSetId;
    }

    public String getIconUri() {
        return mIconUri;
    }

    public boolean isShowIndicator() {
        return mShowIndicator;
    }

    public List<T> getPageEntityList() {
        return mPageEntityList;
    }

    public int getPageCount() {
        return mPageEntityList.size();
    }
}
