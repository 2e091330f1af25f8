/*
 * Single callback that hands its implementer one boolean state.
 */
package com.huawei.it.xinsheng.interfaces;

/**
 * 状态改变时触发该事件
 */
public interface OnChangedListener {
	public void OnChanged(boolean state);
}
