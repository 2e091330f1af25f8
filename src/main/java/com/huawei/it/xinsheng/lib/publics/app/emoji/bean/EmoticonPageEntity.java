package com.huawei.it.xinsheng.lib.publics.app.emoji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of emoticons: up to line x row cells.
 */
public class EmoticonPageEntity<T> extends PageEntity<EmoticonPageEntity> {

    /** Whether a page shows a delete cell; every page of this app shows none. */
    public enum DelBtnStatus {
        GONE
    }

    private List<T> mEmoticonList = new ArrayList<>();

    private int mLine;

    private int mRow;

    private DelBtnStatus mDelBtnStatus = DelBtnStatus.GONE;

    public List<T> getEmoticonList() {
        return mEmoticonList;
    }

    public void setEmoticonList(List<T> emoticonList) {
        this.mEmoticonList = emoticonList;
    }

    public int getLine() {
        return mLine;
    }

    public void setLine(int line) {
        this.mLine = line;
    }

    public int getRow() {
        return mRow;
    }

    public void setRow(int row) {
        this.mRow = row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return mDelBtnStatus;
    }

    public void setDelBtnStatus(DelBtnStatus delBtnStatus) {
        this.mDelBtnStatus = delBtnStatus;
    }
}
