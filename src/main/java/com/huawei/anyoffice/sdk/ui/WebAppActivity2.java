/*
 * Runs one in-app browser screen built around SDKWebview2. onCreate reads the target URL and
 * options from the launching Intent, builds the whole view tree in code through createView, and
 * configures the WebView and its clients in setWebview. It then either posts the first load at
 * once or polls tunnel status on a background HandlerThread before telling uiHandler to load.
 * Later, uiHandler switches between the WebView, the error page, the spinner and the thin progress
 * bar in response to delayed messages posted by the WebView clients. A more-menu popup, a bottom
 * text-zoom bar and a touch-blocking overlay share the popwindowFlag, bottomTitleBarFlag and
 * overlayPreserve state, while static callbacks decide which menu items exist.
 */
package com.huawei.anyoffice.sdk.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot;
import com.huawei.anyoffice.sdk.tracker.Event;
import com.huawei.anyoffice.sdk.tracker.Tracker;
import com.huawei.anyoffice.sdk.web.BottomTextView;
import com.huawei.anyoffice.sdk.web.WebLoadProgressBar;
import com.huawei.anyoffice.web.download.DownloadManager;
import com.huawei.safebrowser.download.FileOpenView;
import com.huawei.anyoffice.web.h5.IH5Constants;
import com.huawei.anyoffice.web.h5.IMessageHandler;
import com.huawei.anyoffice.web.h5.MessageCenter;
import com.huawei.anyoffice.web.task.iDeskAsyncTaskQueue;
import com.huawei.anyoffice.web.utils.ContentObject;
import com.huawei.anyoffice.web.utils.ImageUtil;
import com.huawei.anyoffice.web.utils.UiUtils;
import com.huawei.byod.sdk.IDeskSDKContextOption;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Serves as the click listener for title-bar icons, error-page buttons, the zoom bar's close
 * button and every menu cell, and onClick tells them apart by tag, identity or view id. As
 * BottomTextView.SDKWebViewCallback it receives text-zoom choices and applies them through
 * setWebTextZoom.
 */
public class WebAppActivity2 extends SDKBaseActivity implements OnClickListener, BottomTextView.SDKWebViewCallback
{
    /**
     * Created in createView and destroyed in onDestroy. It stays null on the h5_uri proxy path,
     * which is why onPause, onResume and LocalReceiver check it before use.
     */
    private SDKWebview2 mWebview;
    
    private WebLoadProgressBar mProgressBar;
    
    private TextView mWebviewTitle;
    
    private static final String TAG = "SDKWebAppActivity";
    
    private TextView mTodoTitle;
    
    /**
     * Holds the last title reported by onReceivedTitle. uiHandler's NO_NETWORK case and
     * showWebview compare it with the two fixed failure titles to choose between the error page
     * and the WebView.
     */
    private String mCurrentTitle;
    
    /**
     * collectionImgUrl and collectionContent come from setCollectionParam, and thumbnailUrl comes
     * from setImageParam. onClick uses them when the favorite and share items are picked, and the
     * favorite content falls back to the page URL when collectionContent is empty.
     */
    private String collectionImgUrl;
    
    private String collectionContent;
    
    private String thumbnailUrl;
    
    /**
     * These are view ids for the error page's children. The RelativeLayout BELOW rules in
     * addErrorPage refer to them, so they must stay distinct inside that layout, and onClick
     * matches CHECKNET_ID and REFRESHPAGE_ID to route the two buttons.
     */
    private static final int CHECKNET_ID = 2;
    
    private static final int REFRESHPAGE_ID = 1;
    
    /**
     * Used as the error prompt's text size and also as the id in addErrorPage's BELOW rule. There,
     * its value 17 matches the id that addTunnelState gives the tunnel prompt, so changing the
     * value moves the error page.
     */
    private static final int TEXT_SIZE = 17;
    
    private static final int LLLAYOUT_ID = 9;
    
    private static final int ERRORPROMPT_ID = 3;
    
    private static final int ERRORPIC_ID = 4;
    
    /**
     * Id 1 is given both to the title bar and to its left part. getCenterTitlebar's RIGHT_OF 1
     * resolves among its own siblings, so it anchors to the left part. addTunnelState's BELOW rule
     * resolves inside rootView, so it anchors to the whole title bar.
     */
    private static final int ID_TITLE_BAR = 1;
    
    private LinearLayout closeIconLayout;
    
    private RelativeLayout titleBar;
    
    private LinearLayout llLoadingLayout;
    
    /**
     * Has id 17. The WebView, progress strip, overlay and error page are laid out BELOW it, and
     * only setTunnelState and setTunelPromptGone change its visibility.
     */
    private RelativeLayout rlTunelPrompt;
    
    /**
     * mHints
     */
    private long[] mHints;
    
    /**
     * -11111 means that no error code has been received. onPageStarted resets the field to it,
     * onReceivedError replaces it, and getErrCodestr prints nothing while it holds.
     */
    private int mCurrentErrCode = -11111;
    
    /**
     * True on the h5_uri camera or album proxy path and on the external-scheme hand-off, where no
     * view tree is built. onPause, onResume and onDestroy skip their WebView work while it is set.
     */
    private boolean isH5Proxy = false;
    
    /** H5 url */
    private String h5_url;
    
    /**
     * Static, so it outlives a single instance. setIdeskHelpCallBack sets it before launch, the
     * title-bar builders and onCreate read it, and onDestroy clears it.
     */
    private static boolean isToDo = false;
    
    private ImageView ivBackIcon;
    
    private ImageView ivCloseIcon;
    
    private ImageView ivMoreIcon;
    
    /**
     * onReceivedError sets this flag and onPageStarted clears it. A pending SHOW_WEBVIEW message
     * is ignored while it is true, so a failed load keeps its error page.
     */
    private boolean isReceiverError = false;
    
    /**
     * Records whether the current gesture in onTouchListener has left the touched view. It is
     * reset on down, up and cancel.
     */
    private boolean outOfBorder = false;
    
    private TextView tvTodoHelp;
    
    /**
     * These callbacks are static and shared by all instances. Each setter except the help one
     * stores only the first value, and initContentData drops every menu item whose callback is
     * null.
     */
    private static CollectionResult mCollectionResultListener;
    
    private static IDeskShareCallback mListener;
    
    private static IDeskWechatCallback mWechatCallback;
    
    private static IDeskFriendscircleCallback mFriendscircleCallback;
    
    private static IdeskHelpCallBack mIdeskHelpCallBack;
    
    /**
     * Lets only one download prompt be open at a time. It is cleared when the prompt or a
     * FileOpenView shows, and set again when either is answered or dismissed.
     */
    private boolean mShouldOpenFile = true;
    
    /**
     * Assigned to this in onCreate only after the h5_uri branch has returned, so it is null on the
     * proxy path.
     */
    private Context context;
    
    /**
     * 弹出菜单时的半透明背景
     */
    private View backgroundView;
    
    /**
     * 全屏视频容器
     */
    private FrameLayout video_fullView;
    
    /**
     * 加载中旋转图标
     */
    private ImageView ivTurnCircle;
    
    /**
     * 标题栏
     */
    private RelativeLayout titlebarView;
    
    /**
     * 进度条容器
     */
    private RelativeLayout titleBottom;
    
    /**
     * 错误页面
     */
    private ScrollView errorScrollView;
    
    /**
     * 错误页面图标
     */
    private ImageView ivErrorPic;
    
    /**
     * 错误页面文字提示
     */
    private TextView tvErrorPrompt;
    
    private FrameLayout rootFrameLayout; // 根布局
    
    private RelativeLayout rootView; // 界面
    
    /**
     * Rebuilt on every performMoreClick. popwindowFlag is set once the popup is shown and cleared
     * by its dismiss listener, and popupWindowIsVisible checks both.
     */
    private PopupWindow popupWindow;
    
    private FrameLayout titleFrameLayout;
    
    /**
     * Runs on tunnelThread's looper and polls NetStatusManager. onCreate creates it only when
     * tunnelThread exists, and onDestroy drops pending polls and nulls it.
     */
    public Handler tunnelHandler;
    
    private boolean popwindowFlag;
    
    private RelativeLayout bottomTitleBar;
    
    /**
     * True from showBottomTitleBar until the dismiss animation ends. performMoreClick and the
     * overlay read it to know whether the zoom bar must be closed.
     */
    private boolean bottomTitleBarFlag;
    
    
    private BottomTextView bottomTextView;
    
    private LinearLayout bottomClose;
    
    /**
     * A view laid over the WebView area. While it is visible its listener consumes every touch, so
     * the page cannot be touched while the menu or the zoom bar is open.
     */
    private View overlay;
    
    /**
     * 关闭底部缩放条时是否保留覆盖区域
     */
    private boolean overlayPreserve;
    
    // 隧道状态广播接收器
    private LocalReceiver receiver;
    
    public static final String TAG_URL = "url";
    
    public static final String TAG_SSO = "sso";
    
    /**
     * Extra request headers taken from the headers extra. It is null when the extra is absent and
     * is passed unchanged to loadUrl.
     */
    private HashMap<String, String> exHeaders;
    
    private String appUrl;
    
    /**
     * When true, the start-load message calls loadUrlSingleSignOn; otherwise it calls loadUrl with
     * useMemory and exHeaders.
     */
    private boolean isSingleSignOn;
    
    private boolean useMemory = true;
    
    public static final String TAG_EX_HEADERS = "headers";
    
    public static final String TAG_USE_MEMORY = "usememory";
    
    public static final String TAG_USE_INPUTVIEW = "shoulduseInputView";
    
    public static final String TAG_DISSCREENSHORT = "disableScreenShot";
    
    /**
     * onActivityResult routes on these request codes. FILECHOOSER_RESULTCODE answers the WebView
     * upload callbacks, and the other two belong to the proxy mode, which always ends in finish().
     */
    private static final int ALBUM_REQUEST_CODE = 1000;
    
    private static final int CAMERA_REQUEST_CODE = 1002;
    
    private static final int FILECHOOSER_RESULTCODE = 10000;
    
    /**
     * These are the pending file-chooser callbacks. At most one of each kind is outstanding, and
     * onActivityResult answers it and clears it so the next chooser can open.
     */
    private ValueCallback<Uri> mUploadMessage;
    
    private ValueCallback<Uri[]> mUploadMessage21;// Android 5.0
    
    private ArrayList<String> imgUrlsList;
    
    private String imageName;
    
    /**
     * Polling time used up while waiting for the tunnel. countTimeout adds 10 ms per poll on the
     * tunnel thread, and onCreate, the tunnel handler and uiHandler reset it to 0 before or after
     * a load.
     */
    private long totalWaitedTimeInMillis = 0L;
    
    /**
     * Created with the instance, started in onCreate and quit in onDestroy. On the proxy path it
     * exists but is never started.
     */
    private HandlerThread tunnelThread = new MyHandlerThread("Tunnel");
    
    /**
     * The host that last received the signed-in user's credentials from handleHttpAuthRequest.
     * Together with isAuthedWithGateWayUserPass it keeps those credentials from being sent twice
     * to the same host.
     */
    private String authHost = null;
    
    /**
     * 是否已使用网关用户名密码认证
     */
    private boolean isAuthedWithGateWayUserPass = false;
    
    /**
     * Shows pages opened through onCreateWindow. onKeyDown lets its goBack handle the back key
     * before the main WebView does.
     */
    private WebAppSubWindow2 mSubWindow = null;
    
    /**
     * 点击刷新页面的动作标识
     */
    private boolean isClickRefresh = false;
    
    /**
     * 是否开启拍照效果
     */
    private boolean isOpenCamera = false;
    
    /**
     * onPageStarted sets this flag. onProgressChanged clears it when progress first exceeds 59, so
     * the delayed JS injection is scheduled once per page.
     */
    public boolean needLoadJs = false;
    
    /**
     * These codes share uiHandler with MESSAGE_CODE_START_LOAD_URL (2), MESSAGE_CODE_LOAD_TIMEOUT
     * (3), LOAD_JS_FUNCTION (0x10) and THUMBNAIL_BITMAP (17). A new code must avoid all of these
     * values, or the switch would send it to the wrong case.
     */
    private static final int SHOW_WEBVIEW = 0x05;
    
    private static final int SHOW_ERROR_PAGE = 0x06;
    
    private static final int NO_NETWORK = 0x07;
    
    private static final int HIDE_PROGRESSBAR = 0x08;
    
    public static final int HIDE_COLLECTION_PROMPT = 0x09;
    
    /**
     * 注入JS
     */
    public static final int LOAD_JS_FUNCTION = 0x10;
    
    private boolean isGone = true;
    
    /**
     * These arrays run in parallel: position i gives item id ARRAY_CONTENT_INDEX[i], its two
     * labels and its icon file. The ids equal the ID_POP_ITEM_* constants 0 to 4 that onClick
     * switches on, so all four arrays must keep the same length and order.
     */
    private final int[] ARRAY_CONTENT_INDEX = {0, 1, 2, 3, 4};
    
    private final String[] ARRAY_CONTENT_LABEL_EN = {"Colleagues", "WeChat", "Moments", "Favorites", "System browser"};
    
    private final String[] ARRAY_CONTENT_LABEL_CN = {"同事", "微信好友", "朋友圈", "收藏", "系统浏览器"};
    
    /**
     * icon names
     */
    private final String[] ARRAY_CONTENT_ICON_NAME = {"browser_im.png", "browser_wechat.png",
    "browser_friendcircle.png", "browser_connection.png", "browser_system.png"};
    
    /** error page labels */
    private final String[] ERROR_PAGE_LABEL_CN = {
    "很抱歉，打不开该网页。\n您可以：", "检查网络", "刷新网页", "已连接", "连接中", "断开", "设备网络", "隧道状态", "无法打开网页", "收藏成功",
    "收藏失败", "安全浏览器", "返回错误码", "安全浏览器", "网络代理已掉线", "欢迎使用安全浏览器", "提示", "确定","不支持该资源收藏", "帮助", "审批信息", "内网地址不支持分享"};
    
    /** error page labels */
    private final String[] ERROR_PAGE_LABEL_EN = {
    "Sorry, can not open the page.\nYou can:", "Check network", "Refresh page", "connected", "connecting",
    "disconnected", "Equipment network", "Tunnel state", "Unable to open web pages", "Added to favorites",
    "Connection error.Try again later", "Secure browser", "Return error code", "Security Browser",
    "The proxy network is offline", "Welcome to secure browser", "Information", "OK", "The resource collection is not supported",
    "Help", "Approval Info", "intranet resource is forbidden sharing"};
    /**
     * 更多弹出窗口中各项ID
     */
    private static final int ID_POP_ITEM_FRIENDCIRCLE_ID = 2;
    
    /**
     * Ids 0 to 4 match ARRAY_CONTENT_INDEX. ID_POP_ITEM_FRIENDCIRCLE_ID (2) also serves as the
     * right title bar's view id, which getCenterTitlebar's LEFT_OF 2 depends on.
     */
    private static final int ID_POP_ITEM_WECHAT_ID = 1;
    
    private static final int ID_POP_ITEM_SHARE_ID = 0;
    
    private static final int ID_POP_ITEM_COLLECTION_ID = 3;
    
    private static final int ID_POP_ITEM_OPEN_WITH_SYSTEM_EXPLORER = 4;
    
