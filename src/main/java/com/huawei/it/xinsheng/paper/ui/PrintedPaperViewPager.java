/*
 * ViewPager for printed paper pages that hands every touch to the page's hot-click view before
 * paging, and decides on each move whether the parent may take the gesture. Because interception
 * always returns true, all events arrive in onTouchEvent, where the hot view sees each one first
 * and its result is ignored. The parent is kept out on down, let in on vertical drags or on
 * horizontal drags past the first or last page, and let in again on up or cancel.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PrintedPaperViewPager extends ViewPager
{
	private HotClickView hotClickView;
	/**
	 * Touch-down position in whole pixels, used as the reference for every later move offset.
	 */
	private int downX;
	private int downY;
	
	public PrintedPaperViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PrintedPaperViewPager(Context context)
	{
		super(context);
	}

	/** The page in view's hot areas, which see each touch before the paging does. */
	public void setHotView(HotClickView hotClickView)
	{
		this.hotClickView = hotClickView;
	}
	
    // 始终拦截事件，交由onTouchEvent处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(hotClickView!=null){
			hotClickView.onTouchEvent(event);
		}
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:				
				downX = (int)event.getX();
				downY = (int)event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
            {
            	int xOffset = (int)event.getX() - downX;
            	int yOffset = (int)event.getY() - downY;
            	// Vertical wins when |dy| is larger than |dx|: down at (100,100) and a move to
            	// (110,160) give 60 − 10 > 0, so the parent may scroll.
            	if(Math.abs(yOffset) - Math.abs(xOffset) > 0){
            		getParent().requestDisallowInterceptTouchEvent(false);
            	}else{
	            	// A leftward drag (xOffset < 0) on the last page, or a rightward one on the
	            	// first, cannot page any further, so the parent is let in. getAdapter() must
	            	// be set by this point.
	            	if(xOffset < 0){
	            		if(getCurrentItem() == getAdapter().getCount()-1){
	            			getParent().requestDisallowInterceptTouchEvent(false);
	            		}
	            	}else if(xOffset > 0){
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
            	getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            default:
                break;
                
		}
		return super.onTouchEvent(event);
	}
	
	
}
