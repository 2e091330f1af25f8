package com.huawei.it.xinsheng.lib.publics.mine.listener;

/**
 * An item of the letter-indexed contact list: searched by its string, sorted and grouped by its letters.
 */
public interface ZSerachable {

    String getSerachStr();

    String getSortLetters();

    void setSortLetters(String letters);

    boolean isFirst();

    void setFirst(boolean first);
}
