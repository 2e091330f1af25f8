/*
 * Shows a second web view as a full-screen overlay inside a given container view, to answer a
 * page's request for a new window. showSubWindow builds a SubwindowFrame2, configures its web view
 * through setWebView, adds the frame to the container, then returns the web view to the requester
 * through the WebViewTransport carried by the Message. mWebView and mSubViewContainer are shared
 * by the callbacks and click listeners: showSubWindow sets them and dismissSubWindow clears them,
 * so most callbacks check for null first. Back navigation walks the page history and dismisses the
 * subwindow once none is left, after which focus returns to the main web view.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;

public class WebAppSubWindow2 {
	
	private static final String TAG = "WebappSubWindow";
	/** The title bar's id. */
	private static final int  ID_TITLE_BAR = 1;
	/** The mContentView container that contains the subwindow. */
	private View    mContentView;
	/**
	 * Web view of the shown subwindow; null before showSubWindow and after dismissSubWindow.
	 */
	private SDKWebview2  mWebView;

	/**
	 * Gets focus back when the subwindow is dismissed; set through setMainWebView.
	 */
	private SDKWebview2  mMainWebView;
	private SubwindowFrame2  mSubViewContainer;

	private Context mContext;
	
	/**
	 * When true, onReceivedTitle leaves the title bar text unchanged.
	 */
	private boolean shouldUseInputView = false;
	
	/**
	 * Creates a new WebAppSubWindow.
	 * @param contentView The container that will hold the subwindow.
	 * @param context The Context for the subwindow.
	 */
	public WebAppSubWindow2(View contentView, Context context) {
		mContentView = contentView;
		mContext = context;
	}

	/**
	 * Show the subwindow.
	 * @param transId The Message carrying the WebViewTransport to reply back to the message initiator.
	 * @param downloadListener The DownloadListener for the subwindow's web view.
	 */
	public void showSubWindow(final Message transId, DownloadListener downloadListener) {
		// Each call builds a fresh frame, and the fields then refer to its web view.
		mSubViewContainer = new SubwindowFrame2(mContext);
		mWebView = mSubViewContainer.mWebview;
		// setWebView must run after mWebView is assigned, because it returns early when mWebView
		// is null.
		setWebView();
		mWebView.setDownloadListener(downloadListener);
		mSubViewContainer.backLayout.setOnClickListener(onBack);
		mSubViewContainer.closeLayout.setOnClickListener(onClose);
		if (mContentView != null){
			// A view can have only one parent, and addView throws IllegalStateException for a
			// child that is already attached.
			if(mSubViewContainer.getParent()!=null){
				((ViewGroup)mSubViewContainer.getParent()).removeView(mSubViewContainer);
			}
		  // MATCH_PARENT in both directions makes the subwindow cover the whole container.
		  FrameLayout.LayoutParams fullScreen = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		  ((ViewGroup) mContentView).addView(mSubViewContainer, fullScreen);
		  mWebView.requestFocus();
		} else {
			Log.e("SDK", "Webapp: subwindow show failed, content is null");
		}


		// transId.obj must hold a WebViewTransport or the cast throws. The message is sent even
		// when the container is null, so the requesting page still receives the new web view.
		WebView.WebViewTransport transport = (WebView.WebViewTransport) transId.obj;
		transport.setWebView(mWebView);
		transId.sendToTarget();
	}

	/**
	 * Dismiss the subwindow.
	 */
	public void dismissSubWindow() {
		if (mContentView != null) {
			((ViewGroup)mContentView).removeView(mSubViewContainer);
		}
		// Stopping, destroying and clearing both references makes goBack and the callbacks treat
		// the subwindow as gone.
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
			mWebView = null;
			mSubViewContainer = null;
		}

		if(mMainWebView != null){
			mMainWebView.requestFocus();
		}
	}

	/**
	 * Returns false only when no subwindow is shown. Otherwise it steps back in history, or
	 * dismisses the subwindow when there is none, and returns true so the caller treats the back
	 * press as handled.
	 */
	public boolean goBack() {
		if(mWebView == null){
			return false;
		}
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			dismissSubWindow();
		}
		return true;
	}

	/**
	 * Does the same as goBack, without returning a result.
	 */
	private View.OnClickListener onBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mWebView != null && mWebView.canGoBack()){
				mWebView.goBack();
		}else {
				dismissSubWindow();
		}
		}
	};
	/**
	 * Destroys the web view and finishes the hosting screen, so mContext must be an Activity. The
	 * fields keep their values.
	 */
	private View.OnClickListener onClose = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mWebView.stopLoading();
			mWebView.destroy();

			Activity act = (Activity) mContext ;
			act.finish();
		}
	};

	/**
	 * Detaches the download and click listeners so they no longer fire. It neither removes the
	 * frame nor destroys the web view.
	 */
	public void remove() {
		if(mWebView != null){
			mWebView.setDownloadListener(null);
		}
		if(mSubViewContainer !=null){
			if(mSubViewContainer.backLayout != null){
				mSubViewContainer.backLayout.setOnClickListener(null);
			}
			if(mSubViewContainer.closeLayout != null) {
				mSubViewContainer.closeLayout.setOnClickListener(null);
			}
		}
	}

	/**
	 * Rejecting null keeps the container set for later calls to showSubWindow and
	 * dismissSubWindow.
	 */
	public void setContentContainer(View view) {
		if(view == null){
			Log.e(TAG, "setContentContainer failed");
			throw new IllegalArgumentException("can't set contentview to null!");
		}
		mContentView = view;
	}

	public void setMainWebView(SDKWebview2 mainWebView) {
		this.mMainWebView = mainWebView;
	}

	/**
	 * Returns early, leaving the web view's default settings, when there is no web view or when
	 * SDKPolicy.getInstance throws because the user is not authenticated.
	 */
	public void setWebView(){
		if(mWebView == null){
			Log.e(TAG, "subwindow webview is null, set failed");
			return;
		}
		SDKPolicy sdkPolicy = null;
		try {
			sdkPolicy = SDKPolicy.getInstance();
		} catch (UserNotAuthenticatedException e) {
			Log.e(TAG, "subwindow " + e.getMessage());
			return;
		}

		// Some Android WebView versions inject these interfaces by default; removing them keeps
		// them out of reach of page script.
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");
		// Without multiple window support, pages that ask for a new window load in this subwindow.
		mWebView.getSettings().setSupportMultipleWindows(false);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setDefaultFontSize(18);
		// Zoom, geolocation, image loading and text encoding follow the policy. For example,
		// reduceFlow() returning true turns off automatic image loading.
		mWebView.getSettings().setDefaultZoom(sdkPolicy.getDefaultZoom());
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setGeolocationEnabled(sdkPolicy.enableLocation());
		mWebView.getSettings().setLoadsImagesAutomatically(!sdkPolicy.reduceFlow());

		String defaultEncoding = sdkPolicy.defaultEncoding();
		mWebView.getSettings().setDefaultTextEncodingName(defaultEncoding);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setSaveFormData(false);

		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setAppCacheEnabled(true);

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {

				// The subwindow is dismissed even when window is some other web view; the mismatch
				// is only logged.
				if(window != mWebView){
					Log.e(TAG, "Can't close the window");
				}
				dismissSubWindow();
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress is only shown while the bar is visible, that is, between onPageStarted
				// and onPageFinished.
				if(mSubViewContainer != null && mSubViewContainer.progressBar.getVisibility() == View.VISIBLE){
					mSubViewContainer.progressBar.setProgressValue(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (shouldUseInputView) {
					return;
				}
				if (mSubViewContainer != null && mSubViewContainer.title != null) {
					mSubViewContainer.title.setText(title);
				}
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
	          public void onPageFinished(WebView view, String title) {

				Log.i("SDKWebView2", "WebAppSubActivity -> onPageFinished");
				if(mSubViewContainer == null ) {
					return;
				}

				// WebViewClient passes the page URL as this second argument, so a page whose title
				// never arrived shows its URL. A title received earlier is left in place.
				if(mSubViewContainer.title != null && (mSubViewContainer.title.getText() == null || mSubViewContainer.title.getText().toString().equals(""))){
					mSubViewContainer.title.setText(title);
				}

				if(mSubViewContainer.progressBar != null){
					mSubViewContainer.progressBar.setVisibility(View.INVISIBLE);
					mSubViewContainer.progressBar.endLoad();
				}
	           }

	           @Override
	           public void onPageStarted(WebView view, String url, Bitmap favicon) {

	        	   Log.i("SDKWebview2", "WebAppSubActivity -> onPageStarted");
				   mSubViewContainer.progressBar.setVisibility(View.VISIBLE);
				   mSubViewContainer.progressBar.beginLoad();
	           }

	           @Override
	           public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	   // Returning false lets this web view load every URL in place.
	        	   return false;
	           }
		});
	}

}
