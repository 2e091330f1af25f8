/*
 * Scrolls an AbsListView step by step until the item at a target position is fully shown at the
 * bottom of the list. startScroll stores the target, clears the flags, installs a touch listener
 * and posts the object itself as a Runnable. Each run either stops, scrolls 120 pixels toward the
 * target, or scrolls just enough to show the target row whole, and then reposts itself for the
 * next animation frame. A finger touch or cancelScroll stops the chain by setting the cancel flag
 * and removing pending callbacks.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public class AlignBottomScroller implements Runnable {
    private static final int SCROLL_PIXEL_DELTA = 120;
    private AbsListView mListView;
    private boolean mScrolling;
    private boolean mCancelScroll;

    private int mTargetPos;

    public AlignBottomScroller(AbsListView absListView) {
        this.mListView = absListView;
    }

    /**
     * Returning false leaves the touch to the list, so the user's own drag still works after the
     * chain is stopped.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //使用手指触摸将停止该动画
            mCancelScroll = true;
            mListView.removeCallbacks(AlignBottomScroller.this);
            handleOnScrollEnd();
            return false;
        }
    };

    private void handleOnScrollEnd() {
        mListView.setOnTouchListener(null);
        mScrolling = false;
    }

    public void cancelScroll(){
        mCancelScroll = true;
        mListView.removeCallbacks(AlignBottomScroller.this);
        mScrolling = false;
    }

    public boolean isScrolling() {
        return mScrolling;
    }

    @Override
    public void run() {
        if (mCancelScroll) {
            handleOnScrollEnd();
            return;
        }

        int last = mListView.getLastVisiblePosition();

        //超过了目标的末尾，直接停止
        if (last > mTargetPos) {
            handleOnScrollEnd();
            return;
        }

        // Example: list height 1000, row top 900 and row height 300 give delta 300 - (1000 - 900)
        // = 200, so the list scrolls 200 pixels and the next run checks again; a delta of zero or
        // less means the row already fits.
        if (last == mTargetPos) {
            int first = mListView.getFirstVisiblePosition();
            View view = mListView.getChildAt(mTargetPos - first);
            if (view != null) {
                //此view顶部到列表顶部的距离
                int viewTop = view.getTop();
                //列表的高度
                int listHeight = mListView.getMeasuredHeight();
                //控件的高度
                int viewHeight = view.getMeasuredHeight();
                //滚动到能完全显示控件的长度
                int delta = viewHeight - (listHeight - viewTop);
                if (delta > 0) {
                    //显示不完全
                    mScrolling = true;
                    mListView.smoothScrollBy(delta, 0);
                    mListView.postOnAnimation(this);
                } else {
                    //能完全显示
                    handleOnScrollEnd();
                }
            } else {//找不到视图
                //取消滚动
                handleOnScrollEnd();
            }

        } else {

            mScrolling = true;
            //滚动
            mListView.smoothScrollBy(SCROLL_PIXEL_DELTA, 0);
            mListView.postOnAnimationDelayed(this,0);
        }

    }

    public void startScroll(int targetPos) {

        this.mTargetPos = targetPos;
        mCancelScroll = false;
        mScrolling = false;

        mListView.setOnTouchListener(mOnTouchListener);

        mListView.postOnAnimation(this);
    }
}
