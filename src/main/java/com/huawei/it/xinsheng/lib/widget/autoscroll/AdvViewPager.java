/*
 * Auto-scrolling pager that sets its scroll behavior once at construction and decides per gesture
 * whether it or its parent handles touches. A touch starts owned by the pager. A move that is more
 * vertical than horizontal hands the gesture back to the parent.
 */
package com.huawei.it.xinsheng.lib.widget.autoscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.it.xinsheng.autoviewpager.AutoScrollViewPager;

/*
 * 广告滚动 ViewPager
 */
public class AdvViewPager extends AutoScrollViewPager {

	/**
	 * Coordinates of the last ACTION_DOWN, used as the origin for the direction test on every
	 * later ACTION_MOVE.
	 */
	public float downY;
	public float downX;

	public AdvViewPager(Context context, AttributeSet set) {
		super(context, set);
		init();
	}

	public AdvViewPager(Context context) {
		super(context);
		init();
	}

	/*
	 * 初始化
	 */
	public void init() {
		// 设置滑动到边界时的模式。
		setSlideBorderMode(2);
		// 设置为左右滑动添加动画。
		setBorderAnimation(true);
		setScrollDurationFactor(4); //滚动时间因子
		setStopScrollWhenTouch(true); // 触摸时停止滚动
		// 设置自动轮换间隔为4000 ms
		setInterval(4000);
	};

	/*
	 * 事件分发机制
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downX = ev.getX();
			//父控件不拦截子控件处理的事件
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// 竖直方向滑动为主时，交给父控件处理
			if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
				getParent().requestDisallowInterceptTouchEvent(false);
				// Returning without calling super means the pager never sees this move; e.g.
				// dy=30, dx=10 goes to the parent, while equal travel stays with the pager.
				return false;
			}
			return super.dispatchTouchEvent(ev);
		// Covers up, cancel and other actions, which again ask the parent not to intercept before
		// normal dispatch.
		default:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

}
