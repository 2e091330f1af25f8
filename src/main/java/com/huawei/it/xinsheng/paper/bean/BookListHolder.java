package com.huawei.it.xinsheng.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

import java.util.ArrayList;

/**
 * A paper's past issues as its page holds them: the issues listed (results), the years they can
 * be filtered by (groups: each year's name and the address of its issues), and the papers shown
 * beside them (bookList).
 */
public class BookListHolder {
    private final ArrayList<LastNewsPaperResult> results = new ArrayList<LastNewsPaperResult>();

    private final ArrayList<BaseThemeResult> groups = new ArrayList<BaseThemeResult>();

    private final ArrayList<BookResult> bookList = new ArrayList<BookResult>();

    public ArrayList<LastNewsPaperResult> getResults() {
        return results;
    }

    public ArrayList<BaseThemeResult> getGroups() {
        return groups;
    }

    public ArrayList<BookResult> getBookList() {
        return bookList;
    }
}
