/*
 * Hands out one lazily created shared proxy whose VPN request always returns false and never
 * touches the given view.
 */
package com.huawei.byod.sdk.webview;

import com.huawei.idesk.sdk.webview.IWebView;
import com.huawei.idesk.sdk.webview.IWebViewProxy;

public class iDeskWebViewProxy implements IWebViewProxy {

	private static iDeskWebViewProxy instance = null;
	
	public static iDeskWebViewProxy getInstance() {
		if (instance == null) {
			instance = new iDeskWebViewProxy();
		}
		return instance;
	}
	
	@Override
	public boolean setWebViewUseVPN(IWebView view) {
		return false;
	}

}
