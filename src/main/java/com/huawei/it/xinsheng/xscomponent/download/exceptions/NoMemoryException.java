/*
 * Signals a download failure caused by insufficient memory; it only passes its detail message to
 * DownloadException.
 */
package com.huawei.it.xinsheng.xscomponent.download.exceptions;

/**
 * 描述: 内存不足exception
 *
 */
public class NoMemoryException extends DownloadException
{
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public NoMemoryException(String detailMessage)
	{
		super(detailMessage);
	}
	
}
