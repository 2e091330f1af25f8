/*
 * Hosts a SafeWebView that loads a URL taken from intent extras, or from a "realnameUrl" query
 * parameter of the launching URI, under either a standard title bar or a web-app title bar.
 * WebViewClient and WebChromeClient callbacks drive the page state: a page start resets the error
 * and JS-library state, errors post to uiHandler so the WebView is swapped for an error page, a
 * page finish injects the JS library, and scrolling is debounced into a request for preview images
 * and a watermark. Permission and activity results go first to handlers registered from
 * WebappController and an optional JS interface, after which the activity answers camera,
 * microphone and location requests itself. Menus built from per-domain MenuSwith flags offer
 * share, download, history, settings, favorites, system-browser and refresh actions. onDestroy
 * reports web-app usage time, clears the handler, destroys the WebView and deletes a cached
 * picture folder on a background thread.
 */
package com.huawei.safebrowser.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.it.w3m.core.h5.webview.BaseJavaScriptInterface;
import com.huawei.safebrowser.Dao.HistoryDao;
import com.huawei.safebrowser.R;
import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.api.H5LoginFreeAPI;
import com.huawei.safebrowser.api.IactivityResult;
import com.huawei.safebrowser.api.IpermissionResult;
import com.huawei.safebrowser.api.WebPageInfo;
import com.huawei.safebrowser.api.WebappController;
import com.huawei.safebrowser.entity.HistoryEntity;
import com.huawei.safebrowser.hwa.CommonStat;
import com.huawei.safebrowser.log.Log;
import com.huawei.safebrowser.qrcode.QRCodeManager;
import com.huawei.safebrowser.utils.DimensionUtil;
import com.huawei.safebrowser.utils.FileUtil;
import com.huawei.safebrowser.utils.JsUtils;
import com.huawei.safebrowser.utils.Utils;
import com.huawei.safebrowser.view.CircleView;
import com.huawei.safebrowser.view.ItitleMenuCallback;
import com.huawei.safebrowser.view.SafeWebView;
import com.huawei.safebrowser.view.SheetView;
import com.huawei.safebrowser.view.TitlebarView;
import com.huawei.safebrowser.view.VideoView;
import com.huawei.safebrowser.view.WebViewErrorPage;
import com.huawei.safebrowser.view.WebappTitleBarView;
import com.huawei.safebrowser.view.menu.MenuItemClickEvent;
import com.huawei.safebrowser.view.menu.MenuItemData;
import com.huawei.safebrowser.view.menu.MenuSwith;
import com.huawei.safebrowser.view.menu.MenuTips;
import com.huawei.safebrowser.view.menu.MenuView;
import com.huawei.safebrowser.webkit.OpenSchemeManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrowserActivity extends Activity  {
    /**
     * Message codes handled by uiHandler; SHOW_WEBVIEW and SHOW_ERROR_PAGE pick which of the two
     * content views is visible.
     */
    private static final int SHOW_WEBVIEW = 0;
    private static final int SHOW_ERROR_PAGE = 1;
    /**
     * Sentinel for currentError. checkNetPrompt appends a return code only when currentError
     * differs from this value.
     */
    private static final String NOT_ERROR = "Not Error";

    /**
     * GET_IMAGES is the debounced scroll message. NO_NETWORK is posted with a delay at page start
     * so connectivity can be checked again before the error page shows.
     */
    private static final int GET_IMAGES = 2;
    private static final int NO_NETWORK = 7;

    /**
     * Permission request codes matched in onRequestPermissionsResult. They share numbers with the
     * message codes but travel on a separate channel, so the two never collide.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;
    private static final int PERMISSION_LOCATION_CODE = 3;
    private static final String TAG = "BrowserActivity";
    /**
     * Taken from the "url" extra. It is the first page loaded and is also the URL passed to
     * shareWebApp.
     */
    private String mOpenUrl = null;
    /**
     * When non-null, the title bar keeps this text instead of page titles, and the more button
     * shows a help label instead of the menu icon.
     */
    private String mFixTitle = null;
    private Context mContext;
    private SafeWebView mWebView;
    private TitlebarView mTitle;
    private ProgressBar mWebviewProgressBar;
    private WebViewErrorPage mWebViewErrorPage;
    private VideoView mVideoView;
    private ImageView mWatermarkView;
    /**
     * Holds the last onReceivedError code as a string. It is reset to NOT_ERROR at each page
     * start.
     */
    private String currentError = NOT_ERROR;

    private CircleView mCircleView;

    /**
     * Set by refreshPage so that the next error page appears after an 800 ms delay instead of at
     * once. sendToErrorPage clears it when it consumes it.
     */
    private boolean isClickedRefresh = false;
    /**
     * The orientation displayTitleBar restores after a full-screen video. It comes from the
     * intent, or from the current requested orientation when none is supplied.
     */
    private int mScreenOrientation;
    private MenuView mMenuView;
    private WebappTitleBarView mWebappTitleBarView;
    private String mWebAppId = null;
    private boolean isWebApp = false;
    private String mWebAppNameZH = null;
    private String mWebAppNameEN = null;
    /**
     * Start time in milliseconds, set at the end of initDatas and used in onDestroy to report how
     * long the web app was used.
     */
    private long mEntryWebAppTime = 0;
    /**
     * The web-app action sheet. It is non-null only while built, so showWebappMoreMenu can treat a
     * second tap as dismiss.
     */
    private SheetView webappMoreMenuView = null;
    /**
     * Kept in a field so the same callback object that was registered with mWebView stays
     * referenced for the activity's lifetime.
     */
    private SafeWebView.OnFullScreenChangedCallback mFullScreenChangedCallback = null;
    private WebappController mController = null;

    /**
     * 二维码管理工具
     */
    private QRCodeManager mQRCodeManager = null;

    // 功能协议管理工具
    private OpenSchemeManager mOpenSchemeManager = null;

    /**
     * Static, so one callback is shared by every instance. When set, the more button hands the
     * whole menu to it. onDestroy clears it.
     */
    private static ItitleMenuCallback ititleMenuCallback;

    /**
     * Every activity result is dispatched to each handler here. Each handler filters by request
     * code itself.
     */
    private List<IactivityResult> iactivityResultList = new ArrayList<>();
    private List<IpermissionResult> ipermissionResultList = new ArrayList<>();
    private BaseJavaScriptInterface mJavaScriptInterface = null;
    private String mBridgeClass = null;

    /**
     * Optional extra headers from the "headers" extra. They are sent with the first load and with
     * login-free loads, but not with refreshes that call loadUrl(url) alone.
     */
    private HashMap<String,String> exHeaders = null;

    /**
     * The web page's pending camera or microphone request, held until the system permission result
     * arrives. Only one is kept, so a newer request replaces an older one.
     */
    private PermissionRequest mPermissionRequest = null;

    /**
     * The pending geolocation callback and its origin, both set just before the location
     * permission is requested from the system.
     */
    private GeolocationPermissions.Callback locationCallback = null;

    private String locatioRequestOrigin = null;

    /**
     * Origins whose location permission was denied. Later prompts from these origins are neither
     * answered nor requested again.
     */
    private List<String> nolocaltionPermissionOriginList = new ArrayList<>();
    /**
     * The last URL handed to the download listener. onReceivedError skips the error page when code
     * -1 is reported for this URL.
     */
    private String downloadUrl;

    /**
     * Must be called before the user taps the more button. Because the field is static, the
     * callback applies to every BrowserActivity instance.
     */
    public static void setTitleMenuCallback(ItitleMenuCallback ititleMenuCallback) {
        BrowserActivity.ititleMenuCallback = ititleMenuCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Utils.setStatusBarColor(this);
        // The layout must be set before initViews looks up views by id.
        setContentView(R.layout.browser_activity);
        // 设置屏幕截屏功能
        BrowserSDK.MDMApi().disableScreenShot(this);

        // initViews must run before initDatas, because initDatas writes to mTitle and loads into
        // mWebView.
        initViews();

        //获取传递过来的数据
        initDatas();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the launch URI's "realnameUrl" is used here. The "url" extra of the new intent is
        // not read, and getIntent still returns the original intent.
        loadUrlFromOtherApp(intent);
    }

    // 三方app唤起welink h5打开专属链接
    private void loadUrlFromOtherApp(Intent intent) {
        // Getting no data URI, for example on a plain launch, loads nothing.
        Uri uri = intent.getData();
        if (uri != null) {
            String realnameUrl = uri.getQueryParameter("realnameUrl");
            if (!TextUtils.isEmpty(realnameUrl)) {
                try {
                    String decodeUrl = URLDecoder.decode(realnameUrl, "utf-8");
                    // Only http and https targets are loaded. A decoded value with any other
                    // scheme, or with no scheme, is dropped without any feedback.
                    String scheme = Uri.parse(decodeUrl).getScheme();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        mWebView.loadUrl(decodeUrl);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViews() {
        // The WebView and its clients are set up first, because the listeners attached below all
        // refer to mWebView.
        initWebview();
        mTitle = (TitlebarView) findViewById(R.id.browser_title);
        mTitle.setLeftIcon(R.drawable.common_arrow_left_line_white);
        mTitle.setRightIcon(R.drawable.common_close_line_white);
        mTitle.setOnTitleBarClickEvent(new TitlebarView.OnTitleBarClickEvent() {
            @Override
            public void onLeftClick(View view) {
                // The page's "back" listener can veto navigation. Only an empty reply, or any
                // reply other than "false", goes back in history, or finishes the activity when
                // there is none. A reply of "false" does nothing.
                mWebView.callBackJsEventListener("back",new ValueCallback<String>(){
                    @Override
                    public void onReceiveValue(String value) {
                        if (TextUtils.isEmpty(value)||!"false".equalsIgnoreCase(value)) {
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                finish();
                            }
                        }
                    }
                });
            }

            @Override
            public void onRightClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMoreClick(View view) {
                // An external callback replaces the built-in menu entirely; the early return also
                // skips the share-info script.
                if (ititleMenuCallback != null) {
                    ititleMenuCallback.onClick(mContext, WebPageInfo.getInstance());
                    return;
                }
                // The App object must be present in the page before App.getShareInfo is called.
                if (mWebView.isNeedLoadJsLib()) {
                    JsUtils.loadJs(mWebView);
                    mWebView.setNeedLoadJsLib(true);
                }

                // The current URL is placed between single quotes inside the script that asks the
                // page for its share info.
                String url = "javascript:App.getShareInfo('" + mWebView.getCurrentUrl() +"');";
                mWebView.evaluateJavascript(url,null);
                // evaluateJavascript is asynchronous, so the menu is built without waiting for the
                // page's share info.
                createMenu();
            }
        });
        mWebviewProgressBar = (ProgressBar) findViewById(R.id.webviewProgressBar);


        mVideoView = (VideoView) findViewById(R.id.video_view);

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView v = (WebView) view;
                // Only image hits (plain or linked) go to QR recognition. QRCodeManager is created
                // on first use, and returning true consumes the long press. Every other hit type
                // returns false, so the WebView's default handling still runs.
                WebView.HitTestResult result = v.getHitTestResult();
                if(result != null){
                    switch (result.getType()){
                        case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        case WebView.HitTestResult.IMAGE_TYPE:
                            // 获取图片的路径
                            String imgSrc = result.getExtra();
                            if (mQRCodeManager == null) {
                                mQRCodeManager = new QRCodeManager(BrowserActivity.this);
                            }
                            // 进入识别二维码流程
                            mQRCodeManager.startParseQRCodeTask(result.getExtra(), result.getType());
                            return true;
                    }
                }
                return false;
            }
        });
        // View.OnScrollChangeListener exists only from API 23. On older devices, scrolling never
        // triggers the image and watermark request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Debounce: each scroll event removes any pending GET_IMAGES and posts a new
                    // one 500 ms out. The request fires only once scrolling has paused for 500 ms.
                    if (uiHandler.hasMessages(GET_IMAGES)) {
                        uiHandler.removeMessages(GET_IMAGES);
                    }
                    uiHandler.sendEmptyMessageDelayed(GET_IMAGES, 500);
                }
            });
        }

        mWebViewErrorPage = (WebViewErrorPage) findViewById(R.id.webviewErrorPage);
        mWebViewErrorPage.setOnWebViewErrorPageClickEvent(new WebViewErrorPage.OnWebViewErrorPageClickEvent() {
            @Override
            public void onCheckNetwork() {
                checkNetPrompt();
            }

            @Override
            public void onRefreshWebPage() {
                refreshPage();
            }
        });

        mCircleView = (CircleView) findViewById(R.id.circle_view);

        mWatermarkView = (ImageView) findViewById(R.id.watermark);
        // The watermark overlay is shown only when the SDK supplies a bitmap; otherwise the view
        // takes no space.
        if (BrowserSDK.api().getWatermarkBitmap() != null) {
            mWatermarkView.setImageBitmap(BrowserSDK.api().getWatermarkBitmap());
            mWatermarkView.setVisibility(View.VISIBLE);
        } else {
            mWatermarkView.setVisibility(View.GONE);
        }

        MenuTips.setAddTipsListener(new MenuTips.TipsListener() {
            @Override
            public void onAdd() {
                // In fixed-title mode the more button shows a help label, so the icon is switched
                // only when mFixTitle is null. The tip icon is drawn at 30 by 28 dp.
                if (mFixTitle == null) {
                    if (MenuTips.isHasTips(mContext)) {
                        int width = DimensionUtil.dip2px(mContext, 30);
                        int height = DimensionUtil.dip2px(mContext, 28);
                        mTitle.setMoreIcon(R.drawable.browser_menu_more,width,height);
                    } else {
                        mTitle.setMoreIcon(R.drawable.common_more_fill_white);
                    }
                }
            }
        });
        //初始化轻应用的控件
        initWebappTitleView();
    }

    private void initWebview() {
        mWebView = (SafeWebView) findViewById(R.id.webview);
        // Geolocation must be enabled for onGeolocationPermissionsShowPrompt to be called at all.
        mWebView.getSettings().setGeolocationEnabled(true);
        //初始化webviewrclient
        initWebViewClient();
        //初始化WebChromeClient
        initWebChromeClient();
        //初始化download
        initDownloadListener();
        mFullScreenChangedCallback = new SafeWebView.OnFullScreenChangedCallback() {
            @Override
            public void onFullScreen(final boolean full) {
                // The full-screen callback may arrive off the UI thread, so the view changes are
                // posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (full){
                            fullScreen();
                        }else {
                            normalScreen();
                        }
                    }
                });
            }
        };
        mWebView.setmFullScreenChangedCallback(mFullScreenChangedCallback);
        // With multiple windows off, links that target a new window load in this same WebView.
        mWebView.getSettings().setSupportMultipleWindows(false);
        //初始化webview的SETTING权限
        BrowserSDK.api().initWebViewSettingsWithPolicy(mWebView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Lets media start without a user gesture. The setting exists from API 17.
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
    }

    private void initWebappTitleView() {
        mWebappTitleBarView = (WebappTitleBarView) findViewById(R.id.webapp_title);
        // 初始化events
        mWebappTitleBarView.setExtraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit button records the event first, then asks the page's "close" listener
                // before finishing.
                CommonStat stat = new CommonStat();
                stat.addEvent("ObreVo_web_quit", "轻应用点击退出");
                stat.addEventDateItem("appId", mWebAppId);
                BrowserSDK.getHwaAPI().sendHwaData(stat);

                moveToBack(true);
            }
        });
        mWebappTitleBarView.setGobackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same veto rule as the standard back button. With no history left, goBack falls
                // back to moveToBack instead of finishing directly.
                mWebView.callBackJsEventListener("back",new ValueCallback<String>(){
                    @Override
                    public void onReceiveValue(String value) {
                        if (TextUtils.isEmpty(value)||!"false".equalsIgnoreCase(value)) {
                            goBack();
                        }
                    }
                });
            }
        });
        mWebappTitleBarView.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWebappMoreMenu();
            }
        });
    }

    private void showWebappMoreMenu() {
        // A tap while the sheet is showing only dismisses it. Otherwise the sheet is rebuilt each
        // time, so the add/remove label reflects the current state.
        if (webappMoreMenuView != null && webappMoreMenuView.isShowing()) {
            webappMoreMenuView.dismiss();
            webappMoreMenuView = null;
        } else {
            CommonStat stat = new CommonStat();
            stat.addEvent("ObreVo_web_more", "轻应用点击右上角三个点");
            stat.addEventDateItem("appId", mWebAppId);
            BrowserSDK.getHwaAPI().sendHwaData(stat);

            webappMoreMenuView = new SheetView(this);
            // 刷新菜单
            webappMoreMenuView.addSheetItem(getResources().getString(R.string.browser_refresh),
                    SheetView.SheetItemColor.Black, new SheetView.OnSheetItemClickListener(){
                        @Override
                        public void onClick(int which) {
                            boolean isNotExist = false;
                            // The two strings are the error-page title in Chinese and English.
                            // While it is showing, the title is replaced by the URL and the
                            // WebView stays hidden, so the error page remains until the reload
                            // finishes.
                            if ("网页无法打开".equals(mTitle.getTitleText()) || "Webpage not available".equals(mTitle.getTitleText())) {
                                // 网页无法打开，刷新的将title替换成url
                                mWebappTitleBarView.setTitle(mWebView.getCurrentUrl());
                                isNotExist = true;
                            }
                            // An empty current URL falls back to reload(). URLs that need
                            // login-free access get a fresh auth code before loading; all others
                            // are reloaded as they are.
                            if (TextUtils.isEmpty(mWebView.getCurrentUrl())) {
                                mWebView.reload();
                            } else {
                                if (BrowserSDK.getH5LoginFreeAPI().isNeedLoginFree(mWebView.getCurrentUrl())) {
                                    loadLoginFreeUrl(mWebView.getCurrentUrl());
                                } else {
                                    mWebView.loadUrl(mWebView.getCurrentUrl());
                                }
                            }
                            if (isNotExist) {
                                mWebView.setVisibility(View.GONE);
                            } else {
                                mWebViewErrorPage.setVisibility(View.GONE);
                            }
                        }
                    });

            // 分享菜单
            if(BrowserSDK.getWebAppAPI().isShareBoundleEnable(this)){
                // The share entry appears only when the SDK enables sharing for this app.
                webappMoreMenuView.addSheetItem(getResources().getString(R.string.browser_h5_txt_share),
                        SheetView.SheetItemColor.Black, new SheetView.OnSheetItemClickListener(){
                            @Override
                            public void onClick(int which) {
                                CommonStat stat = new CommonStat();
                                stat.addEvent("ObreVo_web_more_share", "轻应用点击更多-点击分享");
                                stat.addEventDateItem("appId", mWebAppId);
                                BrowserSDK.getHwaAPI().sendHwaData(stat);

                                share();
                            }
                        });
            }
            // 添加到我的应用菜单
            boolean isAdded = BrowserSDK.getWebAppAPI().hasAddedToMyApp(this, mWebAppId);
            String removeMyAppText;
            // The label is chosen when the sheet is built and captured as finalIsAdded, so a tap
            // does the opposite of the state at that moment. For example, when the app is added,
            // the entry reads "remove" and calls removeFromMyApp.
            if (isAdded) {
                removeMyAppText = getResources().getString(R.string.browser_h5_txt_remove);
            } else {
                removeMyAppText = getResources().getString(R.string.browser_h5_txt_add);
            }
            final boolean finalIsAdded = isAdded;
            webappMoreMenuView.addSheetItem(removeMyAppText, SheetView.SheetItemColor.Black,
                    new SheetView.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (finalIsAdded) {
                                BrowserSDK.getWebAppAPI().removeFromMyApp(BrowserActivity.this, mWebAppId);
                                CommonStat stat = new CommonStat();
                                stat.addEvent("ObreVo_web_more_removed", "轻应用点击更多-点击从我应用移除");
                                stat.addEventDateItem("appId", mWebAppId);
                                BrowserSDK.getHwaAPI().sendHwaData(stat);
                            } else {
                                BrowserSDK.getWebAppAPI().addToMyApp(BrowserActivity.this, mWebAppId);

                                CommonStat stat = new CommonStat();
                                stat.addEvent("ObreVo_web_more_add", "轻应用点击更多-点击添加到我的应用");
                                stat.addEventDateItem("appId", mWebAppId);
                                BrowserSDK.getHwaAPI().sendHwaData(stat);
                            }

                        }
                    });

            // 关于app菜单
            webappMoreMenuView.addSheetItem(getResources().getString(R.string.browser_h5_txt_about),
                    SheetView.SheetItemColor.Black, new SheetView.OnSheetItemClickListener(){
                        @Override
                        public void onClick(int which) {
                            BrowserSDK.getWebAppAPI().openAboutApp(BrowserActivity.this, mWebAppId);

                            CommonStat stat = new CommonStat();
                            stat.addEvent("ObreVo_web_more_about", "轻应用点击更多-点击关于");
                            stat.addEventDateItem("appId", mWebAppId);
                            BrowserSDK.getHwaAPI().sendHwaData(stat);
                        }
                    });

            // 取消按钮
            webappMoreMenuView.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancel event is recorded only when a view is passed in.
                    if (view != null) {
                        CommonStat stat = new CommonStat();
                        stat.addEvent("ObreVo_web_more_cancel", "轻应用点击更多-点击取消");
                        stat.addEventDateItem("appId", mWebAppId);
                        BrowserSDK.getHwaAPI().sendHwaData(stat);
                    }
                }
            });
            // The sheet is anchored to the bottom center of the root layout.
            webappMoreMenuView.showAtLocation(findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void share() {
        // The page's "share" listener supplies the share payload. It is forwarded to shareWebApp
        // together with the app id and the original URL, always posted to the UI thread.
        mWebView.callBackJsEventListener("share",new ValueCallback<String>(){
            @Override
            public void onReceiveValue(String value) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BrowserSDK.getWebAppAPI().shareWebApp(BrowserActivity.this,mWebAppId,mOpenUrl,value);
                    }
                });
            }
        });
    }

    private void addWebHistory(){

    }


    /**
     * Dismisses any visible menu before building a new one. For each channel enabled in swith, the
     * item shares either the given webPageInfo or, when that is null, the info passed at click
     * time. The channels use share codes 1, 2 and 4.
     */
    public void createShareMenu(final MenuSwith swith, final WebPageInfo webPageInfo){
        Utils.hideInputMethod(this);
        if (mMenuView != null && mMenuView.isShowing()) {
            mMenuView.dismiss();
        }
        mMenuView = new MenuView(mContext);
        ArrayList<MenuItemData> data1 = new ArrayList<>();

        if (swith.share_im_enable) {
            MenuItemData data = new MenuItemData();
            data.setImageID(R.drawable.browser_menu_im);
            data.setTextID(R.string.browser_college);
            data.setEvent(new MenuItemClickEvent() {
                @Override
                public void onClick(Context context, WebPageInfo info) {
                    if (webPageInfo == null) {
                        BrowserSDK.getShareAPI().share(context, info, 1);
                    } else {
                        BrowserSDK.getShareAPI().share(context, webPageInfo, 1);
                    }

                }
            });
            data1.add(data);
        }
        if (swith.share_wechat_enable) {
            MenuItemData data = new MenuItemData();
            data.setImageID(R.drawable.browser_menu_wechat);
            data.setTextID(R.string.browser_wechat);
            data.setEvent(new MenuItemClickEvent() {
                @Override
                public void onClick(Context context, WebPageInfo info) {

                    if (webPageInfo == null) {
                        BrowserSDK.getShareAPI().share(context, info, 2);
                    } else {
                        BrowserSDK.getShareAPI().share(context, webPageInfo, 2);
                    }



                }
            });
            data1.add(data);
        }
        if (swith.share_friendCircle_enable) {
            MenuItemData data = new MenuItemData();
            data.setImageID(R.drawable.browser_menu_wechat_circle);
            data.setTextID(R.string.browser_friend_cicle);
            data.setEvent(new MenuItemClickEvent() {
                @Override
                public void onClick(Context context, WebPageInfo info) {
                    if (webPageInfo == null) {
                        BrowserSDK.getShareAPI().share(context, info, 4);
                    } else {
                        BrowserSDK.getShareAPI().share(context, webPageInfo, 4);
                    }

                }
            });
            data1.add(data);
        }
        mMenuView.createWindow(data1);
        mMenuView.showAtLocation(findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The status bar is recolored to match the menu while it is open.
        Utils.setStatusbarColor(mContext,"#24262F");
    }

    private void createMenu(){
        Utils.hideInputMethod(this);
        // Tapping more while this menu is open only closes it.
        if (mMenuView != null && mMenuView.isShowing()) {
            mMenuView.dismiss();
        } else {

            // The host without its port selects the MenuSwith flags, so the items shown can differ
            // from site to site.
            String domain = Utils.getHostFromUrlWithoutPort(mWebView.getCurrentUrl());
            mMenuView = new MenuView(this);
            ArrayList<MenuItemData> data = new ArrayList<>();
            final MenuSwith enableVal = MenuSwith.getMenuSwitchStatus(domain);

            if (enableVal.share_enable) {//分享
                MenuItemData data1 = new MenuItemData();
                data1.setImageID(R.drawable.browser_menu_share);
                data1.setTextID(R.string.browser_share);
                data1.setEvent(new MenuItemClickEvent() {
                    @Override
                    public void onClick(Context context, WebPageInfo webPageInfo) {

                        // Opens the second-level share menu with the same switches. Passing null
                        // makes each share use the info supplied at click time.
                        BrowserActivity.this.createShareMenu(enableVal,null);
                    }
                });
                data.add(data1);
            }

            if (enableVal.download_manager_enable) {
                MenuItemData data2 = new MenuItemData();
                // A pending download tip switches to the "new" icon. Opening downloads resets the
                // tip count to 0 and restores the plain more icon.
                if (MenuTips.isHasTips(mContext)) {
                    data2.setImageID(R.drawable.browser_menu_download_new);
                } else {
                    data2.setImageID(R.drawable.browser_menu_download);
                }
                data2.setTextID(R.string.browser_download_manager);
                data2.setEvent(new MenuItemClickEvent() {
                    @Override
                    public void onClick(Context context, WebPageInfo webPageInfo) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, DownloadActivity.class);
                        mContext.startActivity(intent);
                        if (MenuTips.isHasTips(mContext)) {
                            MenuTips.saveTips(mContext, 0);
                            mTitle.setMoreIcon(R.drawable.common_more_fill_white);
                        }
                    }
                });
                data.add(data2);
            }

            if (enableVal.history_enable) {
                MenuItemData data3 = new MenuItemData();
                data3.setImageID(R.drawable.browser_menu_history);
                data3.setTextID(R.string.browser_history);
                data3.setEvent(new MenuItemClickEvent() {
                    @Override
                    public void onClick(Context context, WebPageInfo webPageInfo) {
                        Intent intent = new Intent();
                        intent.setClass(mContext,BrowserHistoryActivity.class);
                        startActivity(intent);
                    }
                });
                data.add(data3);
            }

            if (enableVal.setting_enable) {
                MenuItemData data4 = new MenuItemData();
                data4.setImageID(R.drawable.browser_menu_setting);
                data4.setTextID(R.string.browser_setting_title_setting);
                data4.setEvent(new MenuItemClickEvent() {
                    @Override
                    public void onClick(Context context, WebPageInfo webPageInfo) {
                        Intent intent = new Intent(context, SettingActivity.class);
                        context.startActivity(intent);
                    }
                });
                data.add(data4);
            }

            if (enableVal.favorit_enable) {
                MenuItemData data5 = new MenuItemData();
                data5.setImageID(R.drawable.browser_menu_collection);
                data5.setTextID(R.string.browser_collection);
                data5.setEvent(new MenuItemClickEvent() {
                    @Override
                    public void onClick(Context context, WebPageInfo webPageInfo) {
                        // Favorites go through the share API with code 3.
                        BrowserSDK.getShareAPI().share(context, webPageInfo, 3);
                    }
                });
                data.add(data5);
            }

            if (enableVal.system_browser_enable) {
                MenuItemData data6 = new MenuItemData();
                data6.setImageID(R.drawable.browser_menu_sys_browser);
                data6.setTextID(R.string.browser_menu_system_browser);
                data6.setEvent(new MenuItemClickEvent() {
                    @Override
                    public void onClick(Context context, WebPageInfo webPageInfo) {
                        // Opens the URL of the page info supplied at click time in the system
                        // browser.
                        Utils.lancherSystemBrowser(context,webPageInfo.getUrl());
                    }
                });
                data.add(data6);
            }

            if (enableVal.refresh_enable) {
                MenuItemData data7 = new MenuItemData();
                data7.setImageID(R.drawable.browser_menu_refresh);
                data7.setTextID(R.string.browser_refresh);
                data7.setEvent(new MenuItemClickEvent() {
                    @Override
                    public void onClick(Context context, WebPageInfo webPageInfo) {
                        // 网页无法打开
                        if ("网页无法打开".equals(mTitle.getTitleText()) || "Webpage not available".equals(mTitle.getTitleText())) {
                            // 网页无法打开，刷新的将title替换成url
                            mTitle.setTitle(mWebView.getCurrentUrl());
                        }
                        if (TextUtils.isEmpty(mWebView.getCurrentUrl())) {
                            mWebView.reload();
                        } else {
                            if (BrowserSDK.getH5LoginFreeAPI().isNeedLoginFree(mWebView.getCurrentUrl())) {
                                loadLoginFreeUrl(mWebView.getCurrentUrl());
                            } else {
                                mWebView.loadUrl(mWebView.getCurrentUrl());
                            }
                        }
                        mWebViewErrorPage.setVisibility(View.GONE);
                    }
                });
                data.add(data7);
            }

            mMenuView.createWindow(data);
            mMenuView.showAtLocation(findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            Utils.setStatusbarColor(mContext,"#24262F");
        }

    }

    private void initDatas() {
        Intent intent = getIntent();
        mOpenUrl = intent.getStringExtra("url");
        mFixTitle = intent.getStringExtra("title");
        // -100 marks that no orientation was supplied. In that case the current requested
        // orientation is kept; otherwise the supplied one is applied at once.
        mScreenOrientation = intent.getIntExtra("screenOrientation", -100);
        mBridgeClass = intent.getStringExtra("bridgeClass");

        // 额外数据
        mWebAppId = intent.getStringExtra("webappid");
        isWebApp = intent.getBooleanExtra("iswebapp", false);
        mWebAppNameZH = intent.getStringExtra("webappnamezh");
        mWebAppNameEN = intent.getStringExtra("webappnameen");
        // The cast is unchecked. The value is null when the extra is absent.
        exHeaders = (HashMap<String, String>) intent.getSerializableExtra("headers");

        if(mScreenOrientation == -100) {
            mScreenOrientation = getRequestedOrientation();
        }else {
            this.setRequestedOrientation(mScreenOrientation);
        }
        // The URL is logged only after passing through Log.securityLog.
        Log.i(TAG,"open url: " + Log.securityLog(mOpenUrl));
        // The shared WebPageInfo singleton is seeded with the URL as both title and url. The menus
        // and showWebview read it later.
        WebPageInfo.getInstance().setTitle(mOpenUrl);
        WebPageInfo.getInstance().setUrl(mOpenUrl);
        // Fixed title: that title plus a help label, with the more button visible only when an
        // external menu callback exists. Otherwise the URL is the title until the page reports its
        // own.
        if (mFixTitle != null) {
            mTitle.setTitle(mFixTitle);
            mTitle.setMoreLabel(getResources().getString(R.string.browser_help));
            if (ititleMenuCallback == null) {
                mTitle.setMoreInvisible();
            } else {
                mTitle.setMoreVisible();
            }
        } else {
            mTitle.setTitle(mOpenUrl);
            if (MenuTips.isHasTips(mContext)) {
                int width = DimensionUtil.dip2px(mContext, 30);
                int height = DimensionUtil.dip2px(mContext, 28);
                mTitle.setMoreIcon(R.drawable.browser_menu_more,width,height);
            } else {
                mTitle.setMoreIcon(R.drawable.common_more_fill_white);
            }
        }
        // Without a "url" extra, the launch URI's realnameUrl is the only source of a page.
        if (TextUtils.isEmpty(mOpenUrl)) {
            loadUrlFromOtherApp(intent);
        } else {
            if (BrowserSDK.getH5LoginFreeAPI().isNeedLoginFree(mOpenUrl)) {
                loadLoginFreeUrl(mOpenUrl);
            } else {
                mWebView.loadUrl(mOpenUrl, exHeaders);
            }
        }
        // The controller and scheme manager are created after the first load is issued. The client
        // callbacks that use them depend on being delivered after this method returns.
        mController=new WebappController(this);
        mOpenSchemeManager = new OpenSchemeManager(this);
        //添加activityResult的webapp
        iactivityResultList.add(mController.getActivityResult());
        //添加permissionResult的webapp
        ipermissionResultList.add(mController.getPermissionResult());
        // Web-app mode swaps the standard title bar for the web-app bar.
        if (isWebApp) {
            mTitle.setVisibility(View.GONE);
            mWebappTitleBarView.setVisibility(View.VISIBLE);
        }
        mEntryWebAppTime = System.currentTimeMillis();




    }

    /**
     * 当前是否是主线程
     */
    private boolean isMainThread() {
        // Compares the current thread's id with the main looper thread's id.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    private void loadLoginFreeUrl(final String url) {
        // Requests an auth code for mWebAppId. An empty code is only logged, and nothing is
        // loaded.
        BrowserSDK.getH5LoginFreeAPI().getAuthCode(mWebAppId, new H5LoginFreeAPI.OnGetCodeListener() {
            @Override
            public void onCodeResult(String code) {
                if (TextUtils.isEmpty(code)) {
                    Log.e(TAG, "code is empty");
                    return;
                }

                final String realUrl = url.replace("$(code)", code);

                // The code listener may run on any thread. The load is posted to the main thread
                // when needed, because the WebView is used from there.
                if(isMainThread()) {
                    mWebView.loadUrl(realUrl, exHeaders);
                }else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(realUrl, exHeaders);
                        }
                    });
                }
            }
        });
    }

    private void initWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                // Each page start marks the JS library as needed, clears the finished flag and the
                // last error, and hides the progress bar until progress is reported.
                mWebView.setNeedLoadJsLib(true);
                isHasFinished = false;
                currentError = NOT_ERROR;
                mWebviewProgressBar.setVisibility(View.INVISIBLE);
                //如果没联网,延迟1000ms显示断网页面
                if (!Utils.isNetworkConnected(mContext) && uiHandler != null) {
                    uiHandler.sendEmptyMessageDelayed(NO_NETWORK, 1000);
                }

                // 清空分享图标
                WebPageInfo.getInstance().setImageUrl("");
                WebPageInfo.getInstance().setOriThumbnail(null);
                WebPageInfo.getInstance().setThumbnai(null);

            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // From API 24 the request overload is called; the string overload acts only below
                // 24, so each URL is checked once. Returning true stops the WebView from loading
                // the URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                    String url = request.getUrl().toString();
                    if (mOpenSchemeManager.shouldOverrideUrlLoading(url)){
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (mOpenSchemeManager.shouldOverrideUrlLoading(url)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Setting this flag lets the debounced GET_IMAGES request run.
                isHasFinished = true;
                loadJsFunction();

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // SSL errors and HTTP auth requests are handled entirely by the controller.
                mController.onReceivedSslError(webView,sslErrorHandler,sslError);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
                mController.onReceivedHttpAuthRequest(webView,httpAuthHandler,s,s1);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error code is kept for the network check prompt. Code -1 is ignored when it
                // is for the URL just handed to the download listener, so starting a download does
                // not replace the page. Any other code shows the error page.
                currentError = "" + errorCode;
                if (currentError.equals("-1")){
                   if (downloadUrl == null || ! failingUrl.equals(downloadUrl) ){
                       sendToErrorPage();
                   }
                }else {
                    sendToErrorPage();
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Chooses the view from the title in WebPageInfo: an error title keeps the error
                // page, and any other title shows the WebView.
                if ("网页无法打开".equals(WebPageInfo.getInstance().getTitle()) || "Webpage not available".equals(WebPageInfo.getInstance().getTitle())) {
                    showErrorPage();
                } else {
                    showWebview();
                }
            }
        });
    }

    private void initWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mWebviewProgressBar.setProgress(newProgress);
                // The bar is hidden at 100 percent and shown for every other value.
                if (newProgress == 100) {
                    mWebviewProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    mWebviewProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A page's full-screen custom view, such as a video, goes into mVideoView. The
                // title bar is hidden and the screen is forced to sensor landscape.
                mWebViewErrorPage.setVisibility(View.GONE);
                mVideoView.show(view, callback);
                hideTitleBar();
            }

            @Override
            public void onHideCustomView() {
                // Hides the video view, then restores the title bar and the saved orientation.
                mVideoView.hide();
                displayTitleBar();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The controller decides. Its return value tells the WebView whether
                // filePathCallback will be answered.
                return mController
                        .onShowFileChooser(webView, filePathCallback, fileChooserParams,
                                findViewById(R.id.root_layout));

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // each page with its title goes into the history that BrowserHistoryActivity lists
                if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().startsWith("http")) {
                    HistoryEntity visit = new HistoryEntity();
                    visit.setName(title);
                    visit.setUrl(view.getUrl());
                    visit.setTime(System.currentTimeMillis());
                    // A new HistoryDao is created for each title received.
                    new HistoryDao(BrowserActivity.this).addData(visit);
                }
                // Without a fixed title, page titles go to both title bars; with one, the fixed
                // title is written back.
                if (mFixTitle == null) {
                    mTitle.setTitle(title);
                    mWebappTitleBarView.setTitle(title);
                } else {
                    mTitle.setTitle(mFixTitle);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap bitmap) {
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // A request with no resources is returned without being granted or denied.
                if (request == null || request.getResources() == null || request.getResources().length == 0) {
                    return;
                }

                String[] resources = request.getResources();
                int resourceLen = resources.length;
                List<String> requestPermissions = new ArrayList<String>();
                // Audio capture maps to RECORD_AUDIO and video capture to CAMERA. Other resource
                // types are not requested.
                for (int i = 0; i < resourceLen; i++) {
                    if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resources[i])) {
                        requestPermissions.add(Manifest.permission.RECORD_AUDIO);
                    } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resources[i])) {
                        requestPermissions.add(Manifest.permission.CAMERA);
                    }
                }

                // When no resource maps to a permission, nothing is requested. Otherwise the
                // request is stored so onRequestPermissionsResult can grant or deny it.
                if (requestPermissions.size() > 0) {
                    String[] gralterntPermissions = new String[requestPermissions.size()];
                    requestPermissions.toArray(gralterntPermissions);
                    if (gralterntPermissions != null) {
                        ActivityCompat.requestPermissions(BrowserActivity.this, gralterntPermissions, PERMISSION_REQUEST_CODE);
                        mPermissionRequest = request;
                    }
                }

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 查看是否有定位权限
                boolean hasPermission = (ContextCompat.checkSelfPermission(
                        BrowserActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED);
                // With the permission already held, the origin is allowed at once; retain=false
                // means the WebView does not remember the decision.
                if (hasPermission) {
                    callback.invoke(origin, true, false);
                    locationCallback = null;
                } else {
                    // Origins already refused are skipped. The others are stored and the system is
                    // asked for fine location.
                    if (!nolocaltionPermissionOriginList.contains(origin)) {
                        locationCallback = callback;
                        locatioRequestOrigin = origin;
                        ActivityCompat.requestPermissions(BrowserActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION_CODE);
                    }
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideTitleBar() {
        // Hides whichever title bar is active with an animation, hides the system UI and forces
        // sensor landscape for video.
        if (isWebApp) {
            mWebappTitleBarView.startAnimation(Utils.translateAnimations(0, 0, 0, -0.5f, 180));
            mWebappTitleBarView.setVisibility(View.GONE);
        } else {
            mTitle.startAnimation(Utils.translateAnimations(0, 0, 0, -0.5f, 180));
            mTitle.setVisibility(View.GONE);
        }
        Utils.systemUiGone(true, BrowserActivity.this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    private void displayTitleBar() {
        if (isWebApp) {
            mWebappTitleBarView.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
        }
        Utils.systemUiGone(false, BrowserActivity.this);
        // Restores the orientation saved in initDatas.
        setRequestedOrientation(mScreenOrientation);
    }

    private void initDownloadListener() {
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.i(TAG,"Download: onDownloadStart");
                // Recorded before the dialog so a -1 error for this URL does not show the error
                // page.
                downloadUrl = s;
                mController.showOpenFileClickDialog(BrowserActivity.this,s,userAgent,contentDisposition,mimetype,contentLength);
            }
        });
    }

    /**
     * Page-requested full screen hides the bars and the navigation bar, but unlike video it leaves
     * the orientation alone.
     */
    private void fullScreen() {
        if (isWebApp) {
            mWebappTitleBarView.startAnimation(Utils.translateAnimations(0, 0, 0, -0.5f, 180));
            mWebappTitleBarView.setVisibility(View.GONE);
        } else {
            mTitle.startAnimation(Utils.translateAnimations(0, 0, 0, -0.5f, 180));
            mTitle.setVisibility(View.GONE);
        }
        Utils.systemUiGone(true, BrowserActivity.this);
        hideBottomUIMenu();
    }

    private void normalScreen() {
        if (isWebApp) {
            mWebappTitleBarView.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
        }
        Utils.systemUiGone(false, BrowserActivity.this);
    }

    protected void hideBottomUIMenu() {
        // On API 12 to 18 only the navigation bar is hidden. From API 19, immersive sticky mode
        // also hides the status bar, and the bars return only briefly on a swipe.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * webapp 都维护一个自己的onactivity的事件
         * 然后我这边，把所有webapp的事件调用一次，各取所需
         */
        for (IactivityResult iactivityResult : iactivityResultList) {
            iactivityResult.onActivityResult(requestCode, resultCode,data);
        }
        if (mJavaScriptInterface!=null) {
            mJavaScriptInterface.onActivityResult(requestCode, resultCode,data);

        }
        // super runs last, after all handlers have seen the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        /**
         * 同OnActivityResult
         */
        for (IpermissionResult ipermissionResult : ipermissionResultList) {
            // Controller handlers and the JS interface see the result first, including the codes
            // this activity answers below.
            ipermissionResult.onRequestPermissionsResult(requestCode,permissions,grantResults);

        }
        if (mJavaScriptInterface!=null) {
            mJavaScriptInterface.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
        // The loop is bounded by both arrays. For example, [RECORD_AUDIO, CAMERA] with [GRANTED,
        // DENIED] grants only audio capture. With nothing granted the request is denied, and the
        // stored request is cleared either way.
        if (PERMISSION_REQUEST_CODE == requestCode && mPermissionRequest != null) {
            List<String> grantedResources = new ArrayList<String>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                    grantedResources.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
                } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    grantedResources.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
                }
            }
            if (grantedResources.isEmpty()) {
                mPermissionRequest.deny();
            } else {
                mPermissionRequest.grant(grantedResources.toArray(new String[grantedResources.size()]));
            }
            mPermissionRequest = null;
        }

        if (PERMISSION_LOCATION_CODE == requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                // A denial adds the origin to the refused list. The stored callback is answered
                // once and then cleared, so a repeated result is ignored.
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i]) && locationCallback != null) {
                    boolean grantRet = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    if (!grantRet) {
                        nolocaltionPermissionOriginList.add(locatioRequestOrigin);
                    }

                    locationCallback.invoke(locatioRequestOrigin, grantRet, false);
                    locationCallback = null;
                    locationCallback = null;
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity. onDestroy sets it to null, and every poster checks for null first.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case SHOW_WEBVIEW:
                    showWebview();
                    break;

                case SHOW_ERROR_PAGE:
                    showErrorPage();
                    break;

                case GET_IMAGES:
                    // Runs only after the page has finished. It asks the page for preview images,
                    // then applies the text watermark when one is set. For example, text "abc"
                    // with z-index 10 becomes
                    // App.watermark({watermark_txt:'abc',watermark_zindex:'10'}).
                    if (isHasFinished) {
                        if (mWebView.isNeedLoadJsLib()) {
                            JsUtils.loadJs(mWebView);
                            mWebView.setNeedLoadJsLib(true);
                        }
                        mWebView.evaluateJavascript("javascript:App.getPreviewImgs()",null);

                        String wtermarkTxt = BrowserSDK.api().getWatermarkText();
                        if (!TextUtils.isEmpty(wtermarkTxt)) {
                            String url = String.format("javascript:App.watermark({watermark_txt:'%s',watermark_zindex:'%d'})",
                                    wtermarkTxt, BrowserSDK.api().getWtatermarkZindex());
                            mWebView.evaluateJavascript(url,null);
                        }
                    }
                    break;

                case NO_NETWORK:
                    // Connectivity is checked again when the message fires, not when it was
                    // posted.
                    if (!Utils.isNetworkConnected(mContext)) {//如果没网，显示断网页面
                        showErrorPage();
                    }
                    break;

                default:
                    break;
            }

        }
    };


    /**
     * False from each page start until that page finishes, gating GET_IMAGES.
     */
    private boolean isHasFinished = false;

    // 设定横竖屏
    private void setPhonePadOrientation() {
        // Tablets follow the user's rotation; phones are locked to portrait.
        if (Utils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 重写按回退键方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes a showing video first, then goes back in history, and otherwise stops
        // loading and finishes. Unlike the title-bar buttons, it does not ask the page's "back"
        // listener.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mVideoView.isShowing()){
                mVideoView.hide();
                Utils.systemUiGone(false, BrowserActivity.this);
                return true;
            }
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            mWebView.stopLoading();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        // A font size of 0 leaves the WebView's text zoom unchanged.
        int fontSize = BrowserSDK.getFontAPI().getFontSize(8);
        if (fontSize != 0) {
            mWebView.getSettings().setTextZoom(fontSize);
        }
        // Forwarding resume and pause lets the WebView restart and pause its own work along with
        // the activity.
        mWebView.onResume();
        super.onResume();

    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (isWebApp){
            // The difference is divided as a long before conversion, so the duration is in whole
            // seconds: 12,345 ms gives 12.0.
            float duration = (System.currentTimeMillis() - mEntryWebAppTime) / 1000;
            CommonStat stat = new CommonStat();
            stat.addEvent("ObreVo_H5Bundle_duration_web", "H5轻应用使用时长");
            stat.addEventDateItem("appId", mWebAppId);
            stat.addEventDateItem("duration", duration + "");
            stat.addEventDateItem("entryTime", mEntryWebAppTime + "");
            stat.addEventDateItem("nameZH", mWebAppNameZH);
            stat.addEventDateItem("nameEN", mWebAppNameEN);
            BrowserSDK.getHwaAPI().sendHwaData(stat);
        }
        // Pending messages are removed so no handler code touches views after destruction. The
        // null value makes later post attempts skip.
        if (uiHandler !=null){
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        mWebView.destroy();
        if (mJavaScriptInterface!=null) {
            mJavaScriptInterface.dispatchBridgeDestroy();
        }
        if(mVideoView != null){
            mVideoView.removeAllViews();
        }
        // Because the callback is static, clearing it here clears it for every other instance as
        // well.
        ititleMenuCallback = null;
        mController=null;
        mQRCodeManager = null;
        mOpenSchemeManager = null;
        // Clears the tips listener so it no longer points at this destroyed activity's views.
        MenuTips.setAddTipsListener(null);
        // 清除APP缓存
        deleteCache();
        super.onDestroy();
    }


    /**
     * Gives a finished page the browser's JS library (App.*), when the page needs it.
     */
    private void loadJsFunction() {
        if (mWebView.isNeedLoadJsLib()) {
            JsUtils.loadJs(mWebView);
            mWebView.setNeedLoadJsLib(true);
        }
    }

    /**
     * 断网时的网络检测
     */
    private void checkNetPrompt() {
        // Builds the prompt from the network label plus a connected or disconnected suffix. When
        // an error code was recorded, the return-code label, the code and a newline are appended;
        // for example, code -2 adds the label followed by "-2".
        mWebViewErrorPage.showAnimation(3);
        StringBuilder errorInfo = new StringBuilder(Utils.getResourceText(mContext, R.string.browser_equipmentnet));
        if (Utils.isNetworkConnected(mContext)) {
            errorInfo.append(Utils.getResourceText(mContext, R.string.browser_connected));
        }else {
            errorInfo.append(Utils.getResourceText(mContext, R.string.browser_disconnected));
        }
        if(!currentError.equals(NOT_ERROR)){
            errorInfo.append(Utils.getResourceText(mContext, R.string.browser_returncode) + currentError);
            errorInfo.append("\n");
        }
        mWebViewErrorPage.setErrorPromptLabel(errorInfo.toString());
    }

    /**
     * 重新加载内容
     */
    private void refreshPage() {
        // The next error page will be shown after an 800 ms delay.
        isClickedRefresh = true;
        String url = mWebView.getCurrentUrl();
        // Reloads without the extra headers and without a login-free code.
        mWebView.loadUrl(url);
        // While the error title is showing, the WebView stays hidden behind a spinning circle
        // until showWebview clears it. The error prompt text is reset to its default.
        if ("网页无法打开".equals(mTitle.getTitleText()) || "Webpage not available".equals(mTitle.getTitleText())) {
            mWebView.setVisibility(View.GONE);
            mCircleView.setVisibility(View.VISIBLE);
            mCircleView.circleAnimation();
        } else {
            mWebView.setVisibility(View.VISIBLE);
        }
        mWebViewErrorPage.setVisibility(View.GONE);
        mWebViewErrorPage.setErrorPromptLabel(Utils.getResourceText(mContext, R.string.browser_errorprompt));
    }

    private void sendShowWebview(int delayTime) {
        // Posts only when online and while the handler is alive.
        if (Utils.isNetworkConnected(mContext) && uiHandler != null) {
            uiHandler.sendEmptyMessageDelayed(SHOW_WEBVIEW, delayTime);
        }
    }

    private void sendToErrorPage() {
        if (uiHandler != null) {
            // A refresh-triggered error waits 800 ms, giving the circle animation time to show;
            // other errors show at once.
            if (isClickedRefresh) {
                isClickedRefresh = false;
                uiHandler.sendEmptyMessageDelayed(SHOW_ERROR_PAGE, 800);
            } else {
                uiHandler.sendEmptyMessage(SHOW_ERROR_PAGE);
            }
        }
    }

    private void showWebview() {
        // Does nothing while the shared title is an error title. Otherwise it shows the WebView
        // and hides the circle, the error page and the progress bar.
        if (TextUtils.isEmpty(WebPageInfo.getInstance().getTitle()) ||
                !WebPageInfo.getInstance().getTitle().equals("网页无法打开") && !WebPageInfo.getInstance().getTitle().equals("Webpage not available")) {
            if (mWebView.getVisibility() != View.VISIBLE) {
                mWebView.setVisibility(View.VISIBLE);
            }
            mCircleView.setVisibility(View.GONE);
            mCircleView.clearCircleAnimation();
            mWebViewErrorPage.setVisibility(View.GONE);
            mWebviewProgressBar.setVisibility(View.GONE);
        }
    }

    private void showErrorPage() {
        // Acts only when the error page is not yet visible, so repeated errors do not restart its
        // animation.
        if (mWebViewErrorPage.getVisibility() != View.VISIBLE) {
            mWebViewErrorPage.setVisibility(View.VISIBLE);
            mWebViewErrorPage.showAnimation(2);
            mWebView.setVisibility(View.GONE);
            if (mCircleView.getVisible() == View.VISIBLE) {
                mCircleView.setVisibility(View.GONE);
                mCircleView.clearCircleAnimation();
            }

        }
    }

    private void preventScreenshots(boolean is) {
        if (is) {
            // FLAG_SECURE blocks screenshots and display on non-secure screens; clearing it lifts
            // that block.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }


    private void goBack() {
        // With no history left, the page's "close" listener is asked before the activity finishes.
        if (mWebView.canGoBack()) {
            mWebView.goBack();

        } else {
            moveToBack(false);
        }
    }

    protected void moveToBack(boolean isJsCall) {
        mWebView.callBackJsEventListener("close",new ValueCallback<String>(){
            @Override
            public void onReceiveValue(String value) {
                // Finishes whatever value the page replies with, but only once the reply arrives.
                finish();
            }
        });
    }

    private void deleteCache() {
        // The folder sits under the app's external cache directory.
        final File dir = new File(mContext.getExternalCacheDir(), "myWeaccessTempPictures");
        // Only an existing, non-empty directory is deleted, and on a new thread so onDestroy is
        // not blocked.
        if (dir.exists() && dir.isDirectory() && dir.list().length !=0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtil.deleteDir(dir.getAbsolutePath());
                }
            }).start();
        }
    }

}
