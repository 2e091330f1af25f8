package com.huawei.it.xinsheng.lib.publics.widget.viewpager.interfaces;

/**
 * One title of an XsViewpagerIndicator: a view that shows its text, follows day and night mode,
 * and blends between normal and selected while the pages scroll.
 */
public interface IIndicatorItemView {
    void setItemText(String text);

    void setIsDay(boolean isDay);

    /**
     * offset 1 is fully selected, 0 fully normal.
     */
    void onScrollOffset(float offset);

    void onScrollFinish(boolean isSelected);

    int getItemViewLeft();

    int getItemViewWidth();
}
