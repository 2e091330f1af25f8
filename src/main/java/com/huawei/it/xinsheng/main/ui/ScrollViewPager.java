/*
 * A support-library ViewPager that always passes true to requestDisallowInterceptTouchEvent,
 * whatever a child asks. So even a request to allow interception stops the pager and its ancestors
 * from intercepting until the next touch-down.
 */
package com.huawei.it.xinsheng.main.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager {
	public ScrollViewPager(Context context) {
		super(context);
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}


	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		super.requestDisallowInterceptTouchEvent(true);
	}
}
