/*
 * Declares a show and a hide callback for the add button's layout.
 */
package com.huawei.it.xinsheng.xscomponent.widget.facebook.impl;

public interface OnAttachFragmentListener {

	/**
	 * 添加按钮被点击了
	 */
	void onShowAttachFragment();
	/**
	 * 隐藏添加按钮布局
	 */
	void onHideAttachFragment();
}
