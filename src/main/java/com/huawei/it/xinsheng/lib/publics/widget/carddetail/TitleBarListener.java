package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;

/**
 * The comment page's title bar: the left button closes the page, the right one sends.
 */
class TitleBarListener implements BBSTitleBar.CallBack {
    private final CardCommentActivity mActivity;

    TitleBarListener(CardCommentActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClickLeft() {
        mActivity.finish();
    }

    @Override
    public void onClickRight() {
        mActivity.sendComment();
    }
}
