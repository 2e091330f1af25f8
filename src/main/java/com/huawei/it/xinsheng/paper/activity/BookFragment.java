package com.huawei.it.xinsheng.paper.activity;

import com.huawei.it.xinsheng.paper.bean.BookResult;

/** The magazines (the papers past 4) among the category screen's papers. */
public class BookFragment extends NewsPaperFragment {
    @Override
    boolean accepts(BookResult paper) {
        return Integer.parseInt(paper.getThemeId()) > 4;
    }
}
