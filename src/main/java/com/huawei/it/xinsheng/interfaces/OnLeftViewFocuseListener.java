/*
 * Single callback that receives an int position of a tab.
 */
package com.huawei.it.xinsheng.interfaces;

/**
 * 显示左侧Tab对应位置的指示线
 */
public interface OnLeftViewFocuseListener {

	public void showLeftTabLine(int mPosition);
}
