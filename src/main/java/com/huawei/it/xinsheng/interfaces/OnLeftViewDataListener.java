/*
 * Single method that returns a module's title as a string.
 */
package com.huawei.it.xinsheng.interfaces;

/**
 * 获取模块名称
 */
public interface OnLeftViewDataListener {
	
	public String getModuleTitleName();
}
