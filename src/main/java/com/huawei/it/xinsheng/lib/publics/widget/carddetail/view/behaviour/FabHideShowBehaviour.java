/*
 * Places a child in the bottom-right of a CoordinatorLayout and flips it in or out on vertical
 * nested scrolls. onStartNestedScroll accepts vertical scrolls and caches the list found under the
 * scrolling target. onNestedScroll reads the child's tag (1 shown, 0 or absent hidden) and rotates
 * it about the X axis to 180 to hide or to 0 to show. isDelay gates new flips: it is cleared when
 * an animation starts and set again 500 ms after it ends, posted through the cached list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.behaviour;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

/**
 * fab 隐藏和显示行为
 */
public class FabHideShowBehaviour extends CoordinatorLayout.Behavior<View> implements Animator.AnimatorListener {
    private static final int ANMATION_TIME = 500;
    /**
     * False from an animation's start until 500 ms after its end; while false, scrolling starts no
     * new flip.
     */
    private boolean isDelay;
    /**
     * Cached on the first nested scroll, and onAnimationEnd posts through it.
     */
    private RecyclerView mRecyclerView;
    /**
     * Top coordinate given to the child in the last onLayoutChild.
     */
    private int viewY;

    public FabHideShowBehaviour() {
        init();
    }

    public FabHideShowBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        isDelay = true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        if (mRecyclerView == null) {
            // findViewById checks target itself and its descendants, and the lookup repeats only
            // until a list is found.
            mRecyclerView = target.findViewById(R.id.rcv_card_detail);
        }
        //return true 表示支持滚动  其他情况全部寻找父级CoordinalLayout消费
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    /**
     * 根据滚动显示判断是否显示回到顶部的view
     *
     * @param child
     * @param directTargetChild
     * @return
     */
    private boolean isShowGoTopView(View child, final View directTargetChild) {
        // Returns false and keeps the visibility when no list is cached or it has no children.
        // Otherwise it shows the child when the layout manager's first child has an adapter
        // position above 2 (for example 3), and hides it at 0 to 2.
        if (mRecyclerView != null) {
            // The cast requires the list to use a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            /**
             * 获取可视的第一个view
             */
            View topChild = layoutManager.getChildAt(0);
            if (null == topChild) {
                return false;
            } else {
                //如果顶部的数据位置大于2 显示
                if (((RecyclerView.LayoutParams) topChild.getLayoutParams()).getViewAdapterPosition() > 2) {
                    child.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    child.setVisibility(View.GONE);
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int parentHeight = parent.getMeasuredHeight();
        int parentWidth = parent.getMeasuredWidth();

        int height = child.getMeasuredHeight();
        int width = child.getMeasuredWidth();

        // Uses measured sizes to sit the child 20 dp from the right and 30 dp from the bottom;
        // returning true skips the parent's default layout for it.
        int left = parentWidth - width - ResourceUtils.dpToPx(20);
        int top = parentHeight - height - ResourceUtils.dpToPx(30);
        viewY = top;

        child.layout(left, top, left + width, top + height);
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // The tag must be an Integer when set; no tag counts as hidden, so the first qualifying
        // scroll shows the child.
        Object tag = child.getTag();
        int front;
        if (tag != null) {
            front = (int) tag;
        } else {
            front = 0;
        }
        //dy > 0 表示 向上滑; dy < 0 表示 向下滑
        //如果向上滑 同时展示着 就隐藏
        if (dyConsumed > 0 && front == 1 && isDelay) {
            child.clearAnimation();
            child.setTag(0);
            child.animate().rotationX(180f).setDuration(ANMATION_TIME).setListener(this).start();
        } else if ((dyConsumed < 0 || dyUnconsumed > 0) && front == 0 && isDelay) {
            //向下滑同时不展示就显示
            child.clearAnimation();
            // Shows on dyConsumed < 0, or when part of a positive scroll went unconsumed, as at
            // the list's end.
            child.setTag(1);
            child.animate().rotationX(0f).setDuration(ANMATION_TIME).setListener(this).start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Blocks new flips while this one runs.
        isDelay = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The 500 ms cool-down after each flip runs on the list cached by onStartNestedScroll.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDelay = true;
            }
        }, ANMATION_TIME);

    }

    /**
     * Animator calls onAnimationEnd after a cancel too, so isDelay is still restored.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
