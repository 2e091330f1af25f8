/*
 * Identity helper: get returns its argument unchanged, null included.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

/**
 * 取值工具类
 *
 */
public abstract class VOUtil {

	/**
	 * 原样返回传入的值。
	 */
	public static <T>T get(T key){
		return key;
	}
}
