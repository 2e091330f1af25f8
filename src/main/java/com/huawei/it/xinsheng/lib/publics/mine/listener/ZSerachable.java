package com.huawei.it.xinsheng.lib.publics.mine.listener;

/**
 * A row of a letter-indexed list: the text it is sorted and searched by, its index letter, and
 * whether it is the first row under that letter.
 */
public interface ZSerachable {

    String getSerachStr();

    String getSortLetters();

    void setSortLetters(String letters);

    boolean isFirst();

    void setFirst(boolean first);
}
