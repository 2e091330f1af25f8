/*
 * Defines the HTTP factory that IDeskService holds. Each create method here backs the IDeskService
 * method of the same name.
 */
package com.huawei.idesk.sdk.http;

import org.apache.http.conn.scheme.SchemeRegistry;

public interface IHttpServiceProvider {
	public IClientConnectionOperator createIClientConnectionOperator(SchemeRegistry schreg);
	public IURLStreamHandlerFactory createIURLStreamHandlerFactory();
	public IResponseData createIResponseData();
	public IHttpApi createIHttpApi();
	public IHttpSocketFactory createIHttpSocketFactory();
}
