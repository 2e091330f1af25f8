package com.huawei.it.xinsheng.news.listener;

/** What the older screens call back on SortableItem: the methods its implementers answer. */
public interface SortableItem {
    String getSerachStr();

    String getSortLetters();

    boolean isFirst();

    void setFirst(boolean first);

    void setSortLetters(String sortLetters);
}
