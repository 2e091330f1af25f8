/*
 * Hosts one web page in a fragment and bridges it to the native app. onCreate reads the URL and
 * options from the arguments, and initContentView builds the title bar, loading/error view and
 * watermark. initViewData, or preInitViewData when pre-init is requested, then configures the
 * WebView and loads the page after an auto-login step that adds client headers and cookies. When
 * the offline H5 package is usable, URLs are rewritten onto FAKE_HOST and served from local files.
 * Page script calls JsCallApp, which posts the parsed CallData to javascriptInterface on the UI
 * thread; replies return through WebUtil.execJs and the shared callbacks map. A 5-second load
 * timeout and network callbacks and broadcasts drive the error view and reloads, and the static
 * fields are reset in onDestroy.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;
import androidx.webkit.WebViewAssetLoader;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.AppUpdateControl;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.HeadMenuBean;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.login.Trace;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.OfflineH5Manger;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.PaperAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.CustomNavBarDialog;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.DownloadTask;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloaderKt;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Cache;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.DetailCacheUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.LinkUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MusicAudioInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.Menu;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PaperCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.XSFileGetter;
import com.huawei.it.xinsheng.lib.publics.widget.web.holder.JavascriptInterface;
import com.huawei.it.xinsheng.lib.widget.view.WaterMarkView;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.mobile.idesk.SDK;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import image.load.DownloadListener2;
import app.android.ThreadUtils;
import toast.ToastUtils;
import app.utils.AndroidUtils;
import app.utils.JsonUtils;
import app.utils.MediaScanUtils;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;
import app.utils.SdCardUtils;
import app.utils.UriUtils;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.constant.Broadcast;
import z.td.component.holder.base.ZShowView;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * Acts as the audio status listener so page script hears about playback, and as RecoveryAble so
 * XSWebNetworkCallback can ask it to reload after the network returns.
 */
public class ShowWebFragment extends AppBaseFragment implements AudioPlayer.OnStatusChangedListener, RecoveryAble {
    private static final String TAG = "ShowWebFragment";
    private JavascriptInterface javascriptInterface;

    /**
     * Authority put on offline URLs by getUltimateUrl and served by getWebViewAssetLoader.
     * isLocalH5Enable and openUrl test for the same host text, so every use has to change
     * together.
     */
    private static final String FAKE_HOST = "xs-localhost.vendor.example";
    private String mTitle, mSubType, mUrl;
    private WebView webView;
    private NetStateChangeReceiver mNetStateChangeReceiver;
    private NetworkStateHandler mHandler;
    private WebViewAssetLoader assetLoader;
    private ZShowView zShowView;
    private FrameLayout actionbar;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout videoContainer;
    /**
     * Pending upload request from page script. selectFile sets it, delUpload and the uploader
     * callbacks read it, and both callbacks clear it; onActivityResult skips the generic upload
     * path while it is null.
     */
    private CallData uploadFile_callData;
    private File saveFilePath;
    private String mDetail;
    private BaseTitleBar mTitleBar;
    private PaperCommentDialog mCommentDialog;
    private IShortVideoCommentListener shortVideoCommentListener;
    private CardCommentDialog cardCommentDialog;
    /**
     * Message code that NetworkStateHandler acts on. Both receivers and onResume post it with a
     * 200 ms delay, and onDestroy removes it with every other queued message.
     */
    private static final int NET_STATE = 0x1234;
    /**
     * 选择文件的请求
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 0x1111;

    /**
     * Output path returned by clickViewCropPicture, uploaded when request code 512 comes back.
     */
    private String mTempCropPicturePath;// 裁剪的图片地址

    private ValueCallback<Uri> mUploadMessage;
    /**
     * WebView file-chooser callback held between onShowFileChooser and the activity result. Each
     * result path hands it a value once and then nulls it.
     */
    private ValueCallback<Uri[]> mUploadMessageArray;
    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager mConnectivityManager;

    private String mStatusBarColor;

    private ScreenOReceiver mScreenOReceiver;

    /**
     * Static hand-off for detail text that is too large for the arguments Bundle. setLargeContent
     * must run before the new fragment's onCreate copies it into mDetail, and onDestroy empties it
     * again.
     */
    private static String largeContent = "";
    /**
     * Static flag written by the assignment inside openUrl's condition and read by
     * handleToggleShowOpView to hide the title bar; onDestroy resets it.
     */
    private static boolean isPcRouter = false;

    private boolean hideOpView;//不显示头部操作栏
    private boolean isIntranet;
    private int mSystemUiVisibility;//保存上一个UI状态，以便于恢复
    /**
     * Static, so it is shared by every instance: addWaterMark turns it on for intranet pages and
     * it stays on until setIsNoCopy is called again.
     */
    private static boolean isNoCopy;// 是否禁止复制粘贴
    private DraftBean mDraftBean;
    private List<ICardMenuItem> mMenuItems = new ArrayList<>();

    private String dataToPrevious;
    /**
     * Null until toggleShowOpView first runs. onHideCustomView treats null as visible, so a page
     * that never toggled the bar gets it back after full-screen video.
     */
    private Boolean mShowTitleBar = null;
    private boolean isVideo = false;
    private FrameLayout waterMarkViewContainer;
    private boolean showTitleOnly;
    private com.huawei.hae.mcloud.bundle.base.common.Callback<String> loginCallback;
    private String mH5Url;
    /**
     * Every URL routed through overrideUrlLoading, including null, in order. overrideUrlGoBack
     * removes entries when history lands on one of them.
     */
    private final List<String> mOverrideUrlList = new ArrayList<>();
    /**
     * Set by the main-frame error callbacks and showErrorView and cleared in onPageStarted.
     * onProgressChanged skips the success state while it is set, and onCapabilitiesChanged uses it
     * to decide whether to reload.
     */
    private boolean mIsLoadError = false;
    private final Handler mMainHandler = new Handler();
    /**
     * Chooses where loading starts: onActivityCreated when true, initViewData when false, so the
     * page is set up and loaded by exactly one of the two.
     */
    private boolean mIsPreInitData;

    private static final String KEY_IS_PRE_INIT = "keyIsPreInit";

    /**
     * False at page start and at any progress below 100; set true by the first progress of 100.
     * The timeout runnable and the delayed success runnable both re-check it.
     */
    boolean mPageFinished;
    /**
     * Posted by setLoadingTimeout for 5000 ms. If the page has not reached 100% by then, loading
     * is stopped and the error view is shown with an empty CallData, so showErrorView falls back
     * to its default message.
     */
    private final Runnable mLoadingTimeoutRunnable = () -> {
        if (!mPageFinished) {
            XLog.i(TAG, "load " + webView.getUrl() + " timeout");
            webView.stopLoading();
            showErrorView(new CallData());
        }
    };

    /**
     * Registered for getActions() in initViewListener and unregistered in onDestroyView. Null
     * intents are ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onBroadcastReceive(intent);
            }
        }
    };

    /** The broadcasts this page listens to; a subclass adds its own to these. */
    public List<Broadcast> getActions() {
        return WebUtil.getActions();
    }

    /** Handles one of getActions()' broadcasts; a subclass handles its own after these. */
    public void onBroadcastReceive(Intent intent) {
        // Hands over the callbacks map owned by javascriptInterface, which onCreate creates before
        // initViewListener registers this receiver, plus the current visibility hint.
        WebUtil.onBroadcastReceive(intent, webView, javascriptInterface.callbacks, getUserVisibleHint());
    }

    /**
     * The shorter overloads fill in defaults: empty subType, h5Url and detail, a null draft,
     * showTitleOnly true unless given, and pre-init off.
     */
    public static ShowWebFragment newInstance(String url, String title, boolean hideOpView) {
        return newInstance(url, title, hideOpView, true);
    }

    public static ShowWebFragment newInstance(String url, String title, String subType, boolean hideOpView) {
        return newInstance(url, title, subType, hideOpView, true, null, "", "", false);
    }

    public static ShowWebFragment newInstance(String url, String title, boolean hideOpView, boolean showTitleOnly) {
        return newInstance(url, title, hideOpView, showTitleOnly, null);
    }

    public static ShowWebFragment newInstance(String url, String title, boolean hideOpView, boolean showTitleOnly, DraftBean draftBean) {
        return newInstance(url, title, "", hideOpView, showTitleOnly, draftBean, "", "", false);
    }

    public static ShowWebFragment newInstance(String mStartUrl, String mStartTitle, String subType, boolean hideOpView, boolean showTitleOnly, DraftBean draftBean, String h5Url, String detail, boolean isPreInit) {
        ShowWebFragment _fragment = new ShowWebFragment();
        // All options travel in the arguments Bundle built by WebUtil.getBundle; onCreate reads
        // them back by key with its own fallbacks.
        _fragment.setArguments(WebUtil.getBundle(mStartUrl, mStartTitle, subType, hideOpView, showTitleOnly, draftBean, h5Url, detail, isPreInit));
        return _fragment;
    }

    @Override
    public boolean initSysStatusBar(boolean isDayUI) {
        boolean handle = false;
        if (mUrl.contains("isImmersive=1")) {
            toggleShowOpView(false);
            handle = true;
            StatusBarUtil.setFullScreenTranslucent(mContext, true, true);
        }
        return handle;
    }

