/*
 * Defines a socket factory for Apache HTTP. getSocketFactory returns an Apache SocketFactory,
 * while iCreateSocket, iConnectSocket and iIsSecure handle the create, connect and secure-check
 * steps. The connect step takes host, port, local binding and HttpParams.
 */
package com.huawei.idesk.sdk.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

public interface IHttpSocketFactory {
	
    public SocketFactory getSocketFactory();
    
	public Socket iConnectSocket(final Socket socket,
            final String host, final int port,
            final InetAddress localAddress, int localPort,
            final HttpParams params) 
    throws IOException, ConnectTimeoutException;
	
	
	 public Socket iCreateSocket()
	            throws IOException;

	 public boolean iIsSecure(final Socket socket)
	            throws IllegalArgumentException;

}