    private static final int ID_POP_ITEM_SHARE = 5;
    
    private static final int ID_POP_ITEM_CLEARCACHE = 6;
    
    private static final int ID_POP_ITEM_ADJUST_TEXTSIZE = 7;
    
    private static final int ID_POP_ITEM_RELOAD = 8;
    
    /**
     * The message code setWechatShare's download thread uses to hand its bitmap to uiHandler.
     */
    private static final int THUMBNAIL_BITMAP = 17;
    
    private String shareDescription;
    
    private Drawable thumbnailDrawable;
    
    /**
     * These codes are for tunnelHandler. Code 2 is also handled by uiHandler, and the tunnel
     * handler forwards it there after resetting the wait counter.
     */
    private static final int MESSAGE_CODE_GET_NETSTATUS = 1;
    
    private static final int MESSAGE_CODE_START_LOAD_URL = 2;
    
    private static final int MESSAGE_CODE_LOAD_TIMEOUT = 3;
    
    /**
     * 等待隧道打开超时
     */
    private static final int TIME_GET_NETSTATUS_TOTAL = 4000;
    
    /**
     * Poll interval. With the 4000 ms total, countTimeout first returns true on the 400th poll,
     * because 400 × 10 = 4000, so the wait lasts about four seconds plus scheduling delay.
     */
    private static final int TIME_GET_NETSTATUS_INTERVAL = 10;
    
    /**
     * Set by setWechatShare. A non-empty articleTitle takes priority over the page's share title
     * in onClick, and wechatContent is passed to both chat share callbacks.
     */
    private String wechatContent = "";
    
    private String articleTitle = "";
    
    /**
     * Created in onCreate before setWebview, because the clients installed there forward SSL
     * errors and some auth requests to it.
     */
    private WebappController2 mController = null;
    
    public static IDeskShareCallback getIDeskShareCallback()
    {
        return mListener;
    }
    
    /**
     * 异步下载分享缩略图
     * 
     * @param imageUtl
     */
    public void setWechatShare(final String imageUtl, String content, String title)
    {
        wechatContent = content;
        articleTitle = title;
        // The thumbnail is fetched on a new thread, and the bitmap comes back through uiHandler as
        // THUMBNAIL_BITMAP. The null check drops the result when onDestroy has already cleared the
        // handler.
        Runnable runnable = new Runnable() {
            
            @Override
            public void run()
            {
                Bitmap bitmap = UiUtils.getShareThrumbBitmap(imageUtl);
                Message certBitmapMessage = Message.obtain();
                certBitmapMessage.obj = bitmap;
                certBitmapMessage.what = THUMBNAIL_BITMAP;
                if (uiHandler != null)
                {
                    uiHandler.sendMessage(certBitmapMessage);
                }
            }
        };
        new Thread(runnable).start();
    }
    
    public static CollectionResult getCollectionResult()
    {
        return mCollectionResultListener;
    }
    
    /**
     * Clears only the share and favorite callbacks. The chat, moments and help callbacks keep
     * their values.
     */
    private void unRegisterListener()
    {
        if (mListener != null)
        {
            mListener = null;
        }
        if (mCollectionResultListener != null)
        {
            mCollectionResultListener = null;
        }
    }
    
    public static IdeskHelpCallBack getIdeskHelpCallBack()
    {
        return mIdeskHelpCallBack;
    }
    
    public static IDeskWechatCallback getIDeskWechatCallback()
    {
        return mWechatCallback;
    }
    
    public static IDeskFriendscircleCallback getIDeskFriendscircleCallback()
    {
        return mFriendscircleCallback;
    }
    