    @Override
    public void initDayOrNight(boolean isDayUI, boolean lightMode) {
        super.initDayOrNight(isDayUI, lightMode);
        // Special and delete-mask pages, or callers that asked for it, get a title-only bar before
        // the day/night colours are applied.
        if (showTitleOnly || XsPage.SPECIAL.match(mUrl) || XsPage.DELETE_MASK.match(mUrl)) {
            mTitleBar.showOnlyTitle();
        }
        mTitleBar.initDayOrNight(isDayUI);
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View _view = inflate(R.layout.show_web_layout);
        // On retry the view goes back to loading and the start URL is loaded again through the
        // same login and header path as the first load.
        zShowView = new ZShowView(mContext, _view) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                zShowView.setStateLoading(true);
                doLoadUrl(webView, mUrl, mH5Url, false);
            }
        };
        zShowView.findViewById(R.id.fl_loading_z).setBackgroundColor(Color.WHITE);
        webView = _view.findViewById(R.id.show_web_wv);
        // The handler keeps this WebView and only a weak reference to the activity. It is created
        // here on the main thread, so its messages run on the main looper.
        mHandler = new NetworkStateHandler(mContext, webView);
        DiskLogUtils.write("webView", "webView:" + webView.getWidth() + ":" + webView.getHeight());
        videoContainer = _view.findViewById(R.id.video_container);
        waterMarkViewContainer = _view.findViewById(R.id.fl_contain_waterMark);
        addWaterMark();
        actionbar = _view.findViewById(R.id.fl_contain_actionbar);
        // Hot-list pages get FindTitleBar, whose right button opens search; every other page gets
        // NormalTitleBar with back, more and close actions.
        if (XsPage.HOT_LIST.match(mUrl)) {
            mTitleBar = new FindTitleBar(mContext);
        } else {
            mTitleBar = new NormalTitleBar(mContext);
        }
        actionbar.addView(mTitleBar);
        //本地离线详情可用时不显示加载状态
        boolean b = OfflineH5Manger.isIsActive() && OfflineH5Manger.isExist() && !TextUtils.isEmpty(mDetail);
        if (!b) {
            zShowView.setStateLoading(true);
        }
        return zShowView.getRootViewZshow();
    }

    @Override
    public boolean isPaddingLR() {
        return true;
    }

    @Override
    public void initViewListener() {
        // Listeners are chosen by the title bar type picked in initContentView, so that method
        // must run first.
        if (mTitleBar instanceof FindTitleBar) {
            mTitleBar.initViewListener(new BaseTitleBar.OnBtnClickListener() {
                @Override
                public void onRightBtnClick() {
                    ActivitySkipUtils.searchSkip(mContext, "all");
                }
            });
        } else {
            mTitleBar.initViewListener(new BaseTitleBar.OnBtnClickListener() {
                @Override
                public void onLeftBtnClick() {
                    onBackPressed();
                }

                @Override
                public void onRightBtnClick() {
                    showMoreAction();
                }

                @Override
                public void onRightBtn2Click() {
                    finish();
                }
            });
        }

        // Three receivers are registered here, and onDestroyView unregisters the same three.
        // Connectivity changes and screen-on both trigger a network-state check 200 ms later.
        Broadcast.registerReceiver(getActions(), mBroadcastReceiver);
        mNetStateChangeReceiver = new NetStateChangeReceiver(mHandler);
        Broadcast.registerReceiver(mNetStateChangeReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        mScreenOReceiver = new ScreenOReceiver(mHandler);
        Broadcast.registerReceiver(mScreenOReceiver, new IntentFilter(
                Intent.ACTION_SCREEN_ON));
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initViewData() {
        // Settings and clients are installed before requestWeb so that the first navigation
        // already goes through XsWebViewClient and the JS bridge. The history record uses the
        // index parsed from the start URL.
        if (!mIsPreInitData) {
            initSetting();
            requestWeb();
            HistoryType.OTHER.setBrowser(PersonalResult.createOther(WebUtil.getIdx(mUrl)));
            webView.resumeTimers();
            MLog.p(TAG, "initViewData not mIsPreInitData: ");
        }
    }

    private void preInitViewData() {
        // Same steps as initViewData, run from onActivityCreated when the pre-init argument is
        // set.
        if (mIsPreInitData) {
            initSetting();
            requestWeb();
            HistoryType.OTHER.setBrowser(PersonalResult.createOther(WebUtil.getIdx(mUrl)));
            webView.resumeTimers();
            MLog.p(TAG, "preInitViewData mIsPreInitData: ");
        }
    }

    private void requestWeb() {
        // A caller-supplied title is shown at once; otherwise onReceivedTitle fills it in from the
        // page.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleBar.setTitle(mTitle);
        }
        doLoadUrl(webView, mUrl, mH5Url, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsHelper.Companion.showUpWebView(getContext(), webView);
        handleToggleShowOpView();
        // An h5Url whose host differs from the app's own host forces the title bar and back button
        // visible, even when the options above hid them.
        if (mH5Url != null) {
            Uri uri = Uri.parse(mH5Url);
            if (uri != null && uri.getScheme() != null && !UrlManager.getHostExcludeScheme().equals(uri.getHost())) {
                actionbar.setVisibility(View.VISIBLE);
                mTitleBar.mBtnLeft.setVisibility(View.VISIBLE);
            }
        }
        MLog.p(TAG, "onViewCreated end: ");
    }

    private void handleToggleShowOpView() {
        // The bar is shown only if the page did not come from a PC-router open, the URL does not
        // ask to hide it, and hideOpView is off. Offline detail pages then always hide it.
        toggleShowOpView(!isPcRouter && !XsPage.Companion.needToHideTitle(mUrl) && !hideOpView);
        if (OfflineH5Manger.isIsActive() && OfflineH5Manger.isExist() && !TextUtils.isEmpty(mDetail)) {
            toggleShowOpView(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preInitViewData();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any OK result is first offered to WebUtil with the callbacks map, and only then
        // dispatched by request code.
        if (Activity.RESULT_OK == resultCode) {
            WebUtil.delResultOK(webView, javascriptInterface.callbacks, requestCode, intent);
        }
        // Request codes in use: 200 reply screens, 16 gallery for upload or crop, 512 crop result,
        // 1 web image chooser, REQUEST_CODE_FILE_CHOOSER for the system chooser. Any other OK
        // result counts as a pending upload.
        if (requestCode == 200 && intent != null) { //评论回复
            String responseStr = intent.getStringExtra("responseStr");
            WebUtil.delResultReply(webView, javascriptInterface.callbacks, mContext, getRootView(), resultCode, responseStr);
        } else if (requestCode == 16) { // 从sd卡选择图片
            if (intent == null) return;
            ArrayList<PhotoBean> photoBeans = (ArrayList<PhotoBean>) intent.getSerializableExtra("imagePaths");
            // Only the first selected photo is used, either cropped first when WebUtil.cropping is
            // set or uploaded directly.
            if (photoBeans.size() > 0) {
                if (WebUtil.cropping) {//裁剪功能
                    clickViewCropPicture(mContext, photoBeans.get(0).path);
                } else { //上传图片操作
                    WebUtil.uploadLocalPic(mContext, webView, javascriptInterface.callbacks, photoBeans.get(0).path);
                }
            }
        } else if (requestCode == 512) {//拍照裁剪图片后
            MLog.p(TAG, "REQUEST_CODE_GETIMAGE_BYCROP back: ");
            WebUtil.uploadLocalPic(mContext, webView, javascriptInterface.callbacks, mTempCropPicturePath);
        } else if (requestCode == 1) { // 网页文件选择框选择图片
            delResultGetImg(resultCode, intent);
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            delResultFileChooser(resultCode, intent);
        } else if (Activity.RESULT_OK == resultCode) {
            if (uploadFile_callData == null) return;
            delUpload(requestCode, intent, getBbsFileUploader());
        }
    }

    @NotNull
    private BBSFileUploader getBbsFileUploader() {
        return new BBSFileUploader() {
            @Override
            public void onPhotoUploaded(PhotoBean photoBean, String uploadPath) {

            }

            @Override
            public void onUploadedSuccessful(List<String> uriList, List<JSONObject> respList) {
                String[] s = new String[0];
                if (uriList != null && uriList.size() > 0) {
                    s = new String[uriList.size()];
                    for (int i = 0; i < s.length; i++) {
                        s[i] = uriList.get(i);
                    }
                }
                WebUtil.execJs(webView, "xsApp_onUploadFileCompleted(" + uploadFile_callData.getInt_value() + ",'" + TextUtils.join(",", s) + "')");
                uploadFile_callData = null;
            }

            @Override
            public void onUploadedFailed(List<String> uriList, String errorMsg) {
                WebUtil.execJs(webView, "xsApp_onUploadFileError(" + uploadFile_callData.getInt_value() + ")");
                endLoading();
                uploadFile_callData = null;
            }
        };
    }

    private void delUpload(int requestCode, Intent data, BBSFileUploader bbsFileUploader) {
        // Request code 256 carries a single content URI that is resolved to a file path; an empty
        // path stops the upload.
        if (requestCode == 1) {
            ArrayList<PhotoBean> photoBeans = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
            bbsFileUploader.upload(uploadFile_callData.getFileInterfaceType(), photoBeans);
        } else if (requestCode == 256) {
            Uri uri = data.getData();
            String path = GalleryHelper.getPathFromUri(this.getContext(), uri);// Get the path
            if (TextUtils.isEmpty(path)) return;
            bbsFileUploader.upload(uploadFile_callData.getFileInterfaceType(), null, Arrays.asList(path));
        }
    }

    private void delResultFileChooser(int resultCode, Intent data) {
        // The platform's parseResult turns the result into a Uri array, or null when cancelled,
        // and the callback is cleared so a later chooser can be served.
        if (mUploadMessageArray != null) {
            mUploadMessageArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadMessageArray = null;
        }
    }

    private void delResultGetImg(int resultCode, Intent intent) {
        // Builds one file URI per selected photo. An empty selection or any parsing exception
        // delivers null, which WebView treats as a cancelled choice, so the callback is always
        // answered and cleared.
        if (mUploadMessageArray != null) {
            Uri[] results = null;
            String error = "";
            try {
                ArrayList<PhotoBean> photoBeans = (ArrayList<PhotoBean>) intent.getSerializableExtra("imagePaths");
                int size = photoBeans.size();
                if (size > 0) {
                    results = new Uri[size];
                    for (int i = 0; i < size; i++) {
                        results[i] = Uri.fromFile(new File(photoBeans.get(i).path));
                    }
                }
            } catch (Exception e) {
                error += e;
            }
            if (!TextUtils.isEmpty(error)) {
                DiskLogUtils.write(TAG, "delResultGetImg Exception:" + error);
            }
            mUploadMessageArray.onReceiveValue(results);
            mUploadMessageArray = null;
        }
    }

    private void clickViewCropPicture(final Activity activity, String photoPath) {
        // Nothing happens for an empty path. The returned crop output path is kept for the 512
        // result.
        if (!TextUtils.isEmpty(photoPath)) {
            mTempCropPicturePath = XSFileGetter.startPhotoZoom(
                    activity, UriUtils.getUriForFile(new File(photoPath)),
                    800, 600, 800, 600);
        }
    }

    private void addWaterMark() {
        // The watermark repeats the no-copy text and the login name. It is added only on intranet
        // pages with a signed-in user, while the screenshot block and the static no-copy flag
        // apply to intranet pages even without one.
        if (isIntranet && Lark.getUser() != null) {
            WaterMarkView waterMarkView = new WaterMarkView.Builder(getContext())
                    .setText(getString(R.string.forbidden_copy) + " " + Lark.getUser().getLoginName())
                    .setRotation(-9)
                    .setHorizontalSpacing(600)
                    .setVerticalSpacing(380)
                    .setColor(R.color.water_mark_color)
                    .setTextSize(36)
                    .setAlpha(20)
                    .build();
            waterMarkViewContainer.addView(waterMarkView);
        }
        //设置是否禁止截屏
        if (isIntranet) {
            SDK.setScreenShot(mContext, true);
            setIsNoCopy(true);
        }
    }

    private void initSetting() {
        WebUtil.webViewSetting(webView);
        // Exposes JsCallApp to page script under the name XsJsCallApp, then clears the cache so
        // pages are fetched fresh.
        webView.addJavascriptInterface(new JsCallApp(), "XsJsCallApp");
        webView.clearCache(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // WebView downloads are handed to downloadFile on the UI thread, with a
                // notification icon and no encryption.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadFile(url, true, false);
                    }
                });
            }
        });
        // Returning true consumes the long press, which suppresses WebView's own long-press
        // handling on intranet pages; other pages get the default.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isIntranet) {//禁止页面长按
                    return true;
                }
                return false;
            }
        });
        // Clients are installed last, after settings and the bridge.
        setWebChromeAndWebViewClient();
    }

    private void setWebChromeAndWebViewClient() {
        setWebViewClient();
        setWebChromeClient();
    }

    private void setWebChromeClient() {
        XsWebChromeClient client = new XsWebChromeClient();
        webView.setWebChromeClient(client);
    }

    private void setWebViewClient() {
        webView.setWebViewClient(new XsWebViewClient());
    }

    private void downloadFile(final String url, boolean showNotify, final boolean addKeywordSed) {
        // A URL with no file extension and an intranet URL are both rejected with a toast before
        // any task is created. The extension picks the attachment directory.
        String ext = WebUtil.getFileExtension(url);
        if (TextUtils.isEmpty(ext)) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.net_request_error));
            return;
        }
        if (XsMdmHelper.isIntranet(url)) {
            ToastUtils.showToast(getString(R.string.download_not_permitted));
            return;
        }
        if (showNotify) XsDownloader.INSTANCE.setNotifyDrawableId(R.drawable.xs_notifi_icon);
        String fileName = XsDownloaderKt.getFileNameByUrl(url, "");
        String absolutePath = FilePath.getAttachPath(ext);
        final DownloadTask task = new DownloadTask(url, fileName, absolutePath, true, false, new HttpResponseCallback<File>(File.class) {
            @Override
            public void onResponseClass(File response) {
                super.onResponseClass(response);
                Logger2.debug(TAG, "downloadFile onResponseClass:");
                // Replaces the pre-computed path with the file actually written. WPS files are
                // encrypted only when addKeywordSed is set, then the file is registered with the
                // media scanner and opened if the fragment still has an activity.
                saveFilePath = response;
                String absolutePath = saveFilePath.getAbsolutePath();
                if (XsMdmHelper.isWPSFile(absolutePath) && addKeywordSed) {
                    XsMdmHelper.encryptSelf(absolutePath);
                }
                MediaScanUtils.broadcastMediaScan(saveFilePath);
                if (mContext != null) {
                    WebUtil.openFile(mContext, saveFilePath);
                }
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                // A permission failure is mapped to the localized not-permitted message; any other
                // message is shown as is.
                if (!TextUtils.isEmpty(msg) && msg.contains("Operation not permitted")) {
                    ToastUtils.showToast(getString(R.string.download_not_permitted));
                } else {
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                ToastUtils.showToast(R.string.download_begin);
            }
        });
        // Set to the task's planned path before WebUtil.isDownloadFile decides what to do with the
        // task.
        saveFilePath = task.getSaveFilePath();
        WebUtil.isDownloadFile(mContext, saveFilePath, task);
    }

    @Override
    public boolean isChangeSysStatusBar() {
        if (mSubType.equals("webview_common")) {
            StatusBarUtil.setColor(mContext, ResourceUtils.getColor(R.color.orange_light), false);
            return false;
        }
        if (!TextUtils.isEmpty(mStatusBarColor)) {
            try {
                // A colour without a leading # gets one, so ffffff becomes #ffffff. Its luminance
                // of 1.0 is at least 0.5, so setColor gets true for light colours. An unparsable
                // value is logged and returns true.
                if (!mStatusBarColor.startsWith("#")) {
                    mStatusBarColor = "#" + mStatusBarColor;
                }
                int color = Color.parseColor(mStatusBarColor);
                double luminance = ColorUtils.calculateLuminance(color);
                StatusBarUtil.setColor(mContext, color, luminance >= 0.5);
                return false;
            } catch (Exception ex) {
                Logger2.error(TAG, "isChangeSysStatusBar exception:" + ex.getMessage());
                return true;
            }
        }
        return true;
    }

    /**
     * Opaque URIs have no query, so they give null. The bg value is returned only when
     * definenavbar is exactly 1; the caller adds the # later.
     */
    private String parseStatusBarColor(Uri uri) {
        if (uri.isOpaque()) {
            return null;
        }
        String defineNavBar = uri.getQueryParameter("definenavbar");
        if (!TextUtils.isEmpty(defineNavBar) && defineNavBar.equals("1")) {
            return uri.getQueryParameter("bg");
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The login callback is created lazily by handleReloadWebView and removed here so the
        // login manager no longer holds it.
        if (this.loginCallback != null) {
            AutoLoginManager.removeLoginCallback(this.loginCallback);
        }
        Broadcast.unregisterReceiver(mBroadcastReceiver);
        Broadcast.unregisterReceiver(mNetStateChangeReceiver);
        Broadcast.unregisterReceiver(mScreenOReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the listener registration from onAttach and drops the report data that readCache
        // serves for XSAppWriteDataForH5Denounce.
        AudioPlayerManager.removeOnStatusChangedListener(this);
        if (XsAudioPlayerHolder.xsAudioPlayerHolder != null) {
            XsAudioPlayerHolder.xsAudioPlayerHolder.removeOnStatusChangedListener();
        }
        Cache.del("messageReport");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AudioPlayerManager.addOnStatusChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getArgumentValues("title", "");
        mSubType = getArgumentValues("subType", "");
        mUrl = getArgumentValues("url", UrlManager.sForumUrl);
        hideOpView = getArgumentValues("hideOpView", false);
        showTitleOnly = getArgumentValues("showTitleOnly", false);
        mDraftBean = getArgumentValues("draftBean", new DraftBean());
        // Takes the static large content rather than an argument. Under 20 characters it is
        // treated as no detail, which turns off the offline detail path.
        mDetail = largeContent;
        mH5Url = getArgumentValues("h5Url", "");
        Logger2.info("--dbg--", "---mH5Url = " + mH5Url);
        Logger2.info("--dbg--", "---mDetail = " + mDetail);

        mIsPreInitData = getArgumentValues(KEY_IS_PRE_INIT, false);
        if (mDetail == null || mDetail.length() < 20) {
            mDetail = "";
        }
        // getActivity is assumed non-null here, which holds while onCreate runs attached.
        getActivity().setTitle(mTitle);

        // The # is escaped before parsing so that a hash-router query becomes the real query. For
        // example, .../#/p?definenavbar=1&bg=ff0000 becomes .../%23/p?definenavbar=1&bg=ff0000,
        // and bg yields ff0000.
        mStatusBarColor = parseStatusBarColor(Uri.parse(mUrl.replace("#", "%23")));
        // Worked out from the start URL; loadUrl recomputes it for each later navigation.
        isIntranet = XsMdmHelper.isIntranet(mUrl) || XsPage.ROLE_MODEL.match(mUrl);
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Listens on cellular and Wi-Fi transports. onDestroy unregisters the same callback
        // object.
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        networkCallback = new XSWebNetworkCallback(this);
        mConnectivityManager.registerNetworkCallback(request, networkCallback);

        XLog.i(TAG, "onCreate url: " + mUrl);
        AndroidUtils.enabled = false;
        // The bridge state, including the callbacks map used throughout, exists from here on, so
        // no handler may run before onCreate.
        javascriptInterface = new JavascriptInterface();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        XLog.i(TAG, "Network requested " + mUrl + "; mPageFinished: " + mPageFinished + "; mIsLoadError: " + mIsLoadError
                + "; networkConnect: " + NetworkUtils.isNetworkAvailable(mContext));
        // Reloads only when the fragment is attached, the last load finished with an error and the
        // network is now available, so healthy pages are not reloaded on every capability change.
        if (isAdded() && mPageFinished && mIsLoadError && NetworkUtils.isNetworkAvailable(mContext)) {
            handleReloadWebView();
        }
    }

    public static class XSWebNetworkCallback extends ConnectivityManager.NetworkCallback {
        /**
         * A weak reference, so the system service holding this callback does not keep the fragment
         * alive. Changes after the fragment is collected are ignored.
         */
        WeakReference<RecoveryAble> recoveryAbleReference;

        public XSWebNetworkCallback(RecoveryAble recoveryAble) {
            recoveryAbleReference = new WeakReference<>(recoveryAble);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            RecoveryAble recoveryAble = recoveryAbleReference.get();
            if (recoveryAble != null) {
                recoveryAble.onCapabilitiesChanged(network, networkCapabilities);
            }
        }
    }

    public static boolean isIsNoCopy() {
        return isNoCopy;
    }

    /**
     * 设置是否禁止复制
     *
     * @param noCopy 是否开启
     */
    public static void setIsNoCopy(boolean noCopy) {
        // The flag is static and read by every instance.
        isNoCopy = noCopy;
    }

    /**
     * Must be called before the new fragment's onCreate; a value shorter than 20 characters is
     * discarded there.
     */
    public static void setLargeContent(String largeContent) {
        ShowWebFragment.largeContent = largeContent;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is told first, if it defines window.onPause. The WebView is then paused
        // directly and again through reflection, any Throwable is only logged, and the H5 status
        // is finally set to 1.
        WebUtil.execJs(webView, "window.onPause && window.onPause()");
        try {
            webView.onPause();
            webView.getClass().getMethod("onPause").invoke(webView);
        } catch (Throwable ex) {
            Logger2.error(TAG, "onPause exception:" + ex.getMessage());
        }
        WebUtil.awakeningXSH5Status(webView, 1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires the page callback stored under key 4 before the WebView resumes.
        WebUtil.executeCallBack(javascriptInterface.callbacks, webView, 4);
        try {
            webView.onResume();
            webView.resumeTimers();
            // The reflective call mirrors onPause; together with resumeTimers it undoes the pause,
            // and failures are only logged.
            webView.getClass().getMethod("onResume").invoke(webView);
        } catch (Throwable ex) {
            Logger2.error(TAG, "onResume exception:" + ex.getMessage());
        }
        WebUtil.execJs(webView, "window.onResume && window.onResume()");
        WebUtil.awakeningXSH5Status(webView, 0);
        // Starts a network-state check 200 ms later; the handler keeps posting until WebUtil
        // reports the state handled.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(NET_STATE, 200);
        }
        // Reapplies a colour set through the URL or page script, except when the host activity's
        // simple name contains MainActivity2.
        if (!(requireActivity().getClass().getSimpleName()).contains("MainActivity2") && !TextUtils.isEmpty(mStatusBarColor)) {
            try {
                if (!mStatusBarColor.startsWith("#")) {
                    mStatusBarColor = "#" + mStatusBarColor;
                }
                int color = Color.parseColor(mStatusBarColor);
                double luminance = ColorUtils.calculateLuminance(color);
                StatusBarUtil.setColor(mContext, color, luminance >= 0.5);
            } catch (Exception e) {
                Logger2.info("--dbg--", "ChangeSysStatusBar Exception = " + e);
            }
        }
    }

    @Override
    public void onDestroy() {
        Logger2.verbose("showWebFragment", "showWebFragment onDestroy:");
        // Asks the page for its save data and stores it through setCache when the reply arrives,
        // unless the activity is gone or the reply does not parse.
        WebUtil.execJs(webView, "detailAppSaveData()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String callDataStr) {
                //保存js返回的数据
                CallData callData = JsonUtils.parseObject(callDataStr, CallData.class);
                if (mContext == null || mContext.isFinishing() || callData == null) {
                    return;
                }
                setCache(callData);
            }
        });
        WebUtil.execute(webView, javascriptInterface.callbacks);
        // Clears the static and cached values this page set, so the next instance starts clean.
        AndroidUtils.cachedLanguage = AndroidUtils.cachedCountry = "";
        AndroidUtils.enabled = false;
        largeContent = "";
        isPcRouter = false;
        // Queued network checks and the timeout are removed before the WebView is destroyed, so
        // neither can touch it afterwards.
        mHandler.removeCallbacksAndMessages(null);
        mMainHandler.removeCallbacks(mLoadingTimeoutRunnable);
        webView.destroy();
        if (cardCommentDialog != null) {
            cardCommentDialog.setOnCommentListener(null);
        }
        // Pairs with the registration in onCreate.
        mConnectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallback = null;
        XLog.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WebUtil.notifyH5OrientationChanged(webView);
    }

    public void onBackPressed() {
        // Back is ignored on delete-mask pages. Otherwise WebView history is used first, then the
        // activity closes if getIsFinishLeft allows, and as a last resort the page's returnHandler
        // gets the event.
        if (XsPage.DELETE_MASK.match(mUrl)) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (getIsFinishLeft()) {
            finish();
        } else {
            WebUtil.execJs(webView, "returnHandler();");
        }
    }

    private void overrideUrlLoading(WebView view, String url) {
        // The URL is recorded before the null check, so a null entry can sit in the list.
        mOverrideUrlList.add(url);
        if (url == null) {
            url = UrlManager.sForumUrl;
        }
        // Review routes are moved from the /cn/h5/#/ path to /cn/apps/m/h5/#/ before loading.
        if (url.contains("ReviewPost") || url.contains("ReviewReply") || url.contains("ReviewImg") || url.contains("ReviewAttach")) {
            url = url.replace("/cn/h5/#/", "/cn/apps/m/h5/#/");
        }
        Uri uri = Uri.parse(url);
        // Any scheme containing http, in any case, loads in this WebView. Other schemes such as
        // tel: go to a confirmation dialog, with a double tap ignored. A URL with no scheme loads
        // as it is.
        if (uri.getScheme() != null && uri.getScheme().toLowerCase(Locale.getDefault()).contains("http")) {
            loadUrl(view, url);
        } else if (uri.getScheme() != null) { //打开链接网页是否进到外部app
            if (!XsViewUtil.isFastDoubleClick()) {
                WebUtil.showQueryDialog(mContext, url);
            }
        } else { //打开本地链接
            loadUrl(view, url);
        }
    }

    /**
     * 拦截返回事件
     */
    private void overrideUrlGoBack() {
        // Looks for the current URL in the override list. On the first match that entry is removed
        // and history steps back once more, or the page closes when there is no history. For
        // example, with list [A, B] and current URL B, B is removed and goBack runs.
        int i = 0;
        while (i < mOverrideUrlList.size()) {
            if (webView.getUrl().equals(mOverrideUrlList.get(i))) {
                mOverrideUrlList.remove(i);
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            } else {
                i++;
            }
        }
    }

    private void loadUrl(WebView view, String url) {
        // Intranet status follows the page being opened, which changes the watermark-free
        // long-press rule and the menu built later.
        isIntranet = XsMdmHelper.isIntranet(url) || XsPage.ROLE_MODEL.match(url);
        doLoadUrl(view, url, mH5Url, true);
    }

    private void setLoadingTimeout() {
        // 5000 ms, after which mLoadingTimeoutRunnable checks mPageFinished. Each call posts
        // another copy, and removeLoadingTimeout clears all of them.
        XLog.i(TAG, "setLoadingTimeout");
        mMainHandler.postDelayed(mLoadingTimeoutRunnable, 5000);
    }

    private void removeLoadingTimeout() {
        XLog.i(TAG, "removeLoadingTimeout");
        mMainHandler.removeCallbacks(mLoadingTimeoutRunnable);
    }

    /**
     * 跳转到论坛帖子列表时，不跳 webview
     */
    private void doLoadUrl(WebView view, String url, String h5Url, boolean skip) {
        // Forum-list URLs open the native screen and close this fragment without loading anything.
        if (XsPage.FORUM_LIST.match(url)) {
            XsPage.Companion.skip(mContext, url);
            finish();
            return;
        }
        AutoLoginManager.login(mContext, new Runnable() {
            @Override
            public void run() {
                // Runs only after the auto-login step. Every load sends ClientType, version code
                // and device 4 as headers, with the current cookies merged in.
                Map<String, String> cookies = WebUtil.getCookiesMap();
                Map headers = ReqParams.toMap(
                        "ClientType", "XinShengApp",
                        "version", String.valueOf(AndroidUtils.getVersionCode()),
                        "device", String.valueOf(4));
                headers.putAll(cookies);

                //是否启用内置h5
                if (isLocalH5Enable(url)) {
                    String ultimateUrl = getUltimateUrl(url, h5Url);
                    view.loadUrl(ultimateUrl, headers);
                } else {
                    // An online load drops mDetail, so later offline checks such as
                    // isLocalH5Enable and onPageStarted treat the page as online.
                    mDetail = null;
                    view.loadUrl(url, headers);
                }
                // The timeout starts after loadUrl is issued; progress 100, page finish, errors
                // and onDestroy cancel it.
                setLoadingTimeout();
            }
        });
    }

    private boolean isLocalH5Enable(String url) {
        // True only when the offline package is active and installed and either detail text exists
        // or the URL is already on the local host. It is checked for each load and each
        // intercepted request.
        return OfflineH5Manger.isIsActive() && OfflineH5Manger.isExist() && (!StringUtils.isEmpty(mDetail) || url.contains("xs-localhost.vendor.example"));
    }

    private String getUltimateUrl(String url, String h5Url) {//获取离线化后的链接
        // An empty h5Url falls back to the page URL, and a URL already on FAKE_HOST is returned
        // unchanged.
        if (TextUtils.isEmpty(h5Url)) {
            h5Url = url;
        }
        if (h5Url.contains(FAKE_HOST)) {
            return h5Url;
        }
        String ultimateUrl;
        // Only URLs carrying uuid= or tid= go offline; anything else stays online and clears
        // mDetail.
        if (h5Url.contains("uuid=") || h5Url.contains("tid=")) {
            if (h5Url.contains("uuid=")) {
                if (!TextUtils.isEmpty(mDetail)) {
                    Uri uri = Uri.parse(h5Url);
                    String httpPrefix = "https://";
                    if (h5Url.contains("https://")) {
                        httpPrefix = "https://";
                        h5Url = h5Url.substring(h5Url.indexOf(httpPrefix) + 1);
                    }
                    if (h5Url.contains("http://")) {
                        httpPrefix = "http://";
                        h5Url = h5Url.substring(h5Url.indexOf(httpPrefix) + 1);
                    }
                    int index = h5Url.lastIndexOf("uuid=");
                    ultimateUrl = httpPrefix + uri.getHost() + "/h5/detail/#/index?" + h5Url.substring(index);
                } else {
                    ultimateUrl = h5Url;
                }
            } else {
                ultimateUrl = h5Url;
            }

            Uri uri = Uri.parse(ultimateUrl);
            ultimateUrl = uri.buildUpon().authority(FAKE_HOST).appendPath("index.html").build().toString();
        } else {
            XLog.i(TAG, "在线 url = " + url);
            mDetail = null;
            ultimateUrl = url;
        }
        return ultimateUrl;
    }

    private WebViewAssetLoader getWebViewAssetLoader() {
        // Built once per fragment and cached, so the local directory is fixed at first use.
        if (assetLoader != null) {
            return assetLoader;
        }
        File docDistDir = new File(OfflineH5Manger.getLocalH5Path(), "h5");
        // Serves every path on FAKE_HOST from the h5 folder under the offline package directory.
        // Requests for other hosts are not matched and return null, so WebView fetches them
        // normally.
        return assetLoader = new WebViewAssetLoader.Builder().addPathHandler("/", new WebViewAssetLoader.InternalStoragePathHandler(mContext, docDistDir)).setDomain(FAKE_HOST).build();
    }

    public void showMoreAction() {//打开更多操作弹框
        // The menu is built on first use, so isIntranet at that moment decides whether share,
        // browser and copy-link appear. The font-size callback does nothing here.
        if (mMenuItems.isEmpty()) {
            setMenuItems(getActivity());
        }
        MoreMenuPopup.show(getActivity(), mMenuItems, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onChangeFontSizeClick(int index) {

            }
        });
    }

    private void setMenuItems(Activity activity) {
        // Intranet pages get only Refresh; other pages get Share, Open in browser and Copy link
        // first.
        if (!isIntranet) {
            mMenuItems.add(Menu.Share.toMenuItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemName) {
                    Logger2.debug(TAG, "onItemClick Share:" + itemName);
                    WebUtil.onShare(webView, mContext, mUrl, "");
                }
            }));
            mMenuItems.add(Menu.Browser.toMenuItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemName) {
                    Logger2.debug(TAG, "onItemClick Browser:" + itemName);
                    try {
                        // Opens the WebView's current URL rather than the start URL. A missing
                        // browser or any other exception is only logged.
                        activity.startActivity(LinkUtils.goToSystemWebIntent(activity, webView.getUrl()));
                    } catch (Exception e) {
                        Log.e("Exception", e.toString());
                    }
                }
            }));
            mMenuItems.add(Menu.CopyLink.toMenuItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemName) {
                    Logger2.debug(TAG, "onItemClick CopyLink:" + itemName);
                    WebUtil.copyLink(mContext, webView.getUrl());
                }
            }));
        }
        mMenuItems.add(Menu.Refresh.toMenuItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String itemName) {
                Logger2.debug(TAG, "onItemClick Refresh:" + itemName);
                webView.reload();
            }
        }));
    }

    /**
     * 监听网络状态广播
     */
    public static class NetStateChangeReceiver extends BroadcastReceiver {
        /**
         * Holds the same handler as the fragment; each connectivity broadcast schedules one check
         * 200 ms later.
         */
        NetworkStateHandler mHandler;

        public NetStateChangeReceiver(NetworkStateHandler handler) {
            this.mHandler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != mHandler)
                mHandler.sendEmptyMessageDelayed(NET_STATE, 200);
        }
    }

    public static class NetworkStateHandler extends Handler {
        WeakReference<Context> mWeakReference;
        WebView webView;

        public NetworkStateHandler(Context context, WebView webView) {
            mWeakReference = new WeakReference<>(context);
            this.webView = webView;
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            // Asks WebUtil to show the network state. While that returns false the check repeats
            // every 200 ms, until it returns true, the activity is collected or onDestroy clears
            // the queue.
            if (msg.what == NET_STATE) {
                Context context = mWeakReference.get();
                if (context != null) {
                    boolean dataProcessingStatus = WebUtil.displayNetworkState(context, webView);
                    if (!dataProcessingStatus) { //处理中时还继续处理
                        sendEmptyMessageDelayed(NET_STATE, 200);
                    }
                }
            }
        }
    }

    public static class ScreenOReceiver extends BroadcastReceiver {
        /**
         * Same delayed check as NetStateChangeReceiver, triggered when the screen turns on.
         */
        NetworkStateHandler mHandler;

        public ScreenOReceiver(NetworkStateHandler handler) {
            this.mHandler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != mHandler)
                mHandler.sendEmptyMessageDelayed(NET_STATE, 200);
        }
    }

    public class XsWebChromeClient extends WebChromeClient {

        private XsWebChromeClient() {
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            XLog.d("console", consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Special pages always show the fixed special title. Otherwise a caller-supplied title
            // wins over the page's, and a null page title becomes empty.
            if (XsPage.SPECIAL.match(mUrl)) {
                title = ResourceUtils.getString(R.string.special);
            }
            if (TextUtils.isEmpty(mTitle)) {
                mTitleBar.setTitle(TextUtils.isEmpty(title) ? "" : title);
            } else {
                mTitleBar.setTitle(mTitle);
            }
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView: back to portrait, the title bar returns unless it was
            // explicitly hidden, the video view is removed and WebView is told the custom view is
            // gone.
            ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mShowTitleBar == null || mShowTitleBar) {
                actionbar.setVisibility(View.VISIBLE);
            }
            webView.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            videoContainer.removeAllViews();
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            StatusBarUtil.setWindowMode(mContext, 3);
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            XLog.v(TAG, "onProgressChanged： " + newProgress + "," + view.getUrl());
            // Progress below 100 marks the page unfinished, so the block below runs once per load
            // at the first 100, and not at all when the load errored.
            if (newProgress < 100) {
                mPageFinished = false;
            }
            if (newProgress == 100 && !mPageFinished) {
                mPageFinished = true;
                if (mIsLoadError) {
                    return;
                }
                // After a clean load the page receives login info, app config and the attachment
                // download list.
                WebUtil.setLoginInfo(webView);
                WebUtil.notifyAppConfigChange(webView);
                WebUtil.getXSAPPUserAttachDownloadList(webView);
                long delay = 0;
                // Pages that WebUtil.shouldDelay selects wait 20 seconds before the success state;
                // others wait 300 ms.
                if (WebUtil.shouldDelay(mUrl, view)) {
                    delay = 20 * 1000;
                } else {
                    delay = 300;//页面加载完成后，延时处理一下页面样式导致的闪烁
                }
                removeLoadingTimeout();
                ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Re-checks mPageFinished, so a navigation started during the delay keeps
                        // the loading state.
                        if (mPageFinished) {
                            mTitleBar.hideProgressBar();
                            zShowView.setStateSuccess();
                        }
                    }
                }, delay);
            }
        }

        @Override//对应<input type="file"/>
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadMessageArray = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                for (String type : acceptTypes) {
                    if (type.contains("image")) {
                        GalleryHelper.openGallery(ShowWebFragment.this, 5);
                        return true;
                    }
                }
            }
            try {
                Intent intent = fileChooserParams.createIntent();
                startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
            } catch (ActivityNotFoundException e) {
                mUploadMessageArray = null;
                return false;
            }
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_FILE_CHOOSER);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            XLog.v(TAG, "onShowCustomView");
            ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            StatusBarUtil.setWindowMode(mContext, 0);
            actionbar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            videoContainer.addView(view);
            videoContainer.setVisibility(View.VISIBLE);
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }
    }

    public class XsWebViewClient extends WebViewClient {

        private XsWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在 WebViewClient 中处理这个url，这样底层 chromium 不会做处理；
            // 对于不支持的url，比如 sms, tel, 也可以在这里过滤掉，以便底层chromium 不处理。
            overrideUrlLoading(view, url);
            // Returning true means WebView never navigates on its own: every link, including
            // non-web schemes, takes overrideUrlLoading's path and headers.
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Offline pages are answered from local files. Otherwise favicon_48.ico gets an empty
            // response with no data, and all other requests go to the network.
            if (isLocalH5Enable(request.getUrl().toString())) {
                return getWebViewAssetLoader().shouldInterceptRequest(request.getUrl());
            } else {
                if (request.getUrl().toString().contains("favicon_48.ico")) {
                    return new WebResourceResponse(null, null, null);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            XLog.v(TAG, "onPageStarted url = " + url);
            // A new navigation resets both flags and shows the title-bar progress. The loading
            // view is skipped for offline detail; unlike initContentView, this check does not test
            // isExist.
            mPageFinished = false;
            mIsLoadError = false;
            mTitleBar.showProgressBar();
            //本地离线详情可用时不显示加载状态
            boolean b = OfflineH5Manger.isIsActive() && !TextUtils.isEmpty(mDetail);
            if (!b) {
                zShowView.setStateLoading(true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            XLog.v(TAG, "onPageFinished: " + url);
            // Pushes the current audio state into the freshly loaded page.
            onStatusChanged(AudioPlayerManager.getPlayerStatus(), AudioPlayerManager.getPlayUrl());
            removeLoadingTimeout();
            try {
                // Parses the start URL, not the finished one. The first id or tid parameter goes
                // into AndroidUtils.cachedCountry and the base URL into cachedLanguage, so ?tid=7
                // stores 7; onDestroy clears both.
                UrlUtil.UrlEntity entity = UrlUtil.parse(mUrl);
                Map<String, String> params = entity.params;
                if (params != null) {
                    for (String key : params.keySet()) {
                        if (key.equals("id") || key.equals("tid")) {
                            AndroidUtils.cachedCountry = entity.params.get(key);
                            break;
                        }
                    }
                }
                AndroidUtils.cachedLanguage = entity.baseUrl;
            } catch (Exception ex) {
                XLog.e(TAG, "onPageFinished exception:" + ex.getMessage());
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            XLog.e(TAG, "onReceivedError error: " + error.getErrorCode() + " description：" + error.getDescription() + " url: " + request.getUrl());
            removeLoadingTimeout();
            // Only an exact string match with the start URL counts as a page failure, so
            // subresource errors are just logged. The view shows no-network when offline and a
            // data error otherwise.
            if (mUrl != null && mUrl.equals(request.getUrl().toString())) {
                mIsLoadError = true;
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    zShowView.setStateNoNetwork();
                } else {
                    zShowView.setStateError(ResourceUtils.getString(z.td.R.string.my_main_data_exception));
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            XLog.e(TAG, "onReceivedHttpError " + request.getUrl());
            // As in onReceivedError, only an HTTP error for the start URL marks the page failed,
            // here always with the network-exception text.
            if (mUrl != null && mUrl.equals(request.getUrl().toString())) {
                mIsLoadError = true;
                removeLoadingTimeout();
                zShowView.setStateError(ResourceUtils.getString(z.td.R.string.my_main_network_exception));
            }
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Nothing happens once the activity is finishing.
            if (mContext == null || mContext.isFinishing()) return;
            XLog.d(TAG, "onReceivedSslError: " + view.getUrl() + "; error: " + error.toString());
            removeLoadingTimeout();
            final WebSettings mWebSettings = webView.getSettings();
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);
            if (!XsViewUtil.isFastDoubleClick()) {
                String errorHost = Uri.parse(error.getUrl()).getHost();
                if (errorHost != null) {
                    errorHost = errorHost.toLowerCase(Locale.ROOT);
                }
                // Certificate errors on the internal domain suffixes are cancelled without a
                // dialog; for other hosts the user chooses between proceed and cancel. A repeat
                // within the double-tap window is cancelled.
                if (errorHost != null && (errorHost.endsWith(".vendor.example") || errorHost.endsWith(".vendor-cn.example"))) {//内部域名不弹窗
                    handler.cancel();
                    return;
                }
                QueryDialog.Companion.show(mContext, R.string.webview_https_tips,
                        new QueryDialog.OnQueryListener() {
                            @Override
                            public void onConfirm() {
                                handler.proceed();
                            }

                            @Override
                            public void onCancel() {
                                handler.cancel();
                            }
                        });
            } else {
                Logger2.debug("--dbg--", "onReceivedSslError = " + error.toString());
                handler.cancel();
            }
        }

    }

    /**
     * 处理js交互
     */
    public class JsCallApp implements BaseBeanAble {
        /**
         * 版本号
         */
        private static final long serialVersionUID = -1871084003290121205L;

        private JsCallApp() {
        }

        /**
         * doSomeOpenInXsApp
         *
         * @param json 处理Js交互字串
         */
        @android.webkit.JavascriptInterface
        public void doSomeOpenInXsApp(final String json) {
            // Called by page script on a WebView background thread. The JSON is parsed there, and
            // the call is dropped when parsing fails or the activity is gone.
            XLog.d(TAG, "Javascript: " + json);
            final CallData callData = JsonUtils.parseObject(json, CallData.class);
            if (mContext == null || mContext.isFinishing() || callData == null) {
                return;
            }
            // Handling moves to the UI thread because the handlers touch views; any exception is
            // logged so one bad call cannot crash the app.
            mContext.runOnUiThread(() -> {
                try {
                    javascriptInterface.handleCall(mContext, ShowWebFragment.this, callData);
                } catch (Exception ex) {
                    XLog.e(TAG, "doSomeOpenInXsApp exception:" + ex.getMessage());
                }
            });
        }

        private boolean isTrustUrl(final String url) {
            // True when any configured pattern is found anywhere in the URL; an empty URL is
            // false. Patterns are recompiled on every call.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            for (String regex : ConfigInfoManager.Companion.getAccessibleUrlRegexList()) {
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return true;
                }
            }
            return false;
        }
    }

    // ================================= 以下为Javascript 调用XSAppJs接口代码 =====================>

    public IShortVideoCommentListener getShortVideoCommentListener() {
        return shortVideoCommentListener;
    }

    public void setShortVideoCommentListener(IShortVideoCommentListener shortVideoCommentListener) {
        // Also switches the page to video mode, which makes startReply and gotoQuote use the
        // inline comment dialog.
        this.shortVideoCommentListener = shortVideoCommentListener;
        isVideo = true;
    }

    public static class VideoOnCommentListener implements CardCommentDialog.OnCommentListener {
        WebView webView;
        CardInfoBean cardInfo;
        Map<Integer, CallData> callbacks;
        Activity mContext;

        public VideoOnCommentListener(WebView webView, Map<Integer, CallData> callbacks, Activity mContext, CardInfoBean cardInfo) {
            this.webView = webView;
            this.callbacks = callbacks;
            this.mContext = mContext;
            this.cardInfo = cardInfo;
        }

        @Override
        public void onComment(String content, Nick nick) {
            // The text-only overload delegates with an empty image list.
            onComment(content, nick, new ArrayList<String>());
        }

        @Override
        public void onComment(String content, Nick nick, List<String> imagePathList) {
            WebUtil.requestVideoComment(webView, callbacks, mContext, cardInfo, nick, content, imagePathList);
        }
    }

    /**
     * 进入回复（视频回复和非视频回复）
     *
     * @param jsonData json类型的字符串
     */
    public void startReply(String jsonData) {
        Intent targetIntent = null;
        try {
            // forumData is required; a missing object throws, is logged, and no reply screen
            // opens.
            JSONObject json = new JSONObject(jsonData);
            JSONObject forumData = json.getJSONObject("forumData");
            CardInfoBean cardInfo = JsonUtils.parseObject(json.optString("forumData"),
                    CardInfoBean.class);
            String pkInfo = forumData.optString("pk", "");
            if (forumData.has("pkInfo")) {
                forumData.getJSONObject("pkInfo").optString("hasChoose", "0");
            }
            TextUtils.isEmpty(pkInfo);

            int infoId = cardInfo.getInfoId();
            int sortId = cardInfo.getSortId();
            // Order of choice: paper items with infoId above 0 use the paper comment dialog, video
            // pages the inline card dialog, and forum posts a reply activity whose result arrives
            // as request 200.
            if (infoId > 0) {
                openCommentDialog(null, false, infoId, sortId, "", "", cardInfo.getTitle());
                return;
            }

            if (isVideo) {
                cardCommentDialog = CardCommentDialog.show(mContext, cardInfo.getGid(), cardInfo.getTid(), cardInfo.isRealNameReply(), "");
                cardCommentDialog.setOnCommentListener(new VideoOnCommentListener(webView, javascriptInterface.callbacks, mContext, cardInfo));
                cardCommentDialog.setShowPhotoIcon(true);
                cardCommentDialog.setFid(cardInfo.getFid());
                return;
            }
            // An empty gid opens the BBS reply screen; any gid opens the circle reply screen with
            // isTrueName true only when the field is "1".
            if (TextUtils.isEmpty(cardInfo.getGid())) {//赋能部落回复帖子
                targetIntent = ActivitySkipUtils.getBBSReplyCardIntent(getActivity(), cardInfo, null);
            } else { //圈子相关的回复帖子界面，不管是不是赋能部落的数据，都用圈子的回复组件
                boolean isTrueName = "1".equals(forumData.optString("isTrueName"));

                targetIntent = ActivitySkipUtils.getCircleReplyCardIntent(mContext, cardInfo, null);
                targetIntent.putExtra("isTrueName", isTrueName);
            }
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "startReply Exception:" + e);
        }
        if (targetIntent != null) {
            startActivityForResult(targetIntent, 200);
        }
    }

    public static class MyReplyOnCommentListener implements CardCommentDialog.OnCommentListener {
        /**
         * A weak reference, so the open dialog does not keep a destroyed WebView alive; a comment
         * sent after collection is dropped.
         */
        WeakReference<WebView> webView;
        CallData callData;
        String url;
        Map<String, String> postMap;
        Map<Integer, CallData> callbacks;
        String finalCid;

        public MyReplyOnCommentListener(WebView webView, String url, Map<Integer, CallData> callbacks, CallData callData, Map<String, String> postMap, String finalCid) {
            this.webView = new WeakReference<>(webView);
            this.url = url;
            this.callbacks = callbacks;
            this.callData = callData;
            this.postMap = postMap;
            this.finalCid = finalCid;
        }

        @Override
        public void onComment(String content, Nick nick) {
            onComment(content, nick, new ArrayList<String>());
        }

        @Override
        public void onComment(String content, Nick nick, List<String> imagePathList) {
            WebView wv = webView.get();
            if (wv == null) return;
            // Posts to the reply URL built from finalCid, which startFloorReply fills with the
            // floor pid.
            WebUtil.postComment(wv,UrlManager.postReplyPublishUrl(finalCid), callbacks, callData, content, nick, postMap);
        }
    }

    /**
     * 回复楼层功能
     */
    public void startFloorReply(CallData callData) {
        try {
            // Needs forumData and floorData; if either is missing the resulting exception is only
            // logged.
            JSONObject jData = new JSONObject(callData.getData());
            JSONObject forumData = jData.optJSONObject("forumData");
            JSONObject floorData = jData.optJSONObject("floorData");
            String tid = forumData.optString("tid");
            String fromId = forumData.optString("fid", "");
            String pid = floorData.optString("pid");

            int infoId = forumData.optInt("infoId");
            int sortId = forumData.optInt("sortId");
            // Paper items with infoId above 0 reply through the paper comment dialog, passing the
            // floor pid and the floor title.
            if (infoId > 0) {
                openCommentDialog(callData, true, infoId, sortId, pid, "", floorData.optString("title"));
                return;
            }

            String maskId;
            String toMaskName = "";
            String cid = "";

            // cData means replying to a reply inside a floor: its mask id and cid are used and the
            // target name is prefixed, so a maskName of X becomes "@X ". Without it the floor's
            // own mask id is used with no prefix.
            if (jData.has("cData")) {
                JSONObject cData = jData.optJSONObject("cData");
                maskId = cData.optString("maskId");
                toMaskName = String.format("@%s ", cData.optString("maskName"));
                cid = cData.optString("cid");
            } else {
                maskId = floorData.optString("maskId");
                floorData.optString("maskName");
            }

            String gid = forumData.optString("gid", "");

            // Real-name mode is forced for admins of the section fid or when realNameReply is "1".
            boolean isRealName = ConfigInfoManager.Companion.isAdmin(fromId) || "1".equals(forumData.optString("realNameReply", ""));

            Map<String, String> params = new HashMap<>();
            // commentId is always the floor pid; toCommentReplyId is added only when replying
            // inside a floor.
            if (!TextUtils.isEmpty(cid)) {
                params.put("commentId", pid); //对应楼层id
                params.put("toCommentReplyId", cid); //楼中楼id
            } else {
                params.put("commentId", pid);
            }
            params.put("clientType", "4");
            params.put("mobileType", DeviceUtils.getMobileType());
            params.put("maskId", maskId);

            MyReplyOnCommentListener onCommentListener = new MyReplyOnCommentListener(webView, UrlManager.postReplyPublishUrl(pid), javascriptInterface.callbacks, callData, params, pid);
            cardCommentDialog = CardCommentDialog.show(mContext, gid, tid, cid, pid, isRealName, toMaskName);
            cardCommentDialog.setOnCommentListener(onCommentListener);
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "startFloorReply Exception:" + e);
        }
    }

    private void openCommentDialog(CallData callData, boolean floor, int infoId, int pageId, String pid, String toMaskName, String toCommentText) {
        // Stops with a toast when the user lacks comment permission.
        if (!PaperAuthority.PUBLISH_COMMENT.isAllowable()) {
            ToastUtils.showToast(R.string.you_have_no_right_to_comment);
            return;
        }
        String pageIdStr = String.valueOf(pageId);
        // The draft's source and id travel with the dialog; the fixed values are passed through as
        // the dialog expects.
        mCommentDialog = PaperCommentDialog.newInstance(-1, pageIdStr, infoId, -1, mDraftBean.fromWhere, mDraftBean.draftId, 0, floor, R.id.paperid_n_tok, 1, mUrl);
        mCommentDialog.setTitle(toCommentText);
        mCommentDialog.show(getActivity(), "commentDialog");
        mCommentDialog.setiCommentDialogListener(new PaperCommentDialog.ICommentDialogListener() {
            @Override
            public void requestReply(String content, int type, String videoName, int videoDuration, Nick nick, int paperId, int infoId, int sortId) {
                startLoading(R.string.requesting_data);
                String url = UrlManager.phpUrlMobile("Paper", "comment");
                Map<String, String> params = WebUtil.getStringStringMap(content, type, videoName, nick, toMaskName, floor, pid);
                Requester.reqJson(getContext(), url, params, new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);
                        ToastUtils.showToast(R.string.comment_successful);
                        mCommentDialog.dismiss();
                        endLoading();
                        // For drafts from source 2, a successful comment also closes the host
                        // activity with RESULT_OK.
                        if (mDraftBean.fromWhere == 2) { // 关闭本地
                            getActivityZ().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            });
                        }
                        // A floor reply answers the page's own pending callback; a top-level
                        // comment fires the callbacks stored under keys 30 and 26.
                        if (floor) {
                            WebUtil.executeCallBack(webView, javascriptInterface.callbacks, callData, "true");
                        } else {
                            WebUtil.executeCallBack(javascriptInterface.callbacks, webView, 30, "true");
                            WebUtil.executeCallBack(javascriptInterface.callbacks, webView, 26, "true");
                        }
                    }

                    @Override
                    public void onErrorResponse(int code, String msg) {
                        super.onErrorResponse(code, msg);
                        ToastUtils.showToast(R.string.comment_failed);
                        endLoading();
                    }
                });
            }
        });
    }

    /**
     * 回复引用功能
     */
    public void gotoQuote(CallData callData) {
        try {
            JSONObject dataJSONObject = new JSONObject(callData.getData());
            JSONObject quoteData = dataJSONObject.getJSONObject("quoteData");
            String mark = CardDataUtil.getAdductionMark(quoteData.optString("floor", "1"),
                    quoteData.optString("maskName"), quoteData.optString("time"));
            // The quoted HTML is reduced to plain text and cut to 300 characters, so a
            // 450-character quote keeps its first 300, then the mark from floor, name and time is
            // prepended.
            String txt = Html.fromHtml(quoteData.optString("text")).toString();
            txt = txt.length() > 300 ? txt.subSequence(0, 300).toString() : txt;
            String content = mark + txt;
            CardInfoBean cardInfo = JsonUtils.parseObject(dataJSONObject.optString("forumData"), CardInfoBean.class);
            int infoId = cardInfo.getInfoId();
            int sortId = cardInfo.getSortId();
            // Same routing as startReply, with the quote as the initial text; reply screens report
            // back through request 200.
            if (infoId > 0) {
                openCommentDialog(callData, false, infoId, sortId, "", content, cardInfo.getTitle());
                return;
            }
            if (isVideo) {
                cardCommentDialog = CardCommentDialog.show(mContext, cardInfo.getGid(), cardInfo.getTid(), cardInfo.isRealNameReply(), content);
                cardCommentDialog.setOnCommentListener(new VideoOnCommentListener(webView, javascriptInterface.callbacks, mContext, cardInfo));
                return;
            }
            Intent targetIntent = null;
            if (TextUtils.isEmpty(cardInfo.getGid())) {
                targetIntent = ActivitySkipUtils.getBBSReplyCardIntent(mContext, cardInfo, content);
            } else {
                targetIntent = ActivitySkipUtils.getCircleReplyCardIntent(mContext, cardInfo, content);
            }
            startActivityForResult(targetIntent, 200);
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "gotoQuote Exception:" + e);
        }
    }

    public void execJs(String jsMethod) {
        WebUtil.execJs(webView, jsMethod);
    }

    @Override
    public void onStatusChanged(AudioPlayer.Status status, String url) {
        Object[] objArray = new Object[]{WebUtil.getPlayStatus(status), url};
        // Status and URL are placed inside single quotes in the JS call, for example
        // audioPlayPauseCloseEnd('STATUS', 'URL').
        String js = String.format("audioPlayPauseCloseEnd('%s', '%s');", objArray);
        WebUtil.execJs(webView, js);
    }

    /**
     * 播放音频/视频
     */
    public void playMusicAndAudio(CallData callData) {
        //解析音频信息
        MusicAudioInfoBean bean = JsonUtils.parseObject(callData.getData(), MusicAudioInfoBean.class);
        // playMusic pauses the global player and shows the floating player; playAudio pauses the
        // floating player and opens the global one; pause tells the page first and then pauses
        // both; close releases both.
        if (bean.type.equals("playMusic")) {
            //播放音频
            AudioPlayerManager.pause();
            if (XsAudioPlayerHolder.xsAudioPlayerHolder != null) {
                XsAudioPlayerHolder.xsAudioPlayerHolder.resetPlay();
            }
            CardAttachBean _bean = new CardAttachBean();
            _bean.url = mUrl;
            _bean.name = bean.title;
            _bean.download = bean.download;
            _bean.attachId = bean.attachId;
            _bean.tid = bean.tid;
            _bean.playUrl = bean.voiceUrl;
            _bean.size = String.valueOf(bean.size);
            _bean.extension = bean.extension;
            _bean.extra = new CardHeaderBean(ThreadType.NORMAL.value, ThreadSource.FORUM.value);
            // The floating player is shown only with a play URL, and it reports back through this
            // fragment.
            if (!TextUtils.isEmpty(_bean.playUrl)) {
                XsAudioPlayerBean xsAudioPlayerBean = XsAudioPlayerBean.valueOf(_bean);
                XsAudioPlayerHolder.showPlayerView(AppPublicsManager.get().getMainActivity(), xsAudioPlayerBean, xsAudioPlayerBean);
                XsAudioPlayerHolder.xsAudioPlayerHolder.setOnStatusChangedListener(this);
            }
        } else if (bean.type.equals("playAudio")) {
            if (XsAudioPlayerHolder.xsAudioPlayerHolder != null) {
                XsAudioPlayerHolder.xsAudioPlayerHolder.pausePlay();
            }
            //播放音频
            AudioBean audioBean = new AudioBean(bean.title, bean.url, bean.voiceUrl);
            AudioPlayerManager.open(getActivity(), audioBean);
        } else if (bean.type.equals("pause")) {
            //暂停音频
            onStatusChanged(AudioPlayer.Status.PAUSED, AudioPlayerManager.getPlayUrl());
            AudioPlayerManager.pause();
            if (XsAudioPlayerHolder.xsAudioPlayerHolder != null) {
                XsAudioPlayerHolder.xsAudioPlayerHolder.pausePlay();
            }
        } else if (bean.type.equals("close")) {
            //关闭音频
            AudioPlayerManager.releasePlayer(AppBaseActivity.valueOf(getContext()));
            if (XsAudioPlayerHolder.xsAudioPlayerHolder != null) {
                XsAudioPlayerHolder.xsAudioPlayerHolder.stopPlay();
            }
        }
    }

    /**
     * 缓存管理
     */
    public void setCache(CallData callData) {
        try {
            JSONObject json = new JSONObject(callData.getData());
            String key = json.optString("key");
            String value = json.optString("value");
            int type = callData.getInt_value();
            // int_value selects the operation: 4 clears the cache, 3 deletes the key, 2 reads it
            // back to the page, 1 writes it. Other values do nothing.
            switch (type) {
                case 4:
                    Cache.clear();
                    break;
                case 3:
                    Cache.del(key);
                    break;
                case 2:
                    readCache(callData, key);
                    break;
                case 1:
                    // The hot-rankings key prefetches details instead of storing: "1,2,3" is split
                    // and passed on as the string "[1, 2, 3]".
                    if ("setXSAPPCacheHotRankingsTids".equals(key)) {
                        String[] split = value.split(",");
                        DetailCacheUtil.requestDetailByTidListFromWeb(mContext, Arrays.toString(split));
                    } else {
                        Cache.put(key, value);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            DiskLogUtils.write(TAG, "setCache Exception:" + e);
        }
    }

    private void readCache(CallData callData, String key) throws JSONException {
        String value = "";
        // Some keys are read-only views of app state rather than cache entries. Every path ends by
        // answering the page's callback.
        if ("XSAppUserInfoReadOnlyKey".equals(key)) {
            value = LoginInfo.getLoginData();
        } else if ("XSAppAdminReadOnlyKey".equals(key)) {
            value = String.valueOf(WebUtil.admin());
        } else if ("getXSAPPCacheFromListItem".equals(key)) {//详情
            // The font size is the font mode's value plus one, sent with the detail text and admin
            // flag.
            int xsFontSize = FontMode.getFontMode().getValue() + 1;
            JSONObject json = new JSONObject();
            json.put("data", mDetail);
            json.put("adminPower", String.valueOf(WebUtil.admin()));
            json.put("xsFontSize", xsFontSize);
            value = json.toString();
        } else if ("XSAppWriteDataForH5Denounce".equals(key)) {//举报数据
            value = Cache.get("messageReport");
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
        } else if ("XSAppViewModeReadOnlyKey".equals(key)) { //判断当前是基础模式还是标准模式
            value = AppConfigs.getMode(getContext()) == 1 ? "1" : "0";
        } else {
            value = Cache.get(key);
        }
        WebUtil.executeCallBack(webView, javascriptInterface.callbacks, callData, value);
    }

    /**
     * 分享接口
     */
    public void handleOpenShareDialog(CallData callData) {
        // Mode 1 blocks sharing with a toast; otherwise the page's data is shared along with the
        // start URL.
        if (AppConfigs.getMode(getContext()) == 1) {
            ToastUtils.showToast("基础模式不可分享...");
        } else {
            WebUtil.onShare(webView, mContext, mUrl, callData.getData());
        }
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 显示进度框
     */
    public void handleProgressDialog(CallData callData) {
        // boole_value true shows the progress dialog and false hides it.
        if (callData.getBoole_value()) {
            startLoading();
        } else {
            endLoading();
        }
    }

    /**
     * 获取本地图片列表接口
     */
    public void handleUploadFile(CallData callData) {
        // Visitors get no response at all.
        if (UserInfo.isVisitor()) { //游客无权限交互
            return;
        }
        selectFile(callData);
    }

    /**
     * 修改头部导航栏属性
     *
     * @param callData 属性
     */
    public void setNav(final CallData callData) {
        try {
            // The dialog opens with the page's current layout; on select the new layout is saved,
            // applied and echoed back to the page as JSON.
            JSONObject json = new JSONObject(callData.getData());
            HeadMenuBean headMenuBean = JsonUtils.parseObject(json.toString(), HeadMenuBean.class);
            CustomNavBarDialog dialog = new CustomNavBarDialog(getContext(),
                headMenuBean.getData().getNav(),
                headMenuBean.getData().getOther(),
                headMenuBean.getData().getGroup(),
                headMenuBean.getSlideIndex(),
                new CustomNavBarDialog.OnSelectListener() {
                    @Override
                    public void onSelect(List<ModuleInfo> nav, List<ModuleInfo> other, List<ModuleInfo> group, int slideIndex) {
                        HeadMenuBean headMenuBean1 = new HeadMenuBean();
                        headMenuBean1.setData(new HeadMenuBean.WrapBaseBean());
                        headMenuBean1.getData().setNav(nav);
                        headMenuBean1.getData().setOther(other);
                        headMenuBean1.getData().setGroup(group);
                        headMenuBean1.setSlideIndex(slideIndex);

                        HotspotInfoManager.save(headMenuBean1.getData());
                        HotspotInfoManager.init(headMenuBean1.getData());
                        WebUtil.executeCallBack(webView, javascriptInterface.callbacks, callData, JsonUtils.toJsonFast(headMenuBean1));
                    }
                });
            dialog.show();
        } catch (JSONException e) {
            DiskLogUtils.write(TAG, "setNav Exception:" + e);
        }
    }

    /**
     * 返回上一页或关闭
     */
    public void goBack(CallData callData) {
        // Any data set by setDataToPrevious becomes the activity result before any navigation.
        if (!TextUtils.isEmpty(dataToPrevious)) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("data", dataToPrevious));
        }
        if (webView != null) {
            // Value 1 closes the whole web activity. Otherwise history steps back and the override
            // list may step back again, and with no history the normal back handling applies.
            final int value = callData.getInt_value();
            if (value == 1) {
                AppPublicsManager.get().finishShowWebViewActivity(value);
            } else if (webView.canGoBack()) {
                webView.goBack();
                overrideUrlGoBack();
            } else {
                onBackPressed();
            }
        }
    }

    public void finishWebViewActivity(CallData callData) {
        String json = callData.getJson();
        // JSON mentioning nickList opens the nickname screen; any other JSON is broadcast as H5
        // result data. The page closes in every case.
        if (!TextUtils.isEmpty(json)) {
            if (json.contains("nickList")) {
                ActivitySkipUtils.nickNameSkipX(getContext());
            } else {
                Broadcast.H5_RESULT_DATA.send("data", callData.getJson());
            }
        }
        finish();
    }

    /**
     * 打开URL
     */
    public void openUrl(CallData callData) {
        final String finalUrl = callData.getUrl();
        Logger2.info("openUrl", finalUrl);
        if (TextUtils.isEmpty(finalUrl)) {
            return;
        }
        // The special scheme asks the user first. It is then parsed as an intent URI restricted to
        // browsable targets, with component and selector removed; the page closes on success and a
        // toast shows on failure.
        if (finalUrl.startsWith("obrevo")) {
            QueryDialog.Companion.show(mContext, R.string.open_obrevo_tip, new QueryDialog.OnQueryListener() {
                @Override
                public void onConfirm() {
                    try {
                        Intent intent = Intent.parseUri(finalUrl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        finish();
                    } catch (Throwable throwable) {
                        ToastUtils.showToast(R.string.open_obrevo_failed);
                    }
                }
            });
        } else if (isPcRouter = callData.isPcRouter()) {
            String cacheData = "";
            String templateType = callData.getTemplateType();
            boolean needWriteCache = DetailCacheUtil.isOfflineType(templateType);
            Logger2.info("--dbg--", " templateType = " + templateType);
            try {
                // Offline-capable detail URLs pass the cached detail for their uuid; other web or
                // local-host URLs pass "{}", and anything else passes an empty string.
                if (needWriteCache && finalUrl.startsWith("http") && finalUrl.contains("detail/#/index?")) {
                    UrlUtil.UrlEntity entity = UrlUtil.parse(finalUrl);
                    Map<String, String> params = entity.params;
                    for (String key : params.keySet()) {
                        if (key.equals("uuid")) {
                            Logger2.info("--dbg--", " uuid = " + params.get(key));
                            cacheData = DetailCacheUtil.getCacheById(params.get(key));
                            break;
                        }
                    }
                } else if (finalUrl.contains(FAKE_HOST) || finalUrl.startsWith("http")) {
                    cacheData = "{}";
                }
            } catch (Exception ex) {
                Logger2.warn("ShowWebFragment", "exception:" + ex.getMessage());
            }

            startActivityForResult(ShowWebActivity.getIntent(getActivity(), finalUrl, finalUrl, cacheData), 0x012E);
        } else {
            // Neither special scheme nor PC-router: WebUtil decides which screen handles the URL.
            WebUtil.startActivityByUrl(mContext, finalUrl);
        }
    }

    public void setDataToPrevious(final String dataToPrevious) {
        this.dataToPrevious = dataToPrevious;
    }

    /**
     * 屏幕横竖屏设置
     */
    public void screenToggle(CallData callData) {
        // Value 1 means landscape with a black background and window mode 4; anything else means
        // portrait, white, mode 3.
        if (callData.getInt_value() == 1) { //横屏
            StatusBarUtil.setWindowMode(mContext, 4);
            mContext.findViewById(R.id.main).setBackgroundColor(Color.BLACK);
            ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else { //竖屏
            StatusBarUtil.setWindowMode(mContext, 3);
            mContext.findViewById(R.id.main).setBackgroundColor(Color.WHITE);
            ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 设置导航栏显示隐藏
     */
    public void toggleShowOpView(boolean showTitleBar) {
        // Does nothing before initContentView has found the bar. The choice is recorded so
        // onHideCustomView can restore it, and a shown bar takes the page's current title.
        if (actionbar == null) {
            return;
        }

        mShowTitleBar = showTitleBar;
        if (showTitleBar) {
            actionbar.setVisibility(View.VISIBLE);
            if (mTitleBar != null && webView != null) {
                mTitleBar.setTitle(webView.getTitle());
            }
        } else {
            actionbar.setVisibility(View.GONE);
        }
    }

    /**
     * 处理打开url
     */
    public void handleOpenMUrl(CallData callData) {
        // Value 1 opens the URL in a new web activity; anything else hands it to XsPage. The
        // current page closes either way.
        if (1 == callData.getInt_value()) {
            ShowWebActivity.start(getActivity(), callData.getUrl());
        } else {
            XsPage.Companion.skip(mContext, callData.getUrl(), false);
        }
        finish();
    }

    /**
     * 设置论坛版块分类
     */
    public void setForumSectionClass(CallData callData) {
        try {
            JSONObject json = new JSONObject(callData.getData());
            // type, sectionId and classId are passed to ThreadActivity as the page sent them;
            // missing fields become empty strings.
            ThreadActivity.setFidClassId(json.optString("type"), json.optString("sectionId"), json.optString("classId"));
        } catch (JSONException e) {
            DiskLogUtils.write(TAG, "setForumSectionClass Exception:" + e);
        }
    }

    public void handleReloadWebView() {
        if (webView == null) {
            return;
        }
        // If the session is invalid and the user is not a visitor, the reload waits for a new
        // login. The callback object is made once and reused, and onDestroyView removes it.
        if (!XsMdmHelper.isLogin() && !UserInfo.isVisitor()) { //当登录态错误。或过期时，重新登录
            if (this.loginCallback == null) {
                this.loginCallback = new com.huawei.hae.mcloud.bundle.base.common.Callback<String>() {
                    @Override
                    public void onSuccess(final String message) {
                        Activity mContext = ShowWebFragment.this.mContext;
                        if (mContext == null) {
                            return;
                        }
                        // Login callbacks may arrive off the main thread, so the reload and the
                        // new timeout are posted to the UI thread.
                        mContext.runOnUiThread(() -> {
                            setLoadingTimeout();
                            ShowWebFragment.this.webView.reload();
                        });
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        XLog.w(TAG, "Can't recovery while network change");
                    }
                };
            }
            AutoLoginManager.login(getContext(), Trace.WEB_VIEW_NETWORK_RECOVERY.value(), null, this.loginCallback);
        } else {
            // Network callbacks call this off the main thread, so the reload is posted to the UI
            // thread.
            mContext.runOnUiThread(() -> {
                webView.reload();
                setLoadingTimeout();
            });
        }
    }

    public void handleWebViewGoForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    public void handleOpenWebView(CallData callData) {
        // A false boole_value rejects the page: its desc is shown and the fragment closes.
        if (!callData.getBoole_value()) {
            ToastUtils.showToast(callData.getDesc());
            finish();
        }
    }

    public void handleSetStatusBarColor(final CallData callData) {
        try {
            // The colour is kept in mStatusBarColor so onResume reapplies it. A missing # is
            // added, and light colours with luminance at least 0.5 pass true to setColor.
            final JSONObject json = new JSONObject(callData.getData());
            mStatusBarColor = json.optString("bg");
            if (!mStatusBarColor.startsWith("#")) {
                mStatusBarColor = "#" + mStatusBarColor;
            }
            int color = Color.parseColor(mStatusBarColor);
            double luminance = ColorUtils.calculateLuminance(color);
            StatusBarUtil.setColor(mContext, color, luminance >= 0.5);
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "handleSetStatusBarColor Exception:" + e);
        }
    }

    public void downloadPicture(CallData callData) {
        try {
            CardAttachBean attachBean = JsonUtils.parseObject(callData.getData(), CardAttachBean.class);
            boolean isDownload = false;
            // A download path whose file name has an extension goes to the download service.
            // Otherwise the image url is fetched directly, provided it is not empty and there is
            // enough storage space.
            if (!TextUtils.isEmpty(attachBean.download)) {
                File fileDownload = new File(attachBean.download);
                String name = fileDownload.getName();
                int index = name.lastIndexOf(".");
                String suffix = "";
                if (index != -1) {
                    suffix = name.substring(index);
                }
                if (!TextUtils.isEmpty(suffix)) {
                    isDownload = true;
                    downPicture(callData, attachBean);
                }
            }
            if (isDownload) return;
            if (TextUtils.isEmpty(attachBean.url)) return;
            if (!SdCardUtils.hasEnoughSpace()) {
                ToastUtils.showToast(R.string.space_is_lessed);
                return;
            }
            execDownloadImage(attachBean);
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "downloadPicture Exception:" + e);
        }
    }

    private void execDownloadImage(CardAttachBean attachBean) {
        // The target file comes from WebUtil; on completion it is registered with the gallery and
        // recorded as a downloaded attachment.
        final File imageFile = WebUtil.exeDownloadFile(attachBean);
        ImageLoader.getInstance().downloadImageToFile(mContext, attachBean.url, imageFile.getAbsolutePath(), new DownloadListener2() {
            @Override
            public void onDownLoadStart(String s) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.download_begin).concat(imageFile.getAbsolutePath()));
            }

            @Override
            public void onDownLoadComplete(String s, File file) {
                ToastUtils.showToast(R.string.download_attach_success);
                FilePath.scannerPhoto(mContext, imageFile.getAbsolutePath(), imageFile.getName());
                TAttachAdapter.insert(WebUtil.gettAttachResult(s, file));
            }

            @Override
            public void onDownLoadError(String s, Throwable throwable) {
                ToastUtils.showToast(R.string.download_attach_fail);
            }

            @Override
            public void onDownLoadCancel(String s) {
            }
        });
    }

    private void downPicture(CallData callData, CardAttachBean attachBean) throws JSONException {
        // The attachment is first filled from the page data, then downloaded by the service.
        WebUtil.fillAttachBean(callData, attachBean);
        AttachUtil.downloadByService(mContext, attachBean.download, attachBean, false);
    }

    public WebView getWebView() {
        return webView;
    }

    public void showErrorView(CallData callData) {
        // A message from the page replaces the default text, but no network always wins. The error
        // flag lets a network recovery trigger a reload.
        String msg = ResourceUtils.getString(z.td.R.string.my_main_data_exception);
        if (!TextUtils.isEmpty(callData.getMessage())) {
            msg = callData.getMessage();
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            zShowView.setStateNoNetwork();
        } else {
            zShowView.setStateError(msg);
        }
        mIsLoadError = true;
    }

    public void playMusic(CallData callData) {
        CardAttachBean attach = JsonUtils.parseObject(callData.getData(), CardAttachBean.class);
        // The attachment is tied to this page's URL, and the floating player opens only when a
        // play URL is present.
        attach.url = mUrl;
        attach.extra = new CardHeaderBean(ThreadType.NORMAL.value, ThreadSource.FORUM.value);
        if (!TextUtils.isEmpty(attach.playUrl)) {
            XsAudioPlayerBean _bean = XsAudioPlayerBean.valueOf(attach);
            XsAudioPlayerHolder.showPlayerView(AppPublicsManager.get().getMainActivity(), _bean, _bean);
        }
    }

    /**
     * 设置SystemUi可见状态
     *
     * @param option
     */
    private void setSystemUiVisibility(int option) {
        View decorView = getActivity().getWindow().getDecorView();
        // The previous flags are saved in mSystemUiVisibility before the new ones are applied.
        mSystemUiVisibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(option);
    }

    /**
     * 启动选择文件的方法
     *
     * @param callData
     */
    private void selectFile(CallData callData) {
        // The request is stored first so the activity result can be matched to it. img opens the
        // gallery with the page's maximum count, attach opens the file explorer, and any other
        // type only stores the request.
        uploadFile_callData = callData;
        if ("img".equals(callData.getFileType())) {
            GalleryHelper.openGallery(this, callData.getFileMaxCount());
        } else if ("attach".equals(callData.getFileType())) {
            GalleryHelper.openExplorer(getActivity());
        }
    }

    public void skipUpdateView() {
        // Closes the page when no update is needed or the user declines, provided the activity is
        // still alive.
        AppUpdateControl.requestVersionDataNoSure(mContext, new AppUpdateControl.IAppUpdateListener() {
            @Override
            public void onNotNeedOrUserCancelUpdate() {
                if (mContext != null && !mContext.isFinishing()) { //如果不升级，关闭页面
                    finish();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Timers are resumed 300 ms after the page becomes visible, and only if the WebView exists
        // by then.
        if (isVisibleToUser) {
            //用户界面可见时，resume timer
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) { //用户可见时，resumeTimer一下
                        webView.resumeTimers();
                    }
                }
            }, 300);
        }
    }

    public void setSuccess() {
        // Lets a caller replace the loading or error view with the page.
        zShowView.setStateSuccess();
    }

    /**
     * 设置视频
     */
    public void setVideo(boolean isVideo) {
        // Unlike setShortVideoCommentListener, this can also turn video mode off.
        this.isVideo = isVideo;
    }

}
