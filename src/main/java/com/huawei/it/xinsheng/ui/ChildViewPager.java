/*
 * Nested pager that keeps horizontal drags for itself and lets the parent take over only on
 * vertical drags, at the outer edge of its pages, or when the gesture ends.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager{
	private float downX;
	private float downY;
	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ChildViewPager(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:			
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
        case MotionEvent.ACTION_MOVE:
        {
        	// Returns false before ViewPager's own interception runs, so the pager does not take a
        	// mostly vertical move.
        	if(Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)){
        		// 纵向滑动时不拦截
        		return result;
        	}else{
	        	// Compared with the down point, a leftward drag on the last page or a rightward
	        	// drag on the first lets the parent in. getAdapter() must be set by this point.
	        	if(downX > ev.getX()){
	        		if(getCurrentItem() == getAdapter().getCount()-1){
	        			getParent().requestDisallowInterceptTouchEvent(false);
	        		}
	        	}else if(downX < ev.getX()){
	        		if(getCurrentItem() == 0){
	        			getParent().requestDisallowInterceptTouchEvent(false);
	        		}
	        	}else{
	        		getParent().requestDisallowInterceptTouchEvent(true);
	        	}
        	}
            break;
        }
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        {
        	// The gesture is over, so the parent may intercept again for the next one.
        	getParent().requestDisallowInterceptTouchEvent(false);
            break;
        }
        default:
            break;
            
		}
		result = super.onInterceptTouchEvent(ev);
		return result;
	}
}
