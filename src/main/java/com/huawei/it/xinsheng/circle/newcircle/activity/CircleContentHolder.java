package com.huawei.it.xinsheng.circle.newcircle.activity;

import android.content.Context;
import android.view.View;

import z.td.component.holder.base.PageHolder;

/** The circle home's page: its layout inside the loading and empty states (no tabs: empty). */
class CircleContentHolder extends PageHolder {

    CircleContentHolder(Context context, CircleContentActivity activity, View contentView) {
        super(context, contentView);
    }

    /** The page goes in showing its layout; the states come after. */
    @Override
    public View getContentView() {
        View page = super.getContentView();
        setStateSuccess();
        return page;
    }
}
