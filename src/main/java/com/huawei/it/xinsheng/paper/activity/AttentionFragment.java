package com.huawei.it.xinsheng.paper.activity;

import com.huawei.it.xinsheng.paper.bean.BookResult;

/** The papers the user follows (category 0): every paper the category screen was given. */
public class AttentionFragment extends NewsPaperFragment {
    @Override
    boolean accepts(BookResult paper) {
        return true;
    }
}
