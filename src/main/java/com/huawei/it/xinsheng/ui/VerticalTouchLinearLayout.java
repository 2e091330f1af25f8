/*
 * Watches touch events passing through the layout and reports vertical swipes to a listener
 * without taking events from its children. The down point is stored, and each later move is
 * compared against it.
 */
package com.huawei.it.xinsheng.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 识别竖直方向滑动的LinearLayout组件
 * 
 */

public class VerticalTouchLinearLayout extends LinearLayout{
	
	private VerticalSwipeListener listener;
	
	private float downX = 0;
	private float downY = 0;;
	float deltaY=0;
	float deltaX=0;

	@TargetApi(11)
	public VerticalTouchLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalTouchLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalTouchLinearLayout(Context context) {
		super(context);
	}
	
	@Override  
	public boolean onInterceptTouchEvent(MotionEvent ev) {  
	    
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			downX=ev.getX();
			downY=ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			deltaY=ev.getY()-downY;
			deltaX=ev.getX()-downX;
			// Moves under 10 px vertically are ignored. Otherwise, if vertical travel exceeds
			// horizontal, a positive deltaY (finger moving down) reports false and a negative one
			// reports true. It fires on every qualifying move, so one gesture can call the
			// listener many times.
			if(Math.abs(deltaY)<10)break;
			if(Math.abs(deltaY)>Math.abs(deltaX)){
				if(deltaY>0){
					if(listener!=null){
						listener.onVerticalSwipe(false);
					}
					break;
				}
				if(listener!=null){
					listener.onVerticalSwipe(true);
				}
			}
			break;
		default:
		}
	    // Always returns false, so events are only observed and never intercepted.
	    return false; 
	} 
	
	public void setVerticalSwipeListener(VerticalSwipeListener listener){
		this.listener = listener;
	}
	
	public interface VerticalSwipeListener{
		void onVerticalSwipe(boolean upSwipe);
	}

}
