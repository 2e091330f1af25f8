/*
 * Single callback an implementer gets when the keyboard should be hidden.
 */
package com.huawei.it.xinsheng.xscomponent.widget.facebook.impl;

public interface OnCallBackKeyboardListener {
	/**
	 * 隐藏键盘事件
	 */
	void hideKeyboardEvent();
}
