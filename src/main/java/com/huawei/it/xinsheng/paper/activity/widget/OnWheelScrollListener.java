package com.huawei.it.xinsheng.paper.activity.widget;

/**
 * 滑轮子开始和停止滑动的监听事件接口.
 * 
 */
public interface OnWheelScrollListener {
	
	/**
	 * 滑动开始.
	 * 
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingStarted(WheelViewScond wheel);
	
	/**
	 * 滑动结束
	 * 
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingFinished(WheelViewScond wheel);
}
