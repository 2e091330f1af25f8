/*
 * Shows the web page named by the intent's "url" extra in a WebView, under a themed title bar with
 * a progress bar, a title, a close button and a page menu button, and above back, forward and
 * refresh buttons. The base class's hooks build it: initContent finds the web view and page
 * buttons, applyTitleBarTheme finds the title bar views, and initListeners wires both sets, so it
 * needs the other two to have run first. initLayout configures the WebView, installs the two
 * clients, opens the history and nick database adapters, loads the page and records it in the
 * browsing history; onDestroy closes the adapters. The chrome client forwards every callback to a
 * plain WebChromeClient and adds progress, full-screen tracking and a file chooser answered in
 * onActivityResult, and the activity also supplies the data for its share dialog.
 */
package com.huawei.it.xinsheng.bbs.activity.module;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.util.BbsManager;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.main.db.THistoryistAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.share.ShareDataProvider;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.widget.ShareMenuDialog;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.PageMenuDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ShowWebActivity extends BaseActivity implements View.OnClickListener, ShareDataProvider,
        PageMenuDialog.PageMenuDialogListener {
    /**
     * Built on the first showShareDialog call and reused afterwards.
     */
    private ShareMenuDialog shareDialog = null;
    /**
     * Read from UserSession in initLayout; 0 makes recordHistory file the page under mask id "0".
     */
    private int loginType = 0;
    /**
     * Part of the history key: "0" for login type 0, otherwise the mask id of the last nick whose
     * status is "1", and still "" when no nick has that status.
     */
    private String maskId = "";
    /**
     * Stays -1 until initLayout reads the uid; used as a string in every history query.
     */
    private int userId = -1;
    WebView webView;
    /**
     * True between onShowCustomView and onHideCustomView; while true, back hides the full-screen
     * view instead of leaving.
     */
    boolean inCustomView;
    /**
     * Kept so onBackPressed can call onHideCustomView on it.
     */
    private WebChromeClientDelegate chromeClient;
    /**
     * The page's pending file request, set by openFileChooser and cleared once onActivityResult
     * has answered it.
     */
    private ValueCallback<Uri> fileChooserCallback;
    /**
     * Marks the chooser's result so onActivityResult can tell it from other results.
     */
    public final int fileChooserRequestCode = 0x1111;

    /**
     * The intent's url: the page loaded, the key of its history row and the address handed to the
     * page menu.
     */
    private String pageUrl;
    /**
     * Intent title; shown at start and again whenever the page reports an empty title.
     */
    private String pageTitle;
    /**
     * From ToastUtil.getShareKey; passed to the page menu and used as the share dialog's night
     * mode setting.
     */
    private String shareKey;

    /** 历史记录插入数据库 */
    private THistoryistAdapter historyAdapter;
    private TNickListAdapter nickListAdapter;

    /**
     * Found in the title bar; visible while a page loads and filled from the chrome client's
     * progress.
     */
    ProgressBar progressBar;

    /**
     * Looks up the WebView's public onResume by name and calls it; any exception is printed and
     * dropped, so resuming the activity still completes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Method resumeMethod = webView.getClass().getMethod("onResume");
            resumeMethod.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective call for the WebView's onPause; a failure is printed and the activity still
     * pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            Method stopMethod = webView.getClass().getMethod("onPause");
            stopMethod.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chrome client wraps a fresh WebChromeClient, so every callback it doesn't change keeps
     * the default behaviour.
     */
    private void setupWebClients() {
        PageWebViewClient webViewClient = new PageWebViewClient(this);
        chromeClient = new ShowWebChromeClient(this, new WebChromeClient());
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * With a full-screen view up, back only hides it; chromeClient's onHideCustomView then resets
     * inCustomView.
     */
    @Override
    public void onBackPressed() {
        if (inCustomView && chromeClient != null) {
            chromeClient.onHideCustomView();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only the chooser's request code is handled; a cancel or a missing intent hands null to the
     * page, and the field is cleared so the same callback is never answered twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == fileChooserRequestCode && fileChooserCallback != null) {
            Uri result = null;
            if (null != intent && resultCode == RESULT_OK) result = intent.getData();
            fileChooserCallback.onReceiveValue(result);
            fileChooserCallback = null;
        }
    }

    /**
     * Forwards each overridden WebChromeClient callback to the wrapped client, so subclasses
     * override one and call super to keep the default; only onReceivedTitle adds its own work.
     */
    abstract class WebChromeClientDelegate extends WebChromeClient {
        private WebChromeClient delegate;

        protected WebChromeClientDelegate(WebChromeClient delegate) {
            super();
            this.delegate = delegate;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
            if (TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(ShowWebActivity.this.pageTitle))
                    pageTitleView.setText(pageTitle);
            } else {
                pageTitleView.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            delegate.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url,
                boolean precomposed) {
            delegate.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            delegate.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            delegate.onHideCustomView();
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog,
                boolean userGesture, Message resultMsg) {
            return delegate.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        @Override
        public void onRequestFocus(WebView view) {
            delegate.onRequestFocus(view);
        }

        @Override
        public void onCloseWindow(WebView window) {
            delegate.onCloseWindow(window);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                String defaultValue, JsPromptResult result) {
            return delegate.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                String message, JsResult result) {
            return delegate.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onExceededDatabaseQuota(String url,
                String databaseIdentifier, long currentQuota,
                long estimatedSize, long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onExceededDatabaseQuota(url, databaseIdentifier,
                    currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback) {
            delegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            delegate.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public boolean onJsTimeout() {
            return delegate.onJsTimeout();
        }

        @Deprecated
        @Override
        public void onConsoleMessage(String message, int lineNumber,
                String sourceID) {
            delegate.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return delegate.onConsoleMessage(consoleMessage);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return delegate.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return delegate.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            delegate.getVisitedHistory(callback);
        }
    }

    /**
     * Title bar views, looked up again from the action bar's custom view on every
     * applyTitleBarTheme call.
     */
    private TextView pageTitleView;
    private View titleBarView;
    private Button closeButton;
    private Button pageMenuButton;
    /**
     * Back and forward buttons; their enabled state follows the WebView history only once a page
     * finishes.
     */
    private ImageButton lastPageButton;
    private ImageButton nextPageButton;
    private ImageButton refreshButton;

    /**
     * One handler for all five buttons, chosen by view id; the page menu is built anew on each tap
     * with the current pageUrl and shareKey.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_web_last_page:
                webView.goBack();
                break;
            case R.id.show_web_next_page:
                webView.goForward();
                break;
            case R.id.show_web_refresh:
                webView.reload();
                break;
            case R.id.show_web_btn_left:
                finish();
                break;
            case R.id.show_web_btn_right_two:
                PageMenuDialog pageMenuDialog = new PageMenuDialog(this, pageUrl, shareKey);
                pageMenuDialog.setListener(this);
                pageMenuDialog.show();
                break;
        }
    }

    /**
     * The title bar layout is found by resource name through CResoure instead of a generated R id.
     */
    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(this, "show_web_title_bar");
    }

    /**
     * Finds the title bar's views, then sets day or night backgrounds and the title colour, each
     * resolved by skin resource name through skinManager.
     */
    @Override
    protected void applyTitleBarTheme(boolean isDay) {
        titleBarView = getActionBarSafe().getCustomView();
        closeButton = (Button) titleBarView.findViewById(R.id.show_web_btn_left);
        // the base screen's back button (setLeftClickListener) is this title bar's
        leftButton = closeButton;

        pageMenuButton = (Button) titleBarView.findViewById(R.id.show_web_btn_right_two);
        progressBar = (ProgressBar) titleBarView.findViewById(R.id.show_web_pro_bar);
        pageTitleView = (TextView) titleBarView.findViewById(R.id.show_web_tvw_title);
        if (isDay) {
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

    /**
     * The close and menu buttons come from applyTitleBarTheme and the page buttons from
     * initContent, so both must have run before this.
     */
    @Override
    protected void initListeners() {

        closeButton.setOnClickListener(this);
        pageMenuButton.setOnClickListener(this);

        lastPageButton.setOnClickListener(this);
        nextPageButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        setLeftClickListener(new TitleBarClickListener(this));
    }

    /**
     * Inflates the page layout and finds the WebView and the three page buttons below it.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.show_web_old_layout);
        webView = (WebView) findViewById(R.id.show_web_wv);

        lastPageButton = (ImageButton) findViewById(R.id.show_web_last_page);
        nextPageButton = (ImageButton) findViewById(R.id.show_web_next_page);
        refreshButton = (ImageButton) findViewById(R.id.show_web_refresh);
    }

    /**
     * Zoom controls and JavaScript are on, file access is off, and scripts may open windows, which
     * the default client behind the chrome client then receives through onCreateWindow.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initLayout() {
        shareKey = ToastUtil.getShareKey(this);
        loginType = UserSession.getLastLoginType(this, 0);
        userId = UserSession.getUid(this);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        webView.setFocusable(true);
        webView.requestFocus();

        setupWebClients();

        // The adapters must be open and pageUrl set by loadPageFromIntent before recordHistory,
        // which reads both.
        openDatabaseAdapters();
        loadPageFromIntent();

        recordHistory();

    }

    /**
     * Takes url and title from the intent, shows a non-empty title at once and loads the url with
     * a header built from the pair ClientType / xs_android.
     */
    private void loadPageFromIntent() {
        Intent intent = getIntent();
        this.pageUrl = intent.getStringExtra("url");
        this.pageTitle = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(pageTitle)) {
            pageTitleView.setText(pageTitle);
        }
        webView.loadUrl(pageUrl, ToastUtil.buildHeaders(new String[]{"ClientType", "xs_android"}));
    }

    /**
     * Both adapters stay open for the activity's life and are closed in onDestroy.
     */
    private void openDatabaseAdapters() {
        this.historyAdapter = new THistoryistAdapter(this);
        this.nickListAdapter = new TNickListAdapter(this);
        this.historyAdapter.open();
        this.nickListAdapter.open();
    }

    /**
     * Files the page under uid and mask id in the history table (mark "4") and mirrors it in
     * BbsManager's history map keyed by url; a known page is only updated, and a null nick list
     * returns without recording anything.
     */
    private void recordHistory() {

        if (nickListAdapter != null) {
            if (loginType == 0) {
                maskId = "0";
            } else {
                // Every nick is scanned, so when several have status "1" the last one's mask id
                // wins.
                ArrayList<TNickListResult> result = nickListAdapter.getAllNicks();
                if (result == null) return;
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    String status = result.get(i).getStatus();
                    if (status.equals("1")) {
                        maskId = result.get(i).getMaskId();
                    }
                }
            }
            if (historyAdapter != null) {
                // Counts rows for this url, uid and mask id; any nonzero count means the page is
                // already on record.
                long c = historyAdapter.countByOtherId(pageUrl, String.valueOf(userId), maskId);
                // >>>>>>>>>>>>>>>>>>>>>>>历史记录>>>>>>>>>>>>>>>>>>>>>>>>
                if (c == 0) {// 如果该记录不存在,则进行插入操作

                    PersonalResult result = new PersonalResult();
                    result.setOtherId(pageUrl);
                    result.setMaskId(maskId);
                    result.setUid(String.valueOf(userId));

                    // Example: with 50 rows already under this uid and mask, the new page replaces
                    // the oldest, whose url leaves the map, so the count stays 50; with 49 it is
                    // inserted as the 50th.
                    c = historyAdapter.countByMark(String.valueOf(userId),
                            maskId, "4");// 查询历史记录的条数
                    if (c >= 50) {// 如果不少于50条

                        String oldOtherId = historyAdapter.replaceOldest(result,
                                "4");// 则更新掉最小的一条记录

                        BbsManager.getInstance().getHistoryMap()
                                .remove(oldOtherId);
                        BbsManager.getInstance().getHistoryMap()
                                .put(pageUrl, result);

                    } else {// 如果小于50条记录

                        historyAdapter.insertHistory(result, "4");

                        BbsManager.getInstance().getHistoryMap()
                                .put(pageUrl, result);
                    }
                } else {
                    // 更新当前条的数据
                    historyAdapter.updateByOtherId(pageUrl, String.valueOf(userId), "4", 0, 0);
                }
            }
        }
    }

    /**
     * Closes the adapters before super.onDestroy and drops the references so recordHistory's null
     * checks see them gone.
     */
    @Override
    protected void onDestroy() {
        if (historyAdapter != null) {
            historyAdapter.close();
        }
        if (nickListAdapter != null) {
            nickListAdapter.close();
        }
        historyAdapter = null;
        nickListAdapter = null;
        super.onDestroy();
    }

    /**
     * Uses the page the WebView is on now, which may differ from pageUrl after links were
     * followed; without a WebView it falls back to a fixed title and AppConfig.defaultUrl.
     */
    @Override
    public XinshengShareDataModel getShareData() {
        String title = webView == null ? "网页分享" : webView.getTitle();
        String url = webView == null ? AppConfig.defaultUrl : webView.getUrl();
        XinshengShareDataModel bean = new XinshengShareDataModel();
        bean.setShareSummary("分享了一个网页，快来看看吧!");
        bean.setShareTitle(title);
        bean.setShareWebUrl(url);
        // The same title, text and url go again into an XsShare whose toString form becomes the
        // share's Xs data.
        ChatMsgBean.XsShare share = new ChatMsgBean.XsShare();
        share.xsShareType = "urlLink";
        share.title = title;
        share.content = "分享了一个网页，快来看看吧!";
        share.url = url;
        bean.setShareXsData(share.toString());
        return bean;
    }

    @Override
    public int getShareType() {
        return 22;
    }

    /**
     * Night mode is set after show on every call, so a changed shareKey reaches the reused dialog
     * too.
     */
    @Override
    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareMenuDialog(this, R.style.ShareMenuDialog);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setShareDataProvider(this);
        }
        shareDialog.show();
        shareDialog.setNightMode(shareKey);
    }

    /** Page loads show the title bar's progress bar, and the page buttons follow the history. */
    class PageWebViewClient extends WebViewClient {
        PageWebViewClient(ShowWebActivity activity) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // Both buttons are recomputed from the WebView history after each load completes.
            lastPageButton.setEnabled(view.canGoBack());
            nextPageButton.setEnabled(view.canGoForward());
        }
    }

    /**
     * The page's progress, its full-screen views (while one shows, back only hides it) and its
     * file chooser (answered in onActivityResult).
     */
    class ShowWebChromeClient extends WebChromeClientDelegate {
        ShowWebChromeClient(ShowWebActivity activity, WebChromeClient delegate) {
            super(delegate);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the bar's value is set here; PageWebViewClient shows and hides it.
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            inCustomView = true;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            inCustomView = false;
        }

        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            fileChooserCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            startActivityForResult(Intent.createChooser(intent, null), fileChooserRequestCode);
        }
    }

    /** The title bar's back button closes the page. */
    class TitleBarClickListener implements View.OnClickListener {
        TitleBarClickListener(ShowWebActivity activity) {
        }

        @Override
        public void onClick(View v) {
            // Closes the whole page, whatever the WebView history holds.
            finish();
        }
    }
}
