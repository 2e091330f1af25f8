/*
 * Callbacks a list view can invoke on down, move and up touches, and when it is pulled past its
 * top or bottom edge.
 */
package com.huawei.it.xinsheng.video.ui;

import android.view.MotionEvent;

public interface OnScrollOverListener {  
	// 在listView中按下事件监听方法
	public boolean onMotionDown(MotionEvent ev);   
	//在listView中移动事件监听方法  
	public boolean onMotionMove(MotionEvent ev, int delta);  
	//在listView中抬起事件监听方法  
	public boolean onMotionUp(MotionEvent ev);  
	public boolean onListViewTopAndPullDown(int delta);
	//判断滑动到了底部 
	public boolean onListViewBottomAndPullUp(int delta);

}
