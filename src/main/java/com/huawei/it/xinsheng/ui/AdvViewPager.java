/*
 * Auto-scrolling banner pager that is configured once in init. It keeps horizontal swipes for
 * itself and lets mostly vertical drags go to the parent. A mostly vertical move is not dispatched
 * to the pager at all and reports false.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.it.xinsheng.autoviewpager.AutoScrollViewPager;

public class AdvViewPager extends AutoScrollViewPager {
	private float downY;
	private float downX;

	public AdvViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public AdvViewPager(Context context) {
		super(context);
		init();
	}

	public void init() {
		setSlideBorderMode(2);
		setBorderAnimation(true);
		setScrollDurationFactor(4.0);
		setCycle(true);
		setInterval(4000L);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float offsetY = ev.getY() - downY;
			if (Math.abs(offsetY) > Math.abs(ev.getX() - downX)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				result = super.dispatchTouchEvent(ev);
			}
			break;
		// Down records the start point and then falls through to default, so it also blocks parent
		// interception and is dispatched normally.
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downX = ev.getX();
		default:
			getParent().requestDisallowInterceptTouchEvent(true);
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}
}
