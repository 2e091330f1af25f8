package com.huawei.it.xinsheng.main.ui.viewpagerindecator;

/** One title of a XinShengViewpagerIndecator (a View), blended between normal and selected while the pages scroll. */
public interface IndicatorItem {
    void setTitle(CharSequence text);

    void setId(int id);

    void setSelectedState(boolean selected);

    /** 1 is fully selected, 0 fully normal. */
    void applyProgress(float value);

    int getItemWidth();

    int getItemLeft();
}
