package com.huawei.it.xinsheng.dynamic.ui;

import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;

/** A tap on a link or @name of a comment leaves the list (the span opens it), so the input bar closes. */
class ContentHandlerImpl implements IXsSpanOnclick {
    private final CommentsListView view;

    ContentHandlerImpl(CommentsListView view) {
        this.view = view;
    }

    @Override
    public void onclick(int type, String data) {
        view.commentPopup.destroy();
    }
}