    /**
     * onCreate registers this receiver for the tunnel broadcast action only when the
     * IDeskSDKContextOption flag is set. If newState is missing it reads as 0, which
     * currentTunnelState treats as not connected.
     */
    public class LocalReceiver extends BroadcastReceiver
    {
        private LocalReceiver()
        {
        }
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            int netStatus = intent.getIntExtra("newState", 0);
            // The WebView check matters because the receiver is registered before onCreate's
            // h5_uri branch returns, and no WebView exists on that path.
            if (IDeskSDKContextOption.isHuaweiIT && mWebview != null)
            {
                currentTunnelState(netStatus);
            }
        }
    }
    
    
    private LocalBroadcastManager localBroadcast;
    
    /**
     * Uses reflection to reach a static singleton of a system class and overwrites its mContext
     * with context, so the singleton stops pointing at the context it held. Nothing happens
     * unless isEMUI() is true. A missing class or field ends in the catch, where the error is only
     * printed.
     */
    private void fixHuaweiMemoryLeak(Context context)
    {
        Log.i("SDKWebAppActivity", "FixHuaweiMemoryLeak method is begin.");
        if (!isEMUI())
        {
            Log.e("SDKWebAppActivity", "not emui");
            return;
        }
        else
        {
            Log.i("SDKWebAppActivity", "This is Huawei EMUI mobilephone.");
        }
        try
        {
            Class clz = Class.forName("android.gestureboost.GestureBoostManager");//获取GestureBoostManager类
            Log.i("SDKWebAppActivity", "clazz "  + clz);
            Field gestureBoostManager = clz.getDeclaredField("sGestureBoostManager");
            gestureBoostManager.setAccessible(true);
            Field contextField = clz.getDeclaredField("mContext");
            contextField.setAccessible(true);
            // sGestureBoostManager is a static field, so get(null) reads it without needing an
            // instance.
            Object manager = gestureBoostManager.get(null);//获取GestureBoostManager变量
            if (manager != null)
            {
                contextField.set(manager, context);//设置GestureBoostManager变量mContext的值，防止内存泄漏
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * isEMUI
     * 
     * @return boolean
     */
    public static boolean isEMUI()
    {
        Log.i("SDKWebAppActivity", "isEMUI method started.");
        try
        {
            Properties properties = new Properties();
            Log.i("SDKWebAppActivity", "isEMUI return corrected.");
            return (properties.getProperty("ro.build.version.emui", null) != null || properties.getProperty(
                "ro.confg.hw_systemversion", null) != null);
        }
        catch (Exception ex)
        {
            Log.i("SDKWebAppActivity", "isEMUI return failed.");
        }
        return false;
    }
    
    /**
     * Touch feedback that always returns false, so the touched view still gets its click.
     * ACTION_MASK strips the pointer index so multi-touch variants reach the same cases, and once
     * a move leaves the bounds, later moves return early until the next down.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        
        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    outOfBorder = false;
                    view.setBackgroundColor(Color.parseColor("#343745"));
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (outOfBorder)
                    {
                        return false;
                    }
                    
                    // Coordinates are relative to the view, so being inside means 0 ≤ x ≤ width
                    // and 0 ≤ y ≤ height, and nothing changes.
                    if (x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight())
                    {
                        break;
                    }
                    else
                    {
                        view.setBackgroundColor(Color.parseColor("#343745"));
                        outOfBorder = true;
                    }
                    
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.setBackgroundColor(Color.parseColor("#343745"));
                    outOfBorder = false;
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    
    /**
     * Adds only a log line before the looper starts. super.run() then loops until quit() is called
     * from onDestroy.
     */
    public static class MyHandlerThread extends HandlerThread
    {
        
        public MyHandlerThread(String name)
        {
            super(name);
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public void run()
        {
            Log.i("SDKWebView", "WebAppActivity -> NET_STATUS tunnelThread start !");
            super.run();
        }
    }
    
    /**
     * Called once per poll. It adds one interval and reports whether the 4000 ms budget is used
     * up: 399 polls give 3990 and false, and the 400th gives 4000 and true.
     */
    private boolean countTimeout()
    {
        totalWaitedTimeInMillis += TIME_GET_NETSTATUS_INTERVAL;
        return totalWaitedTimeInMillis >= TIME_GET_NETSTATUS_TOTAL;
    }
    
    /**
     * The hub for main-thread messages. It is built during field initialization with the
     * no-argument constructor, so it binds to the looper of the thread that constructs the
     * activity. onDestroy removes its pending messages and nulls it, which is why every poster
     * checks it for null first.
     */
    private Handler uiHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case THUMBNAIL_BITMAP:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // Stored for onClick, which converts it back to a bitmap and uses a bundled
                    // default image when the conversion yields null.
                    thumbnailDrawable = new BitmapDrawable(bitmap);
                    break;
                case SHOW_WEBVIEW:
                    if (!isReceiverError)
                    {
                        showWebview();
                    }
                    break;
                case SHOW_ERROR_PAGE:
                    showErrorPage();
                    break;
                case NO_NETWORK:
                    // Re-checks connectivity when the delayed message fires. It shows the error
                    // page only if the device is still offline and the title is one of the two
                    // fixed failure titles, and returns for any other title or an empty one.
                    if (!UiUtils.isNetworkConnected(context))
                    {
                        if (TextUtils.isEmpty(mCurrentTitle)
                            || (!mCurrentTitle.equals("Webpage not available")
                            && !mCurrentTitle.equals("网页无法打开")))
                        {
                            return;
                        }
                        
                        System.out.println("SHOW_ERROR_PAGE  ---NO_NETWORK");
                        
                        showErrorPage();
                    }
                    break;
                case HIDE_PROGRESSBAR:
                    setNetPageBarGone();
                    break;
                case LOAD_JS_FUNCTION:
                    loadJsFunction();
                    break;
                // Posted directly from onCreate, or by the tunnel handler once the tunnel is up or
                // the wait has run out. Issuing the load also hides the startup spinner.
                case MESSAGE_CODE_START_LOAD_URL:
                    if (isSingleSignOn)
                    {
                        Log.d(TAG, "isSingleSignOn");
                        mWebview.loadUrlSingleSignOn(appUrl);
                    }
                    else
                    {
                        Log.d(TAG, "is not SingleSignOn");
                        mWebview.loadUrl(appUrl, useMemory, exHeaders);
                    }
                    hideTurnBar();
                    break;
                case MESSAGE_CODE_LOAD_TIMEOUT:
                    // Hides the progress bar and zeroes the tunnel wait counter, so a later wait
                    // starts from the full budget.
                    setNetPageBarGone();
                    totalWaitedTimeInMillis = 0;
                    break;
                default:
            }
        }
    };
    
    
    
    /**
     * 创建错误页面
     */
    private void addErrorPage(ViewGroup root)
    {
        // The outer container fills the parent below the view with id 17, the tunnel prompt, so
        // the error page covers the web area but not the title bar.
        RelativeLayout rlTitleHttp = new RelativeLayout(this);
        LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.BELOW, TEXT_SIZE);
        rlTitleHttp.setGravity(android.view.Gravity.CENTER);
        rlTitleHttp.setLayoutParams(rl);
        
        errorScrollView = new ScrollView(this);
        RelativeLayout.LayoutParams ScrollLayout = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        errorScrollView.setVerticalScrollBarEnabled(false);
        errorScrollView.setLayoutParams(ScrollLayout);
        RelativeLayout errorPageLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        errorPageLayout.setGravity(android.view.Gravity.CENTER);
        // Starts INVISIBLE and is revealed only by showErrorPage. Several methods test its
        // visibility to tell whether the error page is showing.
        errorScrollView.setVisibility(View.INVISIBLE);
        
        ivErrorPic = new ImageView(this);
        ivErrorPic.setImageDrawable(Utils.getDrawable(context, "errorpicture2x.png"));
        ivErrorPic.setId(ERRORPIC_ID);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
            Utils.dip2px(context, 190), Utils.dip2px(context, 245));
        // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this call turns centering
        // on.
        ivParams.addRule(RelativeLayout.CENTER_HORIZONTAL, LayoutParams.MATCH_PARENT);
        ivParams.bottomMargin = Utils.dip2px(context, 38);
        errorPageLayout.addView(ivErrorPic, ivParams);
        
        tvErrorPrompt = new TextView(this);
        // setErrorPagePrompt writes into tvErrorPrompt, so it must run after the view is created
        // and before the view is added.
        setErrorPagePrompt();
        tvErrorPrompt.setTextSize(TEXT_SIZE);
        tvErrorPrompt.setTextColor(Color.GRAY);
        tvErrorPrompt.setId(ERRORPROMPT_ID);
        RelativeLayout.LayoutParams tvErrorParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(context, 100));
        tvErrorParams.setMargins(0, Utils.dip2px(context, 10), 0, 0);
        tvErrorParams.addRule(RelativeLayout.BELOW, ERRORPIC_ID);
        tvErrorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        errorPageLayout.addView(tvErrorPrompt, tvErrorParams);
        
        LinearLayout llIcon = new LinearLayout(this);
        llIcon.setId(LLLAYOUT_ID);
        llIcon.setOrientation(LinearLayout.HORIZONTAL);
        // -1 is MATCH_PARENT. The button row spans the page width, and its two halves split it
        // through weight 1 each.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(-1,
            LayoutParams.WRAP_CONTENT);
        ll.addRule(RelativeLayout.BELOW, ERRORPROMPT_ID);
        
        LinearLayout llCheckNet = new LinearLayout(this);
        llCheckNet.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams checkNetParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1.f);
        checkNetParams.gravity = android.view.Gravity.CENTER;
        ImageView ivCheackNet = new ImageView(this);
        ivCheackNet.setImageDrawable(Utils.getDrawable(context, "checknetwork2x.png"));
        ivCheackNet.setId(CHECKNET_ID);
        // The check-network and refresh icons both use this activity as listener. onClick matches
        // them by CHECKNET_ID and REFRESHPAGE_ID in its final block.
        ivCheackNet.setOnClickListener(this);
        LinearLayout.LayoutParams ivCheackNetLP = new LinearLayout.LayoutParams(
            Utils.dip2px(context, 55), Utils.dip2px(context, 55));
        ivCheackNetLP.gravity = android.view.Gravity.CENTER;
        llCheckNet.addView(ivCheackNet, ivCheackNetLP);
        LinearLayout rlRefresh = new LinearLayout(this);
        rlRefresh.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1.f);
        ll2.gravity = android.view.Gravity.CENTER;
        ImageView ivRefresh = new ImageView(this);
        ivRefresh.setId(REFRESHPAGE_ID);
        ivRefresh.setImageDrawable(Utils.getDrawable(context, "refreshwebpage2x.png"));
        ivRefresh.setOnClickListener(this);
        LinearLayout.LayoutParams ivRefreshLP = new LinearLayout.LayoutParams(
            Utils.dip2px(context, 55), Utils.dip2px(context, 55));
        ivRefreshLP.gravity = android.view.Gravity.CENTER;
        rlRefresh.addView(ivRefresh, ivRefreshLP);
        
        TextView tv1 = new TextView(this);
        tv1.setId(14);
        tv1.setText(UiUtils.getZHCNStr(ERROR_PAGE_LABEL_CN[1], ERROR_PAGE_LABEL_EN[1]));
        tv1.setTextSize(16);
        tv1.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams tv1Params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        tv1Params.gravity = android.view.Gravity.CENTER;
        llCheckNet.addView(tv1, tv1Params);
        
        TextView tv2 = new TextView(this);
        tv2.setText(UiUtils.getZHCNStr(ERROR_PAGE_LABEL_CN[2], ERROR_PAGE_LABEL_EN[2]));
        tv2.setTextSize(16);
        tv2.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams tv2Params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        tv2Params.gravity = android.view.Gravity.CENTER;
        rlRefresh.addView(tv2, tv2Params);
        
        llIcon.addView(llCheckNet, checkNetParams);
        llIcon.addView(rlRefresh, ll2);
        errorPageLayout.addView(llIcon, ll);
        
        RelativeLayout bottomPromptLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams bplp = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, Utils.dip2px(context, 50));
        bplp.addRule(RelativeLayout.BELOW, LLLAYOUT_ID);
        errorPageLayout.addView(bottomPromptLayout, bplp);
        
        // Every touch on the error page feeds displayBrowserHint. Returning false leaves the event
        // to the ScrollView so scrolling still works.
        errorScrollView.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                displayBrowserHint(event);
                return false;
            }
        });
        errorScrollView.addView(errorPageLayout, lp);
        rlTitleHttp.addView(errorScrollView);
        root.addView(rlTitleHttp);
    }
    
    /**
     * Replaces the error prompt with status lines. The device line comes from
     * UiUtils.isNetworkConnected, and the tunnel state maps NetStatusManager status 0 to
     * disconnected, 2 to connecting and anything else to connected. The tunnel line and the error
     * code appear only when the IDeskSDKContextOption flag is set, so status 2 with error code -2
     * gives two status lines followed by the error-code label and -2.
     */
    private void setNetTunelState()
    {
        // 设备网络状态
        String networkInfo = "";
        if (UiUtils.isNetworkConnected(this))
        {
            networkInfo = UiUtils.getZHCNStr(ERROR_PAGE_LABEL_CN[3], ERROR_PAGE_LABEL_EN[3]);
        }
        else
        {
            networkInfo = UiUtils.getZHCNStr(ERROR_PAGE_LABEL_CN[5], ERROR_PAGE_LABEL_EN[5]);
        }
        // 隧道的在线离线状态
        String tunnelInfo = "";
        int netStatus = NetStatusManager.getInstance().getNetStatus();
        if (0 == netStatus)
        {
            tunnelInfo = UiUtils.getZHCNStr(ERROR_PAGE_LABEL_CN[5], ERROR_PAGE_LABEL_EN[5]);
        }
        else if (2 == netStatus)
        {
            tunnelInfo = UiUtils.getZHCNStr(ERROR_PAGE_LABEL_CN[4], ERROR_PAGE_LABEL_EN[4]);
        }
        else
        {
            tunnelInfo = UiUtils.getZHCNStr(ERROR_PAGE_LABEL_CN[3], ERROR_PAGE_LABEL_EN[3]);
        }
        
        tvErrorPrompt.setText(" ");
        // Moves the text right by 1% of its own width over 80 ms, a brief shift shown as the
        // status text replaces the default prompt.
        tvErrorPrompt.startAnimation(translateAnimations(0.01f, 0f, 0f, 80));
        StringBuilder sb = new StringBuilder();
        if (UiUtils.isZh())
        {
            sb.append(ERROR_PAGE_LABEL_CN[6]).append("：").append(networkInfo).append("\n");
        }
        else
        {
            sb.append(ERROR_PAGE_LABEL_EN[6]).append(": ").append(networkInfo).append("\n");
        }
        if (IDeskSDKContextOption.isHuaweiIT)
        {
            if (UiUtils.isZh())
            {
                sb.append(ERROR_PAGE_LABEL_CN[7]).append("：").append(tunnelInfo).append("\n");
                sb.append(getErrCodestr());
            }
            else
            {
                sb.append(ERROR_PAGE_LABEL_EN[7]).append(": ").append(tunnelInfo).append("\n");
                sb.append(getErrCodestr());
            }
        }
        tvErrorPrompt.setText(sb.toString());
    }
    
    /**
     * Returns an empty string while mCurrentErrCode holds the -11111 sentinel. Otherwise it
     * returns the localized label, a colon (full-width for Chinese) and the code, for example the
     * English label, ": " and -6.
     */
    private String getErrCodestr()
    {
        StringBuilder sb = new StringBuilder();
        if (-11111 != mCurrentErrCode)
        {
            if (UiUtils.isZh())
            {
                sb.append(ERROR_PAGE_LABEL_CN[12]).append("：");
            }
            else
            {
                sb.append(ERROR_PAGE_LABEL_EN[12]).append(": ");
            }
            sb.append(mCurrentErrCode);
        }
        return sb.toString();
    }
    
    /**
     * setErrorPagePrompt
     */
    private void setErrorPagePrompt()
    {
        String errorPrompt = "";
        if (UiUtils.isZh())
        {
            errorPrompt = ERROR_PAGE_LABEL_CN[0];
        }
        else
        {
            errorPrompt = ERROR_PAGE_LABEL_EN[0];
        }
        tvErrorPrompt.setText(errorPrompt);
    }
    
    /**
     * Posts SHOW_WEBVIEW after delay ms, but only while the device reports a connection. When
     * offline nothing is posted, so the spinner or error page stays up.
     */
    private void sendShowWebview(int delay)
    {
        if (UiUtils.isNetworkConnected(context))
        {
            if (uiHandler != null)
            {
                uiHandler.sendEmptyMessageDelayed(SHOW_WEBVIEW, delay);
            }
        }
    }
    
    /**
     * WebSettings text zoom is a percentage, where 100 is normal size and 150 draws text half
     * again as large. Both BottomTextView callbacks end up here.
     */
    private void setWebTextZoom(int textZoom)
    {
        Log.i("SDKWebView", "WebAppActivity -> setWebTextZoom textZoom:" + textZoom);
        mWebview.getSettings().setTextZoom(textZoom);
    }
    
    /**
     * Applies SDKPolicy values to WebSettings and installs the chrome client, view client,
     * download listener and full-screen callback. With no authenticated user it returns before any
     * of that, so the WebView keeps its default settings and has no clients.
     */
    @SuppressLint("NewApi")
    private void setWebview()
    {
        SDKPolicy policy = null;
        try
        {
            policy = SDKPolicy.getInstance();
        }
        catch (UserNotAuthenticatedException e)
        {
            Log.e(TAG, "setWebview " + e.getMessage());
            return;
        }
        
        mWebview.getSettings().setSupportMultipleWindows(false);
        
        // Zoom level, popup blocking, geolocation, image loading and text encoding follow the
        // policy. reduceFlow turns off automatic image loading.
        mWebview.getSettings().setDefaultZoom(policy.getDefaultZoom());
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(!policy.blockPopupWindow());
        mWebview.getSettings().setGeolocationEnabled(policy.enableLocation());
        mWebview.getSettings().setLoadsImagesAutomatically(
            !policy.reduceFlow());
        mWebview.getSettings().setDefaultTextEncodingName(policy.defaultEncoding());
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        
        // Password and form-data saving are off, while DOM storage, the database and the app cache
        // are on.
        mWebview.getSettings().setSavePassword(false);
        mWebview.getSettings().setSaveFormData(false);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDatabaseEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the guard. Passing
        // false lets media start without a tap.
        if (Build.VERSION.SDK_INT >= 17)
        {
            mWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // This chrome client handles child windows, full-screen video, progress, titles and file
        // choosers. It is kept in xwebchromeclient so that hideCustomView can call its
        // onHideCustomView.
        AnyOfficeWebChromeClient2 wvcc = new AnyOfficeWebChromeClient2() {
            
            /*
             * (non-Javadoc)
             * 
             * @see android.webkit.WebChromeClient#onCreateWindow(android.webkit.WebView, boolean, boolean,
             * android.os.Message)
             */
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
            {
                // The sub window gets the same download listener, so downloads from child windows
                // go through the same single prompt. After onDestroy nulls the listener, no sub
                // window is shown.
                if (null != mDownloadListener)
                {
                    mSubWindow.showSubWindow(resultMsg, mDownloadListener);
                }
                
                return true;
            }
            
            @Override
            public void onHideCustomView()
            {
                if (xCustomView == null)
                {// 不是全屏播放状态
                    return;
                }
                // Restores the normal layout: it removes the video view, shows the title bar and
                // WebView again, and only then tells WebView that the custom view is gone.
                video_fullView.removeView(xCustomView);
                xCustomView = null;
                displayTitleBar();
                
                xCustomViewCallback.onCustomViewHidden();
                super.onHideCustomView();
                
            }
            
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result)
            {
                result.cancel();
                return super.onJsAlert(view, url, message, result);
            }
            
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // The first event above 59, for example at 70, posts LOAD_JS_FUNCTION 1800 ms
                // later and clears needLoadJs, so later events on the same page post nothing more.
                if (needLoadJs && newProgress > 59)
                {
                    needLoadJs = false;
                    if (uiHandler != null)
                    {
                        uiHandler.sendEmptyMessageDelayed(LOAD_JS_FUNCTION, 1800);
                    }
                }
                
                // Each event at 80 or above while the bar is visible posts HIDE_PROGRESSBAR 400 ms
                // later. Several such posts are harmless because setNetPageBarGone acts only while
                // the bar is still visible.
                if (mProgressBar.getVisibility() == View.VISIBLE)
                {
                    mProgressBar.setProgressValue(newProgress);
                    if (newProgress >= 80)
                    {
                        if (uiHandler != null)
                        {
                            uiHandler.sendEmptyMessageDelayed(HIDE_PROGRESSBAR, 400);
                        }
                    }
                }
                
                super.onProgressChanged(view, newProgress);
            }
            
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                mCurrentTitle = title;
                // While the error page is showing, the title bar keeps label 8, the can't-open
                // text, instead of the page's own title.
                if (errorScrollView.getVisibility() == View.VISIBLE)
                {
                    mWebviewTitle.setText(UiUtils.getZHCNStr(
                        ERROR_PAGE_LABEL_CN[8], ERROR_PAGE_LABEL_EN[8]));
                }
                else
                {
                    mWebviewTitle.setText(title);
                }
                
                // After a tap on refresh, the first title that arrives schedules SHOW_WEBVIEW 2700
                // ms later. This brings the WebView back well before setRefreshPage's 10800 ms
                // fallback.
                if (isClickRefresh)
                {
                    sendShowWebview(2700);
                    isClickRefresh = false;
                }
            }
            
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback)
            {
                // if a view already exists then immediately terminate the new one
                mWebview.setVisibility(View.INVISIBLE);
                if (xCustomView != null)
                {
                    callback.onCustomViewHidden();
                    return;
                }
                
                // The video view goes into video_fullView and its callback is kept for
                // onHideCustomView. hideTitleBar then hides the chrome and forces sensor
                // landscape.
                video_fullView.addView(view);
                xCustomView = view;
                xCustomViewCallback = callback;
                
                video_fullView.setVisibility(View.VISIBLE);
                
                hideTitleBar();
            }
            
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
            {
                // Returns false while a previous chooser result is still outstanding. Otherwise it
                // keeps the callback and launches the chooser, and onActivityResult answers the
                // callback.
                if (mUploadMessage21 != null)
                {
                    return false;
                }
                mUploadMessage21 = filePathCallback;
                
                Intent i = createfilechooserIntent();
                WebAppActivity2.this.startActivityForResult(i, FILECHOOSER_RESULTCODE);
                return true;
            }
            
            // The openFileChooser overloads are not overrides of the public WebChromeClient API;
            // WebView versions before Android 5 find them by name. All three lead to the
            // two-argument form, which ignores acceptType and capture.
            public void openFileChooser(ValueCallback<Uri> uploadMsg)
            {
                openFileChooser(uploadMsg, "");
            }
            
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
            {
                if (mUploadMessage != null)
                {
                    return;
                }
                
                mUploadMessage = uploadMsg;
                
                Intent i = createfilechooserIntent();
                WebAppActivity2.this.startActivityForResult(i, FILECHOOSER_RESULTCODE);
                
            }
            
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                openFileChooser(uploadMsg, acceptType);
            }
            
        };
        
        xwebchromeclient = wvcc;
        mWebview.setWebChromeClient(wvcc);
        
        // shouldOverrideUrlLoading defers to the default, so navigations load inside this WebView.
        mWebview.setWebViewClient(new WebViewClient() {
            
            @Override
            
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                
                return super.shouldOverrideUrlLoading(view, url);
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
             */
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Injects the JS calls as soon as the page finishes, in addition to the delayed
                // injection from onProgressChanged. If no title has arrived yet, the URL fills the
                // title bar.
                loadJsFunction();
                Log.i("SDKWebView", "WebAppActivity -> onPageFinished");
                // 页面打开后设置标题，有可能没获得CallBack
                if (TextUtils.isEmpty(mWebviewTitle.getText()))
                {
                    mWebviewTitle.setText(url);
                }
                setNetPageBarGone();
                
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String,
             * android.graphics.Bitmap)
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                // Each page start re-arms the JS injection, refreshes the tunnel prompt and clears
                // the previous error state. It starts the progress bar unless the startup spinner
                // is showing, and if the device is offline it checks again 3800 ms later through
                // NO_NETWORK.
                needLoadJs = true;
                int netStatus = NetStatusManager.getInstance().getNetStatus();
                if (IDeskSDKContextOption.isHuaweiIT)
                {
                    initTunnelState(netStatus, mWebview.getCurrentUrl());
                }
                
                isReceiverError = false;
                mCurrentErrCode = -11111;
                if (llLoadingLayout.getVisibility() != View.VISIBLE)
                {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.beginLoad();
                }
                if (!UiUtils.isNetworkConnected(context))
                {
                    if (uiHandler != null)
                    {
                        uiHandler.sendEmptyMessageDelayed(NO_NETWORK, 3800);
                    }
                }
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String,
             * java.lang.String)
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // The WebView is hidden at once, but the error page follows 600 ms later through
                // SHOW_ERROR_PAGE. In the meantime isReceiverError blocks any pending
                // SHOW_WEBVIEW.
                super.onReceivedError(view, errorCode, description, failingUrl);
                mCurrentErrCode = errorCode;
                
                isReceiverError = true;
                mWebview.setVisibility(View.INVISIBLE);
                if (uiHandler != null)
                {
                    uiHandler.sendEmptyMessageDelayed(SHOW_ERROR_PAGE, 600);
                }
                
            }
            
            /**
             * webview处理http auth请求的
             */
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                String realm)
            {
                handleHttpAuthRequest(view, handler, host, realm);
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // SSL errors are decided entirely by WebappController2.
                mController.onReceivedSslError(view, handler, error);
            }
        });
        
        if (mDownloadListener != null)
        {
            mWebview.setDownloadListener(mDownloadListener);
        }
        // runOnUiThread makes the full-screen or normal-screen switch happen on the main thread,
        // whichever thread calls the callback. The field keeps the callback so onDestroy can
        // detach and null it.
        mFullScreenChangedCallback = new SDKWebview2.OnFullScreenChangedCallback() {
            @Override
            public void onFullScreen(final boolean fullScreen)
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (fullScreen)
                        {
                            fullScreen();
                        }
                        else
                        {
                            normalScreen();
                        }
                    }
                });
            }
        };
        mWebview.setmFullScreenChangedCallback(mFullScreenChangedCallback);
    }
    
    /**
     * Hides the title bar, the progress strip and the system UI. normalScreen reverses all three,
     * and unlike hideTitleBar neither method changes orientation.
     */
    private void fullScreen()
    {
        titlebarView.startAnimation(translateAnimations(0f, 0f, -0.5f, 180));
        titlebarView.setVisibility(View.GONE);
        titleBottom.setVisibility(View.GONE);
        UiUtils.systemUiGone(true, this);
    }
    
    private void normalScreen()
    {
        titlebarView.setVisibility(View.VISIBLE);
        titleBottom.setVisibility(View.VISIBLE);
        UiUtils.systemUiGone(false, this);
    }
    
    /**
     * Does nothing if the error page is already visible. Otherwise it swaps the WebView for the
     * error page, slides the picture in from 30% above, stops the spinner and progress bar, and
     * restores the default prompt, which replaces any status text written by setNetTunelState.
     */
    private void showErrorPage()
    {
        if (errorScrollView.getVisibility() != View.VISIBLE)
        {
            mWebviewTitle.setText(UiUtils.getZHCNStr(
                ERROR_PAGE_LABEL_CN[8], ERROR_PAGE_LABEL_EN[8]));
            if (ivErrorPic != null)
            {
                ivErrorPic.startAnimation(translateAnimations(0.0f, -0.3f, 0.0f, 180));
            }
            hideTurnBar();
            mWebview.setVisibility(View.INVISIBLE);
            errorScrollView.setVisibility(View.VISIBLE);
            
            setNetPageBarGone();
            
            setErrorPagePrompt();
        }
    }
    
    /**
     * Toggles the more menu. It first darkens the status bar and shows backgroundView, and if the
     * zoom bar is open it closes it with overlayPreserve set so the overlay stays for the menu. A
     * tap while the menu is showing dismisses it instead, and the dismiss listener undoes the
     * dimming.
     */
    private void performMoreClick()
    {
        UiUtils.hideInputMethod(this);
        Log.i("SDKWebView", "WebAppActivity -> performMoreClick start popwindowFlag:"
            + popwindowFlag);
        // 弹出popwindow时状态栏颜色换成深色
        UiUtils.setStatusbarColor(context, "#24262F");
        backgroundView.setVisibility(View.VISIBLE);
        if (bottomTitleBarFlag)
        {
            overlayPreserve = true;
            dismissBottomTitleBar();
        }
        if (popupWindowIsVisible())
        {
            Log.i("SDKWebView", "WebAppActivity -> performMoreClick dismiss popwindow");
            // Clearing overlayPreserve before dismissing lets onDismiss hide the overlay as well.
            overlayPreserve = false;
            popupWindow.dismiss();
            return;
        }
        
        popupWindow = new PopupWindow(context);
        // 生成程序化的布局文件
        View contentView = createContentView(2, 4);
        popupWindow.setContentView(contentView);
        
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // 隐藏popwindow后执行此方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            
            @Override
            public void onDismiss()
            {
                Log.i("SDKWebView", "WebAppActivity -> performMoreClick onDismiss popwindow");
                setStatusTitleColor();
                backgroundView.setVisibility(View.GONE);
                popwindowFlag = false;
                if (!overlayPreserve)
                {
                    if (overlay != null)
                    {
                        overlay.setVisibility(View.GONE);
                    }
                }
                
            }
        });
        
        // Shown at the bottom of rootView across its width. popwindowFlag and the overlay are set
        // only after the popup is on screen.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popwindowFlag = true;
        if (overlay != null)
        {
            overlay.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * @return boolean
     */
    private boolean popupWindowIsVisible()
    {
        // All three conditions must hold for the menu to count as open, so a stale popup object or
        // a cleared flag reads as closed.
        return popwindowFlag && popupWindow != null && popupWindow.isShowing();
    }
    
    private void setStatusTitleColor()
    {
        UiUtils.setStatusbarColor(context, "#343745");
    }
    
    /**
     * Used for full-screen video. It hides the title bar and system UI and locks to sensor
     * landscape until displayTitleBar calls setPhonePadOrientation.
     */
    private void hideTitleBar()
    {
        titlebarView.startAnimation(translateAnimations(0f, 0f, -0.5f, 180));
        titlebarView.setVisibility(View.GONE);
        UiUtils.systemUiGone(true, this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
    
    /**
     * Only URLs that UiUtils.shouldUseL4vpn accepts can show the prompt. For those, status 1 hides
     * it and any other status shows label 14, the proxy-offline text.
     */
    private void initTunnelState(int netStatus, String url)
    {
        if (!UiUtils.shouldUseL4vpn(url))
        {
            setTunelPromptGone();
            return;
        }
        
        if (1 == netStatus)
        {
            setTunelPromptGone();
        }
        else
        {
            setTunnelState(14);
        }
    }
    
    /**
     * Applies the same rule as initTunnelState, but to the WebView's current URL when a tunnel
     * broadcast arrives.
     */
    private void currentTunnelState(int netStatus)
    {
        if (!UiUtils.shouldUseL4vpn(mWebview.getCurrentUrl()))
        {
            setTunelPromptGone();
            return;
        }
        
        if (1 == netStatus)
        {
            setTunelPromptGone();
        }
        else
        {
            setTunnelState(14);
        }
    }
    
    /**
     * res indexes both label arrays, so it must be a valid index for each; the shown callers pass
     * only 14.
     */
    private void setTunnelState(int res)
    {
        String text = "";
        if (UiUtils.isZh())
        {
            text = ERROR_PAGE_LABEL_CN[res];
        }
        else
        {
            text = ERROR_PAGE_LABEL_EN[res];
        }
        tunnelStateTextView.setText(text);
        if (rlTunelPrompt.getVisibility() != View.VISIBLE)
        {
            rlTunelPrompt.setVisibility(View.VISIBLE);
        }
    }
    
    private TextView tunnelStateTextView;
    
    private void setTunelPromptGone()
    {
        if (rlTunelPrompt.getVisibility() != View.GONE)
        {
            rlTunelPrompt.setVisibility(View.GONE);
        }
    }
    
    /**
     * 平移动画
     * 
     * @param toXDelta
     *            float
     * @param fromYDelta
     *            float
     * @param toYDelta
     *            float
     * @param duration
     *            long
     * @return Animation
     */
    private Animation translateAnimations(float toXDelta, float fromYDelta, float toYDelta, long duration)
    {
        // Offsets are fractions of the view's own size: X moves from 0 to toXDelta and Y moves
        // from fromYDelta to toYDelta, with acceleration. For example, (0, 0, -0.5, 180) slides a
        // view up by half its height over 180 ms, and since fill-after is not set the view does
        // not keep the end offset.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, fromYDelta,
            Animation.RELATIVE_TO_SELF, toYDelta);
        translate.setDuration(duration); // duration:动画持续时间
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        translate.setInterpolator(accelerateInterpolator);
        return translate;
    }
    
    /**
     * Runs when full-screen video ends. It hides the video container, brings back the title bar
     * and WebView, hides the error page, shows the system UI and restores the orientation rule.
     */
    @SuppressLint("InlinedApi")
    private void displayTitleBar()
    {
        video_fullView.setVisibility(View.GONE);
        titlebarView.setVisibility(View.VISIBLE);
        
        mWebview.setVisibility(View.VISIBLE);
        
        errorScrollView.setVisibility(View.INVISIBLE);
        UiUtils.systemUiGone(false, this);
        
        setPhonePadOrientation();
    }
    
    /**
     * Tablets follow the user's rotation setting, and phones are kept in portrait as onCreate
     * already locked them.
     */
    private void setPhonePadOrientation()
    {
        if (UiUtils.isPad(this))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    
    /**
     * TurnBar
     */
    @SuppressLint("InlinedApi")
    private void showTurnbar()
    {
        // Shows the centered spinner and restarts its turning animation; hideTurnBar reverses
        // both.
        llLoadingLayout.setVisibility(View.VISIBLE);
        ivTurnCircle.startAnimation(UiUtils.turnAnimation());
    }
    
    /**
     * hideTurnBar
     */
    private void hideTurnBar()
    {
        llLoadingLayout.setVisibility(View.GONE);
        ivTurnCircle.clearAnimation();
    }
    
    /**
     * Back is always consumed and handled in this order: open menu, camera proxy, full-screen
     * video, sub-window history, then main WebView history or finish. All other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (popupWindowIsVisible())
            {
                popupWindow.dismiss();
            }
            else if (isOpenCamera)
            {
                finish();
            }
            else if (inCustomView())
            {
                hideCustomView();
            }
            else if (!mSubWindow.goBack())
            {
                performKeyBackDown();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * performKeyBackDown void
     */
    private void performKeyBackDown()
    {
        // Shared by the back key and the back icon. It leaves full-screen video first, otherwise
        // steps back in WebView history, otherwise closes the activity.
        if (inCustomView())
        {
            hideCustomView();
        }
        else if (mWebview.canGoBack())
        {
            mWebview.goBack();
        }
        else
        {
            finish();
        }
    }
    
    /**
     * @return boolean
     */
    public boolean inCustomView()
    {
        return (xCustomView != null);
    }
    
    /**
     * Ends full-screen video through the chrome client, which restores the layout, and shows the
     * system UI again.
     */
    public void hideCustomView()
    {
        if (xwebchromeclient != null)
        {
            xwebchromeclient.onHideCustomView();
        }
        UiUtils.systemUiGone(false, this);
    }
    
    /**
     * Reloads the URL the activity was started with, not the current page, and shows the spinner
     * while the WebView and error page are hidden. SHOW_WEBVIEW is posted 10800 ms later as a
     * fallback, or an earlier one comes from onReceivedTitle because onClick sets isClickRefresh
     * before calling this.
     */
    private void setRefreshPage()
    {
        mWebviewTitle.setText(appUrl);
        mWebview.loadUrl(appUrl, useMemory, exHeaders);
        showTurnbar();
        setNetPageBarGone();
        mWebview.setVisibility(View.INVISIBLE);
        errorScrollView.setVisibility(View.INVISIBLE);
        setPhonePadOrientation();
        sendShowWebview(10800);
    }
    
    /**
     * Acts only while the bar is visible, so repeated HIDE_PROGRESSBAR messages do no harm. The
     * bar is filled to 100 before it is hidden and ended.
     */
    private void setNetPageBarGone()
    {
        if (mProgressBar.getVisibility() == View.VISIBLE)
        {
            mProgressBar.setProgressValue(100);
            mProgressBar.setVisibility(View.INVISIBLE);
            mProgressBar.endLoad();
        }
    }
    
    /**
     * Keeps the WebView hidden while the title is one of the two fixed failure titles. Otherwise,
     * if the WebView is hidden, it shows it, hides the error page, restores the last title, stops
     * the spinner and resets orientation.
     */
    private void showWebview()
    {
        if (!TextUtils.isEmpty(mCurrentTitle)
            && (mCurrentTitle.equals("网页无法打开") || mCurrentTitle.equals("Webpage not available")))
        {
            return;
        }
        if (mWebview.getVisibility() != View.VISIBLE)
        {
            mWebview.setVisibility(View.VISIBLE);
            errorScrollView.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(mCurrentTitle))
            {
                mWebviewTitle.setText(mCurrentTitle);
            }
            hideTurnBar();
            setPhonePadOrientation();
        }
    }
    
    /**
     * Two early exits come before any UI is built: the h5_uri camera or album proxy, and a URL
     * with a non-http, non-ftp scheme that is handed to another app. Otherwise it builds the
     * views, configures the WebView, starts the tunnel thread and posts the first load, either at
     * once or after the tunnel wait.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Phones are locked to portrait at once, and tablets keep the system default until
        // setPhonePadOrientation runs.
        if (!UiUtils.isPad(this))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        if (IDeskSDKContextOption.isHuaweiIT)
        {
            // Registered before the proxy branch below, so onDestroy unregisters it before its own
            // isH5Proxy return.
            localBroadcast = LocalBroadcastManager.getInstance(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.huawei.byod.sdk.TUNNEL_BROADCAST");
            receiver = new LocalReceiver();
            localBroadcast.registerReceiver(receiver, intentFilter);
        }
        
        // 调用拍照、或开相册
        Intent cameraIntent;
        // 接收从其他页面传递过来的拍照uri
        Intent intentRecv = getIntent();
        String iUri = intentRecv.getStringExtra("h5_uri");
        if (null != iUri)
        {
            isH5Proxy = true;
            h5_url = iUri;
            // The photo is written into IH5Constants.IMAGE_DIR under a generated name. imageName
            // keeps that name so onActivityResult can build the result path.
            if (h5_url.contains("app://browser/openCamera"))
            {
                isOpenCamera = true;
                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageName = ImageUtil.generateImageName();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    IH5Constants.IMAGE_DIR, imageName)));
                this.startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            }
            else if (h5_url.contains("app://browser/openAlbum"))
            {
                Intent albumIntent = new Intent(Intent.ACTION_PICK);
                // 开启Pictures画面的Type设定为image
                albumIntent.setType("image/*");
                // 利用Intent打开相册
                this.startActivityForResult(albumIntent, ALBUM_REQUEST_CODE);
            }
            // The proxy returns without building any views. onActivityResult later passes the
            // chosen file path to the MessageCenter handler registered for the uri's path, then
            // finishes.
            return;
        }
        
        ((Activity) this).getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        
        startTime = System.currentTimeMillis();
        context = this;
        Intent intent = getIntent();
        boolean disableScreenShot = false;
        if (intent != null)
        {
            appUrl = intent.getStringExtra(TAG_URL);
            
            String tempUrl = appUrl.toLowerCase();
            if (tempUrl != null && !tempUrl.startsWith("http") && !tempUrl.startsWith("ftp"))
            {
                Uri uri = Uri.parse(appUrl);
                String scheme = uri.getScheme();
                if (scheme != null)
                {
                    Intent schemeIntent = new Intent();
                    schemeIntent.setData(uri);
                    try
                    {
                        startActivity(schemeIntent);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    // isH5Proxy is set so that onPause, onResume and onDestroy skip the WebView
                    // work for a screen that was never built.
                    isH5Proxy = true;
                    finish();
                    return;
                }
                appUrl = "http://" + appUrl;
            }
            
            isSingleSignOn = intent.getBooleanExtra(TAG_SSO, false);
            useMemory = intent.getBooleanExtra(TAG_USE_MEMORY, true);
            // The cast is unchecked. A missing extra yields null, which is later passed to loadUrl
            // as it is.
            exHeaders = (HashMap<String, String>) intent.getSerializableExtra(TAG_EX_HEADERS);
            disableScreenShot = intent.getBooleanExtra(TAG_DISSCREENSHORT, false);
            if (disableScreenShot)
            {
                SDKScreenShot.disableScreenShot(this);
            }
        }
        // Reset here because only the proxy and hand-off paths above set it, and both of those
        // return early.
        isH5Proxy = false;
        ((Activity) this).requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((Activity) this).setContentView(createView(this));
        
        // In to-do mode the page title is replaced by the fixed label 20 in the center of the
        // title bar.
        if (WebAppActivity2.isToDo)
        {
            mWebviewTitle.setVisibility(View.GONE);
            mTodoTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            mWebviewTitle.setVisibility(View.VISIBLE);
            mTodoTitle.setVisibility(View.GONE);
        }
        
        // 如果在华为IT且不在隧道中，rlTunnelPrompt默认为可见
        if (IDeskSDKContextOption.isHuaweiIT)
        {
            String url = appUrl;
            if (!TextUtils.isEmpty(url))
            {
                int netStatus = NetStatusManager.getInstance().getNetStatus();
                initTunnelState(netStatus, url);
            }
        }
        
        // The controller must exist before setWebview installs clients that forward SSL and auth
        // events to it.
        mController = new WebappController2(context);
        setWebview();
        
        if (tunnelThread != null)
        {
            // start() must come before getLooper(), which blocks until the thread's looper is
            // ready.
            tunnelThread.start();
        }
        
        if (tunnelThread != null)
        {
            // Polls every 10 ms while NetStatusManager reports 0 or 2, the statuses
            // setNetTunelState labels disconnected and connecting. Any other status, or the 4000
            // ms budget running out, ends in MESSAGE_CODE_START_LOAD_URL on uiHandler, and the
            // in-thread start-load step also resets the counter.
            tunnelHandler = new Handler(tunnelThread.getLooper()) {
                /*
                 * (non-Javadoc)
                 * 
                 * @see android.os.Handler#handleMessage(android.os.Message)
                 */
                @Override
                public void handleMessage(Message msg)
                {
                    switch (msg.what)
                    {
                        case MESSAGE_CODE_GET_NETSTATUS:
                            if (countTimeout())
                            {
                                // 打开网页
                                if (uiHandler != null)
                                {
                                    uiHandler.sendEmptyMessage(MESSAGE_CODE_START_LOAD_URL);
                                }
                                return;
                            }
                            int netStatus = NetStatusManager.getInstance().getNetStatus();
                            // 如果没有连接上
                            if (netStatus == 2 || netStatus == 0)
                            {
                                // 消息发送频率控制在10ms/次
                                sendEmptyMessageDelayed(MESSAGE_CODE_GET_NETSTATUS,
                                    TIME_GET_NETSTATUS_INTERVAL);
                            }
                            else
                            {
                                sendEmptyMessage(MESSAGE_CODE_START_LOAD_URL);
                            }
                            break;
                        case MESSAGE_CODE_START_LOAD_URL:
                            totalWaitedTimeInMillis = 0;
                            if (uiHandler != null)
                            {
                                uiHandler.sendEmptyMessage(MESSAGE_CODE_START_LOAD_URL);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }

		// Only hosts reached through the VPN wait for the tunnel, and only when the
		// IDeskSDKContextOption flag is set. Every other case posts the load at once with the
		// counter zeroed.
		boolean useVPN = SvnWebViewProxy.getInstance().isVpnAccess(
				Utils.getHostFromUrl(appUrl));
        if (useVPN)
        {
			Log.e("SDKWebView", "WebAppActivity -> use vpn wait");
            if (IDeskSDKContextOption.isHuaweiIT)
            {
                if (tunnelHandler != null)
                {
                    tunnelHandler.sendEmptyMessage(MESSAGE_CODE_GET_NETSTATUS);
                }
            }
            else
            {
                totalWaitedTimeInMillis = 0;
                if (uiHandler != null)
                {
                    uiHandler.sendEmptyMessage(MESSAGE_CODE_START_LOAD_URL);
                }
            }
        }
        else
        {
			Log.e("SDKWebView", "WebAppActivity -> not use vpn so don't wait");
            totalWaitedTimeInMillis = 0;
            if (uiHandler != null)
            {
                uiHandler.sendEmptyMessage(MESSAGE_CODE_START_LOAD_URL);
            }
        }
        
        // The progress bar starts here only if the startup spinner is not showing, and uiHandler
        // hides the spinner once the load is issued.
        if (llLoadingLayout.getVisibility() != View.VISIBLE)
        {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.beginLoad();
        }
        
        // A listener goes on whichever FileOpenView matches the VPN option. Its show and dismiss
        // events toggle mShouldOpenFile, so no new download prompt opens while a file view is up,
        // and onDestroy removes the listener.
        if (SDKContext.getInstance().getOption().isUseAppVPN())
        {
            FileOpenView.setListener(new FileOpenView.Listener() {
                @Override
                public void onDismiss(FileOpenView fov)
                {
                    mShouldOpenFile = true;
                }
                
                @Override
                public void onShow(FileOpenView fov)
                {
                    mShouldOpenFile = false;
                }
            });
        }
        else
        {
            com.huawei.anyoffice.sdk.download.FileOpenView.setListener(new com.huawei.anyoffice.sdk.download.FileOpenView.Listener() {
                @Override
                public void onDismiss(com.huawei.anyoffice.sdk.download.FileOpenView fov)
                {
                    mShouldOpenFile = true;
                }
                
                @Override
                public void onShow(com.huawei.anyoffice.sdk.download.FileOpenView fov)
                {
                    mShouldOpenFile = false;
                }
            });
        }
        
        UiUtils.hideInputMethod(this);
    }
    
    /**
     * Intent createfilechooserIntent void
     */
    private Intent createfilechooserIntent()
    {
        // Accepts any file type. The request is wrapped in the system chooser (ACTION_CHOOSER)
        // with a title, instead of resolving ACTION_GET_CONTENT directly.
        Intent targetIntent = new Intent(Intent.ACTION_GET_CONTENT);
        targetIntent.addCategory(Intent.CATEGORY_OPENABLE);
        targetIntent.setType("*/*");
        
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_TITLE, SDKStrings.getInstance().get_anyoffice_webapp_file_chooser());
        intent.putExtra(Intent.EXTRA_INTENT, targetIntent);
        return intent;
    }
    
    private FrameLayout subWindowContainer; // 弹窗容器
    
    
    /**
     * Builds the screen inside rootView, where later children draw on top, so the order matters:
     * video container, title bar, tunnel prompt, WebView, progress strip, overlay, spinner, zoom
     * bar, sub-window container, then error page. backgroundView is added after rootView so the
     * menu's dimming covers everything.
     */
    @SuppressLint("NewApi")
    private View createView(Context context)
    {
        Log.i("SDKWebView", "WebAppActivity -> createView start");
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        rootFrameLayout = new FrameLayout(context);
        ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(-1, -1);
        rootFrameLayout.setLayoutParams(frameLayoutParams);
        
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.parseColor("#50000000"));
        ViewGroup.LayoutParams backgroundViewParams = new ViewGroup.LayoutParams(-1, -1);
        backgroundView.setLayoutParams(backgroundViewParams);
        backgroundView.setVisibility(View.GONE);
        
        rootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, -1);
        rootView.setLayoutParams(relativeParams);
        
        // getTitleBar creates tvTodoHelp and ivMoreIcon, so it must run before the help-or-more
        // choice below.
        View titleBar = getTitleBar();
        
        video_fullView = new FrameLayout(context);
        ViewGroup.LayoutParams videoLayoutParams = new ViewGroup.LayoutParams(-1, -1);
        video_fullView.setLayoutParams(videoLayoutParams);
        video_fullView.setVisibility(View.GONE);
        rootView.addView(video_fullView);
        
        if (mIdeskHelpCallBack != null)
        {
            // 帮助
            tvTodoHelp.setVisibility(View.VISIBLE);
            ivMoreIcon.setVisibility(View.GONE);
        }
        else
        {
            // 更多
            tvTodoHelp.setVisibility(View.GONE);
            ivMoreIcon.setVisibility(View.VISIBLE);
        }
        rootView.addView(titleBar);
        
        titleBottom = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleBottomParams = new RelativeLayout.LayoutParams(-1, -2);
        // BELOW 17 places the progress strip under the tunnel prompt, which itself sits under the
        // title bar.
        titleBottomParams.addRule(RelativeLayout.BELOW, 17);
        titleBottom.setLayoutParams(titleBottomParams);
        
        // A reflection failure costs only the progress bar's place in the layout.
        // createProgressBar has already assigned mProgressBar before its reflective step, so later
        // calls still find a bar object.
        try
        {
            titleBottom.addView(createProgressBar());
        }
        catch (NoSuchFieldException ex)
        {
            Log.e("SDKWebAppActivity", "createView " + ex.getMessage());
        }
        catch (ClassNotFoundException ex)
        {
            Log.e("SDKWebAppActivity", "createView " + ex.getMessage());
        }
        catch (IllegalAccessException ex)
        {
            Log.e("SDKWebAppActivity", "createView " + ex.getMessage());
        }
        catch (IllegalArgumentException ex)
        {
            Log.e("SDKWebAppActivity", "createView " + ex.getMessage());
        }

        addTunnelState(rootView);
        
        mWebview = new SDKWebview2(context);
        // Each scroll runs the JS injection again.
        mWebview.setWebViewSlideListener(new SDKWebview2.OnWebViewSlideListener() {
            
            @Override
            public void onScroll()
            {
                loadJsFunction();
            }
        });
        
        // Removes these three JavaScript interface names from the WebView before any page is
        // loaded.
        mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebview.removeJavascriptInterface("accessibility");
        mWebview.removeJavascriptInterface("accessibilityTraversal");

        RelativeLayout.LayoutParams webViewWp = new RelativeLayout.LayoutParams(-1, -1);
        webViewWp.addRule(RelativeLayout.BELOW, 17);
        mWebview.setLayoutParams(webViewWp);
        
        overlay = new View(context);
        
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(-1, -1);
        overlayParams.addRule(RelativeLayout.BELOW, 17);
        overlay.setLayoutParams(overlayParams);
        overlay.setVisibility(View.GONE);
        // Consumes every touch over the web area. It closes the menu and closes the zoom bar,
        // except while a zoom-bar animation is running, when the touch is simply swallowed.
        overlay.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Log.i("SDKWebView", "WebAppActivity -> overlay onTouch");
                if (popupWindowIsVisible())
                {
                    popupWindow.dismiss();
                }
                if (bottomTitleBarFlag)
                {
                    // 动画执行中时不处理
                    if (isAnimatExecuting)
                    {
                        return true;
                    }
                    overlayPreserve = false;
                    dismissBottomTitleBar();
                }
                return true;
            }
        });
        rootView.addView(mWebview);
        rootView.addView(titleBottom);
        rootView.addView(overlay);
        
        llLoadingLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams llloadingparams = new RelativeLayout.LayoutParams(-1, -1);
        llLoadingLayout.setLayoutParams(llloadingparams);
        llLoadingLayout.setGravity(Gravity.CENTER);
        llLoadingLayout.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout llLoading = new LinearLayout(context);
        LinearLayout.LayoutParams llloading = new LinearLayout.LayoutParams(-2, -2);
        llloading.gravity = Gravity.CENTER;
        
        ivTurnCircle = new ImageView(context);
        ivTurnCircle.setBackground(Utils.getDrawable(context, "dialog_loading_progress.png"));
        LinearLayout.LayoutParams ivturnlp = new LinearLayout.LayoutParams(
            Utils.dip2px(context, 50), Utils.dip2px(context, 50));
        ivturnlp.gravity = Gravity.CENTER;
        // The spinner starts turning as soon as it is created. hideTurnBar clears the animation,
        // and showTurnbar starts it again.
        ivTurnCircle.startAnimation(UiUtils.turnAnimation());
        llLoading.addView(ivTurnCircle, ivturnlp);
        
        llLoadingLayout.addView(llLoading, llloading);
        
        TextView loadingTv = new TextView(context);
        loadingTv.setText(SDKStrings.getInstance().get_anyoffice_webapp_loading_info());
        loadingTv.setTextColor(Color.GRAY);
        loadingTv.setTextSize(18);
        loadingTv.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        llLoadingLayout.addView(loadingTv);
        
        overlayParams.addRule(RelativeLayout.BELOW, 17);
        rootView.addView(llLoadingLayout);
        
        bottomTitleBar = new RelativeLayout(context);
        
        RelativeLayout.LayoutParams bottomTitleBarParams = new RelativeLayout.LayoutParams(-1,
            Utils.dip2px(context, 48));
        bottomTitleBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        
        // Starts INVISIBLE as a 48 dp strip at the bottom. showBottomTitleBar and
        // dismissBottomTitleBar animate it in and out.
        bottomTitleBar.setVisibility(View.INVISIBLE);
        bottomTitleBar.setBackgroundColor(Color.WHITE);
        
        bottomTextView = new BottomTextView(context);
        RelativeLayout.LayoutParams bottomTextViewParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The callback is set before initWebTextZoom, and mWebview already exists, so any zoom
        // reported during that call can be applied at once.
        bottomTextView.setSDKWebViewCallback(this);
        bottomTextView.initWebTextZoom();
        bottomTitleBar.addView(bottomTextView, bottomTextViewParams);
        
        bottomClose = new LinearLayout(context);
        RelativeLayout.LayoutParams bottomCloseParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomCloseParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        bottomCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        
        LinearLayout.LayoutParams closeWp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        closeWp.gravity = Gravity.CENTER;
        bottomClose.setClickable(true);
        bottomClose.setOnClickListener(this);
        bottomClose.setLayoutParams(bottomCloseParams);

        ImageView closeIcon = new ImageView(context);
        LinearLayout.LayoutParams closeIconParams =
        	new LinearLayout.LayoutParams(Utils.dip2px(context, 24),
            	Utils.dip2px(context, 24));
        closeIcon.setImageDrawable(Utils.getDrawable(context, "idesk_close.png"));
        closeIconParams.gravity = Gravity.CENTER;
        closeIconParams.bottomMargin = Utils.dip2px(context, 12);
        closeIconParams.topMargin = Utils.dip2px(context, 12);
        closeIconParams.leftMargin = Utils.dip2px(context, 12);
        closeIconParams.rightMargin = Utils.dip2px(context, 12);
        bottomClose.addView(closeIcon, closeIconParams);
        bottomTitleBar.addView(bottomClose);
        
        View line = new View(context);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1, Utils.dip2px(context, 1));
        line.setLayoutParams(lineParams);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        line.setBackgroundColor(Color.parseColor("#343745"));
        // Being clickable makes the bar consume taps on its empty space, so they do not reach the
        // views beneath.
        bottomTitleBar.setClickable(true);
        bottomTitleBar.addView(line, lineParams);
        
        rootView.addView(bottomTitleBar, bottomTitleBarParams);
        
        // 创建弹窗容器
        subWindowContainer = new FrameLayout(context);
        FrameLayout.LayoutParams wrapBody = new FrameLayout.LayoutParams(-1, -1);
        subWindowContainer.setLayoutParams(wrapBody);
        
        rootView.addView(subWindowContainer);
        // The sub window is given the main WebView and its own full-screen container. It handles
        // child windows and sees the back key before the main WebView.
        mSubWindow = new WebAppSubWindow2(subWindowContainer, this);
        mSubWindow.setMainWebView(mWebview);
        // The error page is added last, so when visible it lies above the WebView, overlay and
        // spinner.
        addErrorPage(rootView);
        rootFrameLayout.addView(rootView);
        rootFrameLayout.addView(backgroundView);
        return rootFrameLayout;
    }
    
    
    public View getTitleBar()
    {
        titlebarView = new RelativeLayout(this);
        // Id 1 is the anchor that addTunnelState's BELOW rule uses inside rootView.
        titlebarView.setId(ID_TITLE_BAR);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 45));
        titlebarView.setLayoutParams(titleBarParams);
        titlebarView.setBackgroundColor(Color.parseColor("#343745"));
        
        titlebarView.addView(getLeftTitlebar());
        titlebarView.addView(getRightTitlebar());
        titlebarView.addView(getCenterTitlebar());
        
        return titlebarView;
    }
    
    private View getLeftTitlebar()
    {
        LinearLayout titlebarLeft = new LinearLayout(this);
        RelativeLayout.LayoutParams titleBar = new RelativeLayout.LayoutParams(Utils.dip2px(context, 74), LayoutParams.MATCH_PARENT);
        titlebarLeft.setId(ID_TITLE_BAR);
        titleBar.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titlebarLeft.setLayoutParams(titleBar);
        
        ivBackIcon = new ImageView(context);
        LinearLayout.LayoutParams ivBackLy = new LinearLayout.LayoutParams(Utils.dip2px(context, 32), Utils.dip2px(context, 32));
        ivBackLy.gravity = Gravity.CENTER_VERTICAL;
        // In to-do mode the back icon gets a 10 dp left margin instead of 6 dp.
        ivBackLy.leftMargin = isToDo ? Utils.dip2px(context, 10) : Utils.dip2px(context, 6);
        ivBackIcon.setImageDrawable(Utils.getDrawable(context, "idesk_back.png"));
        ivBackIcon.setLayoutParams(ivBackLy);
        ivBackIcon.setOnClickListener(this);
        titlebarLeft.addView(ivBackIcon);
        return titlebarLeft;
    }
    
    private View getCenterTitlebar()
    {
        FrameLayout titlebarCenter = new FrameLayout(this);
        RelativeLayout.LayoutParams titleBar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 位于左侧标题栏(id 1)与右侧标题栏(id 2)之间
        titleBar.addRule(RelativeLayout.RIGHT_OF, 1);
        titleBar.addRule(RelativeLayout.LEFT_OF, 2);
        titlebarCenter.setLayoutParams(titleBar);
        
        FrameLayout.LayoutParams centerTitle = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout webTitleLayout = new FrameLayout(context);
        webTitleLayout.setLayoutParams(centerTitle);
        
        titlebarCenter.addView(webTitleLayout);
        
        mWebviewTitle = new TextView(context);
        FrameLayout.LayoutParams mWebviewTitleLayoutParams = new FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mWebviewTitleLayoutParams.gravity = Gravity.CENTER;
        mWebviewTitle.setLayoutParams(mWebviewTitleLayoutParams);
        mWebviewTitle.setEllipsize(TextUtils.TruncateAt.END);
        mWebviewTitle.setSingleLine();
        mWebviewTitle.setTextColor(Color.parseColor("#FFFFFF"));
        mWebviewTitle.setTextSize(17);
        // The URL serves as the placeholder title until onReceivedTitle or onPageFinished replaces
        // it.
        if (!TextUtils.isEmpty(appUrl))
        {
            if (mWebviewTitle.getText().equals(""))
            {
                mWebviewTitle.setText(appUrl);
            }
        }
        titlebarCenter.addView(mWebviewTitle);
        
        mTodoTitle = new TextView(context);
        FrameLayout.LayoutParams mTodoTitleLayoutParams = new FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTodoTitleLayoutParams.gravity = Gravity.CENTER;
        mTodoTitle.setLayoutParams(mWebviewTitleLayoutParams);
        mTodoTitle.setText(getStrSoucrce(20));
        mTodoTitle.setTextSize(17);
        mTodoTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTodoTitle.setSingleLine();
        mTodoTitle.setTextColor(Color.parseColor("#FFFFFF"));
        mTodoTitle.setTextSize(17);
        mTodoTitle.setVisibility(View.GONE);
        titlebarCenter.addView(mTodoTitle);
        
        return titlebarCenter;
    }
    
    /**
     * Picks the Chinese or English label at the same index. The two label arrays are read in
     * parallel, so a new label must be added at the same position in both.
     */
    private String getStrSoucrce(int id)
    {
        if (UiUtils.isZh())
        {
            return ERROR_PAGE_LABEL_CN[id];
        }
        else
        {
            return ERROR_PAGE_LABEL_EN[id];
        }
    }
    
    
    /**
     * Holds two equal-weight cells, help-or-more and close. The whole part becomes INVISIBLE,
     * still taking its 74 dp, when the URL contains style=simple outside to-do mode, and its id 2
     * is the anchor for the center title's LEFT_OF rule.
     */
    private View getRightTitlebar()
    {
        LinearLayout titlebarRight = new LinearLayout(this);
        RelativeLayout.LayoutParams fullSize = new RelativeLayout.LayoutParams(Utils.dip2px(context, 74), LayoutParams.MATCH_PARENT);
        titlebarRight.setOrientation(LinearLayout.HORIZONTAL);
        titlebarRight.setId(ID_POP_ITEM_FRIENDCIRCLE_ID);
        fullSize.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titlebarRight.setLayoutParams(fullSize);
        if (appUrl.contains("style=simple") && !isToDo)
        {
            titlebarRight.setVisibility(View.INVISIBLE);
        }
        else
        {
            titlebarRight.setVisibility(View.VISIBLE);
        }
        FrameLayout llToDoHelp = new FrameLayout(context);
        LinearLayout.LayoutParams todoHelpParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        llToDoHelp.setLayoutParams(todoHelpParams);
        if (isToDo && null == mIdeskHelpCallBack)
        {
            llToDoHelp.setVisibility(View.INVISIBLE);
        }
        else
        {
            llToDoHelp.setVisibility(View.VISIBLE);
        }
        
        ivMoreIcon = new ImageView(context);
        // 更多
        FrameLayout.LayoutParams ivFullSize = new FrameLayout.LayoutParams(Utils.dip2px(context, 34), Utils.dip2px(context, 34));
        ivFullSize.gravity = Gravity.CENTER;
        ivMoreIcon.setLayoutParams(ivFullSize);
        ivMoreIcon.setImageDrawable(Utils.getDrawable(context, "idesk_more.png"));
        ivMoreIcon.setOnClickListener(this);
        llToDoHelp.addView(ivMoreIcon);
        
        tvTodoHelp = new TextView(context);
        FrameLayout.LayoutParams tvHelpSize = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvHelpSize.gravity = Gravity.CENTER;
        tvTodoHelp.setLayoutParams(tvHelpSize);
        tvTodoHelp.setTextColor(Color.parseColor("#F0F0F0"));
        tvTodoHelp.setTextSize(16);
        tvTodoHelp.setText(getStrSoucrce(19));
        // 默认不可见
        tvTodoHelp.setVisibility(View.GONE);
        tvTodoHelp.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                if (null != mIdeskHelpCallBack)
                {
                    mIdeskHelpCallBack.onHelpClick(WebAppActivity2.this);
                }
            }
        });
        llToDoHelp.addView(tvTodoHelp);
        
        FrameLayout llCloseBrower = new FrameLayout(context);
        LinearLayout.LayoutParams closeBrowerSize = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        llCloseBrower.setLayoutParams(closeBrowerSize);
        
        ivCloseIcon = new ImageView(context);
        // 关闭按钮
        FrameLayout.LayoutParams ivCloseFullSize = new FrameLayout.LayoutParams(Utils.dip2px(context, 32), Utils.dip2px(context, 32));
        ivCloseFullSize.gravity = Gravity.CENTER;
        ivCloseIcon.setLayoutParams(ivCloseFullSize);
        ivCloseIcon.setImageDrawable(Utils.getDrawable(context, "idesk_close.png"));
        ivCloseIcon.setOnClickListener(this);
        llCloseBrower.addView(ivCloseIcon);
        titlebarRight.addView(llToDoHelp);
        titlebarRight.addView(llCloseBrower);
        
        return titlebarRight;
    }
    
    /**
     * Handles three kinds of sender. Menu cells carry a ContentObject tag and return after the
     * popup is dismissed, title-bar icons and the zoom close button are matched by identity, and
     * error-page buttons are matched by id at the end.
     */
    @Override
    public void onClick(View v)
    {
        Log.i("SDKWebView", "WebAppActivity -> onClick start");
        Object object = v.getTag();
        if (object instanceof ContentObject)
        {
            // Uses the thumbnail delivered by setWechatShare if it has arrived, and otherwise a
            // bundled default image.
            Bitmap thumbBitmap = UiUtils.drawableToBitmap(thumbnailDrawable);
            if (null == thumbBitmap)
            {
                thumbBitmap = UiUtils.getBitmap(context, "wechat_default.png");
            }
            
            String content_url = mWebview.getReUrl().trim();
            String content_title = mWebview.getShareTitle();
            UiUtils.getHost(content_url);
            // Title priority is a non-empty articleTitle, then the page's share title, then an
            // empty string.
            if (!TextUtils.isEmpty(articleTitle))
            {
                content_title = articleTitle;
            }
            else if (null == content_title)
            {
                content_title = "";
            }
            switch (((ContentObject) object).getID())
            {
                case ID_POP_ITEM_FRIENDCIRCLE_ID:
                    if (content_url.startsWith("file://"))
                    {
                        mFriendscircleCallback.onShareFail(getStrSoucrce(21));
                        return;
                    }
                    if (!UiUtils.shouldUseL4vpn(content_url))
                    {
                        mFriendscircleCallback.onFriendscircle(content_url, content_title, wechatContent,
                            thumbBitmap);
                    }
                    else
                    {
                        mFriendscircleCallback.onShareFail(getStrSoucrce(21));
                        break;
                    }
                    break;
                case ID_POP_ITEM_WECHAT_ID:
                    // Applies the same refusal rule as the moments item, using mWechatCallback,
                    // which initContentData also guarantees to be set whenever this item exists.
                    if (content_url.startsWith("file://"))
                    {
                        mWechatCallback.onShareFail(getStrSoucrce(21));
                        return;
                    }
                    if (!UiUtils.shouldUseL4vpn(content_url))
                    {
                        mWechatCallback.onWeChat(content_url, content_title, wechatContent, thumbBitmap);
                    }
                    else
                    {
                        mWechatCallback.onShareFail(getStrSoucrce(21));
                    }
                    break;
                case ID_POP_ITEM_COLLECTION_ID:
                    // Only pages whose URL starts with http, which covers https, can be saved as
                    // favorites. The saved content falls back to the URL when setCollectionParam
                    // gave none.
                    if (content_url.startsWith("http"))
                    {
                        addCollection(content_url, content_title,
                            TextUtils.isEmpty(collectionContent) ? content_url : collectionContent,
                            collectionImgUrl);
                        break;
                    }
                    else
                    {
                        String msg = UiUtils.getZHCNStr(ERROR_PAGE_LABEL_CN[18], ERROR_PAGE_LABEL_EN[18]);
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        break;
                    }
                case ID_POP_ITEM_SHARE_ID:
                    shareUrl(content_url, content_title, thumbnailUrl, shareDescription);
                    break;
                case ID_POP_ITEM_SHARE:
                    mController.share2WeChat(mWebview);
                    break;
                
                case ID_POP_ITEM_OPEN_WITH_SYSTEM_EXPLORER:
                    // Hands the current page URL to whichever app handles ACTION_VIEW, and only
                    // logs when the WebView reports no URL.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    content_url = mWebview.getReUrl();
                    Log.i("SDKWebView", "WebAppActivity -> onClick content_url:" + content_url);
                    if (null != content_url)
                    {
                        Uri uri = Uri.parse(content_url);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                    else
                    {
                        Log.e("SDKWebView", "WebAppActivity open with sys explorer failed, url is null");
                    }
                    break;
                case ID_POP_ITEM_CLEARCACHE:
                    // Clears the cache of whichever DownloadManager matches the VPN option, the
                    // same choice onCreate makes for FileOpenView.
                    if (SDKContext.getInstance().getOption().isUseAppVPN())
                    {
                        DownloadManager.getInstance().clearCache();
                    }
                    else
                    {
                        com.huawei.anyoffice.sdk.download.DownloadManager.getInstance().clearCache();
                    }
                    break;
                case ID_POP_ITEM_ADJUST_TEXTSIZE:
                    // overlayPreserve is set before the popup is dismissed below, so onDismiss
                    // leaves the overlay up for the zoom bar.
                    overlayPreserve = true;
                    showBottomTitleBar();
                    break;
                case ID_POP_ITEM_RELOAD:
                    mWebview.reload();
                    break;
                default:
                    break;
            }
            // Every menu action closes the menu; the dismiss listener then restores the status bar
            // and the dimming.
            popupWindow.dismiss();
            return;
        }
        else
        {
            if (v == ivBackIcon)
            {
                UiUtils.hideInputMethod(this);
                if (popupWindowIsVisible())
                {
                    popupWindow.dismiss();
                }
                else
                {
                    performKeyBackDown();
                }
            }
            else if (v == ivCloseIcon)
            {
                UiUtils.hideInputMethod(this);
                if (popupWindowIsVisible())
                {
                    popupWindow.dismiss();
                }
                else
                {
                    finish();
                }
            }
            else if (v == ivMoreIcon)
            {
                performMoreClick();
            }
            else if (v == bottomClose)
            {
                overlayPreserve = false;
                dismissBottomTitleBar();
            }
        }
        
        // Reached only by senders other than menu cells. Ids 2 and 1 here belong to the error
        // page's check-network and refresh icons.
        if (CHECKNET_ID == v.getId())
        {
            setNetTunelState();
        }
        else if (REFRESHPAGE_ID == v.getId())
        {
            // The flag must be set before setRefreshPage so that the next received title triggers
            // the earlier SHOW_WEBVIEW.
            isClickRefresh = true;
            setRefreshPage();
        }
    }
    
    /**
     * Builds numRows rows of numCols equal cells and fills them from left to right in keyList
     * order. A row after the first is skipped when no item falls into it: with five items in a 2 ×
     * 4 grid, row 0 takes indexes 0 to 3 and row 1 takes index 4, while with three items row 1 is
     * skipped. An empty map returns null.
     */
    private View createContentView(int numRows, int numCols)
    {
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        ll.setOrientation(LinearLayout.VERTICAL);
        Map<Integer, ContentObject> mapData = initContentData();
        for (int i = 0; i < numRows; i++)
        {
            if (i > 0 && mapData.size() < i * numCols + 1)
            {
                continue;
            }
            LinearLayout layoutRow = new LinearLayout(context);
            LinearLayout.LayoutParams lylp = new LinearLayout.LayoutParams(-1, Utils.dip2px(context, 85));
            if (i == 0)
            {
                lylp.topMargin = Utils.dip2px(context, 16);
            }
            lylp.bottomMargin = Utils.dip2px(context, 16);
            lylp.rightMargin = Utils.dip2px(context, 10);
            lylp.leftMargin = Utils.dip2px(context, 10);
            layoutRow.setLayoutParams(lylp);
            layoutRow.setOrientation(LinearLayout.HORIZONTAL);
            
            for (int j = 0; j < numCols; j++)
            {
                LinearLayout layoutcol = new LinearLayout(context);
                layoutcol.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
                layoutcol.setOrientation(LinearLayout.VERTICAL);
                layoutRow.addView(layoutcol);
            }
            
            // indexElement counts only the cells actually filled, so items pack to the left even
            // when a lookup yields null.
            int indexElement = 0;
            for (int j = 0; j < numCols; j++)
            {
                if (mapData.size() == 0)
                {
                    return null;
                }
                int index = i * numCols + j;
                if (mapData.size() < index + 1)
                {
                    continue;
                }
                
                // keyList holds the surviving ids in ascending order, so position index maps to
                // the index-th offered item whatever ids were removed.
                ContentObject contentObject = mapData.get(keyList.get(index));
                if (contentObject == null)
                {
                    continue;
                }
                indexElement++;
                LinearLayout subLayout = (LinearLayout) layoutRow.getChildAt(indexElement - 1);
                subLayout.setTag(contentObject);
                subLayout.setOnClickListener(this);
                
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams ivPrams = new LinearLayout.LayoutParams(
                    Utils.dip2px(context, 40), Utils.dip2px(context, 40));
                ivPrams.topMargin = Utils.dip2px(context, 12);
                ivPrams.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(ivPrams);
                imageView.setImageDrawable(contentObject.getIcon());
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams tvParms = new LinearLayout.LayoutParams(-1, -1);
                tvParms.topMargin = Utils.dip2px(context, 4);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setLayoutParams(tvParms);
                textView.setText(UiUtils.isZh() ? contentObject.getLabel_cn()
                    : contentObject.getLabel_en());
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setTextSize(12);
                
                subLayout.addView(imageView);
                subLayout.addView(textView);
            }
            
            ll.addView(layoutRow);
        }
        
        return ll;
    }
    
    /**
     * 更多弹窗中可显示项的键，按升序排列
     */
    
    private List<Integer> keyList;
    
    /**
     * initContentData
     * 
     * @return Map<Integer,ContentObject>
     */
    private Map<Integer, ContentObject> initContentData()
    {
        // Rebuilds keyList on every call. All five items are created, then those whose callback is
        // missing are removed through the key-set iterator, which removes them from the map too,
        // so the map and keyList stay the same size. For example, with only the favorite callback
        // set, ids 0, 1 and 2 are removed and keyList becomes [3, 4].
        keyList = new ArrayList<Integer>();
        
        Map<Integer, ContentObject> map = new HashMap<Integer, ContentObject>();
        try
        {
            for (int i = 0, indexLength = ARRAY_CONTENT_INDEX.length; i < indexLength; i++)
            {
                ContentObject contentObject = new ContentObject();
                contentObject.setID(ARRAY_CONTENT_INDEX[i]);
                contentObject.setLabel_en(ARRAY_CONTENT_LABEL_EN[i]);
                contentObject.setLabel_cn(ARRAY_CONTENT_LABEL_CN[i]);
                contentObject.setIcon(Utils.getDrawable(context, ARRAY_CONTENT_ICON_NAME[i]));
                map.put(i, contentObject);
            }
            
            Set<Integer> idSet = map.keySet();
            Iterator<Integer> it = idSet.iterator();
            while (it.hasNext())
            {
                int key = it.next();
                // Key 0 is ID_POP_ITEM_SHARE_ID and depends on mListener; the system-browser item,
                // key 4, is never removed.
                if (mListener == null && key == 0)
                {
                    it.remove();
                    continue;
                }
                
                if (mCollectionResultListener == null && ID_POP_ITEM_COLLECTION_ID == key)
                {
                    it.remove();
                    continue;
                }
                
                if (mWechatCallback == null && ID_POP_ITEM_WECHAT_ID == key)
                {
                    it.remove();
                    continue;
                }
                
                if (mFriendscircleCallback == null && ID_POP_ITEM_FRIENDCIRCLE_ID == key)
                {
                    it.remove();
                    continue;
                }
                keyList.add(key);
            }
            // HashMap iteration order is unspecified, hence the sort that fixes the menu order by
            // id.
            Collections.sort(keyList);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            
        }
        map.size();
        return map;
    }
    
    /**
     * 添加隧道状态显示
     * 
     * @param rlTitleHttp
     *            RelativeLayout void
     */
    private void addTunnelState(RelativeLayout rlTitleHttp)
    {
        rlTunelPrompt = new RelativeLayout(this);
        // The prompt starts GONE and has id 17, the anchor for the BELOW rules of the WebView,
        // progress strip, overlay and error page.
        rlTunelPrompt.setVisibility(View.GONE);
        rlTunelPrompt.setId(17);
        LayoutParams lp =
        	new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            	Utils.dip2px(context, 30));
        lp.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        rlTunelPrompt.setLayoutParams(lp);
        rlTunelPrompt.setBackgroundColor(Color.parseColor("#FDEDEB"));
        rlTunelPrompt.setGravity(Gravity.CENTER);
        
        RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp1 =
        	new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            	RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.setGravity(Gravity.CENTER);
        rl.setLayoutParams(lp1);
        
        tunnelStateTextView = new TextView(this);
        RelativeLayout.LayoutParams lp2 =
        	new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            	LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.RIGHT_OF, 18);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        tunnelStateTextView.setLayoutParams(lp2);
        tunnelStateTextView.setGravity(Gravity.CENTER);
        tunnelStateTextView.setTextColor(Color.parseColor("#999999"));
        tunnelStateTextView.setTextSize(12);
        rl.addView(tunnelStateTextView);
        rlTunelPrompt.addView(rl);
        rlTitleHttp.addView(rlTunelPrompt);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause()
    {
        super.onPause();
        // The WebView is paused and resumed along with the activity, except in proxy mode, where
        // none exists.
        if (isH5Proxy)
        {
            return;
        }
        if (mWebview != null)
        {
            mWebview.onPause();
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (isH5Proxy)
        {
            return;
        }
        if (mWebview != null)
        {
            mWebview.onResume();
        }
    }
    
    /**
     * Unlike the other setters, this one replaces any previous callback and turns on to-do mode.
     * Both must be set before the activity builds its title bar, and onDestroy clears both.
     */
    public static void setIdeskHelpCallBack(
        IdeskHelpCallBack ideskHelpCallBack)
    {
        isToDo = true;
        mIdeskHelpCallBack = ideskHelpCallBack;
    }
    
    /**
     * Works as set-once: a call made while a listener is already stored is ignored, and
     * unRegisterListener is the shown method that clears it. The chat, moments and share setters
     * below follow the same rule.
     */
    public static void setIDeskCollectionCallback(
        CollectionResult collectionResultListener)
    {
        if (mCollectionResultListener == null)
        {
            mCollectionResultListener = collectionResultListener;
        }
    }
    
    public static void setIdeskWeChatCallback(IDeskWechatCallback cb)
    {
        if (mWechatCallback == null)
        {
            mWechatCallback = cb;
        }
    }
    
    public static void setIdeskFriendscircleCallback(IDeskFriendscircleCallback cb)
    {
        if (mFriendscircleCallback == null)
        {
            mFriendscircleCallback = cb;
        }
    }
    
    public static void setIDeskShareCallback(IDeskShareCallback listener)
    {
        if (mListener == null)
        {
            mListener = listener;
        }
    }
    
    public void setCollectionParam(String imgUrl, String content)
    {
        collectionImgUrl = imgUrl;
        collectionContent = content;
    }
    
    public void setImageParam(String imgUrl, String description)
    {
        thumbnailUrl = imgUrl;
        shareDescription = description;
    }
    
    /**
     * Does nothing when no share listener is set.
     */
    public void shareUrl(String content_url, String content_title, String content_img, String content_src)
    {
        if (mListener != null)
        {
            mListener.onShare(content_url, content_title, content_img, content_src);
        }
    }
    
    /**
     * The favorite callback is posted to iDeskAsyncTaskQueue instead of running on the caller's
     * thread, and nothing is posted when no callback is set.
     */
    public void addCollection(final String mUrl, final String mTitle,
        final String content, final String imagUrl)
    {
        if (mCollectionResultListener != null)
        {
            Runnable addRunable = new Runnable() {
                
                @Override
                public void run()
                {
                    mCollectionResultListener.onCollection(context, mUrl, mTitle, content,
                        imagUrl);
                }
            };
            iDeskAsyncTaskQueue.getInstance().post(addRunable, null);
        }
    }
    
    /**
     * Opens a prompt only while mShouldOpenFile is true, and clears it first, so a second download
     * that starts while a prompt is open is dropped.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
            Log.i("SDK", "Download: onDownloadStart");
            if (mShouldOpenFile)
            {
                mShouldOpenFile = false;
                showOpenFileClickDialog(WebAppActivity2.this.context, url, userAgent, contentDisposition, mimetype, contentLength);
            }
        }
    };
    
    /**
     * The positive button carries the cancel label and only re-enables prompts. The negative
     * button carries the open label and starts the download with the DownloadManager and
     * FileOpenView pair that matches the VPN option. Both buttons set mShouldOpenFile back to
     * true.
     */
    private void showOpenFileClickDialog(final Context context, final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength)
    {
        new AlertDialog.Builder(context).setTitle(
            SDKStrings.getInstance().get_download_file()).setMessage(null)
            .setPositiveButton(
            SDKStrings.getInstance().get_anyoffie_dialog_nomal_cancel(), new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    mShouldOpenFile = true;
                }
            }).setNegativeButton(SDKStrings.getInstance().get_download_open(), new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mShouldOpenFile = true;
                if (SDKContext.getInstance().getOption().isUseAppVPN())
                {
                    DownloadManager.getInstance().startDownload(context, url, userAgent, contentDisposition, mimetype, contentLength, new FileOpenView());
                }
                else
                {
                    com.huawei.anyoffice.sdk.download.DownloadManager.getInstance().startDownload(context, url, userAgent, contentDisposition, mimetype, contentLength, new com.huawei.anyoffice.sdk.download.FileOpenView());
                }
            }
        }).show();
    }
    
    /**
     * 需要全屏状态view
     */
    private View xCustomView;
    
    /**
     * 全屏时候的callback
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    
    /**
     * Webview的ChromeClient
     */
    private WebChromeClient xwebchromeclient;
    
    private SDKWebview2.OnFullScreenChangedCallback mFullScreenChangedCallback;
    
    public ArrayList<String> getImgUrlsList()
    {
        return imgUrlsList;
    }
    
    public void setImgUrlsList(ArrayList<String> imgUrlsList)
    {
        this.imgUrlsList = imgUrlsList;
    }
    
    /**
     * File-chooser results go to whichever upload callback matches the API level, and that
     * callback is always cleared so the next chooser can open. Any other request code comes from
     * the proxy mode and ends in finish(), whether the pick succeeded or not.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode == FILECHOOSER_RESULTCODE)
        {
            // Below API 20 the single-Uri callback from openFileChooser is answered; from API 20
            // on, the array callback from onShowFileChooser.
            if (Build.VERSION.SDK_INT < 20)
            {
                if (mUploadMessage == null)
                {
                    return;
                }
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK)
                {
                    result = intent.getData();
                }
                
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
            else
            {
                if (mUploadMessage21 == null)
                {
                    return;
                }
                Uri[] results = null;
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK)
                {
                    result = intent.getData();
                }
                
                // A cancelled or empty pick is answered with null, which WebView treats as a
                // cancelled choice.
                if (result != null)
                {
                    results = new Uri[] {result};
                }
                
                mUploadMessage21.onReceiveValue(results);
                mUploadMessage21 = null;
            }
        }
        else
        {
            if (resultCode == RESULT_OK)
            {
                String filePath = null;
                // The path of h5_url selects the MessageCenter handler that receives the resulting
                // file path.
                URI uri = URI.create(h5_url);
                switch (requestCode)
                {
                    case ALBUM_REQUEST_CODE:
                        // 获取所选图片
                        Uri iUri = intent.getData();
                        String[] proj = {MediaColumns.DATA};
                        // The MediaColumns.DATA column gives the picked image's file path.
                        // filePath stays null when the query returns no cursor, and the handler
                        // still receives that null.
                        Cursor cursor = ((Activity) this).getContentResolver().query(iUri, proj, null, null, null);
                        if (cursor != null)
                        {
                            int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
                            // 将光标移至开头
                            cursor.moveToFirst();
                            // 最后根据索引值获取图片真实路径
                            filePath = cursor.getString(column_index);
                            cursor.close();
                        }
                        IMessageHandler imageHandler = MessageCenter.getInstance().getHandler(uri.getPath());
                        if (imageHandler != null)
                        {
                            imageHandler.handleRsp(filePath);
                        }
                        break;
                    case CAMERA_REQUEST_CODE:
                        // The path is rebuilt by joining IMAGE_DIR and imageName as strings.
                        filePath = IH5Constants.IMAGE_DIR + imageName;
                        IMessageHandler handler = MessageCenter.getInstance().getHandler(uri.getPath());
                        if (handler != null)
                        {
                            handler.handleRsp(filePath);
                        }
                        break;
                    default:
                        break;
                }
            }
            this.finish();
        }
    }
    
    private long startTime;
    
    private long endTime;
    
    /**
     * Undoes onCreate in stages. Static to-do state and the receiver are handled first because
     * they exist on every path, and the proxy path returns after that. The rest detaches
     * listeners, destroys the WebView, stops both handlers and the tunnel thread, and reports how
     * long the screen was open.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        isToDo = false;
        
        if (null != localBroadcast && null != receiver)
        {
            localBroadcast.unregisterReceiver(receiver);
        }
        
        if (isH5Proxy)
        {
            return;
        }
        // On API 24 and above this cleanup passes null, so when it runs it overwrites the
        // singleton's stored context with null.
        if (Build.VERSION.SDK_INT >= 24)
        {
            fixHuaweiMemoryLeak(null);
        }
        
        UiUtils.fixInputMethodManagerLeak(this);
        iDeskAsyncTaskQueue asncInstance = iDeskAsyncTaskQueue.getAsncInstance();
        if (null != asncInstance)
        {
            asncInstance.clear();
        }
        
        MessageCenter mc = MessageCenter.getMessageCenterInstance();
        if (null != mc)
        {
            mc.clear();
        }
        
        if (mIdeskHelpCallBack != null)
        {
            mIdeskHelpCallBack = null;
        }
        
        if (SDKContext.getInstance().getOption().isUseAppVPN())
        {
            FileOpenView.setListener(null);
        }
        else
        {
            com.huawei.anyoffice.sdk.download.FileOpenView.setListener(null);
        }
        
        if (null != titleBar)
        {
            titleBar.setOnTouchListener(null);
            titleBar.setOnClickListener(null);
        }
        if (null != bottomClose)
        {
            bottomClose.setOnClickListener(null);
        }
        
        if (null != overlay)
        {
            overlay.setOnTouchListener(null);
        }
        
        if (null != closeIconLayout)
        {
            closeIconLayout.setOnTouchListener(null);
        }
        
        if (null != onTouchListener)
        {
            onTouchListener = null;
        }
        
        if (null != mSubWindow)
        {
            mSubWindow.remove();
        }
        // serviceTime is the time in milliseconds between startTime, taken in onCreate, and now,
        // sent as one tracker event.
        endTime = System.currentTimeMillis();
        Map<String, String> service = new HashMap<String, String>();
        service.put("serviceTime", String.valueOf(endTime - startTime));
        Tracker.getTracker().send(
            new Event.Builder().setAction("webapp").setCategory("sdk").setLabel("MainRes").addOperation(service).build());
        if (video_fullView != null)
        {
            video_fullView.removeAllViews();
        }
        
        if (mWebview != null)
        {
            // The WebView is detached from its parent and stripped of its clients and listeners
            // before stopLoading and destroy.
            ViewParent parent = mWebview.getParent();
            if (parent != null)
            {
                ((ViewGroup) parent).removeView(mWebview);
            }
            mWebview.sendCloseEventToTracker();
            mWebview.setWebChromeClient(null);
            mWebview.setWebViewClient(null);
            mWebview.setOnTouchListener(null);
            mWebview.clear();
            mWebview.setWebViewSlideListener(null);
            mWebview.setDownloadListener(null);
            mWebview.setmFullScreenChangedCallback(null);
            mWebview.stopLoading();
            mWebview.removeAllViews();
            mWebview.destroy();
        }
        
        if (null != mDownloadListener)
        {
            mDownloadListener = null;
        }
        
        if (null != xwebchromeclient)
        {
            xwebchromeclient = null;
        }
        
        if (null != mFullScreenChangedCallback)
        {
            mFullScreenChangedCallback = null;
        }
        
        if (popupWindow != null)
        {
            popupWindow.setOnDismissListener(null);
        }
        
        clearData();

        // Pending polls are removed and the looper is quit, so no further
        // MESSAGE_CODE_GET_NETSTATUS runs after the screen closes.
        if (tunnelThread != null)
        {
            tunnelThread.quit();
            tunnelThread = null;
        }
        
        if (tunnelHandler != null)
        {
            tunnelHandler.removeCallbacksAndMessages(null);
            tunnelHandler.getLooper().quit();
            tunnelHandler = null;
        }

        // Removing pending messages and then nulling uiHandler makes later posts from background
        // threads, such as setWechatShare's download, skip sending.
        if (uiHandler != null)
        {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        
        if (null != rootFrameLayout)
        {
            rootFrameLayout.removeAllViews();
            rootFrameLayout.clearAnimation();
            rootFrameLayout.clearFocus();
        }
        
        if (null != bottomTextView)
        {
            bottomTextView.setSDKWebViewCallback(null);
            bottomTextView.setOnTouchListener(null);
            bottomTextView.setOnClickListener(null);
        }
        
        if (null != errorScrollView)
        {
            errorScrollView.setOnTouchListener(null);
        }
    }
    
    private void clearData()
    {
        SDKPolicy policy = null;
        try
        {
            policy = SDKPolicy.getInstance();
        }
        catch (UserNotAuthenticatedException e)
        {
            Log.e(TAG, "clearData " + e.getMessage());
            return;
        }
        
        if (policy.clearCookie())
        {
            Log.e(TAG, "clearData remove cookie");
        }
    }
    
    /**
     * Applies the zoom BottomTextView reports at start-up; onItemClick below applies each zoom the
     * user picks.
     */
    public void onWebTextSizeInit(int textSize)
    {
        setWebTextZoom(textSize);
    }
    
    public void onItemClick(BottomTextView.ItemObject textObject)
    {
        int size = textObject.getTextZoom();
        setWebTextZoom(size);
    }
    
    
    /**
     * 动画是否正在执行
     */
    private boolean isAnimatExecuting;
    
    /**
     * Slides the view down by its own height while fading it out over 300 ms. isAnimatExecuting is
     * true for that time, which makes the overlay ignore touches, and the height is read when the
     * animator is built, so the view must already be laid out.
     */
    private Animator createDismissAnimator(final View target)
    {
        ObjectAnimator translation =
        		ObjectAnimator.ofFloat(target, "translationY", 0f,
        				target.getHeight());
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translation, fadeOut);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            
            @Override
            public void onAnimationStart(Animator animation)
            {
                isAnimatExecuting = true;
            }
            
            @Override
            public void onAnimationRepeat(Animator animation)
            {
                
            }
            
            @Override
            public void onAnimationEnd(Animator animation)
            {
                isAnimatExecuting = false;
            }
            
            @Override
            public void onAnimationCancel(Animator animation)
            {
                isAnimatExecuting = false;
            }
        });
        return set;
    }
    
    /**
     * The reverse of the dismiss animation. It has no listener, so isAnimatExecuting stays false
     * while the bar slides in.
     */
    private Animator createShowAnimator(final View target)
    {
        ObjectAnimator translation =
        		ObjectAnimator.ofFloat(target, "translationY", target.getHeight(), 0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translation, fadeIn);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }
    
    /**
     * Shows the zoom bar and the overlay before animating, and sets bottomTitleBarFlag so that the
     * menu and the overlay know to close it.
     */
    private void showBottomTitleBar()
    {
        bottomTitleBar.setVisibility(View.VISIBLE);
        if (overlay != null)
        {
            overlay.setVisibility(View.VISIBLE);
        }
        bottomTitleBarFlag = true;
        createShowAnimator(bottomTitleBar).start();
    }
    
    /**
     * The listener added here does the cleanup when the animation ends: it hides the bar, drops
     * the overlay unless overlayPreserve is set, then resets overlayPreserve and both flags.
     * Because overlayPreserve is used up here, callers set it right before calling.
     */
    private void dismissBottomTitleBar()
    {
        Animator animator = createDismissAnimator(bottomTitleBar);
        animator.addListener(new Animator.AnimatorListener() {
            
            @Override
            public void onAnimationStart(Animator animation)
            {
                isAnimatExecuting = true;
            }
            
            @Override
            public void onAnimationRepeat(Animator animation)
            {
                
            }
            
            @Override
            public void onAnimationEnd(Animator animation)
            {
                bottomTitleBar.setVisibility(View.GONE);
                if (!overlayPreserve)
                {
                    if (overlay != null)
                    {
                        overlay.setVisibility(View.GONE);
                    }
                }
                overlayPreserve = false;
                bottomTitleBarFlag = false;
                isAnimatExecuting = false;
            }
            
            @Override
            public void onAnimationCancel(Animator animation)
            {
                isAnimatExecuting = false;
            }
        });
        animator.start();
    }
    
    /**
     * Keeps the times of the last ten ACTION_DOWN events in mHints, oldest first. The welcome
     * toast, label 15, appears when the oldest of the ten is at most 2280 ms old, meaning ten taps
     * within 2.28 s, and the array then starts over. Before ten taps mHints[0] is still 0, so the
     * difference equals the whole clock value and no toast appears.
     */
    private void displayBrowserHint(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (null == mHints)
            {
                mHints = new long[10];
            }
            
            System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
            mHints[mHints.length - 1] = System.currentTimeMillis();
            if (System.currentTimeMillis() - mHints[0] <= 2280L)
            {
                Toast.makeText(context,
                    getStrSoucrce(15), Toast.LENGTH_SHORT).show();
                mHints = null;
            }
        }
    }

    /**
     * 处理webview的httpAuth请求。 已用网关用户名密码认证过的主机交给控制器处理; 隧道地址直接使用当前登录用户的用户名密码;
     * 无法解析出主机名时交给控制器处理。
     */
    public void handleHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm){
		// A repeat request for the host that already received the signed-in user's credentials
		// goes to the controller instead of sending them again. A request for any other host
		// clears that mark.
		if (host.equals(authHost)) {
			if (isAuthedWithGateWayUserPass) {
				mController.onReceivedHttpAuthRequest(view, handler, host,
						realm);
				return;
			}
		} else {
			isAuthedWithGateWayUserPass = false;
		}

		String hostNameWithoutPort = Utils.getHostFromUrlWithoutPort(host);
        if (hostNameWithoutPort != null)
        {
			// Hosts reached through the VPN get the current user's name and password and are
			// remembered in authHost. With no signed-in user the method returns without calling
			// the handler or the controller.
			if (SvnWebViewProxy.getInstance().isVpnAccess(hostNameWithoutPort)) {
				LoginParam.UserInfo currentUser = LoginAgent.getInstance()
						.getUserInfo();
				if (currentUser == null) {
					return;
				}

				authHost = host;
				isAuthedWithGateWayUserPass = true;
				handler.proceed(currentUser.userName, currentUser.password);
				return;
            }
        }
        mController.onReceivedHttpAuthRequest(view, handler, host, realm); 
    }
    
    /**
     * 加载JS
     */
    private void loadJsFunction()
    {
        // Calls four page-side App functions with the current URL and share title, each through
        // its own javascript: load. Both values pass through escapeJsString, so quotes or
        // backslashes in them cannot end the single-quoted literal. Page finish, scrolling and the
        // delayed LOAD_JS_FUNCTION message all lead here.
        String content_url = mWebview.getReUrl();
        String content_title = mWebview.getShareTitle();
        String jsUrl = escapeJsString(content_url);
        String jsTitle = escapeJsString(content_title);
        
        String methodShare = "javascript:App.share('" + jsUrl + "','" + jsTitle + "');";
        mWebview.loadUrl(methodShare);
        
        String methodCollection = "javascript:App.onCollection('" + jsUrl + "','" + jsTitle + "');";
        mWebview.loadUrl(methodCollection);
        
        // The share variant receives only the trimmed URL and no title.
        String methodWechatshare = "javascript:App.wechatshare('" + escapeJsString(content_url.trim()) + "');";
        mWebview.loadUrl(methodWechatshare);
        
        String imgClick = "javascript:App.imgClick('" + jsUrl + "','" + jsTitle + "');";
        mWebview.loadUrl(imgClick);
    }
    
    /**
     * 将文本编码为JS单引号字符串字面量的内容
     */
    private static String escapeJsString(String value)
    {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ':'
                || c == '/' || c == '.' || c == '-' || c == '_' || c == '?' || c == '=' || c == '&')
            {
                sb.append(c);
            }
            else
            {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
    
    /**
     * 创建进度条
     */
    private WebLoadProgressBar createProgressBar()
        throws NoSuchFieldException, ClassNotFoundException, IllegalAccessException,
        IllegalArgumentException
    {
        
        // mProgressBar is assigned at once, so it is non-null even when the reflective step below
        // throws.
        WebLoadProgressBar progressBar = new WebLoadProgressBar(this);
        mProgressBar = progressBar;
        // Clears ProgressBar's private mOnlyIndeterminate field by reflection before the bar is
        // switched to determinate mode. These lookups throw the checked exceptions that createView
        // catches.
        Class clazz = Class.forName("android.widget.ProgressBar");
        Field field = clazz.getDeclaredField("mOnlyIndeterminate");
        field.setAccessible(true);
        field.set(progressBar, false);
        RelativeLayout.LayoutParams lprogressBar =
        	new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            	Utils.dip2px(this, 2));
        lprogressBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        Drawable drawable = this.getResources().getDrawable(
            android.R.drawable.progress_horizontal);
        progressBar.setProgressDrawable(drawable);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setLayoutParams(lprogressBar);
        
        // The platform progress_horizontal drawable is a LayerDrawable. Its background layer is
        // made fully transparent and its progress layer is replaced by an opaque solid color
        // clipped from the left, so the progress level shows as a bar growing to the right.
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        
        Drawable backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
        backgroundDrawable.setAlpha(0);
        
        ColorDrawable mDrawableColor = new ColorDrawable(0xff58c1e9);
        
        ClipDrawable clipDrawable = new ClipDrawable(mDrawableColor, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        
        mProgressBar = progressBar;
        mProgressBar.setVisibility(View.INVISIBLE);
        return progressBar;
    }
    
    /**
     * Parses a serialized nine-patch chunk in native byte order: a non-zero first byte, three
     * count bytes, eight skipped bytes, four padding ints, four more skipped bytes, then the X
     * divs, Y divs and colors as ints. For example, counts of 2, 2 and 9 need a 32-byte header
     * plus 13 ints, 84 bytes in all.
     */
    public static class NinePatchChunk
    {
        public static final int TRANSPARENT_COLOR = 0x00000000;
        
        public static final int NO_COLOR = 0x00000001;
        
        public final Rect mPaddings = new Rect();
        
        public int[] mDivX;
        
        public int[] mDivY;
        
        public int[] mColor;
        
        private static void checkDivCount(int length)
        {
            // Div counts must be even and non-zero, so a count of 0 or 3 throws.
            if (length == 0 || (length & 0x01) != 0)
            {
                throw new RuntimeException("invalid nine-patch: " + length);
            }
        }
        
        public static NinePatchChunk deserialize(byte[] data)
        {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
            
            // A zero first byte yields null instead of a chunk.
            if (byteBuffer.get() == 0)
            {
                return null;
            }
            
            NinePatchChunk chunk = new NinePatchChunk();
            // Counts are read as signed bytes, so a count above 127 turns negative and the array
            // creation throws before checkDivCount runs.
            chunk.mDivX = new int[byteBuffer.get()];
            chunk.mDivY = new int[byteBuffer.get()];
            chunk.mColor = new int[byteBuffer.get()];
            
            checkDivCount(chunk.mDivX.length);
            checkDivCount(chunk.mDivY.length);
            
            // skip 8 bytes
            byteBuffer.getInt();
            byteBuffer.getInt();
            
            // Paddings are stored in left, right, top, bottom order, which differs from Rect's
            // left, top, right, bottom.
            chunk.mPaddings.left = byteBuffer.getInt();
            chunk.mPaddings.right = byteBuffer.getInt();
            chunk.mPaddings.top = byteBuffer.getInt();
            chunk.mPaddings.bottom = byteBuffer.getInt();
            
            // skip 4 bytes
            byteBuffer.getInt();
            
            readIntArray(chunk.mDivX, byteBuffer);
            readIntArray(chunk.mDivY, byteBuffer);
            readIntArray(chunk.mColor, byteBuffer);
            
            return chunk;
        }
        
        /**
         * Reads data.length ints in sequence, so the buffer must hold enough bytes or getInt
         * throws.
         */
        private static void readIntArray(int[] data, ByteBuffer buffer)
        {
            for (int i = 0, n = data.length; i < n; ++i)
            {
                data[i] = buffer.getInt();
            }
        }
    }
    
    /**
     * 将位图缩放到绘制区域大小后绘制
     */
    public static class ShadowDrawable extends Drawable
    {
        
        /**
         * Must be set through setSrc before draw runs, because draw reads it without a null check.
         */
        public Bitmap src = null;
        
        @Override
        public void draw(Canvas canvas)
        {
            // Scales src to the drawable's bounds: bounds of 200 × 100 and a 100 × 50 bitmap give
            // sx = sy = 2. A new scaled copy is made on every draw and drawn at the canvas origin
            // rather than at the bounds' left and top.
            float catchPanelWidth = this.getBounds().width();
            float catchPanelHeight = this.getBounds().height();
            Matrix matrix = new Matrix();
            int bitMapWidth = src.getWidth();
            float sx = catchPanelWidth / bitMapWidth;
            int bitMapHeight = src.getHeight();
            float sy = catchPanelHeight / bitMapHeight;
            Log.i("SDKWebView", "WebAppActivity -> scaleX:" + sx + ", scaleY:" + sy);
            matrix.postScale(sx, sy);
            Bitmap resizeBmp = Bitmap.createBitmap(src, 0, 0, bitMapWidth, bitMapHeight, matrix, true);
            
            Paint paint = new Paint();
            canvas.drawBitmap(resizeBmp, 0, 0, paint);
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see android.graphics.drawable.Drawable#setAlpha(int)
         */
        @Override
        public void setAlpha(int alpha)
        {
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter)
         */
        @Override
        public void setColorFilter(ColorFilter cf)
        {
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see android.graphics.drawable.Drawable#getOpacity()
         */
        @Override
        public int getOpacity()
        {
            return 0;
        }
        
        public void setSrc(Bitmap bitmap)
        {
            this.src = bitmap;
        }
        
    }
}
