package com.huawei.it.xinsheng.main.ui.viewpagerindecator;

import android.content.Context;
import android.widget.LinearLayout;

/** The row that holds an indicator's titles side by side. */
class IndicatorLayout extends LinearLayout {
    IndicatorLayout(XinShengViewpagerIndecator indicator, Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
