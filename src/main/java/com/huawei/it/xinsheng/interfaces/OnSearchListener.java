/*
 * Single callback that delivers an int status code from a search.
 */
package com.huawei.it.xinsheng.interfaces;

/**
 * 获取查询结果返回值
 */
public interface OnSearchListener {
	
	 public void querySearchStateCode(int stateCode);

}
