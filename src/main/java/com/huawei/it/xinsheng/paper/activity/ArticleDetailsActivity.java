/*
 * Shows one newspaper article in a WebView, loading either a cached HTML copy or a server page
 * whose URL carries the article and user identity, and links the page's JavaScript to native
 * praise, collect, comment, share and image viewing. Native buttons start these actions by calling
 * the page's paperActions script. The page can call the JsInterface methods registered under the
 * name "paper"; their handlers set volatile flags and post view changes to the UI thread. Skin,
 * day/night mode and text zoom come from stored settings and are pushed to both the bottom bar and
 * the page. Each finished page load records the article in the reading history, and article
 * details from the content request are stored as paper history.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.util.BbsManager;
import com.huawei.it.xinsheng.circle.activity.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.main.db.THistoryistAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.share.ShareDataProvider;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.util.LoginUtils;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.widget.ShareMenuDialog;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.paper.activity.fragment.CommentDialogFragment;
import com.huawei.it.xinsheng.paper.callback.PaperCallback;
import com.huawei.it.xinsheng.paper.ui.FontSizeHelper;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.MorePoputWindow;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.XSBottomView;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.BottomControlListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.MoreOptionListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnWordChangeListener;
import com.huawei.it.xinsheng.app.paper.bean.NewsArticlDetailResult;
import com.huawei.it.xinsheng.app.paper.database.bean.PaperHistoryResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.paper.database.HistorySQL;
import com.huawei.it.xinsheng.paper.http.ArticleDetailContentRequest;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;

import crypto.HashUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the share-data provider for the share dialog and is passed to the content request. Most
 * state lives in fields shared between UI-thread code and the JavaScript bridge callbacks.
 */
public class ArticleDetailsActivity extends BaseActivity implements ShareDataProvider, PaperCallback {

    //工具栏视图
    XSBottomView bottomView;
    //载入数据的页面
    WebView webView;
    //分类ID
    private int cateId;
    //分类ID
    private int sortId;
    //用户ID
    private String userId;
    //编辑草稿ID
    private int draftId;
    //信息ID
    int infoId;
    /**
     * Comment to open when the activity is started with fromWhere 2; read from the intent in
     * initLayout.
     */
    int commentId;
    /**
     * Skin last applied through applySkin. It is set to -1 after a day/night switch, and that
     * value is what showCommentDialog then passes on.
     */
    int skinType;
    //数据来源，为2时弹出评论对话框
    private int fromWhere;
    /**
     * 是否被点赞
     */
    private volatile boolean praised;
    /**
     * 是否被收藏
     */
    private volatile boolean favorited;
    /**
     * 收藏标识
     */
    private int favoriteState;
    /**
     * 是否允许分享
     */
    private boolean shareEnabled;
    /**
     * 评论排序方式
     */
    private boolean commentSortAsc = true;

    /**
     * cacheDir is set only on the offline path in loadContent. The share strings start empty and
     * are filled by initInfo from the page, so sharing before the page reports gives empty texts.
     */
    private String cacheDir, shareSummary = "";
    private String shareWebUrl = "", shareImageUrl = "";
    private String shareTitle = "";
    /**
     * Kept as a string because the page sends it that way; getPageId parses it on demand.
     */
    private String sharePageId = "";
    //皮肤模式
    int skinMode = 1;
    //是否离线浏览
    private boolean offline;
    /**
     * Set from LoginUtils in onCreate. The offline cache path and the history rows are keyed on
     * it, and -1 stays only if that lookup returns it.
     */
    int uid = -1;
    /**
     * "1" means night and anything else day. It is set from the stored display mode in onCreate
     * and rewritten by updateOverlay.
     */
    String nightMode = "0";

    /** 查看历史 **/
    private THistoryistAdapter historyAdapter;

    /** 昵称 **/
    private TNickListAdapter nickListAdapter;

    /**
     * Created only by showCommentDialog. The comment result in backcallApp uses it, which works
     * because comments are only sent through this dialog's callback.
     */
    private CommentDialogFragment commentDialog;

    /**
     * 分享栏 popupWindow
     */
    PopupWindow popupWindow = null;

    /**
     * 分享内容弹框
     */
    private ShareMenuDialog shareDialog = null;

    /**
     * Created in initFontSize. The text-size listener uses it to change zoom later.
     */
    FontSizeHelper fontSizeHelper = null;

    /**
     * Handles page-side alerts only; progress is passed through unchanged.
     */
    private class ArticleChromeClient extends WebChromeClient {

        /**
         * 进度变化时回调
         *
         * @param view view
         * @param newProgress newProgress
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        /**
         * web截取到一个alert的信息时回调
         * @param view view
         * @param url url
         * @param message 弹出框内容
         * @param result 弹出框操作
         * @return 代表是否允许拦截alert
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert text appears as a toast. Returning true tells the WebView the alert is
            // handled, so its own dialog is not shown.
            ToastUtil.showToast(message);
            return true;
        }

    }

    /**
     * Overlay made visible when the more menu opens.
     */
    View alphaView = null;
    //加载等待对话框
    UploadProgressDialog loadingDialog = null;

    /**
     * Injects a script into the loaded page and must run after the page finishes, or there are no
     * img elements to bind. The script joins the src of every image into one comma-ended string,
     * for example "a.jpg,b.jpg,". It then makes each image call the bridge's openImage with that
     * whole list and the tapped image's src. The name window.paper must match the name used in
     * addJavascriptInterface.
     */
    public void addImageClickListeners() {
        webView.loadUrl("javascript:(function()"
                + "{"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "var imgurl=''; "
                + "for(var i=0;i<objs.length;i++) "
                + " {imgurl+=objs[i].src+',';"
                + "  objs[i].onclick=function(e) "
                + " { window.paper.openImage(imgurl,e.srcElement.src);"
                + "  } " + " }" + "})()");
    }

