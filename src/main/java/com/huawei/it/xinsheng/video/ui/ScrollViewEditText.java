/*
 * A ScrollView that, once given an outer ScrollView, stops that parent from intercepting touches
 * from the moment a finger goes down inside it until it lifts. This lets the inner content scroll
 * on its own. With no parent set it behaves as a plain ScrollView.
 */
package com.huawei.it.xinsheng.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEditText extends ScrollView {
	/**
	 * Y of the last down event in this view's coordinates. It is set only while a parent is set.
	 */
	int currentY;

	public ScrollViewEditText(Context context) {
		super(context);
	}

	public ScrollViewEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ScrollView parent_scrollview;

	public ScrollView getParent_scrollview() {
		return parent_scrollview;
	}

	public void setParent_scrollview(ScrollView parent_scrollview) {
		this.parent_scrollview = parent_scrollview;
	}
 
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (parent_scrollview == null) {
			return super.onInterceptTouchEvent(ev);
		} else {
			// Blocking starts at the down event, so the parent never takes over a gesture that
			// began inside this view.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				currentY = (int) ev.getY();
				setParentScrollAble(false);
				return super.onInterceptTouchEvent(ev);
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				setParentScrollAble(true);
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			}

			return super.onInterceptTouchEvent(ev);
		}
	}

	

	/**
	 * true lets the parent intercept again and false blocks it, hence the negation.
	 */
	private void setParentScrollAble(boolean flag) {
		parent_scrollview.requestDisallowInterceptTouchEvent(!flag);
	}

}
