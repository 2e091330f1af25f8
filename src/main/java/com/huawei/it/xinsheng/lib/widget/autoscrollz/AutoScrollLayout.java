/*
 * Inflates a banner made of an AdvViewPager, a dot indicator and a title. Its touch listener stops
 * auto-scrolling on press and restarts it on release or cancel. A release less than 10 px
 * horizontally from the press is reported as a click on the current page.
 */
package com.huawei.it.xinsheng.lib.widget.autoscrollz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.R;

public class AutoScrollLayout extends FrameLayout implements View.OnTouchListener
{

	private AdvViewPager pager;

	private ViewPagerStaticIndecator indicator;

	private TextView titleView;

	private float downX;

	private OnItemClickListener clickListener;

	public AutoScrollLayout(Context context) {
		super(context);
		init(context);
	}

	public AutoScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AutoScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.as_view_auto_scroll_layout, this, true);
		pager = (AdvViewPager) findViewById(R.id.vp_adv);
		indicator = (ViewPagerStaticIndecator) findViewById(R.id.v_indicator);
		titleView = (TextView) findViewById(R.id.tv_title1);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 移动距离很小时视为点击
			if(event.getAction()==MotionEvent.ACTION_UP && Math.abs(downX-x)<10 && clickListener!=null){
				// The value is reduced modulo itemCount, so 7 with 3 items gives item 1.
				// Nothing is fired while clickListener is unset.
				clickListener.onItemClick(v, pager.getCurrentItem()%clickListener.itemCount);
			}
			// Restarts on cancel as well as on release, so an aborted touch does not leave
			// scrolling stopped.
			startAutoScroll();
			break;
		case MotionEvent.ACTION_DOWN:
			// Saved for the under-10 px click test on release.
			downX = x;
			stopAutoScroll();
			break;
		}

		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
	}

	public void stopAutoScroll()
	{
		pager.stopAutoScroll();
	}

	public void startAutoScroll()
	{
		pager.startAutoScroll();
	}
}
