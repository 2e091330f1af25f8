/*
 * Exception type with no fields or logic of its own: each constructor passes its message, optional
 * detail text and optional cause unchanged to the matching SupportException constructor.
 */
package com.huawei.it.support.encryption.exception;

/**
 * 跨部门通用异常<br>
 * 这些异常没有做国际化。
 */
public class CommonException extends SupportException {

	// 构造函数
	public CommonException(String msg) {
		super(msg);
	}

	// 构造函数
	public CommonException(String msg, String detail) {
		super(msg, detail);
	}

	// 构造函数
	public CommonException(String msg, Throwable cause) {
		super(msg, cause);
	}

	// 构造函数
	public CommonException(String msg, String detail, Throwable cause) {
		super(msg, detail, cause);
	}

}