    /**
     * Does nothing once onDestroy has cleared the dialog, so late callbacks can call it without
     * harm.
     */
    final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The connection check comes first, so offline users get the no-connection toast even when
     * sharing is allowed. shareEnabled comes from the page or from the details result.
     */
    final void onShareClick() {
        if (!NetworkUtils2.isConnected(this)) {
            ToastUtil.showToastById(R.string.no_connection_prompt);
        } else if (shareEnabled) {
            showShareMenu();
        } else {
            ToastUtil.showToastById(R.string.paper_not_allowed_share);
        }
    }

    /**
     * An article already marked praised only shows a toast. Otherwise the page's paperActions(1)
     * does the praise, and the native flag changes only when backcallApp later reports
     * clickPraiseCall with status 1.
     */
    final void onPraiseClick() {
        if (!NetworkUtils2.isConnected(this)) {
            ToastUtil.showToastById(R.string.no_connection_prompt);
        } else if (praised) {
            ToastUtil.showToast(getString(R.string.paper_is_ding_article));
        } else {
            webView.loadUrl("javascript:paperActions(1)");
            HwaTracker.getInstance()
                    .onEvent(R.id.paperid_n_tok, R.string.paper_cpraise, infoId + "", new String[0]);
        }
    }

    private void reportFontClick(String fontName) {
        HwaTracker.getInstance().onEvent(R.id.paperid_n_tok, R.string.paper_cfont, fontName, new String[0]);
    }

    /**
     * Builds a new dialog on each call. The provider is set before show, so the dialog can fetch
     * the share model through getShareData.
     */
    private void showShareMenu() {
        shareDialog = new ShareMenuDialog(this, R.style.ShareMenuDialog, R.id.paperid_n_tok);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setShareDataProvider(this);
        shareDialog.show();
        shareDialog.setNightMode(String.valueOf(skinType));
        shareDialog.setNightMode(nightMode);
    }

