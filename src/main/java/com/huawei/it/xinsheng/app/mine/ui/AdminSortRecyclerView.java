/*
 * RecyclerView that lets its rows keep horizontal swipes and only takes over a gesture when the
 * movement is mainly vertical. dispatchTouchEvent records the down point and fixes each gesture's
 * direction once. onInterceptTouchEvent then reads that direction, because dispatch runs before
 * interception for every event.
 */
package com.huawei.it.xinsheng.app.mine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通讯录ui 滑动判断的view 只有纵向滑动才拦截事件，横向滑动交给子view处理
 */
public class AdminSortRecyclerView extends RecyclerView {
    float downX, downY;
    boolean isMoved; //是否滑动
    boolean isHorizontal; //为true时表示纵向滑动，此时拦截事件
    float touchSlop;//当前设备认为的最小滚动距离

    private void initTouchSlop (Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Both flags reset on every ACTION_DOWN, so nothing is intercepted until a move
                // passes touchSlop.
                isMoved = false;
                isHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //只在首次超过最小滑动距离时判定滑动方向
                if (!isMoved) {
                    float moveX = Math.abs(ev.getX() - downX);
                    float moveY = Math.abs(ev.getY() - downY);
                    if (moveX > touchSlop || moveY > touchSlop) {
                        isMoved = true;
                        // Set once per gesture: with touchSlop 8, a move of 3 px across and 12 px
                        // down sets it true, and later moves cannot change it before the next
                        // ACTION_DOWN.
                        isHorizontal = moveX < moveY ? true : false;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both conditions must hold, so sideways drags stay with the child rows even when RecyclerView
     * itself would intercept them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        //点击事件不拦截，只有纵向滑动才拦截
        return super.onInterceptTouchEvent(e) && isHorizontal;
    }

    public AdminSortRecyclerView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public AdminSortRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public AdminSortRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);

    }
}
