package com.huawei.it.xinsheng.lib.publics.widget.pageselect;

/**
 * The page bar of a paged screen: previous and next page, and the page the slider is dragged to.
 */
public interface OnSeekPageListener {
    void onPageLastClick();

    void onPageNextClick();

    void onSeekPageProgress(int page);

    void onSeekStopTouch();
}
