package com.huawei.it.xinsheng.xscomponent.widget.facebook.impl;

/**
 * 内部点击事件
 */
public interface OnInnerClickListener {
	/**
	 * 添加附件
	 * @return true:内部点击事件被消费，外部无法获取,
	 *         false:内部点击事件不被消费，外部可以获取以执行其他逻辑
	 */
	boolean onAttach();
	/**
	 * 切换表情
	 */
	void onFaceClick();
	/**
	 * 点击了键盘布局
	 */
	void onBoardClick();
}
