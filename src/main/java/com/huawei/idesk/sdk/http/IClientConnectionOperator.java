/*
 * Defines connection steps for the Apache HTTP client: create an OperatedClientConnection, open it
 * to a target host from a local address, then update it for secure use.
 * getSvnClientConnectionOperator exposes the underlying operator as a plain Object.
 */
package com.huawei.idesk.sdk.http;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.http.HttpHost;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public interface IClientConnectionOperator {
	public OperatedClientConnection iCreateConnection();
	public void iOpenConnection(OperatedClientConnection conn, HttpHost target,
			InetAddress local, HttpContext context, HttpParams params)
			throws IOException;
	public void iUpdateSecureConnection(OperatedClientConnection conn, HttpHost target, HttpContext context, HttpParams params) throws IOException;
	 public Object getSvnClientConnectionOperator();
	
	
}
