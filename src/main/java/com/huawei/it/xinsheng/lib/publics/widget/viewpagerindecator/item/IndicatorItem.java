package com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.item;

/**
 * One title of a XinShengViewpagerIndecator, blended between normal and selected while the
 * pages scroll.
 */
public interface IndicatorItem {
    /**
     * offset 1 is fully selected, 0 fully normal.
     */
    void setOffset(float offset);

    void setItemSelected(boolean select);

    int getItemWidth();

    int getItemLeft();
}
