/*
 * ScrollView that also intercepts a gesture when its horizontal travel clearly outweighs its
 * vertical travel; otherwise it keeps the platform's own interception decision.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SelfScrollView extends ScrollView {
	private int maxScrollDistance;
	private int maxFlingVelocity;
	private Scroller scroller;
	private boolean enabled = true;
	private int activePointerId = -1;
	private int mode = 0;
	private int state = -1;
	private int touchSlop;

	public SelfScrollView(Context context) {
		super(context);
		initScroller();
	}

	public SelfScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	public SelfScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}

	private void initScroller() {
		scroller = new Scroller(getContext());
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager mWm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		mWm.getDefaultDisplay().getMetrics(metrics);
		// Converts 600 density-independent pixels to device pixels, for example 1200 at density 2.
		maxScrollDistance = (int) (600 * metrics.density);

		ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		// Platform values for the slop that starts a drag and for the fastest fling.
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	private float totalDx;
	private float totalDy;
	private float lastTouchX;
	private float lastTouchY;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts counting from zero at its down point.
			totalDx = totalDy = 0;
			lastTouchX = ev.getX();
			lastTouchY = ev.getY();
			return super.onInterceptTouchEvent(ev);
		case MotionEvent.ACTION_MOVE:
			float touchX = ev.getX();
			float touchY = ev.getY();
			// Absolute path lengths are summed, so back-and-forth motion still counts. With dx 30
			// and dy 15, 30 > 22.5 and the gesture is intercepted. Moves also reach the
			// superclass here, so vertical drags are still taken.
			totalDx += Math.abs(touchX - lastTouchX);
			totalDy += Math.abs(touchY - lastTouchY);
			lastTouchX = touchX;
			lastTouchY = touchY;
			
			// 横向滑动明显多于纵向时拦截
			boolean superIntercepts = super.onInterceptTouchEvent(ev);
			return totalDx > totalDy * 1.5 || superIntercepts;
		default:
			// Up, cancel and other actions keep the plain ScrollView behaviour.
			return super.onInterceptTouchEvent(ev);
		}
	}
}
