/*
 * Builds a web view that applies a fixed set of browser settings as soon as it is constructed,
 * with extra values from the SDK policy when one can be obtained. Each constructor calls the
 * superclass, then gives the registered language callback a chance to run, then applies the
 * settings, so the callback always runs before any setting is written. getConfigWebView applies
 * the same settings again to an existing instance.
 */
package com.huawei.byod.sdk.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;

import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.huawei.byod.sdk.server.IDeskCallbacks;
import com.huawei.idesk.sdk.webview.IWebView;

public class iDeskWebView2 extends SDKWebview implements IWebView {

	public static final String TAG = "iDeskWebView2"; 
	
	public iDeskWebView2(Context context) {
		super(context); 
		changeAppLanguage(context);
		setWebviewDefaultConfig(this);
	}

	public iDeskWebView2(Context context, AttributeSet attrs) {
		super(context, attrs);  
		changeAppLanguage(context);
		setWebviewDefaultConfig(this);
	}

	public iDeskWebView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		changeAppLanguage(context);
		setWebviewDefaultConfig(this);
	}

	private void changeAppLanguage(Context context) { //Android6.0以上，动态切换应用内语言标
		// The callback fires only on API levels above 23 and only when one has been registered;
		// otherwise construction goes on without it.
		if (IDeskCallbacks.appLanguageChangedCallback != null && Build.VERSION.SDK_INT > 23) {
			IDeskCallbacks.appLanguageChangedCallback.onAPPLanguageChanged(context);
		}
	}
	
	/**
	 * Returns its argument unchanged; a null argument is logged and returned as null without being
	 * configured.
	 */
	public static iDeskWebView2 getConfigWebView(iDeskWebView2 nativewebview) {
		if (null == nativewebview) {
			Log.e(TAG, "getConfigWebView param is null!");
		} else {
			setWebviewDefaultConfig(nativewebview);
		}
		return nativewebview;
	}
	
	private static void setWebviewDefaultConfig(iDeskWebView2 nativewebview) {
		// If getInstance throws because no user is authenticated, the error is logged and policy
		// stays null, so the five policy-driven settings keep their defaults while the fixed
		// settings below still apply.
		SDKPolicy policy = null;
		try {
			policy = SDKPolicy.getInstance();
		} catch (UserNotAuthenticatedException e) {
			Log.e(TAG, "getConfigWebView " + e.getMessage());
		}
		nativewebview.getSettings().setSupportMultipleWindows(false);
		if (policy != null) {
			nativewebview.getSettings().setDefaultZoom(policy.getDefaultZoom());
			// Both flags are inverted: blockPopupWindow true turns off script-opened windows, and
			// reduceFlow true stops images from loading automatically.
			nativewebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(!policy.blockPopupWindow());
			nativewebview.getSettings().setGeolocationEnabled(policy.enableLocation());
			nativewebview.getSettings().setLoadsImagesAutomatically(!policy.reduceFlow());
			nativewebview.getSettings().setDefaultTextEncodingName(policy.defaultEncoding());
		}
		
		nativewebview.getSettings().setJavaScriptEnabled(true);
		nativewebview.getSettings().setUseWideViewPort(true);
		nativewebview.getSettings().setLoadWithOverviewMode(true);
		nativewebview.getSettings().setSupportZoom(true);
		nativewebview.getSettings().setBuiltInZoomControls(true);
		nativewebview.getSettings().setDisplayZoomControls(false);
		nativewebview.getSettings().setSavePassword(false);
		nativewebview.getSettings().setSaveFormData(false);
		nativewebview.getSettings().setDomStorageEnabled(true);
		nativewebview.getSettings().setDatabaseEnabled(true);
		nativewebview.getSettings().setAppCacheEnabled(true);
		// CookieManager is a single instance shared by the app, so this applies to every web view,
		// not only this one.
		CookieManager.getInstance().setAcceptCookie(true);
	}

}
