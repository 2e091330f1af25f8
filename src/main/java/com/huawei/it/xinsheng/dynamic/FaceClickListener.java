package com.huawei.it.xinsheng.dynamic;

import android.view.View;

import com.huawei.it.xinsheng.main.util.LoginNavigator;

/** A tap on a notice's face opens the space of the user who wrote it. */
class FaceClickListener implements View.OnClickListener {
    private final NewsNotityActivity.NewsAdapter adapter;
    private final String maskId;

    FaceClickListener(NewsNotityActivity.NewsAdapter adapter, String maskId) {
        this.adapter = adapter;
        this.maskId = maskId;
    }

    @Override
    public void onClick(View v) {
        LoginNavigator.openUserSpace(v.getContext(), maskId);
    }
}
