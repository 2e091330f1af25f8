/*
 * Submits HTTP proxy requests over one XMPP connection. Each submit builds a new
 * HttpProxyCommandIQ and blocks until its reply; a timeout or an error reply surfaces as
 * XMPPException.
 */
package com.huawei.it.smackx.httpproxy;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

public class HttpProxyManager {
	private Connection con;

	public HttpProxyManager(Connection con) {
		this.con = con;
	}

	/**
	 * 提交请求
	 * 
	 * @param request 代理请求
	 * @return 服务器返回的响应
	 * @throws XMPPException
	 */
	public HttpProxyCommandIQ.Response submit(HttpProxyCommandIQ.Request request) throws XMPPException {
		HttpProxyCommandIQ command = new HttpProxyCommandIQ();
		return command.sendRequestForm(con, request);
	}

}
