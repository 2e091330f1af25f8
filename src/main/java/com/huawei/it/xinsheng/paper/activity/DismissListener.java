package com.huawei.it.xinsheng.paper.activity;

import android.view.View;
import android.widget.PopupWindow;

/** The bottom bar's popup closed: the dimming over the screen goes. */
class DismissListener implements PopupWindow.OnDismissListener {
    private final ArticleDetailsActivity activity;

    DismissListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.alphaView.setVisibility(View.GONE);
    }
}
