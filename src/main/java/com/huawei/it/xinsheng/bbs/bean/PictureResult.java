package com.huawei.it.xinsheng.bbs.bean;

/**
 * The answer of one of the forum's admin or picture requests: its code (1 is success), its
 * message, and what it carries.
 */
public class PictureResult<T> {

	public int code;

	public String message;

	public T data;

	public boolean isSuccess() {
		return code == 1;
	}
}
