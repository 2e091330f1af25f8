package com.huawei.it.xinsheng.paper.activity.widget;

/**
 * 滑轮子选择项改变监听器,在字选择项更改时得到结果.
 * 
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(WheelViewScond wheel, int oldValue, int newValue);
}
