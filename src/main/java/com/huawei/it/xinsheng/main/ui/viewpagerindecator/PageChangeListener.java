package com.huawei.it.xinsheng.main.ui.viewpagerindecator;

import android.support.v4.view.ViewPager;

/** The pager's scrolls blend the indicator's titles and its page changes select one; the indicator's own listener hears them too. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final XinShengViewpagerIndecator indicator;

    PageChangeListener(XinShengViewpagerIndecator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset);
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        indicator.selectItem(position);
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageScrollStateChanged(state);
        }
    }
}
