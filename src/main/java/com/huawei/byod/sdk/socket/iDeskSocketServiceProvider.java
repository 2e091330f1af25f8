/*
 * Holds one eagerly created provider. The private constructor keeps other code from making more,
 * so getInstance always returns that same object.
 */
package com.huawei.byod.sdk.socket;

import com.huawei.idesk.sdk.socket.ISocketServiceProvider;

public class iDeskSocketServiceProvider implements ISocketServiceProvider {
	private static iDeskSocketServiceProvider socketServiceProvider = new iDeskSocketServiceProvider();

	private iDeskSocketServiceProvider() {
	}

	public static iDeskSocketServiceProvider getInstance() {
		return socketServiceProvider;
	}

}
