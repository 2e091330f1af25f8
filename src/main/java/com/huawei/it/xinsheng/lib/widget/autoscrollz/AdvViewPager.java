/*
 * An auto-scrolling ad pager: both constructors make it cycle every 4 seconds, slow its scroll
 * animation by a factor of 4, and pause while touched. Its touch handling lets a mostly vertical
 * drag pass to the parent instead.
 */
package com.huawei.it.xinsheng.lib.widget.autoscrollz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.it.xinsheng.autoviewpager.AutoScrollViewPager;

public class AdvViewPager extends AutoScrollViewPager
{
	private float downY;
	private float downX;
	public AdvViewPager(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		initScroller();
	}

	public AdvViewPager(Context context)
	{
		super(context);
		initScroller();
	}

	public void initScroller()
	{
		setSlideBorderMode(2);
		setStopScrollWhenTouch(true);
		setScrollDurationFactor(4.0);
		setCycle(true);
		setInterval(4000L);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean handled = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downX = ev.getX();
			// 让父view不去拦截Touch事件
			this.getParent().requestDisallowInterceptTouchEvent(true);
			handled = super.dispatchTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float moveY = ev.getY();
			float moveX = ev.getX();
			// Example: down at (100, 100) and move to (110, 130) gives dy 30 > dx 10. The parent
			// may then intercept, and this move is not passed to the pager, so handled stays
			// false.
			if (Math.abs(moveY - downY) > Math.abs(moveX - downX))
			{
				// 让父view拦截Touch事件
				this.getParent().requestDisallowInterceptTouchEvent(false);
			}
			else
			{
				handled = super.dispatchTouchEvent(ev);
			}
			break;
		default:
			// 让父view不去拦截Touch事件
			this.getParent().requestDisallowInterceptTouchEvent(true);
			handled = super.dispatchTouchEvent(ev);
			break;
		}
		return handled;

	}
}