    /**
     * Wraps each URL in a PhotoResult with status "1" and the URL as its HD address, and keeps the
     * list order. position is an index into that list; ImageOpenTask clamps it to at least 0.
     */
    public void openPhotoPager(Context context, ArrayList<String> list, int position) {
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        ArrayList<PhotoResult> arrayList = new ArrayList<PhotoResult>();
        for (int i = 0; i < list.size(); i++) {
            PhotoResult photoResult = new PhotoResult();
            photoResult.setStatus("1");
            photoResult.setHdPhotoUrl(list.get(i));
            arrayList.add(photoResult);
        }
        intent.putExtra("photoResult", arrayList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    final class JsInterface {

        /**
         * Operation names the page passes as the first argument of backcallApp. The three-argument
         * form handles praise, favorite, unfavorite and share; the two-argument form handles
         * comment and comment sort.
         */
        static final String OPERATE_COMMENT = "addCommentCall";

        static final String OPERATE_PRAISE = "clickPraiseCall";

        static final String OPERATE_FAVORITE = "clickFavoriteCall";

        static final String OPERATE_UNFAVORITE = "clickUnFavoriteCall";

        static final String OPERATE_SHARE = "clickShareCall";

        static final String OPERATE_COMMENT_SORT = "commentSortCall";

        /**
         * Takes the article's initial state from the page. Praise and share count as on only when
         * the value is exactly 1; favorite counts as on for any non-zero value, and that value is
         * kept as favoriteState for a later uncollect call. p4 and p5 are not used. The share
         * fields stored here are what getShareData sends.
         */
        @JavascriptInterface
        public void initInfo(int isPraised, int isFavored, int isShared,
                             String p4, String p5, String sharePageId, String title,
                             String shareSummary, String shareWebUrl, String shareImageUrl) {
            favoriteState = isFavored;
            praised = (isPraised == 1);
            favorited = (favoriteState != 0);
            shareEnabled = (isShared == 1);
            ArticleDetailsActivity.this.sharePageId = sharePageId;
            ArticleDetailsActivity.this.shareTitle = title;
            ArticleDetailsActivity.this.shareSummary = shareSummary;
            ArticleDetailsActivity.this.shareWebUrl = shareWebUrl;
            ArticleDetailsActivity.this.shareImageUrl = shareImageUrl;
            updateFavoriteState(favorited);
            updatePraiseView(praised);
            updateShareState(shareEnabled);
        }

        /**
         * Lets the page start the same share flow as the native button, including the connection
         * and permission checks.
         */
        @JavascriptInterface
        public void sharePaper() {
            onShareClick();
        }

        @JavascriptInterface
        public void showMsg(String msg) {
            ToastUtil.showToast(msg);
        }

        /**
         * status decides whether the flag flips and a toast appears; status2 is not read. The
         * praise tracking event fires even when status is not 1. Unfavorite sends no tracking
         * event.
         */
        @JavascriptInterface
        public void backcallApp(String operate, int status, int status2) {
            switch (operate) {
                case OPERATE_PRAISE:
                    if (1 == status) {
                        praised = true;
                        updatePraiseView(true);
                        ToastUtil.showToast(getString(R.string.paper_is_ding_comment));
                    }
                    HwaTracker.getInstance().onEvent(R.id.paperid_n_tok, R.string.paper_cpraise, infoId + "",
                            new String[]{"floor", "1"});
                    break;
                case OPERATE_FAVORITE:
                    if (1 == status) {
                        favorited = true;
                        updateFavoriteState(true);
                        ToastUtil.showToastById(R.string.add_collection_success);
                    }
                    HwaTracker.getInstance().onEvent(R.id.paperid_n_tok, R.string.paper_ccollection, infoId + "",
                            new String[0]);
                    break;
                case OPERATE_UNFAVORITE:
                    if (1 == status) {
                        favorited = false;
                        updateFavoriteState(false);
                        ToastUtil.showToast(getString(R.string.del_collection_success));
                    }
                    break;
                case OPERATE_SHARE:
                    onShareClick();
                    break;
                default:
                    break;
            }
        }

        /**
         * Handles results of the comment and comment-sort actions. For a comment, the loading
         * dialog shown by sendComment is hidden whatever the status.
         */
        @JavascriptInterface
        public void backcallApp(String operate, int status) {
            switch (operate) {
                case OPERATE_COMMENT:
                    if (1 == status) {
                        ToastUtil.showToast(getResources().getString(R.string.paper_comment_sucess));
                        // Reloads the dialog's list so the new comment appears.
                        commentDialog.refreshComments();
                    } else {
                        ToastUtil.showToast("发表评论失败");
                    }
                    hideLoading();
                    break;
                case OPERATE_COMMENT_SORT:
                    if (1 == status) {
                        // The sort order flips only when the page confirms the change.
                        commentSortAsc = !commentSortAsc;
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 打开图片
         */
        @JavascriptInterface
        public void openImage(String arrayurl, String curl) {
            // Opening an activity from the bridge thread is avoided by posting the work to the UI
            // thread.
            runOnUiThread(new ImageOpenTask(arrayurl, curl));
        }

    }

    /**
     * Safe to call from the bridge thread; the icon change runs later on the UI thread with the
     * value given here.
     */
    private void updateFavoriteState(boolean areadyFavorite) {
        runOnUiThread(new FavoriteUpdateTask(this, areadyFavorite));
    }

    private void updatePraiseView(boolean alreadyPraised) {
        runOnUiThread(new PraiseViewTask(this, alreadyPraised));
    }

    /**
     * Used when the intent brings no userId. It reads the "cell" entry and falls back to "0" when
     * the entry is missing or empty, so the result is never null or empty.
     */
    private String getLocalUserId() {
        // 取得用户ID
        SharedPreferences sp = getSharedPreferences("com.huawei.user", 32768);
        String userId = sp.getString("cell", "0");
        // 保证userId不为空
        if (StringUtils.isEmptyOrNull(userId)) {
            userId = "0";
        }
        return userId;
    }

    /**
     * Lets the first updateOverlay call keep the loading dialog made in onCreate; later calls
     * replace it.
     */
    private boolean firstLoad = true;
    /**
     * Mask chosen by recordHistory. It keeps the last value when no nickname matches.
     */
    private String maskId = "";
    private int loginType = 0; //0=未登录
    private String visitorId = "";

    /**
     * Tracks a swipe-to-close before the base class finishes.
     */
    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance()
                .onEvent(R.id.paperid_n_tok, R.string.sfinish_eve, "1", new String[0]);
    }

    @Override
    protected boolean shouldUseEnglish() {
        // Paper 4 forces English text; getShareData marks the same paper for English sharing.
        return sortId == 4 ? true : super.shouldUseEnglish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking runs on every resume, not only the first, so returning to the article counts as
        // another page show.
        onTrackPage();
    }

    /**
     * Tags the page with infoId and labelled sortId and cateId pairs, then reports the show.
     */
    protected void onTrackPage() {
        HwaTracker.getInstance()
                .trackPageTags(R.id.paperid_n_tok, "" + infoId,
                        new String[]{getString(R.string.paper_sortid), "" + sortId,
                                getString(R.string.paper_cateid), "" + cateId});
        HwaTracker.getInstance().onPageShow(R.id.paperid_n_tok, new String[0]);
    }

    /**
     * All intent extras and the loading dialog are read or created before super.onCreate runs, so
     * these fields are already set by the time the base class's creation steps run. Missing ids
     * become -1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        visitorId = ToastUtil.getVisitorId();
        if (visitorId == null) {
            visitorId = "";
        }
        sortId = getIntent().getIntExtra("sortId", -1);
        nightMode = ToastUtil.getDisplayMode(getApplicationContext());
        uid = LoginUtils.getUid(this);
        cateId = getIntent().getIntExtra("cateId", -1);
        infoId = getIntent().getIntExtra("infoId", -1);
        userId = getIntent().getStringExtra("userId");
        if (userId == null) {
            userId = getLocalUserId();
        }
        offline = getIntent().getBooleanExtra("isOffline", false);
        loadingDialog = ToastUtil.createLoadingDialog(this, getResources().getString(R.string.loading), 1);
        super.onCreate(savedInstanceState);
        String fontSize1 = ToastUtil.getFontSize(this);
        // The stored size must be a decimal integer string; Integer.valueOf throws
        // NumberFormatException on anything else.
        int fontSizeApply = Integer.valueOf(fontSize1);
        applyFontSize(fontSizeApply);

    }

    /**
     * Maps the stored level to the popup's default font type: 0 gives 12, 2 gives 10, and any
     * other value, 1 included, gives 11. It does nothing while the bottom bar is not yet found.
     */
    private void applyFontSize(int fontSize) {
        if (bottomView != null) {
            if (fontSize == 0) {
                bottomView.getPoputWindow().setDefaultFontType(12);
            } else if (fontSize == 2) {
                bottomView.getPoputWindow().setDefaultFontType(10);
            } else {
                bottomView.getPoputWindow().setDefaultFontType(11);
            }
        }
    }

    protected int getLayoutType() {
        return 0;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.paper_detail_layout);
        initWebView();
        initBottomView();
    }

    /**
     * The background is made fully transparent so the skin color behind the WebView shows through.
     */
    private void initWebView() {
        webView = (WebView) super.findViewById(R.id.web_view);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        if (sortId == 0 || sortId == 2 || sortId == 3) {
            // Only papers 0, 2 and 3 get the listener that swallows long presses.
            webView.setOnLongClickListener(new WebLongClickListener(this));
        }
        initFontSize();
    }

    /**
     * Uses the same level-to-zoom table as the text-size menu: 0 is 75%, 1 is 100%, 2 is 125%, and
     * unknown levels fall back to 100%.
     */
    private void initFontSize() {
        final String fontSize1 = ToastUtil.getFontSize(this);
        final int fontSize1int = Integer.valueOf(fontSize1);
        fontSizeHelper = new FontSizeHelper(webView);
        switch (fontSize1int) {
            case 0:
                fontSizeHelper.setTextZoom(75);
                break;
            case 1:
                fontSizeHelper.setTextZoom(100);
                break;
            case 2:
                fontSizeHelper.setTextZoom(125);
                break;
            default:
                fontSizeHelper.setTextZoom(100);
                break;
        }
    }

    private void initBottomView() {
        // 底部工具栏控件
        alphaView = super.findViewById(R.id.alpha_view);
        bottomView = (XSBottomView) super.findViewById(R.id.view_bottom);
        // 35 is the view type handed to the bottom popup for this screen.
        bottomView.getPoputWindow().setViewType(35);
    }

    /**
     * 应用皮肤的设置  @param skinType皮肤类型 @param backgroundType背景色类型
     */
    @Override
    public void applySkin(int skinType, int backgroundType) {
        // The comment bar takes the given color resource. skinType 2 and any value outside 1, 3
        // and 4 get the night bottom plate.
        super.findViewById(R.id.rly_more_comment_layout).setBackgroundColor(getResources().getColor(backgroundType));
        if (skinType == 1 || skinType == 3 || skinType == 4) {
            bottomView.setBackgroundResource(R.drawable.xinsheng_new_paper_bottom_default);
        } else {
            bottomView.setBackgroundResource(R.drawable.xinsheng_new_paper_bottom_night);
        }
        this.skinType = skinType;
        // The first apply comes from the startup skin, not a user choice, so it is not tracked.
        // Every later call sends a skin-change event.
        if (!firstSkinApply) {
            HwaTracker.getInstance()
                    .onEvent(R.id.paperid_n_tok, R.string.paper_cskin, skinType + "", new String[0]);
        }
        firstSkinApply = false;
    }

    @Override
    public void dismissPopup() {
        // Dismisses only when a popup exists and is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initLayout() {
        // The adapters are opened before loadContent, because the offline path records history
        // straight away.
        initAdapters();
        loginType = LoginUtils.getLoginType(this);
        loadContent();
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        // fromWhere 2 opens the comment dialog at once, pointed at the comment and draft from the
        // intent.
        if (fromWhere == 2) {
            commentId = getIntent().getIntExtra("comment_id", -1);
            draftId = getIntent().getIntExtra("draftId", -1);
            showCommentDialog(commentId);
        }
    }

    /**
     * Offline mode needs a cached infoId.json in a folder named by hashing "sortId_uid_cateId".
     * For example, sortId 2, uid 15 and cateId 7 hash "2_15_7". If the JSON exists, infoId.html
     * from the same folder is loaded. The JSON text is read but the page comes from the HTML file.
     */
    private void loadContent() {
        if (offline) { // 离线浏览
            cacheDir = getFilesDir().getAbsolutePath() + "/xinsheng_newspaper/"
                    + HashUtils.hash(sortId + "_" + uid + "_" + cateId);
            StringBuffer data = new StringBuffer();
            StringBuilder fileName = new StringBuilder(cacheDir);
            fileName.append("/" + infoId);
            File file = new File(fileName.toString() + ".json");
            if (file.exists()) {
                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        data.append(line);
                    }
                    br.close();
                    loadFileUrl(fileName.toString() + ".html");
                    recordHistory();
                } catch (FileNotFoundException e) {
                    // If reading fails, the error is only printed; neither the cached page nor the
                    // online page is loaded, and no loading dialog is shown.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // With no cached file the activity falls back to online mode and clears the
                // offline flag.
                offline = false;
                showLoading();
                buildUrl();
            }
        } else { // 非离线浏览
            showLoading();
            buildUrl();
        }
    }

    /**
     * Guards against showing the dialog twice and does nothing after onDestroy has cleared it.
     */
    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so later hideLoading and showLoading calls find null and
        // do nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }


    /**
     * The name is placed in single quotes in the script. Callers pass only the fixed names from
     * getSkinName.
     */
    private void switchSkinJs(String skinLevel) {
        webView.loadUrl("javascript:switchSkin('" + skinLevel + "')");
    }

    /**
     * 1 Default, 2 Night, 3 Eye, 4 Fresh. Any other value keeps Default.
     */
    private String getSkinName(int skin) {
        String skinName = "Default";
        switch (skin) {
            case 1:
                skinName = "Default";
                break;
            case 2:
                skinName = "Night";
                break;
            case 3:
                skinName = "Eye";
                break;
            case 4:
                skinName = "Fresh";
                break;
            default:
                break;
        }
        return skinName;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initListeners() {
        //资讯详情页的工具栏dismiss监听
        bottomView.setDismissListener(new DismissListener(this));
        //XSBottomView的监听
        bottomView.setControlListener(new ControlListener(this));
        //XSBottomView更多选项的监听
        bottomView.setMoreOptionListener(new MoreOptionListener2(this));
        //XSBottomView字号变化的监听
        bottomView.setWordChangeListener(new WordChangeListener(this));
        // JavaScript must be on for paperActions, switchSkin, the image script and the "paper"
        // bridge to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new ArticleChromeClient());
        webView.setWebViewClient(new PaperWebViewClient(this));
        // The name "paper" is the object page scripts reach as window.paper.
        webView.addJavascriptInterface(new JsInterface(), "paper");

    }

    public void loadFileUrl(String filename) {
        webView.loadUrl("file://" + filename);
    }

    /**
     * Two separate things happen: the WebView loads the article page, and this activity is handed
     * to a content request for the article's data.
     */
    public void buildUrl() {
        webView.loadUrl(buildUrlString());
        new ArticleDetailContentRequest(this).requestNewsPaperContentResult(cateId, sortId, infoId, userId);
    }

    /**
     * The query string begins with "?&app=…", and parameters come in this order: app, mod, act,
     * sortId, infoId, version, device (always 4), userType, optional visitor, uid, userId and
     * optional userKey. The local uid and userId hide the fields of the same name, so the visitor
     * override changes only the URL.
     */
    private String buildUrlString() {
        String commUrl = AppConfig.onServer((AppConfig.isTestEnv ? "https://test.portal.example/"
                : "https://portal.example/") + "cn/index.php?");
        StringBuilder url = new StringBuilder(commUrl);
        url.append("&app=").append("mobile").append("&mod=")
                .append("paper").append("&act=").append("detail")
                .append("&sortId=").append(sortId).append("&infoId=").
                append(infoId).append("&version=")
                .append(AppInfo.getVersion(this, AppConfig.versionKey)).append("&device=")
                .append(4).append("&userType=")
                .append(UserSession.getUserType(this));
        int uid = UserSession.getUid(this);
        String userId = UserSession.getUserId(this);
        // When this feature is on, the request goes out as a visitor with userId "1" and uid -1,
        // plus the visitor id.
        if (UserSession.isFeatureEnabled(this)) {
            url.append("&visitor=").append(ToastUtil.getVisitorId());
            userId = "1";
            uid = -1;
        }
        url.append("&uid=").append(uid).append("&userId=").append(userId);
        String userKey = UserSession.getUserKey(this);
        if (!TextUtils.isEmpty(userKey)) {
            // The key carries the current millisecond time and a hash of that time plus "mobile".
            // For example, key K and now 1000 give "K_1000_" followed by hash("1000mobile").
            long now = System.currentTimeMillis();
            String keyStr = userKey + "_" + now + "_" + HashUtils.hash(now + "mobile");
            url.append("&userKey=").append(keyStr);
        }
        return url.toString();
    }

    /**
     * 更新分享的enable状态
     */
    private void updateShareState(final boolean isEnable) {
        runOnUiThread(new ShareStateTask(this, isEnable));
    }

    /**
     * Despite its name, this toggles the collect state. If the article is already favorited, it
     * calls paperActions(4, favoriteState), passing back the value from initInfo or
     * updateCollection; otherwise it calls paperActions(3). The flags change only when the page
     * answers through backcallApp.
     */
    final void updatePraiseState() {
        if (favorited) {
            webView.loadUrl("javascript:paperActions(4," + favoriteState + ")");
        } else {
            webView.loadUrl("javascript:paperActions(3)");
        }
    }

    @Override
    protected void updateOverlay(boolean isDayMode) {
        //夜间模式判断
        nightMode = isDayMode ? "0" : "1";
        // Every call after the first dismisses the current loading dialog and makes a fresh one.
        if (!firstLoad) {
            hideLoading();
            loadingDialog = null;
            loadingDialog = ToastUtil.createLoadingDialog(this, getResources().getString(R.string.loading), 1);
        }
        firstLoad = false;
        if (!isDayMode) {
            //夜间模式
            bottomView.setBackViewResource(R.drawable.xinsheng_new_night_icon_back2);
            bottomView.getPoputWindow().setLookAuthorText(getString(R.string.xinsheng_skin_change));
            bottomView.getPoputWindow().setLookAuthorState(R.drawable.btn_theme_set_night_selector);
            bottomView.setMoreOptViewResource(R.drawable.xinsheng_new_night_icon_function_default);
            bottomView.setCommentViewResource(R.drawable.btn_write_card_detail_night_selector);
            bottomView.getPoputWindow().setDisModeState(1, R.drawable.btn_nightmode_detail_night_selector);
        } else {
            //日间模式
            bottomView.setBackViewResource(R.drawable.xinsheng_new_icon_back2);
            bottomView.getPoputWindow().setLookAuthorState(R.drawable.btn_theme_set_selector);
            bottomView.getPoputWindow().setLookAuthorText(getString(R.string.xinsheng_skin_change));
            bottomView.setMoreOptViewResource(R.drawable.xinsheng_new_icon_function_default);
            bottomView.setCommentViewResource(R.drawable.btn_write_card_detail_selector);
            bottomView.getPoputWindow().setDisModeState(0, R.drawable.btn_nightmode_detail_selector);
        }
        // The collect and praise icons have separate day and night images, so they are redrawn for
        // the new mode.
        updateFavoriteState(favorited);
        updatePraiseView(praised);
        if (nightMode.equals("1")) {
            bottomView.getPoputWindow().setShareTextColor(getResources().getColor(R.color.night_ldark_black));
        } else {
            bottomView.getPoputWindow().setShareTextColor(getResources().getColor(R.color.black));
        }
        // The first call takes the stored skin through applySkinColor, which also clears
        // firstSkinApply. Later day/night switches drop the reading skin (skinType -1) and use the
        // plain day or night colors.
        if (firstSkinApply) {
            applySkinColor();
        } else {
            skinType = -1;
            /**
             * 切换日夜模式后，明亮模式下，根据日夜模式切换底部背板
             */
            if (nightMode.equals("1")) {
                bottomView.setBackgroundResource(R.drawable.xinsheng_new_paper_bottom_night);
                super.findViewById(R.id.rly_more_comment_layout).setBackgroundColor(getResources().getColor(R.color.skin_night_color));
            } else {
                super.findViewById(R.id.rly_more_comment_layout).setBackgroundColor(getResources().getColor(R.color.skin_default_color));
                bottomView.setBackgroundResource(R.drawable.xinsheng_new_paper_bottom_default);
            }
        }
        updateShareState(shareEnabled);
    }

    private boolean firstSkinApply = true;

    /**
     * 应用底部皮肤
     */
    private void applySkinColor() {
        // This local nightMode hides the field and comes from a separate stored flag.
        String nightMode = ToastUtil.getNightModeFlag(getApplicationContext());
        skinMode = ToastUtil.parseInt(ToastUtil.getSkinMode(this));
        // Skins 1 and 2 are the day and night skins, so they are realigned to the stored night
        // flag and saved back under key "5". For example, stored 1 with flag "1" becomes 2. Skins
        // 3 and 4 are kept.
        if (skinMode == 1 || skinMode == 2) {
            skinMode = nightMode.equals("1") ? 2 : 1;
            ToastUtil.putInt(ArticleDetailsActivity.this, "5", skinMode);
        }
        int bgColorResId = 0;
        // Values outside 1–4 use the default color, while skinMode keeps the odd value.
        switch (skinMode) {
            case 1:
                bgColorResId = R.color.skin_default_color;
                break;
            case 2:
                bgColorResId = R.color.skin_night_color;
                break;
            case 3:
                bgColorResId = R.color.skin_save_ear_color;
                break;
            case 4:
                bgColorResId = R.color.skin_clear_color;
                break;
            default:
                bgColorResId = R.color.skin_default_color;
                break;
        }
        applySkin(skinMode, bgColorResId);
    }

    /**
     * Filled from the fields initInfo set, plus the ids from the intent. The embedded card repeats
     * title, summary, ids and URLs, typed "newspaper_card", and is serialized with its toString.
     */
    @Override
    public XinshengShareDataModel getShareData() {
        XinshengShareDataModel model = new XinshengShareDataModel();
        model.setShareSummary(shareSummary);
        model.setShareCateId(cateId + "");
        model.setShareImgUrl(shareImageUrl);
        model.setShareInfoId(infoId + "");
        model.setSharePageId(sharePageId + "");
        model.setShareSortId(sortId + "");
        model.setShareTitle(shareTitle);
        model.setShareUserId(userId);
        model.setShareWebUrl(shareWebUrl);
        // Same paper-4 rule as shouldUseEnglish.
        model.setShareEnChange((sortId == 4) ? true : false);
        ChatMsgBean.XsShare shareData = new ChatMsgBean.XsShare();
        shareData.xsShareType = "newspaper_card";
        shareData.title = shareTitle;
        shareData.content = shareSummary;
        shareData.infoId = "" + infoId;
        shareData.sortId = "" + sortId;
        shareData.cateId = "" + cateId;
        shareData.url = shareWebUrl; shareData.imageUrl = shareImageUrl;
        model.setShareXsData(shareData.toString());
        return model;
    }

    /**
     * 展示评论对话框
     */
    private void showCommentDialog(int commentId) {
        // commentId -1 comes from the bottom bar's comment button; other values come from the
        // intent when fromWhere is 2. The callback is attached right after show.
        FragmentManager fm = getSupportFragmentManager();
        commentDialog = CommentDialogFragment.newInstance(cateId, String.valueOf(sortId), infoId,
                commentId, fromWhere, draftId, 0, false,
                R.id.paperid_n_tok, skinType);
        commentDialog.show(fm, "commentDialog");
        commentDialog.setCommentCallback(new CommentCallback(this));
    }

    /**
     * JSONObject.quote returns a double-quoted string with quotes, backslashes and control
     * characters escaped, so the text stays one argument inside the script.
     */
    private String quote(String str) {
        return JSONObject.quote(str);
    }

    /**
     * For example, He said "hi" becomes ,"He said \"hi\"".
     */
    private String quoteWithComma(String str) {
        return "," + quote(str);
    }

    @Override
    public int getShareType() {
        // The share type number the share dialog receives for newspaper articles.
        return 19;
    }

    /**
     * 初始化数据库适配器
     */
    private void initAdapters() {
        // Both adapters are opened here and closed in finish. recordHistory checks for null, so
        // page loads after finish do nothing.
        historyAdapter = new THistoryistAdapter(this);

        nickListAdapter = new TNickListAdapter(this);// 昵称

        historyAdapter.open();

        nickListAdapter.open();
    }

    /*
     * 退出时关闭数据库适配器
     */
    @Override
    public void finish() {
        // The adapters are closed after super.finish and then set to null, which is what stops
        // recordHistory from using them later.
        super.finish();
        if (null != historyAdapter) {
            historyAdapter.close();
        }

        if (null != nickListAdapter) {
            nickListAdapter.close();
        }
        historyAdapter = null;
        nickListAdapter = null;
    }

    /** 保存用户浏览历史 */
    private void recordHistory() {
        if (nickListAdapter != null) {
            // A logged-in user with a null nickname list records nothing.
            if (loginType != 0) {
                //登录
                String status = "1";
                ArrayList<TNickListResult> nickList = nickListAdapter.getAllNicks();
                if (nickList == null) {
                    return;
                }

                // 取status=1的昵称
                for (TNickListResult nickIn : nickList) {
                    // Every match overwrites maskId, so the last nickname with status "1" wins. If
                    // none matches, the previous maskId stays, starting as "".
                    if (nickIn.getStatus().equals(status)) {
                        maskId = nickIn.getMaskId();
                    }
                }

            } else {
                //未登录
                maskId = "0";
            }

            if (historyAdapter != null) {
                long isExist = historyAdapter.countByPaperId(String.valueOf(infoId),
                        String.valueOf(uid), maskId);
                // 不存在此数据时进行存储操作
                if (isExist == 0) {
                    PersonalResult his = new PersonalResult();
                    his.setPaperInfoId(infoId);
                    his.setUid(String.valueOf(uid));
                    his.setMaskId(maskId);
                    // Rows of mark "3" are capped at 50 per uid and mask. At 50 or more, the
                    // oldest row is replaced and its id is dropped from the shared in-memory map
                    // before this article is added.
                    long count = historyAdapter.countByMark(String
                            .valueOf(uid), maskId, "3");
                    if (count >= 50) {
                        String id = historyAdapter.replaceOldest(his, "3");
                        BbsManager.getInstance().getHistoryMap().remove(id);
                        BbsManager.getInstance().getHistoryMap().put(String.valueOf(infoId), his);
                    } else {
                        historyAdapter.insertHistory(his, "3");
                        BbsManager.getInstance().getHistoryMap().put(String.valueOf(infoId), his);
                    }
                } else {
                    // 已存在时更新记录
                    historyAdapter.updateByPaperId(
                            String.valueOf(infoId),
                            String.valueOf(uid), "3", 0, 0);
                }
            }
        }
    }

    /** The more menu closed: the more button shows its normal picture again. */
    public void resetImageResource() {
        // Night mode "1" takes the night icon; any other value takes the day icon.
        bottomView.setMoreOptViewResource("1".equals(nightMode) ? R.drawable.xinsheng_new_night_icon_function_default
            : R.drawable.xinsheng_new_icon_function_default);
    }

    public int getSortId() {
        return sortId;
    }

    public int getCateId() {
        return cateId;
    }

    public int getInfoId() {
        return infoId;
    }

    /** The page (of the printed issue) the article stands on, as the page gives it; -1 unknown, 0 unreadable. */
    public int getPageId() {
        // An empty id gives -1 without parsing; any other value goes through ToastUtil.parseInt.
        return TextUtils.isEmpty(sharePageId) ? -1 : ToastUtil.parseInt(sharePageId);
    }

    public String getUserId_2() {
        return userId;
    }

    public String getArticleTitle() {
        return shareTitle;
    }

    public String getDis_mode() {
        return nightMode;
    }

    /** The article's details came (the servlet's showNewsInfo): whether it may be shared and is collected. */
    public void updateComment(NewsArticlDetailResult result) {
        hideLoading();
        if (result != null) {
            shareEnabled = result.getIsShare() == 1;
            // A missing or "0" collection id means not collected; for example "57" sets favorited,
            // "0" clears it.
            favorited = !TextUtils.isEmpty(result.getCollectionId()) && !"0".equals(result.getCollectionId());
            updateShareState(shareEnabled);
            updateFavoriteState(favorited);
            recordPaperHistory(result);
        }
    }

    /** The article read is the paper's history (PaperHistoryActivity) once, as last read. */
    private void recordPaperHistory(NewsArticlDetailResult result) {
        // The rows for this uid, paper and article are deleted first, then one new row is saved.
        // This keeps one history entry per article, holding the latest read time.
        XsDBManager db = XsDBManager.create(getApplicationContext(), "huawei_xinsheng.db", false, 20, null);
        // This uid is read from stored preferences, separately from the uid field.
        int historyUid = XSPreferences.read(this, "com.huawei.user", "uid", 0);
        db.deleteByWhere(PaperHistoryResult.class, HistorySQL.getHistoryResultBySortId(historyUid, sortId, infoId));
        PaperHistoryResult history = new PaperHistoryResult();
        history.setUid(historyUid);
        history.setUserId(userId);
        history.setInfoId(infoId);
        history.setSortId(sortId);
        history.setCateId(cateId);
        history.setPageId(result.getPageId());
        history.setTitle(result.getTitle());
        history.setContent(result.getContent());
        history.setClickNum(result.getClickNum());
        history.setCommentNum(result.getCommentNum());
        history.setDingNum(result.getDingNum());
        // The read time is stored in whole seconds, for example 1234567 ms becomes "1234".
        history.setCreateDate(String.valueOf(System.currentTimeMillis() / 1000));
        db.save(history);
    }

    /** The article was collected (collectionId its collection). */
    public void updateCollection(String collectionId) {
        // The parsed collection id becomes favoriteState, which a later uncollect passes back to
        // the page through paperActions(4, …).
        favorited = true;
        favoriteState = ToastUtil.parseInt(collectionId);
        updateFavoriteState(true);
        ToastUtil.showToastById(R.string.add_collection_success);
    }

    /** The article left the collection. */
    public void updateUnCollection() {
        favorited = false;
        updateFavoriteState(false);
        ToastUtil.showToastById(R.string.del_collection_success);
    }

    /** The article was praised. */
    public void updateAddReputation() {
        praised = true;
        updatePraiseView(true);
    }

    /** The comment box's text is posted by the article page (its paperActions, 2: comment). */
    final void sendComment(String content, int commentId) {
        showLoading();
        // For example, content hi with commentId -1 runs paperActions(2,"hi",-1). The loading
        // dialog shown here is hidden when backcallApp reports the comment result.
        webView.loadUrl("javascript:paperActions(2" + quoteWithComma(content) + "," + commentId + ")");
    }

    /** An image of the article tapped: the article's images in the photo pager, at the one tapped. */
    final class ImageOpenTask implements Runnable {
        private final String urls;

        private final String current;

        ImageOpenTask(String urls, String current) {
            this.urls = urls;
            this.current = current;
        }

        @Override
        public void run() {
            ArrayList<String> list = new ArrayList<String>();
            // Empty pieces are skipped. For example, "a.jpg,b.jpg," with current "b.jpg" gives
            // [a.jpg, b.jpg] and position 1.
            for (String url : urls.split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    list.add(url);
                }
            }
            // A tapped src not in the list gives indexOf -1, which Math.max turns into 0, the
            // first image.
            openPhotoPager(ArticleDetailsActivity.this, list, Math.max(0, list.indexOf(current)));
        }
    }

    /** The collect item of the more menu shows whether the article is collected. */
    static final class FavoriteUpdateTask implements Runnable {
        private final ArticleDetailsActivity activity;

        private final boolean favorite;

        FavoriteUpdateTask(ArticleDetailsActivity activity, boolean favorite) {
            this.activity = activity;
            this.favorite = favorite;
        }

        @Override
        public void run() {
            // A collected article always shows the focused icon; otherwise the icon follows the
            // night-mode value at the time the task runs.
            activity.bottomView.getPoputWindow().setCollectStateLeft(favorite
                ? R.drawable.xinsheng_new_icon_collection_focuse : "1".equals(activity.nightMode)
                ? R.drawable.xinsheng_new_icon_collection_night_default : R.drawable.xinsheng_new_icon_collection_default);
        }
    }

    /** The praise button shows whether the article is praised. */
    static final class PraiseViewTask implements Runnable {
        private final ArticleDetailsActivity activity;

        private final boolean praised;

        PraiseViewTask(ArticleDetailsActivity activity, boolean praised) {
            this.activity = activity;
            this.praised = praised;
        }

        @Override
        public void run() {
            // A praised article shows the focused icon in both modes.
            activity.bottomView.setLikeViewResource(praised ? R.drawable.xinsheng_new_icon_praise_focuse
                : "1".equals(activity.nightMode) ? R.drawable.xinsheng_new_night_icon_praise
                : R.drawable.xinsheng_new_icon_praise);
        }
    }

    /** The share item of the more menu is offered only when the article may be shared. */
    static final class ShareStateTask implements Runnable {
        private final ArticleDetailsActivity activity;

        private final boolean enabled;

        ShareStateTask(ArticleDetailsActivity activity, boolean enabled) {
            this.activity = activity;
            this.enabled = enabled;
        }

        @Override
        public void run() {
            // The popup decides what a disabled share item looks like.
            activity.bottomView.getPoputWindow().setShareEnable(enabled);
        }
    }

    /** The article's text takes no long press (papers 0, 2, 3: no selecting and copying). */
    static final class WebLongClickListener implements View.OnLongClickListener {
        /**
         * The activity is accepted but not kept.
         */
        WebLongClickListener(ArticleDetailsActivity activity) {
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so the WebView does not start its own text
            // selection.
            return true;
        }
    }

    /** The bottom bar: back, comment, praise; the more menu dims the page. */
    static final class ControlListener implements BottomControlListener {
        private final ArticleDetailsActivity activity;

        ControlListener(ArticleDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBackListener(View v) {
            // finish also closes the database adapters.
            activity.finish();
        }

        @Override
        public void onSetPageListener(View v) {
        }

        @Override
        public void onCommentListener(View v) {
            // -1 means the dialog is not opened at a particular comment.
            activity.showCommentDialog(-1);
        }

        @Override
        public void onLikeListener(View v) {
            activity.onPraiseClick();
        }

        @Override
        public void onMoreOptListener(View v) {
            activity.alphaView.setVisibility(View.VISIBLE);
        }
    }

    /** The more menu: the next reading skin, share, collect or take out, day or night. */
    static final class MoreOptionListener2 implements MoreOptionListener {
        private final ArticleDetailsActivity activity;

        MoreOptionListener2(ArticleDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLookAuthorListener() {
            // Cycles 1→2→3→4→1; for example skinMode 4 gives 4 % 4 + 1 = 1. This holds for any
            // non-negative skinMode, which keeps colors[next - 1] within the four entries.
            int next = activity.skinMode % 4 + 1;
            activity.skinMode = next;
            // Saved under the same key "5" that applySkinColor writes, and both the bottom bar and
            // the page are updated.
            ToastUtil.putInt(activity, "5", next);
            int[] colors = {R.color.skin_default_color, R.color.skin_night_color, R.color.skin_save_ear_color,
                R.color.skin_clear_color};
            activity.applySkin(next, colors[next - 1]);
            activity.switchSkinJs(activity.getSkinName(next));
        }

        @Override
        public void onShareListener() {
            activity.onShareClick();
        }

        @Override
        public void onCollectListener() {
            // Toggles the collect state through the page.
            activity.updatePraiseState();
        }

        @Override
        public void onDisModeListener(int state) {
            // Any state other than MODE_DAY is treated as night.
            activity.updateOverlay(state == MorePoputWindow.MODE_DAY);
        }
    }

    /** The text size chosen in the more menu: the page zooms (75, 100, 125 %), the choice is kept. */
    static final class WordChangeListener implements OnWordChangeListener {
        private final ArticleDetailsActivity activity;

        WordChangeListener(ArticleDetailsActivity activity) {
            this.activity = activity;
        }

        /**
         * Each choice stores the level under key "3", zooms the page and sends a tracking event
         * with the size name.
         */
        private void apply(int level, int zoom, String name) {
            ToastUtil.putInt(activity, "3", level);
            activity.fontSizeHelper.setTextZoom(zoom);
            activity.reportFontClick(name);
        }

        @Override
        public void onChangeSmallListener() {
            apply(0, 75, "small");
        }

        @Override
        public void onChangeMiddleListener() {
            apply(1, 100, "middle");
        }

        @Override
        public void onChangeLargeListener() {
            apply(2, 125, "large");
        }

        /**
         * Color for the selected size option.
         */
        @Override
        public int getSourceChangeColoe() {
            return activity.getResources().getColor(R.color.tab_text_color_selected);
        }

        @Override
        public int getDefaultChangeColor() {
            // Color for the size options that are not selected, matching day or night.
            return activity.getResources().getColor("1".equals(activity.nightMode) ? R.color.night_ldark_black
                : R.color.black);
        }
    }

    /** The article page loaded: its images open the photo pager, it takes the skin, it is in the history. */
    static final class PaperWebViewClient extends WebViewClient {
        private final ArticleDetailsActivity activity;

        PaperWebViewClient(ArticleDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Order matters: the image script needs the loaded DOM, the skin is re-sent because a
            // newly loaded page starts without it, and history is recorded last.
            super.onPageFinished(view, url);
            activity.hideLoading();
            activity.addImageClickListeners();
            activity.switchSkinJs(activity.getSkinName(activity.skinMode));
            activity.recordHistory();
        }
    }

    /** The comment box's send. */
    static final class CommentCallback implements CommentDialogFragment.CommentCallback {
        private final ArticleDetailsActivity activity;

        CommentCallback(ArticleDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSend(String content, int commentId) {
            // Only this path calls sendComment, and it comes from the dialog showCommentDialog
            // created, so commentDialog is set when the comment result returns.
            activity.sendComment(content, commentId);
        }
    }
}
