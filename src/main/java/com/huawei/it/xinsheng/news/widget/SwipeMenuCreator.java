package com.huawei.it.xinsheng.news.widget;

import java.util.List;

/** Gives the menu items that a row of a SwipeMenuListView shows when swiped, by row. */
public interface SwipeMenuCreator {
    void create(int position, List<String> items);
}
