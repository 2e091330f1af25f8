/*
 * Shows a web page in a WebView held by TxWebViewHolder, with back, forward and refresh buttons, a
 * custom title bar, a page menu and sharing. The URL, title, cookie map and header map come from
 * the launch intent. initContent builds the holder, applyTitleBarTheme binds the title bar views,
 * initLayout attaches the two clients and loads the page, and initListeners wires the buttons. The
 * view client and chrome client feed load state, progress and title back into the title bar. A
 * page's file request goes through the system chooser and is answered in onActivityResult.
 */
package com.huawei.it.xinsheng.bbs.activity.module;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.main.share.ShareDataProvider;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.holder.webholder.TxWebViewHolder;
import com.huawei.it.xinsheng.main.widget.ShareMenuDialog;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.ui.PageMenuDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class TXWebViewActivity extends BaseActivity implements View.OnClickListener, ShareDataProvider,
		PageMenuDialog.PageMenuDialogListener {

	private ImageButton lastPageButton;
	private ImageButton nextPageButton;
	private ImageButton refreshButton;
	private Button closeButton;
	private Button pageMenuButton;

	private String pageUrl;
	String pageTitle;
	private String shareKey;
	private View titleBarView;
	private ShareMenuDialog shareDialog;

	private TxWebViewHolder webHolder;
	
	private Map<String, String> cookies;
	private Map<String, String> headers;
	ProgressBar progressBar;
	TextView pageTitleView;
	/**
	 * Request code that onActivityResult matches to pick out the chooser's result.
	 */
	private final int fileChooserRequestCode = 1;
	/**
	 * The page's pending file callback; it is non-null only between openFileChooser and the
	 * matching result.
	 */
	private ValueCallback<Uri> uploadCallback;

	@Override
	protected void initContent(Bundle bundle) {
		// The translucent format, and from API 11 hardware acceleration, are set on the window
		// before the content view. A failure while setting the flag is only printed, and the page
		// still loads.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				getWindow().setFlags(
						android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_tx_webview_layout);
		lastPageButton = (ImageButton) findViewById(R.id.show_web_last_page);
		nextPageButton = (ImageButton) findViewById(R.id.show_web_next_page);
		refreshButton = (ImageButton) findViewById(R.id.show_web_refresh);
		FrameLayout wvContains = (FrameLayout) findViewById(R.id.fl_contain);
		// The holder owns the WebView, and its view goes into fl_contain; initLayout and
		// setupWebClients need it to exist.
		webHolder = new TxWebViewHolder(this);
		wvContains.addView(webHolder.getView());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initLayout() {
		Intent intent = getIntent();
		// Both maps are optional extras and stay null when absent; they are passed with the URL to
		// the holder's loadUrl.
		cookies = ((HashMap<String, String>)intent.getSerializableExtra("cookie"));
		headers = ((HashMap<String, String>)intent.getSerializableExtra("header"));
		pageUrl = intent.getStringExtra("url");
		pageTitle = intent.getStringExtra("title");
		// pageTitleView is only assigned in applyTitleBarTheme, so that must run before initLayout.
		if(!TextUtils.isEmpty(pageTitle))
			pageTitleView.setText(pageTitle);
		// This theme type string is handed to the share dialog and the page menu as their
		// night-mode key.
		shareKey = ToastUtil.getThemeType(this);
        // The clients are attached before loadUrl, so the first page's start, progress and finish
        // events already reach them.
        setupWebClients();
		webHolder.loadUrl(pageUrl, cookies, headers);
	}

	@SuppressWarnings("deprecation")
	private void setupWebClients() {
		webHolder.getWebView().setWebViewClient(new TXWebViewClient(this));
		WebChromeClient wvcc = new TXWebChromeClient(this);
        webHolder.getWebView().setWebChromeClient(wvcc);
	}

	/**
	 * Keeps the page's callback and opens a chooser for any openable content; the pick returns to
	 * onActivityResult with request code 1. A second call before a result replaces the stored
	 * callback.
	 */
	final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		uploadCallback = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		startActivityForResult(Intent.createChooser(i, getResources().getString(R.string.choose_uploadfile)),
				fileChooserRequestCode);
	}

	@Override
	protected void initListeners() {
		lastPageButton.setOnClickListener(this);
		nextPageButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// closeButton and pageMenuButton come from applyTitleBarTheme and are null until it has run.
		closeButton.setOnClickListener(this);
		pageMenuButton.setOnClickListener(this);
	}

	@Override
	protected int getTitleBarLayout() {
		// The title bar layout is looked up by name rather than by a generated id.
		return CResoure.getLayoutId(this, "show_web_title_bar");
	}

	@Override
	protected void applyTitleBarTheme(boolean isDayTheme) {
		// Binds the title bar views from the action bar's custom view, then skins them for day or
		// night. The fields set here are used by initLayout, initListeners and both web clients.
		titleBarView = getActionBarSafe().getCustomView();
		closeButton = (Button) titleBarView.findViewById(R.id.show_web_btn_left);
		pageMenuButton = (Button) titleBarView.findViewById(R.id.show_web_btn_right_two);
		progressBar = (ProgressBar)titleBarView.findViewById(R.id.show_web_pro_bar);
		pageTitleView = (TextView) titleBarView.findViewById(R.id.show_web_tvw_title);

		if (isDayTheme) {
			titleBarView.findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
			closeButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
			pageMenuButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_detail_day_selector"));
			pageTitleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
		} else {
			titleBarView.findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
			closeButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
			pageMenuButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_detail_night_selector"));
			pageTitleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
		}
	}

	@Override
	public void showShareDialog() {
		// The dialog is built once and reused, and its night mode is set again on each show.
		if (shareDialog == null) {
			shareDialog = new ShareMenuDialog(this, R.style.ShareMenuDialog);
			shareDialog.setCancelable(true);
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.setShareDataProvider(this);
		}
		shareDialog.show();
		shareDialog.setNightMode(shareKey);
	}

	@Override
	public XinshengShareDataModel getShareData() {
		// With no WebView, a fixed title and AppConfig.baseUrl are used; otherwise the current
		// page's title and URL are shared.
		String title = webHolder.getWebView()==null?"网页分享":webHolder.getWebView().getTitle();
		String url = webHolder.getWebView()==null?AppConfig.baseUrl:webHolder.getWebView().getUrl();
		String content = "分享了一个网页，快来看看吧!";
		XinshengShareDataModel model = new XinshengShareDataModel();
		model.setShareSummary(content);
		model.setShareTitle(title);
		model.setShareWebUrl(url);
		// The same title, summary and URL are also packed into an XsShare and serialized through
		// toString into the model's xs data.
		ChatMsgBean.XsShare share = new ChatMsgBean.XsShare();
		share.xsShareType = "urlLink";
		share.title = title;
		share.content = content;
		share.url = url;
		model.setShareXsData(share.toString());
		return model;
	}
	
	@Override
	public int getShareType() {
		return 22;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_web_last_page:
			// The enabled state of these buttons is refreshed in TXWebViewClient.onPageFinished.
			webHolder.getWebView().goBack();
			break;
		case R.id.show_web_next_page:
			webHolder.getWebView().goForward();
			break;
		case R.id.show_web_refresh:
			webHolder.getWebView().reload();
			break;
		case R.id.show_web_btn_left:
			finish();
			break;
		case R.id.show_web_btn_right_two:
			// The menu gets the URL the activity was opened with, not the page shown after any
			// navigation.
			PageMenuDialog pageDialog = new PageMenuDialog(this, pageUrl, shareKey);
			pageDialog.setListener(this);
			pageDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results for other request codes, or with no pending callback, go only to the base class.
		if (requestCode != fileChooserRequestCode || uploadCallback == null)
			return;
		// A cancelled pick or a missing intent sends null, so the page's request still gets an
		// answer. The callback is then cleared, so each request receives exactly one value.
		Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
		uploadCallback.onReceiveValue(result);
		uploadCallback = null;
	}

	/** Page loads show the progress bar, and the page buttons follow the history. */
	class TXWebViewClient extends WebViewClient {
		TXWebViewClient(TXWebViewActivity activity) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown at each page start and hidden at finish; its level comes from
			// TXWebChromeClient.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			// The history buttons change only here, so they match the state of the last finished
			// load; on the first page canGoBack is false and back is disabled.
			lastPageButton.setEnabled(view.canGoBack());
			nextPageButton.setEnabled(view.canGoForward());
		}
	}

	/** The page's progress, its title when the caller gave none, and its file chooser. */
	class TXWebChromeClient extends WebChromeClient {
		TXWebChromeClient(TXWebViewActivity activity) {
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Progress arrives in the range 0 to 100.
			progressBar.setProgress(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// A title from the intent wins. The page's title is used only when none was given, and
			// an empty page title never clears the text.
			if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(title)) {
				pageTitleView.setText(title);
			}
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			// Hands the request to the activity so the chosen file can be delivered from
			// onActivityResult.
			TXWebViewActivity.this.openFileChooser(uploadMsg, acceptType, capture);
		}
	}
}
