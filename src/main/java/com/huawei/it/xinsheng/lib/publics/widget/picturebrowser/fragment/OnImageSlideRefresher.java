package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment;

/**
 * The picture screen as a picture being slid away drives it: it fades its background, hides or
 * shows its bars, closes, and lets the swipe-back gesture act only while one finger is down.
 */
public interface OnImageSlideRefresher {
    void setAlpha(float alpha);

    /**
     * View.VISIBLE or View.GONE for the screen's bars.
     */
    void show(int visibility);

    void finish();

    void setIsFinishLeft(boolean isFinishLeft);
}
