/*
 * Signals a download failure because the target file already exists, carrying only a detail
 * message.
 */
package com.huawei.it.xinsheng.xscomponent.download.exceptions;

/**
 * 描述: 文件已经存在exception
 *
 */
public class FileAlreadyExistException extends DownloadException
{
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public FileAlreadyExistException(String detailMessage)
	{
		super(detailMessage);
	}
	
}
