/*
 * Shows one forum thread (the card) page by page in a pull-to-refresh list, with a bottom bar for
 * reply, like, collect, share, a page picker and admin switches. Loads run through CardHandler
 * messages: loadCard, a pull or the page picker sets pageIndex, firstPage and lastPage, then
 * HANDLER_WHAT_LOAD_CARD checks the network and asks PostSender for one page. LoadPageCallback
 * parses the reply into a new CardInfo that replaces card, joining the floors already shown when
 * the load came from a pull. HANDLER_WHAT_POST_INFO and then HANDLER_WHAT_REFRESH_LIST update the
 * bottom bar and redraw the list. The reading place is kept in a local history table:
 * saveViewHistory writes the first visible floor whenever the list rests or the screen finishes,
 * and restoreViewHistory reads it once, on the first loadCard, to open that page. The local table
 * adapters are opened in initLayout and closed in finish.
 */
package com.huawei.it.xinsheng.bbs.activity.module;

import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnWordChangeListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.MorePoputWindow;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.BottomControlListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnTransArticleListener;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.ReplyCard;
import com.huawei.it.xinsheng.bbs.activity.answer.entity.AnswerItem;
import com.huawei.it.xinsheng.bbs.adapter.CardListAdapter;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.bbs.bean.CardDetailResultObject;
import com.huawei.it.xinsheng.bbs.bean.CardInfo;
import com.huawei.it.xinsheng.bbs.bean.VoteItem;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.bbs.bean.DownloadInfo2;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.bean.PostItem;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.util.BbsManager;
import com.huawei.it.xinsheng.bbs.view.impl.RecommendArticleActivity;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.callback.GestureCallback;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.main.db.TAttachAdapter;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.db.THistoryistAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.feed.FeedManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.main.share.ShareDataProvider;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.util.LoginUtils;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.widget.MoreMenuDialog;
import com.huawei.it.xinsheng.main.widget.ReplyCardDialog;
import com.huawei.it.xinsheng.main.widget.ShareMenuDialog;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.PullToRefreshView;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.XSBottomView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * 帖子详情.
 */
@SuppressLint("SimpleDateFormat")
public class CardDetailActivity extends BaseActivity implements ShareDataProvider, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {
    /** Log标记. */
    private static final String TAG = "CardDetailActivity";

    /** Handler What: 显示主题信息. **/
    private static final int HANDLER_WHAT_POST_INFO = 0;

    /** Handler What: 失败，主要是网络异常 **/
    private static final int HANDLER_WHAT_POST_INFO_FAILED = -1;

    /** Handler What: 失败，其它异常 **/
    private static final int HANDLER_WHAT_POST_INFO_FAILED_EXCEPTION = -2;

    /** Handler What: 主题信息加载失败. **/
    private static final int HANDLER_WHAT_TOPIC_INFO_FAILED = -3;

    /** Handler What: 刷新适配器. **/
    private static final int HANDLER_WHAT_REFRESH_LIST = 1;

    /** Handler What: 加载页面. **/
    private static final int HANDLER_WHAT_LOAD_CARD = 2;

    /** Handler What: 加载所有人的回帖. **/
    private static final int HANDLER_WHAT_LOAD_ALL_POSTS = 3;

    /** Handler What: 只加载作者的回帖. **/
    private static final int HANDLER_WHAT_LOAD_AUTHOR_POSTS = 4;

    /** Handler What: 订阅 **/
    private static final int HANDLER_WHAT_SUBSCRIBE = 5;

    /** Handler What: 网络异常. **/
    private static final int HANDLER_WHAT_NO_NETWORK = 500;

    /** 显示模式：所有人. */
    private static final int PAGE_MODE_ALL = 3;

    /** 显示模式：只看作者. */
    private static final int PAGE_MODE_AUTHOR = 4;

    /** 浏览历史适配器. */
    private THistoryistAdapter historyAdapter;

    /** 栏目类别适配器. */
    private TForumClassAdapter forumClassAdapter;

    /** 附件信息表适配器. */
    private TAttachAdapter attachAdapter;

    /** 昵称列表适配器. */
    private TNickListAdapter nickListAdapter;

    /** 来源页面. */
    private int fromWhere;

    /** 显示模式：所有人或者只看作者. */
    private int authorType;

    /**
     * Recreated by updateOverlay each time the day or night overlay is applied. loadCard, the
     * reply result and the admin switches show it, and the handler's result and failure cases
     * dismiss it. Every use dereferences it without a null check, so it must be set before the
     * first loadCard runs.
     */
    UploadProgressDialog loadingDialog;

    /** 回帖后定位到列表底部 */
    private boolean needScrollToBottom;

    /** 推荐时使用的摘要. */
    String description;

    /** 帖子标识. */
    private String sign;

    /** 恢复浏览记录时定位的位置. */
    private int scrollPosition;

    /** 浏览记录中首个可见条目的顶部位置. */
    int childTop;

    /** 从浏览记录跳转过来. */
    String fromHistory;

    /** 真实的当前页. */
    int targetPage;

    /**
     * Only updateOverlay uses it, to switch the page background between white by day and the night
     * colour.
     */
    private RelativeLayout rootLayout;

    /** 应用appId. */
    private int appId;

    /** 加载回帖的请求类型. */
    private final int postType = 4;

    /** 为1时在底部显示页码. */
    int pageMode = 1;

    /** 刷新状态和页面定位. */
    PULLREFRESHSTATE refreshState = PULLREFRESHSTATE.PAGE_SELECT;

    /** 列表View. */
    ListView listView = null;

    /** 分页列表视图. */
    private PullToRefreshView pullRefreshView = null;

    /** 当前页. */
    String pageIndex = "1";

    /** 当前楼起始页. */
    int firstPage = 1;

    /** 当前楼的结束页. */
    int lastPage = 1;

    /** 每页显示记录条数. */
    private int pageSize = 20;

    /** 页面记数. */
    int pageCount = 0;

    /** 跳转到最后一页 */
    private boolean lastPageJumped = false;

    /** 主贴 */
    CardInfo card = new CardInfo();

    /** 帖子Id. */
    String cardTid = "";

    /** 板块Id. */
    private String forumId = "";

    /** 分类Id. */
    private String classId = "";

    /** 回帖Id. */
    private String pid = "";

    /** 列表适配器. */
    CardListAdapter cardAdapter = null;

    /** 核心业务定义. */
    CardHandler cardHandler = new CardHandler();

    /** 用户Id. */
    private int uid = -2;

    /** 底部View. */
    XSBottomView bottomView = null;

    /** 遮盖View. */
    private View alphaView = null;

    /** 是否来自帖子链接 */
    private boolean isCardLink = false;

    /** 是否禁用更新浏览历史. */
    private boolean historyDisabled = false;

    /** 用户分身id. */
    private String maskId = "";

    /**
     * Created on the first showShareMenu and reused after that. It takes its title, summary, image
     * and links from getShareData, because this activity is its ShareDataProvider.
     */
    private ShareMenuDialog shareDialog = null;

    /**
     * Created on the first showReplyDialog and reused. ReplyCardRunnable dims the page only while
     * this dialog is still showing.
     */
    ReplyCardDialog replyDialog = null;

    /** 回复主题昵称 */
    private String replyWho = "";

    /** 夜间模式 1 0 */
    String nightMode = "0";

    /** 主贴Id. */
    String topicName = "";

    /** 显示用户类型. */
    private int userType = 0;

    /** 一些附加参数，预留 */
    private String scheme = "";

    /** 是否首次加载 */
    private String firstLoad = "true";

    /** 模拟刷新状态. */
    PullState pullState = PullState.PULL_NONE_STATE;

    /** 分享图片地址. */
    private String shareImageUrl = "";

    /** 是否还需要恢复浏览记录. */
    private boolean restorePending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // nightMode, userType and scheme are set before super.onCreate. updateBottomTheme, the
        // list adapter's constructor and initLayout's mask choice all read the first two. A
        // missing scheme extra becomes "", so later string use never meets null.
        nightMode = LoginUtils.getNightMode(this);
        userType = LoginUtils.getUserType(this);
        scheme = this.getIntent().getStringExtra("scheme");
        if (TextUtils.isEmpty(scheme)) {
            scheme = "";
        }
        super.onCreate(savedInstanceState);
        // Starts the first page load and may open the reply composer straight away. The load is
        // queued as a handler message, so the fields loadIntentExtras sets after loadCard are in
        // place before the request goes out.
        loadIntentExtras();

        // Maps the stored font size setting onto the bottom menu. It does nothing while bottomView
        // is still null.
        applyFontType();

        // Double tap scrolls the list back to row 0, and side swipes are always allowed (see
        // GestureListener).
        setGestureCallback(new GestureListener(this));
    }

    /**
     * 获取Intent传递过来的参数.
     */
    private void loadIntentExtras() {
        // loadCard shows the loading dialog, parses pageIndex and either restores the saved
        // reading place or queues HANDLER_WHAT_LOAD_CARD. Both paths run later on the main looper.
        cardHandler.loadCard();
        forumId = this.getIntent().getStringExtra("fid");
        classId = this.getIntent().getStringExtra("tclass");
        sign = this.getIntent().getStringExtra("sign");
        // The fromWhere field comes from the Intent in readCardLinkExtras and is -1 when absent.
        // Only 0 opens the composer at once. onSaveInstanceState and a reply result write -1 into
        // the Intent, so a re-created screen does not open it again.
        if (fromWhere == 0) {
            openReplyCard(0, "", "");
        }
    }

    /**
     * Queues HANDLER_WHAT_SUBSCRIBE. The handler subscribes this thread's feed only when the
     * network is available. saveViewHistory calls this after each save.
     */
    private void sendLoadMessage() {
        cardHandler.sendEmptyMessage(HANDLER_WHAT_SUBSCRIBE);
    }

    /**
     * 初始化适配器.
     */
    private void initAdapters() {
        // The four local table adapters are opened together here and closed in finish. queryCard,
        // saveViewHistory, restoreViewHistory, initLayout's mask lookup and the list adapter's
        // forum classes all need them open.
        historyAdapter = new THistoryistAdapter(this);
        forumClassAdapter = new TForumClassAdapter(this);
        nickListAdapter = new TNickListAdapter(this);
        attachAdapter = new TAttachAdapter(this);

        historyAdapter.open();
        forumClassAdapter.open();
        nickListAdapter.open();
        attachAdapter.open();
    }

    /**
     * 根据附件地址、用户分身id和当前uid查询文件存储信息的对象.
     * 
     * @param cardTid
     *            附件地址
     * @return DownloadInfo2 文件存储信息的对象
     */
    public DownloadInfo2 queryCard(String cardTid) {

        // Returns null when the path is null or empty, before initAdapters runs, and after finish
        // has cleared attachAdapter. The lookup key is type + maskId; type is the empty string, so
        // the key is the mask id alone, together with the preference-based uid.
        DownloadInfo2 info;
        String type = "";
        if (attachAdapter != null && cardTid != null && (!"".equals(cardTid))) {
            info = attachAdapter.queryByPath(cardTid, type + maskId, getCurrentUid());
        } else {
            info = null;
        }
        return info;
    }

    /**
     * 得到当前的uid.
     * 
     * @return 当前的uid
     */
    public String getCurrentUid() {
        // Reads the "cell" preference, which is separate from the int "uid" preference that
        // initLayout stores in the uid field. Any exception is logged and gives "".
        String uid = "";
        try {
            uid = getSharedPreferences("com.huawei.user", MODE_APPEND).getString("cell", "");
        } catch (Exception e) {
            Logger.warn(TAG, "getCurrentUid error:" + e.toString());
            uid = "";
        }
        return uid;
    }

    /**
     * 读取Intent传递过来的参数.
     */
    private void readCardLinkExtras() {
        // fromWhere is -1 when the Intent lacks it. The author mode, page and floor id are read
        // only for card links, so other launches keep the all-posts mode that initLayout set.
        cardTid = this.getIntent().getStringExtra("card_tid");
        fromWhere = this.getIntent().getIntExtra("fromWhere", -1);
        isCardLink = this.getIntent().getBooleanExtra("is_card_link_type", false);
        if (isCardLink) {
            String tempAuthor = this.getIntent().getStringExtra("author");
            // An author extra of "1" selects author-only mode. Any other value, or none at all,
            // shows everyone.
            if (tempAuthor != null && tempAuthor.equals("1")) {
                authorType = PAGE_MODE_AUTHOR;
            } else {
                authorType = PAGE_MODE_ALL;
            }
            String pagerIndex = this.getIntent().getStringExtra("pager_index");
            String pid = this.getIntent().getStringExtra("pid");
            // Only a numeric-looking page is taken. For example, "3" gives pageIndex "3". "first",
            // "last" or empty leave pageIndex at "1", and a "last" page is applied later by
            // jumpToLastPage, once the page count is known.
            if (pagerIndex != null && (!"".equals(pagerIndex)) && !"first".equalsIgnoreCase(pagerIndex.trim()) && !"last".equalsIgnoreCase(pagerIndex.trim())) {
                pageIndex = pagerIndex;
            }
            // A non-null pid replaces the field. That field is sent with every page request and
            // with the share data.
            if (pid != null) {
                this.pid = pid;
            }
        }
    }

    /**
     * 绑定控件.
     */
    private void bindViews() {
        // Every view field used elsewhere is found here, so bindViews must run before
        // initListeners, updateOverlay and any load.
        rootLayout = (RelativeLayout) super.findViewById(R.id.root);

        pullRefreshView = (PullToRefreshView) super.findViewById(R.id.main_pull_refresh_view);
        // The header pull starts switched off. updatePullState switches it on only when a page
        // before the loaded range exists.
        pullRefreshView.resetHeaderState();

        // 帖子详情列表
        listView = (ListView) super.findViewById(R.id.lvw_card_detail);
        listView.requestFocusFromTouch();

        // 遮盖View.
        alphaView = super.findViewById(R.id.alpha_view);

        // 底部View.
        bottomView = (XSBottomView) super.findViewById(R.id.view_bottom);
        bottomView.getPoputWindow().setViewType(39);
    }

    /**
     * 设置底部模块样式.
     */
    private void updateBottomTheme(boolean freshBottomView) {
        // 如果是夜间模式
        if (nightMode.equals("1")) {
            // Night mode chooses the night drawables for back, more, author filter, display mode,
            // report and forward, and a night page number colour. Any other value of nightMode
            // takes the day set.
            bottomView.setBackViewResource(R.drawable.xinsheng_new_night_icon_back2);
            bottomView.setMoreOptViewResource(R.drawable.btn_more_menu_detail_night_selector);
            bottomView.getPoputWindow().setLookAuthorState(R.drawable.btn_lookauthor_detail_night_selector);
            bottomView.setPageNumTextColor(getResources().getColor(R.color.forum_bottom_page_night_color));
            bottomView.getPoputWindow().setDisModeState(1, R.drawable.btn_nightmode_detail_night_selector);
            bottomView.getPoputWindow().setJoinGroupStateResource(R.drawable.xinsheng_new_icon_night_report);
            bottomView.getPoputWindow().setTransArticleStateResource(R.drawable.xinsheng_new_icon_trans_article_night);

        } else {
            // 如果是白昼模式

            bottomView.setBackViewResource(R.drawable.xinsheng_new_icon_back2);
            bottomView.setMoreOptViewResource(R.drawable.btn_more_menu_detail_selector);
            bottomView.getPoputWindow().setLookAuthorState(R.drawable.btn_lookauthor_detail_selector);
            bottomView.setPageNumTextColor(getResources().getColor(R.color.black));
            bottomView.getPoputWindow().setDisModeState(0, R.drawable.btn_nightmode_detail_selector);
            bottomView.getPoputWindow().setJoinGroupStateResource(R.drawable.xinsheng_new_icon_report);
            bottomView.getPoputWindow().setTransArticleStateResource(R.drawable.xinsheng_new_icon_trans_article);

        }

        // 收藏
        if (card != null && card.getCollectFlag().equals("1")) {
            // A collect flag of "1" means the thread is collected, and the highlighted icon is
            // used in both modes. Otherwise the default icon follows day or night.
            bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_focuse);
        } else if (nightMode.equals("1")) {// 夜间
            bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_night_default);
        } else {
            bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_default);
        }

        // 分享
        if (nightMode.equals("1")) {// 夜间
            bottomView.getPoputWindow().setShareTextColor(getResources().getColor(R.color.night_ldark_black));
        } else {
            bottomView.getPoputWindow().setShareTextColor(getResources().getColor(R.color.black));
        }
        // 点赞
        if (card != null && card.getPraiseFlag().equals("1") && ("".equals(card.getUserPraised()) || "0".equals(card.getUserPraised()))) {
            // Highlighted only when praiseFlag is "1" and userPraised is "" or "0". Otherwise
            // night mode shows the night icon, whatever userPraised is. By day, a userPraised
            // other than "" or "0" shows the unpraise icon, and anything else shows the plain
            // icon.
            bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_icon_praise_focuse);
        } else if (nightMode.equals("1")) {// 夜间
            bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_night_icon_praise);
        } else if (!"".equals(card.getUserPraised()) && (!"0".equals(card.getUserPraised()))) {
            bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_icon_unpraise);
        } else {
            bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_icon_praise);
        }

    }

    @Override
    public void finish() {
        // The reading place is saved after super.finish while the adapters are still open, then
        // the tables are closed.
        super.finish();
        saveViewHistory();
        if (historyAdapter != null) {
            historyAdapter.close();
        }
        if (forumClassAdapter != null) {
            forumClassAdapter.close();
        }
        if (nickListAdapter != null) {
            nickListAdapter.close();
        }
        if (attachAdapter != null) {
            attachAdapter.closeDb();
        }
        // Nulling these stops a second finish from saving or closing again, because
        // saveViewHistory needs historyAdapter and nickListAdapter. It also makes queryCard return
        // null.
        historyAdapter = null;
        nickListAdapter = null;
        attachAdapter = null;
    }

    /**
     * 同步主贴的板块信息.
     */
    final void syncCardInfo() {
        // Takes the board and category from the loaded card only when its fid is non-empty. An
        // Intent without "fid" still gets forumId from the first page loaded.
        if (card != null && !TextUtils.isEmpty(card.getFid())) {
            forumId = card.getFid();
            classId = card.getCateId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 计算页记数，跳到尾页.
     */
    private void computePageCount() {
        CardInfo card = this.card;
        try {
            if (card != null) {
                // Pages are counted by ceiling division of the reply count by pageSize (20). For
                // example, 45 gives 2 remainder 5, so 3 pages, and 40 gives 2. Any count up to 20,
                // zero included, gives 1. A count that does not parse is logged and leaves
                // pageCount, the last-page jump and the admin texts unchanged.
                int replyCount = Integer.valueOf(this.card.getReplyCount());
                if (replyCount > pageSize) {
                    int remainder = replyCount % pageSize;
                    pageCount = replyCount / pageSize;
                    if (remainder > 0) {
                        pageCount += 1;
                    }
                } else {
                    pageCount = 1;
                }
                // For a card link asking for the last page, this reloads once at pageCount (see
                // jumpToLastPage).
                jumpToLastPage();
                updateAdminTexts();
            }
        } catch (NumberFormatException e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * 更新上拉、下拉控件的可用状态.
     */
    private void updatePullState() {
        // 最大页数
        pullRefreshView.setMinChildCount(pageCount);
        // This local shadows the targetPage field. pageIndex must hold a number here, because a
        // failed parse is not caught.
        int targetPage;
        targetPage = Integer.parseInt(pageIndex);

        // The header pull opens when the current page is past 1, and the footer when it is before
        // the last page. For example, page 3 of 5 opens both.
        if (targetPage == 1) {
            pullRefreshView.resetHeaderState();
        } else {
            pullRefreshView.setHeaderPullState();
        }
        if (targetPage == pageCount) {
            pullRefreshView.resetFooterState();
        } else {
            pullRefreshView.setFooterPullState();
        }

        // The loaded range then decides. If page 1 is already in the list, no header pull is
        // offered; if the last page is already in it, no footer pull is offered. For example, with
        // pages 4..5 loaded of 5 and pageIndex "4", the footer is closed even though page 4 is not
        // the last.
        if (firstPage == 1) {
            pullRefreshView.resetHeaderState();
        }
        if (lastPage == pageCount) {
            pullRefreshView.resetFooterState();
        }
    }

    /**
     * 跳转到最后一页.
     */
    private void jumpToLastPage() {
        // Runs only for card links whose pager_index is "last", and only once, because
        // lastPageJumped stays true. The reload's HANDLER_WHAT_POST_INFO calls computePageCount
        // again without jumping a second time. For example, 45 replies give pageCount 3, so page
        // "3" loads with the range 3..3.
        if (isCardLink) {
            String pageMark = getIntent().getStringExtra("pager_index");
            if (pageMark != null && pageMark.trim().equalsIgnoreCase("last") && !lastPageJumped) {
                pageIndex = "" + pageCount;
                lastPageJumped = true;
                firstPage = pageCount;
                lastPage = pageCount;
                cardHandler.loadCard();
            }
        }
    }

    /**
     * 刷新列表样式.
     */
    private void refreshListView() {
        // Nothing is drawn once finish has cleared historyAdapter.
        if (historyAdapter != null) {
            // Finishes the pull animation and recomputes which pulls are allowed for the new
            // range.
            updateRefreshFooter();

            // The adapter is built once, here or in getCardAdapter, whichever runs first. Later
            // loads only pass it the first page of the range and the new card.
            if (cardAdapter == null) {
                cardAdapter = new CardListAdapter(this, forumClassAdapter, nightMode, userType, forumId, pageIndex);
                cardAdapter.setPage("" + firstPage);
            } else {
                cardAdapter.setPage("" + firstPage);
                cardAdapter.setCard(card);

            }
            prepareShareImage();
            // 设置夜间模式
            if (nightMode.equals("1")) {
                cardAdapter.setNightMode(true);
            } else {
                cardAdapter.setNightMode(false);
            }
            // 重置适配器
            if (listView.getAdapter() == null) {
                listView.setAdapter(cardAdapter);
            } else {
                cardAdapter.notifyDataSetChanged();
            }
            if (refreshState == PULLREFRESHSTATE.PULL_REFRESH) {

                // A header pull puts the new page's floors in front of those shown. Row 20, which
                // equals pageSize, keeps the reader near the floor they were on. PULL_MORE leaves
                // the position alone.
                listView.setSelection(20);

            } else if (refreshState == PULLREFRESHSTATE.PAGE_SELECT) {

                listView.setSelection(0);
            }

            updateBottomStates();
            // Set only when a reply returns from the composer, and cleared after one use.
            if (needScrollToBottom) {
                listView.setSelection(listView.getBottom());
            }
            needScrollToBottom = false;

            // scrollPosition starts at 0, so the first drawing also selects row 0 and posts the
            // offset fix. After that, only restoreViewHistory sets it to 0 or more. The runnable
            // waits 20 ms so the saved childTop is applied after the jump has laid out the rows.
            // Setting it back to -1 stops later redraws from jumping again.
            if (scrollPosition >= 0) {
                listView.setSelection(scrollPosition);
                listView.postDelayed(new SelectionRunnable(this), 20L);
            }
            // 重置
            scrollPosition = -1;
        }
    }

    /**
     * 保存浏览历史信息.
     */
    private void saveViewHistory() {
        // Writes nothing before initAdapters, after finish, or before the list adapter exists.
        if (nickListAdapter != null && cardAdapter != null && !historyDisabled && historyAdapter != null) {
            if (maskId.isEmpty()) {
                maskId = "0";
            }
            // Counts the history rows already stored for this thread, user and mask. A count of 0
            // means a new row is inserted, and anything else means the row is updated.
            long count = historyAdapter.countByTid(cardTid, String.valueOf(uid), maskId);
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            PersonalResult userResult = new PersonalResult();
            // The saved place is the first visible row: its floor number, its post id, a position,
            // the row index and the row's top offset in pixels. restoreViewHistory turns the floor
            // back into a page, and SelectionRunnable uses childTop.
            if (firstVisiblePosition >= 0 && cardAdapter.getCount() > 0 && firstVisiblePosition < cardAdapter.getCount()) {
                AnswerItem answerItem = (AnswerItem) cardAdapter.getItem(firstVisiblePosition);
                String follor = answerItem.getFloor();
                String pid = answerItem.getId();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("pid", pid);
                    obj.put("follor", follor);
                    int position = 0;
                    // Floors up to 19 store the number of hot posts in position, and all other
                    // floors store 0. For example, floor "5" with 3 hot posts stores 3, and floor
                    // "25" stores 0.
                    if (!TextUtils.isEmpty(follor)) {
                        int foor = Integer.parseInt(follor);
                        if (foor <= 19) {
                            if (card.getExtraPosts() != null) {
                                position = card.getExtraPosts().size();
                            }
                        }
                    }
                    obj.put("position", position);
                    obj.put("firstVisiblePosition", firstVisiblePosition);
                    View listItem = listView.getChildAt(0);
                    if (listItem != null) {
                        obj.put("childTop", listItem.getTop());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userResult.setViewHistoryData(obj.toString());
            }
            // A new row takes the title, counts, board, category and sign. Its comment count is
            // the reply count minus one, so "12" stores 11. A count that does not parse stores 0,
            // along with a view count of 0 if that one failed first.
            if (count == 0) {
                userResult.setTitle(card.getTitle());
                int viewCount = 0;
                int replyCount = 0;
                try {
                    viewCount = Integer.parseInt(card.getViewCount());
                    replyCount = Integer.parseInt(card.getReplyCount()) - 1;
                } catch (NumberFormatException e) {
                    Logger.error(TAG, e.toString());
                    replyCount = 0;
                }
                userResult.setViewCount(viewCount);
                userResult.setCommentCount(replyCount);
                userResult.setTid(cardTid);
                userResult.setUid(String.valueOf(uid));
                userResult.setMaskId(maskId);
                userResult.setFid(forumId);
                userResult.setSectionName(card.getBoardName());
                userResult.setTclassName(card.getTclassName());
                userResult.setSign(sign);
                long booksCaunt = historyAdapter.countByMark(String.valueOf(uid), maskId, "0");
                // Each user and mask keeps at most 50 rows with mark "0". At 50 or more, the
                // oldest row is replaced and its thread id is dropped from the shared history map.
                // Either way, this thread is then put into the map.
                if (booksCaunt >= 50) {
                    String tid = historyAdapter.replaceOldest(userResult, "0");
                    try {
                        BbsManager.getInstance().getHistoryMap().remove(tid);
                    } catch (Exception e) {
                    }
                    BbsManager.getInstance().getHistoryMap().put(cardTid, userResult);
                } else {
                    historyAdapter.insertHistory(userResult, "0");
                    BbsManager.getInstance().getHistoryMap().put(cardTid, userResult);
                }
            } else {
                // An existing row is updated in place with the view count, the full reply count
                // ("" counts as 0) and the saved place. The place is null when no row was visible.
                historyAdapter.updateByTid(cardTid, String.valueOf(uid), "0", Integer.parseInt(card.getViewCount().equals("") ? "0" : card.getViewCount()), Integer.parseInt(card.getReplyCount().equals("") ? "0" : card.getReplyCount()) + 0, userResult.getViewHistoryData());
            }
            // Each save, and so each time the list comes to rest, also queues a subscribe request.
            sendLoadMessage();
        }
    }

    /**
     * 预先查找分享图片.
     */
    private void prepareShareImage() {
        // The search runs only while no image URL has been found. Once one is set, later pages
        // never change it.
        if (card != null && StringUtils.isEmptyOrNull(shareImageUrl)) {
            findShareImage();
        }
    }

    /**
     * 更新底部动作按钮的状态.
     */
    private void updateBottomStates() {
        // Same collect and praise choices as updateBottomTheme, but only when both the card and
        // the bar exist. Called after each page is drawn, so the icons follow the flags of the
        // latest card.
        if (card != null) {
            if (bottomView != null) {
                // 收藏
                if (card.getCollectFlag().equals("1")) {
                    bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_focuse);
                } else {
                    if (nightMode.equals("1")) {// 夜间
                        bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_night_default);
                    } else {
                        bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_default);
                    }
                }

                // 点赞
                if (card.getPraiseFlag().equals("1") && ("".equals(card.getUserPraised()) || "0".equals(card.getUserPraised()))) {
                    bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_icon_praise_focuse);

                } else {
                    // 没点赞
                    if (nightMode.equals("1")) {// 夜间
                        bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_night_icon_praise);
                    } else {

                        if (!"".equals(card.getUserPraised()) && (!"0".equals(card.getUserPraised()))) {

                            bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_icon_unpraise);
                        } else {
                            bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_icon_praise);
                        }
                    }

                }

            }
        }
    }

    /**
     * 更新刷新时间的状态.
     */
    private void updateRefreshFooter() {
        // A header pull closes with the last refresh time, and a footer pull closes with an empty
        // text. pullState itself is left as it is.
        if (pullState == PullState.PULL_UP_FRESHING) {

            pullRefreshView.headerRefreshCompleteWithTime(this.getRefreshTimeText());
        } else if (pullState == PullState.PULL_DOWN_LOADING) {

            pullRefreshView.footerRefreshCompleteWithTime("");
        }
        updatePullState();
    }

    /**
     * 获取刷新时间的提示说明.
     * 
     * @return String 提示内容
     */
    private String getRefreshTimeText() {
        // Month-day and 24-hour time, formatted with the device's default locale.
        String timeText = "最后刷新时间：" + new SimpleDateFormat("M月-d日  HH:mm").format(new Date());
        return timeText;
    }

    /**
     * 加载失败时恢复刷新控件和页码.
     */
    private void resetPullState() {
        // Rolls pageIndex back after a failed load. A failed previous-page load moves it up one,
        // and a failed next-page load moves it down one. firstPage and lastPage move back with
        // it. A null refresh view or a non-numeric index is only logged.
        try {

            if (pullState == PullState.PULL_UP_FRESHING) {
                pullRefreshView.onHeaderRefreshComplete(false);
                // For example, a header pull from page 2 had already set pageIndex "1" and
                // firstPage 1; the failure puts back "2" and 2.
                pageIndex = "" + (Integer.valueOf(pageIndex) + 1);
                firstPage = firstPage + 1;
            } else if (pullState == PullState.PULL_DOWN_LOADING) {
                pullRefreshView.onFooterRefreshComplete(false);
                pageIndex = "" + (Integer.valueOf(pageIndex) - 1);
                lastPage = lastPage - 1;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新列表.
     */
    final void refreshAdapter() {
        // The adapter's cache is cleared before redrawing, so the floors are rebuilt, for instance
        // with a new font size, rather than reused.
        if (cardAdapter != null) {
            cardAdapter.clearCache();
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新到首页，显示所有人.
     */
    public void resetToFirstPage() {
        // Switches back to everyone's posts from page 1. The floor id is cleared, the range
        // shrinks to 1..1, and PAGE_SELECT makes the list open at the top. The menu text now
        // offers the author filter again.
        refreshState = PULLREFRESHSTATE.PAGE_SELECT;
        bottomView.getPoputWindow().setLookAuthorText(getString(R.string.xinsheng_dialog_more_lookauthor));
        getCardAdapter().getHeaderView().setText(getString(R.string.xinsheng_dialog_more_forauthor));
        authorType = PAGE_MODE_ALL;
        pageIndex = "1";
        pid = "";
        firstPage = 1;
        lastPage = 1;
        cardHandler.loadCard();
    }

    /**
     * 只看作者.
     * 
     * @param pid
     *            回帖Id
     */
    public void showAuthorOnly(String pid) {
        // Author-only mode from page 1 with a 1..1 range. The more menu passes the current pid
        // field, so the floor id stays as it was. HANDLER_WHAT_LOAD_CARD then sends the author
        // request.
        refreshState = PULLREFRESHSTATE.PAGE_SELECT;
        bottomView.getPoputWindow().setLookAuthorText(getString(R.string.xinsheng_dialog_more_lookall));
        getCardAdapter().getHeaderView().setText(getString(R.string.xinsheng_dialog_more_lookall));
        authorType = PAGE_MODE_AUTHOR;
        this.pid = pid;
        pageIndex = "1";
        firstPage = 1;
        lastPage = 1;
        cardHandler.loadCard();
    }

    /**
     * 获取主贴.
     * 
     * @return 主贴 CardInfo
     */
    public CardInfo getCard() {
        // Besides returning the card, this tells the adapter which page the loaded range starts
        // on.
        if (cardAdapter != null) {
            cardAdapter.setPage("" + firstPage);
        }
        return card;
    }

    /**
     * 获取主贴Id.
     * 
     * @return String 主贴Id
     */
    public String getTopicNameOrTid() {
        return cardTid;
    }

    /**
     * 获取用户分身Id.
     * 
     * @return String 用户分身Id
     */
    public String getMaskId() {
        return maskId;
    }

    /**
     * 获取板块Id.
     * 
     * @return String 板块Id
     */
    public String getForumId() {
        return forumId;
    }

    /**
     * 获取显示人员模式：所有人或者只看作者.
     * 
     * @return int 显示人员模式
     */
    public int getPageMode() {
        // Returns authorType (PAGE_MODE_ALL 3 or PAGE_MODE_AUTHOR 4), not the pageMode field that
        // controls the page counter.
        return authorType;
    }

    public void setPageMode(int pageMode) {
        this.authorType = pageMode;
    }

    /**
     * 客户端点击回帖处理.
     */
    final void onReplyClick() {
        // Checks are made in order. A locked thread refuses with a toast. A user without reply
        // rights goes to login. Only a comment flag of "1" opens the composer, replying to the
        // first post's nickname that cacheAuthorInfo stored. Otherwise the comment icon is greyed
        // and a toast explains.
        if ("1".equals(card.getLockFlag())) {
            ToastUtil.showToast("此贴已被锁帖，不能回帖");
        } else if (hasReplyAuthority()) {
            if ("1".equals(card.getCommentFlag())) {
                openReplyCard(1, "", replyWho);
            } else {
                if (nightMode.equals("1")) {// 夜间
                    bottomView.setCommentViewResource(R.drawable.xinsheng_new_icon_comment_undo_night);
                } else {
                    bottomView.setCommentViewResource(R.drawable.xinsheng_new_icon_comment_undo);
                }
                ToastUtil.showToastResource(R.string.employee_no_replycard_authority);
            }
        } else {
            LoginNavigator.navigateToLogin(this);
        }
    }

    /**
     * 是否具备回复权限.
     * 
     * @return boolean true--有 false--无
     */
    private boolean hasReplyAuthority() {
        // Only user type 1 may reply, collect or like. Type 0 and any other value are sent to
        // login.
        return (1 == userType);
    }

    /**
     * 引用内容.
     * 
     * @param brief
     *            简需
     * @param mailId
     *            邮箱前缀
     * @param nickName
     *            昵称
     */
    public void applyAdduction(String brief, String mailId, String nickName) {
        // Builds the quote as star, mailId, split, description, split, nickName, star, a newline
        // and then the brief. A null brief opens the composer empty. In both cases the reply goes
        // to mailId.
        String addHead = this.getResources().getString(R.string.adduction_star);
        String tag = this.getResources().getString(R.string.adduction_desc);
        String symbol = this.getResources().getString(R.string.adduction_split);
        String addStr = "";
        if (brief != null) {
            addStr = addHead + mailId + symbol + tag + symbol + nickName + addHead + "\n" + brief;
        }
        openReplyCard(1, addStr, mailId);
    }

    /**
     * 打开回复窗口.
     * 
     * @param where
     *            回帖来源
     * @param content
     *            文本框显示内容
     * @param replyWho
     *            回复对象
     */
    private void openReplyCard(int where, String content, String replyWho) {
        // Request code 2 is handled in onActivityResult, which reloads the last page after a
        // successful reply. draftId is passed on from the Intent, -1 when absent.
        Intent intent = new Intent(this, ReplyCard.class);
        Bundle bundle = new Bundle();
        bundle.putString("card_tid", cardTid);
        bundle.putString("fid", forumId);
        bundle.putString("tclass", classId);
        bundle.putString("ttype", ToastUtil.getString(R.string.ttype_normal));
        bundle.putInt("draftId", this.getIntent().getIntExtra("draftId", -1));
        bundle.putString("adduction_content", content);
        bundle.putInt("fromWhere", where);
        bundle.putString("replyWho", replyWho);
        bundle.putString("title", card.getTitle());
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
        // The reply event is tracked only when the composer was not opened automatically on launch
        // and no quote was filled in.
        if (fromWhere != 0 && TextUtils.isEmpty(content)) {
            HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.creply_eve, "", new String[0]);
        }
    }

    // 楼层tag处理
    public void trackFloorTap(String action, int LabelTag, String Label, String... businessTracks) {
        // Each floor method first sets page tags under the floor page with action as the parent
        // key, then sends the event. trackFloorTap sends under floor_fc_tok, while
        // trackFloorReply, trackFloorShare and reportFloorEvent send under ifloor_fcf_tok.
        HwaTracker.getInstance().trackPageTags(R.id.floor_fc_tok, action, new String[0]);
        HwaTracker.getInstance().onEvent(R.id.floor_fc_tok, LabelTag, Label, businessTracks);
    }

    public void trackFloorReply(String action, int LabelTag, String Label, String... businessTracks) {
        HwaTracker.getInstance().trackPageTags(R.id.floor_fc_tok, action, new String[0]);
        HwaTracker.getInstance().onEvent(R.id.ifloor_fcf_tok, LabelTag, Label, businessTracks);
    }

    public void trackFloorShare(String action, int LabelTag, String Label, String... businessTracks) {
        HwaTracker.getInstance().trackPageTags(R.id.floor_fc_tok, action, new String[0]);
        HwaTracker.getInstance().onEvent(R.id.ifloor_fcf_tok, LabelTag, Label, businessTracks);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes fromWhere -1 into the Intent before the state is saved, so a re-created screen
        // does not open the reply composer again.
        this.getIntent().putExtra("fromWhere", -1);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. Cancelled children change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 2:// 回帖
                this.getIntent().putExtra("fromWhere", -1);
                needScrollToBottom = true;
                if (resultCode == RESULT_OK) {
                    int replyCount = 0;
                    try {
                        // The new reply is counted locally and the last page is reloaded. For
                        // example, 40 replies become 41, so pageCount is 3 and page 3 loads alone
                        // with needScrollToBottom set. A count that does not parse is stored as
                        // "0". The message is sent directly, so no saved reading place is restored
                        // here.
                        replyCount = Integer.valueOf(card.getReplyCount());
                        replyCount += 1;
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, e.toString());
                    }
                    card.setReplyCount(String.valueOf(replyCount));
                    computePageCount();
                    pageIndex = "" + pageCount;
                    lastPage = pageCount;
                    firstPage = pageCount;
                    refreshState = PULLREFRESHSTATE.PAGE_SELECT;

                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    cardHandler.sendEmptyMessage(HANDLER_WHAT_LOAD_CARD);
                }

                break;
            case 4: {
                // The picked nickname list is parked on the application object, and a local
                // broadcast tells the face input popup to read it. data is used without a null
                // check in this case.
                TNickListResult nickList = (TNickListResult) data.getSerializableExtra("TNickListResult");
                XinshengApp.getInstance().putExtra("face_pop_select_nick", nickList);

                Intent intent = new Intent("face_input_face_popup_action");
                intent.putExtra("face_pop_select_nick_receiver_key", "select_nick");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            }
            case 153:
                if (data != null) {
                    // The returned Intent itself is re-sent as a local broadcast with the face
                    // popup's action.
                    data.setAction("face_input_face_popup_action");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(data);
                }
                break;
            case 1:
                if (data != null) {
                    // A floor screen's current page, or -1 when none came back. Only pageIndex
                    // changes; firstPage and lastPage keep their values.
                    int curPage = data.getIntExtra("floor_current_page", -1);
                    if (curPage != -1) {
                        pageIndex = "" + curPage;
                        cardHandler.loadCard();
                    }
                }
                break;
            default:
                break;
            }
        }

    }

    /**
     * 客户端回调收藏.
     * 
     * @param result
     *            结果
     */
    public void applyCollectResult(int result) {
        if (bottomView != null && card != null) {
            // Only result 1 is applied, and it flips the local collect flag. For example, "1"
            // becomes "0" with the default icon and a cancel toast, while anything else becomes
            // "1" with the highlighted icon and a success toast.
            if (result == 1) {
                if (card.getCollectFlag().equals("1")) {// 已经收藏
                    card.setCollectFlag("0");
                    if (nightMode.equals("1")) {// 夜间
                        bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_night_default);
                    } else {
                        bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_default);
                    }
                    ToastUtil.showToastResource(R.string.collection_cancel);
                } else {// 没有收藏
                    card.setCollectFlag("1");
                    bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_focuse);
                    ToastUtil.showToastResource(R.string.collection_success);
                }
                getCardAdapter().setCard(card);
                getCardAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 客户端回调点赞.
     * 
     * @param result
     *            结果
     */
    public void applyPraiseResult(View view, int result, String pid) {
        if (bottomView != null && card != null) {
            if (result == 1) {
                // An empty pid means the thread itself was liked. Both praise flags become "1" and
                // the count goes up by one, so "7" becomes "8"; a count that does not parse is
                // stored as "0". A pid goes to markAnswerLiked.
                if (StringUtils.isEmptyOrNull(pid)) {// 主贴
                    bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_icon_praise_focuse);
                    card.setPraised("1");
                    card.setUserPraised("1");
                    int count = 0;
                    try {
                        count = Integer.valueOf(card.getPraiseCount());
                        count += 1;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Logger.error(TAG, e.toString());
                    }
                    card.setPraiseCount("" + count);
                } else { // 回贴
                    markAnswerLiked(pid);
                }
                getCardAdapter().setCard(card);
                getCardAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * A pid matching the first post only sets praised and the icon, with no count change.
     * Otherwise the first matching answer and the first matching hot post are each marked and
     * counted: an empty support count counts from 0, so it becomes "1". A pid present in both
     * lists is counted in both.
     */
    private void markAnswerLiked(String pid) {
        // 点赞的是主贴
        if (card.getFirstPost() != null && card.getFirstPost().getId().equals(pid)) {
            bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_icon_praise_focuse);
            card.setPraised("1");
            return;
        }
        // 点赞的是回帖
        for (int i = 0; i < card.getAnswers().size(); i++) {
            PostItem postItem = card.getAnswers().get(i);
            if (postItem.getId().equals(pid)) {
                card.getAnswers().get(i).setSupported("1");

                int supportCount = 0;
                if (!StringUtils.isEmptyOrNull(postItem.getSupportCount())) {
                    supportCount = Integer.valueOf(postItem.getSupportCount());
                }
                card.getAnswers().get(i).setSupportCount("" + ++supportCount);
                break;
            }
        }

        // 点赞的是楼中楼回帖
        for (int i = 0; i < card.getExtraPosts().size(); i++) {
            PostItem postItem = card.getExtraPosts().get(i);
            if (postItem.getId().equals(pid)) {
                postItem.setSupported("1");
                int supportCount = 0;
                if (!StringUtils.isEmptyOrNull(postItem.getSupportCount())) {
                    supportCount = Integer.valueOf(postItem.getSupportCount());
                }
                postItem.setSupportCount("" + ++supportCount);
                return;
            }
        }
    }

    /**
     * 获取列表适配器.
     * 
     * @return CardListAdapter
     */
    final CardListAdapter getCardAdapter() {
        // Uses the same constructor as refreshListView. Whichever of the two runs first creates
        // the one adapter.
        if (cardAdapter == null) {
            cardAdapter = new CardListAdapter(this, forumClassAdapter, nightMode, userType, forumId, pageIndex);
            cardAdapter.setPage("" + firstPage);
        }
        return cardAdapter;
    }

    /**
     * 上拉加载更多.
     * 
     * @param view
     *            PullToRefreshView
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // PULL_MORE is set before the load, so LoadPageCallback appends the page. pullState is set
        // after loadNextPage, but the request waits on a queued message, so the state is in place
        // before any reply. At the last page no request is made and the footer closes at once.
        refreshState = PULLREFRESHSTATE.PULL_MORE;

        // 加载下一页
        cardHandler.loadNextPage(false);

        pullState = PullState.PULL_DOWN_LOADING;
        HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.flip_eve, R.string.flip_eve_up, new String[0]);
    }

    /**
     * 下拉刷新.
     * 
     * @param view
     *            PullToRefreshView
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // PULL_REFRESH makes LoadPageCallback put the earlier page in front of those shown.
        // pullState is set after the call, which is still before the queued load runs.
        refreshState = PULLREFRESHSTATE.PULL_REFRESH;

        // 前一页
        cardHandler.loadPreviousPage(false);

        pullState = PullState.PULL_UP_FRESHING;
        HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.flip_eve, R.string.flip_eve_down, new String[0]);
    }

    @Override
    protected int getTitleBarLayout() {
        return 0;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initLayout() {
        // uid comes from the "uid" preference and defaults to -2. User type 0 always reads under
        // mask "0".
        appId = AppInfo.getAppId(this, AppConfig.appCode);
        uid = this.getSharedPreferences("com.huawei.user", MODE_APPEND).getInt("uid", -2);
        if (userType == 0) {
            maskId = "0";
        } else {
            maskId = UserSession.getMaskId(this);
        }
        // 是否禁用更新浏览历史
        this.historyDisabled = false;
        // Everyone's posts by default. readCardLinkExtras may switch this to author mode for a
        // card link.
        authorType = PAGE_MODE_ALL;
        // 读取Intent传递过来的参数
        readCardLinkExtras();

        // 初始化适配器
        initAdapters();
        // A signed-in user reads under the mask in use in the older login's nick list, which the history screen lists by.
        String inUse = userType != 0 ? nickListAdapter.findNickByStatus(1).getMaskId() : null;
        // A null result keeps the mask chosen above.
        if (inUse != null) {
            maskId = inUse;
        }
    }

    /**
     * 是否能够恢复当前帖子上次浏览到的楼层.
     */
    private boolean restoreViewHistory() {
        // Runs only on the first loadCard of the screen. An empty thread id closes the screen with
        // a toast. The return value true tells loadCard that a load was queued here, or that
        // nothing should load.
        if (restorePending) {
            restorePending = false;
            if (TextUtils.isEmpty(cardTid)) {
                ToastUtil.showToast("帖子不存在");
                finish();
                return true;
            }
            String viewPostion = historyAdapter.getTotalLength(cardTid, String.valueOf(uid), maskId);
            if (!TextUtils.isEmpty(viewPostion)) {
                try {
                    JSONObject posObj = new JSONObject(viewPostion);
                    String foor = posObj.getString("follor");
                    int firstVisiblePosition = posObj.optInt("firstVisiblePosition", 0);
                    childTop = posObj.optInt("childTop", 0);
                    int pageSize = 20;
                    // The saved floor is turned into a page with 20 floors per page, using
                    // ceil((floor+1)/20). For example, floor 25 gives 26, which is 1 remainder 6,
                    // so page 2, and floor 19 gives 20, so page 1. scrollPosition is the row
                    // within the page: a saved row 43 gives 3.
                    int cushion = Integer.parseInt(foor) + 1;
                    int remainder = cushion % pageSize;
                    int quotient = cushion / pageSize;
                    if (remainder != 0) {
                        quotient += 1;
                    }
                    lastPage = quotient;
                    firstPage = quotient;
                    scrollPosition = firstVisiblePosition % pageSize;
                    pageIndex = "" + quotient;
                    // fromHistory stays "1" for every later request from this screen. The restored
                    // page replaces any page a card link asked for.
                    fromHistory = "1";
                    refreshState = PULLREFRESHSTATE.PAGE_SELECT;
                    cardHandler.sendEmptyMessage(HANDLER_WHAT_LOAD_CARD);
                    // refreshView停止刷新
                    pullState = PullState.PULL_NONE_STATE;

                    return true;
                } catch (JSONException e) {
                    // Bad JSON, a missing floor, or a floor that is not a number falls through to
                    // false, so loadCard loads pageIndex as usual.
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private void applyFontType() {
        if (bottomView != null) {

            // The stored setting "0", "2" and any other value each map to their own font type on
            // the bottom menu. A setting that is not numeric is not caught.
            int fontSize = Integer.valueOf(ToastUtil.getFontSize(this));
            if (fontSize == 0) {
                bottomView.getPoputWindow().setDefaultFontType(0xc);
            } else if (fontSize == 2) {
                bottomView.getPoputWindow().setDefaultFontType(0xa);
            } else {
                bottomView.getPoputWindow().setDefaultFontType(0xb);
            }
        }
    }

    @Override
    protected void initListeners() {
        // 下拉刷新监听接口
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);

        // 底部View监听
        bottomView.setDismissListener(new DismissListener(this));

        bottomView.setOnTransArticleListener(new TransArticleListener(this));

        bottomView.setControlListener(new ControlListener(this));
        bottomView.setMoreOptionListener(new MoreOptionListener(this));
        bottomView.setWordChangeListener(new WordChangeListener(this));
        if (UserSession.isAdmin(getApplicationContext(), false)) {
            bottomView.getPoputWindow().setAdminHandleListener(new AdminHandleListener(this));
        }

        // Each time the list comes to rest, the reading place is written (see ScrollListener).
        listView.setOnScrollListener(new ScrollListener(this));
    }

    /**
     * 点击收藏.
     */
    public void onCollectClick() {

        // Users without reply rights are sent to login. Otherwise the adapter sends the collect
        // request.
        if (hasReplyAuthority()) {
            getCardAdapter().collect();
            HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.ccollect_eve, "", new String[0]);
        } else {
            LoginNavigator.navigateToLogin(this);
        }
    }

    /**
     * 点击分享.
     */
    public void onShareClick() {
        // Sharing needs the thread's share flag to be "1". A null card also refuses.
        if (card != null && card.getShareFlag().equals("1")) {
            showShareMenu();
        } else {
            ToastUtil.showToastResource(R.string.bbs_not_allowed_share);
        }
    }

    /**
     * 点赞.
     */
    final void onPraiseClick() {
        if (hasReplyAuthority()) {
            // A userPraised of "" or "0" means not yet liked, so the adapter sends the like. Any
            // other value shows a warning toast.
            if (card.getUserPraised().equals("") || card.getUserPraised().equals("0")) {// 未点赞
                HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.cpraise_eve, "", new String[0]);
                getCardAdapter().praise();
            } else {
                ToastUtil.showToastResource(R.string.user_ding_warn);
            }

        } else {

            LoginNavigator.navigateToLogin(this);
        }

    }

    /**
     * 切换帖子是否可分享.
     */
    protected void onShareToggleClick(TextView aView) {
        if (card != null) {
            loadingDialog.show();
            String action;
            // The request asks for the opposite of the current flag, "cancel" when it is "1" and
            // "setup" otherwise. ShareToggleCallback stores the opposite flag only after success.
            boolean on = "1".equals(card.getShareFlag());
            action = on ? "cancel" : "setup";
            ManagerRequest.requestForumShareManager(this, cardTid, action, new ShareToggleCallback(this, on));
        }
    }

    /**
     * 设置分享可否状态.
     */
    final void updateLikeView() {
        // The share icon is shown while sharing is allowed, or before any card is known. Otherwise
        // the crossed-out icon is shown, in the day or night variant.
        if (card == null || card.getShareFlag().equals("1")) {
            if (nightMode.equals("1")) {// 夜间
                bottomView.setLikeViewResource(R.drawable.btn_share_detail_night_selector);
            } else {
                bottomView.setLikeViewResource(R.drawable.btn_share_detail_selector);
            }
        } else {
            if (nightMode.equals("1")) {// 夜间
                bottomView.setLikeViewResource(R.drawable.xinsheng_new_icon_unshare_night);
            } else {
                bottomView.setLikeViewResource(R.drawable.xinsheng_new_icon_unshare);
            }
        }
    }

    /**
     * 显示更多操作.
     */
    protected void onMoreClick(View aView) {
        // The dialog's choices go to MoreMenuListener, which acts exactly like the bottom bar's
        // more menu.
        new MoreMenuDialog(this, new MoreMenuListener(this)).show();
    }

    /**
     * 推荐帖子.
     */
    protected void onRecommendClick(View aView) {
        // Vote threads (type "100") are refused before anything else is read.
        if ("100".equals(card.getType())) { // 投票帖不允许推荐
            ToastUtil.showToast("投票贴不能推荐");
            return;
        }

        String cateName = forumClassAdapter.getHeadName(forumId);

        if (card != null) {
            String articalUrl = AppConfig.baseUrl + "index.php?app=forum&mod=Detail&act=index&id=" + cardTid;
            String articalTitle = card.getTitle();
            String cateUrl = AppConfig.baseUrl + "index.php?app=forum&mod=List&act=index&class=" + forumId;
            String summary;
            if (description == null) {
                summary = "";
            } else {
                summary = description;
            }
            // The recommendation summary is the loaded summary cut to 200 characters. A
            // 350-character summary sends its first 200, and no summary sends "".
            int length = Math.min(summary.length(), 200);
            RecommendArticleActivity.start(this, "froum", cardTid, articalTitle, articalUrl, card.getViewCount(), card.getSourceName(), summary.substring(0, length), cateName, cateUrl);
        }
    }

    /**
     * 客户端点击处理锁帖.
     * 
     * @param view
     *            view
     */
    private void onLockClick(TextView view) {
        if (card != null) {

            loadingDialog.show();
            String action;
            // Same pattern as the share switch. A lock flag of "1" sends "cancel", anything else
            // sends "setup", and LockToggleCallback stores the opposite flag on success.
            boolean on = "1".equals(card.getLockFlag());
            action = on ? "cancel" : "setup";
            ManagerRequest.requestForumLockCardManager(this, cardTid, action, new LockToggleCallback(this, on));
        }
    }

    /**
     * 切换游客可见权限.
     */
    private void onGuestClick(TextView aControl) {
        if (card != null) {
            loadingDialog.show();
            String action;
            // Same pattern for guestVisible. LoadPageCallback fills it from "hide", so "1" sends
            // "cancel".
            boolean on = "1".equals(card.guestVisible);
            action = on ? "cancel" : "setup";
            ManagerRequest.requestForumGuestHideManager(this, cardTid, action, new GuestToggleCallback(this, on));
        }
    }

    /**
     * 显示管理操作
     */
    final void updateAdminTexts() {
        // Each text names what a tap would do. For example, a lock flag of "1" shows the unlock
        // text. Non-admins get no texts.
        if (card != null && UserSession.isAdmin(getApplicationContext(), false)) {
            // 设置分享开关
            String shareText = "1".equals(card.getShareFlag()) ? "不可分享" : "可分享";
            bottomView.getPoputWindow().setAdminShareText(shareText);
            // 设置锁帖开关
            String lockText = "1".equals(card.getLockFlag()) ? "取消锁帖" : "锁帖";
            bottomView.getPoputWindow().setAdminLockText(lockText);
            // 设置游客可见开关
            String guestText = "1".equals(card.guestVisible) ? "游客可见" : "游客不可见";
            bottomView.getPoputWindow().setAdminGuestText(guestText);
        }
    }

    /**
     * 显示分享菜单.
     */
    private void showShareMenu() {
        if (shareDialog == null) {
            shareDialog = new ShareMenuDialog(this, R.style.ShareMenuDialog);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setShareDataProvider(this);
            shareDialog.setPageId(R.id.carddeta_f_tok);
        }
        // Night mode is applied after show. The thread id and type "forum" are put in the
        // application's shared string map, which onDestroy sets to null.
        shareDialog.show();
        shareDialog.setNightMode(nightMode);
        // 保存一些分享参数
        XinshengApp.getInstance().getStringMap().put("tid", cardTid);
        XinshengApp.getInstance().getStringMap().put("type", "forum");
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed so no queued load, subscribe or finish runs after the
        // screen is gone.
        super.onDestroy();
        XinshengApp.getInstance().setStringMap(null);

        // 清空所有Message
        cardHandler.removeCallbacksAndMessages(null);

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 显示发表对话框. */
    final void showReplyDialog() {
        if (replyDialog == null) {
            replyDialog = new ReplyCardDialog(this, R.style.reply_card_style, new ReplyCardListener(this));
            replyDialog.setCancelable(true);
            replyDialog.setCanceledOnTouchOutside(true);
        }
        replyDialog.show();
        replyDialog.setNightMode(nightMode);

        // 500 ms later the page is dimmed, but only if the dialog is still open by then.
        new Handler().postDelayed(new ReplyCardRunnable(this), 500L);
    }

    /**
     * 根据页面索引确定是否在已加载范围内.
     * 
     * @param pageIndex
     *            页面索引
     * @return 是否在范围内
     */
    private boolean isPageInRange(int pageIndex) {
        // Inclusive on both ends. With pages 2..4 loaded, 3 is in range and 5 is not.
        return (pageIndex <= lastPage && pageIndex >= firstPage);
    }

    /**
     * 显示透明View.
     */
    final void showAlphaView() {
        alphaView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏透明View.
     */
    final void hideAlphaView() {
        alphaView.setVisibility(View.GONE);
    }

    @Override
    protected void updateOverlay(boolean day) {
        // 判断是否夜间模式
        nightMode = (day) ? "0" : "1";

        // 设置背景
        if (day) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            bottomView.setBackgroundResource(R.drawable.card_bottom_s_bg);
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.night));
            bottomView.setBackgroundResource(R.drawable.xinsheng_new_share_night_bg);
        }

        // A new loading dialog is made on every overlay change, replacing the previous one.
        loadingDialog = ToastUtil.showLoading(this, ToastUtil.getString(R.string.on_loading), 2);
        updateBottomTheme(true);

        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }
        // 设置适配器
        if (cardAdapter != null) {
            cardAdapter.setNightMode(nightMode.equals("1"));
        }
        updateCommentView();
        updateLikeView();
    }

    /**
     * 设置回复按钮的状态.
     */
    final void updateCommentView() {
        // The greyed icon is shown when the thread is locked, when comments are not allowed, or
        // when UserSession.isFeatureEnabled returns true. For example, a comment flag of "0" greys
        // it even on an open thread.
        if ((card != null && "1".equals(card.getLockFlag())) || !"1".equals(card.getCommentFlag()) || UserSession.isFeatureEnabled(this)) {
            if (nightMode.equals("1")) {// 夜间
                bottomView.setCommentViewResource(R.drawable.xinsheng_new_icon_comment_undo_night);
            } else {
                bottomView.setCommentViewResource(R.drawable.xinsheng_new_icon_comment_undo);
            }
        } else {
            if (nightMode.equals("1")) {// 夜间
                bottomView.setCommentViewResource(R.drawable.btn_write_card_detail_night_selector);
            } else {
                bottomView.setCommentViewResource(R.drawable.btn_write_card_detail_selector);
            }
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.layout_card_detail);

        bindViews();
    }

    @Override
    protected void onBackPressedAfter() {
        super.onBackPressedAfter();
        HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.cfinish_eve, "", new String[0]);
    }

    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.sfinish_eve, "", new String[0]);
    }

    @Override
    public int getShareType() {
        return 17;
    }

    @Override
    public XinshengShareDataModel getShareData() {
        // Built fresh on each call from the current card. auther is "0" for everyone's posts and
        // "1" for author-only. currentPage is pageIndex, which after pulls is the last page
        // loaded, not the first.
        XinshengShareDataModel shareData = new XinshengShareDataModel();
        shareData.setShareImgUrl(shareImageUrl);
        shareData.setShareInfoId(cardTid);
        shareData.setShareSummary(card.getSummary());
        shareData.setShareTitle(card.getTitle());
        shareData.setShareWebUrl(card.getShareUrl());
        ChatMsgBean.XsShare xsShare = new ChatMsgBean.XsShare();
        xsShare.xsShareType = "forum_card";
        xsShare.title = card.getTitle();
        xsShare.content = card.getSummary();
        xsShare.tid = cardTid;
        xsShare.pid = pid;
        xsShare.auther = authorType == PAGE_MODE_ALL ? "0" : "1";
        xsShare.url = card.getShareUrl();
        xsShare.imageUrl = shareImageUrl;
        xsShare.currentPage = pageIndex + "";
        shareData.setShareXsData(xsShare.toString());
        return shareData;
    }

    /**
     * 找到分享的图片地址.
     */
    private void findShareImage() {
        // The first non-empty thumbnail among the first post's attachments wins. Otherwise the
        // answers are scanned in order, and the labelled breaks leave both loops at the first hit.
        // Hot posts are not searched. With no image, shareImageUrl stays empty, so the next
        // drawing searches again.
        if ((card == null)) {
            return;
        }
        boolean hasImage = false;
        // 主贴的附件图片
        PostItem postItem = card.getFirstPost();
        CARDDETAIL: {
            if (postItem != null) {
                ArrayList<AttachResult> attachList = postItem.getAttachList();
                if (attachList != null && attachList.size() > 0) {
                    for (AttachResult attachResult : attachList) {
                        if (attachResult != null && !StringUtils.isEmptyOrNull(attachResult.getThumb_url())) {
                            shareImageUrl = attachResult.getThumb_url();
                            hasImage = true;
                            break CARDDETAIL;
                        }
                    }
                }
            }
        }
        if (hasImage) {
            return;
        }
        // 如果主贴内没有图片，查找回帖
        {
            ArrayList<AnswerItem> answers = card.getAnswers();
            if (answers != null && answers.size() > 0) {
                ANSWERS: for (PostItem answer : answers) {
                    ArrayList<AttachResult> answerAttachList = answer.getAttachList();
                    if (answerAttachList != null && answerAttachList.size() > 0) {
                        for (AttachResult attachResult : answerAttachList) {
                            if (attachResult != null && !StringUtils.isEmptyOrNull(attachResult.getThumb_url())) {
                                shareImageUrl = attachResult.getThumb_url();
                                hasImage = true;
                                break ANSWERS;
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * @return the bottomView
     */
    public View getBottomView() {
        return bottomView;
    }

    public int getUserType() {
        return userType;
    }

    /** The older floor adapter's form of the card (CardDetailAdapter, MenuPopupWindow); not loaded by this screen. */
    private CardDetailResultObject m_obj;

    /** The options of the card's vote, as the vote layout keeps them. */
    private final ArrayList<VoteItem> listVoteItem = new ArrayList<VoteItem>();

    public CardDetailResultObject getM_obj() {
        return m_obj;
    }

    /** The menu popup's (ui.MenuPopupWindow) names for this screen's state: night mode "1" or "0". */
    public String getDis_mode() {
        return nightMode;
    }

    public String getTid() {
        return cardTid;
    }

    /** "1" when the thread is in the user's collection. */
    public String getsCollection() {
        return card.getCollectFlag();
    }

    public void setsCollection(String collection) {
        card.setCollectFlag(collection);
    }

    /** Whether the user has liked ("ding") the thread's first post. */
    public boolean isDingCheck() {
        // Reads praised, which applyPraiseResult and markAnswerLiked set, not userPraised.
        return "1".equals(card.getPraised());
    }

    public void setDingCheck(boolean ding) {
        card.setPraised(ding ? "1" : "0");
    }

    /** Draws the floors again (after a font size change). */
    public void flushAdapter() {
        refreshAdapter();
    }

    public CardListAdapter getAdapter() {
        return cardAdapter;
    }

    /** Sets the bottom bar's images back to the thread's state (collected, liked, day or night). */
    public void resetImageResource() {
        updateBottomTheme(true);
    }

    public ArrayList<VoteItem> getListVoteItem() {
        return listVoteItem;
    }

    /** The attachment downloaded from downloadUrl by this user's mask, or null. */
    public TAttachResult queryAttachResult(String downloadUrl) {
        // A separate attachment table class is opened for each call and closed in the finally
        // block, even when the query throws. The lookup uses the download URL, the mask and the
        // preference-based uid.
        com.huawei.it.xinsheng.db.TAttachAdapter attaches = new com.huawei.it.xinsheng.db.TAttachAdapter(this);
        attaches.open();
        try {
            return attaches.queryDataByDownloadPath(downloadUrl, maskId, getCurrentUid());
        } finally {
            attaches.close();
        }
    }

    /**
     * 获取topicName.
     * 
     * @return the topicName
     * @see CardDetailActivity#topicName
     */
    public String getTopicName() {
        return topicName;
    }

    /**
     * 帖子详情核心业务处理类.
     */
    @SuppressLint("HandlerLeak")
    class CardHandler extends Handler {

        private CardHandler() {
        }

        /**
         * The handler is created with the activity on the main thread, so every case below runs on
         * the UI thread.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLER_WHAT_TOPIC_INFO_FAILED: {
                // Closes the screen after showing the given message, or the default failure text
                // when the message is empty.
                ToastUtil.dismissLoading(CardDetailActivity.this, loadingDialog);
                Object obj = msg.obj;
                if (obj != null && obj instanceof String) {
                    String messageText = (String) obj;
                    ToastUtil.showToast(TextUtils.isEmpty(messageText) ? getResources().getString(R.string.fail_loading) : messageText);
                }
                finish();
                break;
            }
            case HANDLER_WHAT_POST_INFO_FAILED_EXCEPTION: {
                ToastUtil.dismissLoading(CardDetailActivity.this, loadingDialog);
                // A failed pull is rolled back first. A message containing the not-exist,
                // sensitive or system-handling text closes the screen. For a card link, any other
                // message closes it too, and otherwise the screen stays.
                resetPullState();
                Object obj = msg.obj;
                if (obj != null && obj instanceof String) {
                    String messageText = (String) obj;
                    if (TextUtils.isEmpty(messageText)) {
                        messageText = getResources().getString(R.string.fail_loading);
                    }
                    ToastUtil.showToast(messageText);
                    if (messageText.contains(getString(R.string.theme_not_exit))) {
                        finish();
                        return;
                    }
                    if (messageText.contains(getString(R.string.card_sensitive_letter))) {
                        finish();
                        return;
                    }
                    if (messageText.contains(getString(R.string.system_handling))) {
                        finish();
                        return;
                    }
                    if (isCardLink) {
                        finish();
                    }
                    break;
                }
                // Reached only when obj is not a String. LoadPageCallback always sends a String
                // (null becomes ""), so its errors take the branch above with the default text.
                ToastUtil.showToastResource(R.string.unknown_data);
                finish();
                break;
            }
            case HANDLER_WHAT_POST_INFO_FAILED:
                // A network-level failure rolls back the pull and keeps the screen open.
                ToastUtil.dismissLoading(CardDetailActivity.this, loadingDialog);
                resetPullState();
                ToastUtil.showToastResource(R.string.fail_loading);
                break;
            case HANDLER_WHAT_POST_INFO:
                // Icons first, then the page count, so the counter below uses the new pageCount.
                // computePageCount already refreshes the admin texts when the count parses; this
                // call also covers a count that does not.
                updateLikeView();

                updateCommentView();
                computePageCount();
                if (bottomView != null && pageMode == 1) {
                    // With pageMode 1 the counter reads the current page over the page count, e.g. "2/3".
                    bottomView.setPageNumText(pageIndex + "/" + pageCount);
                }
                updateAdminTexts();

                // The list is redrawn from a second queued message rather than directly.
                sendEmptyMessage(HANDLER_WHAT_REFRESH_LIST);
                break;
            case HANDLER_WHAT_REFRESH_LIST:
                refreshListView();
                // The loading dialog closes only after the page has been drawn.
                ToastUtil.dismissLoading(CardDetailActivity.this, loadingDialog);
                break;
            case HANDLER_WHAT_LOAD_CARD:
                // The mode at send time chooses the request. No network leads to
                // HANDLER_WHAT_NO_NETWORK, which closes the screen.
                if (NetworkUtils2.isNetworkAvailable(CardDetailActivity.this)) {
                    if (authorType == PAGE_MODE_AUTHOR) {
                        sendEmptyMessage(HANDLER_WHAT_LOAD_AUTHOR_POSTS);
                        break;
                    }
                    sendEmptyMessage(HANDLER_WHAT_LOAD_ALL_POSTS);
                    break;
                }
                sendEmptyMessage(HANDLER_WHAT_NO_NETWORK);
                break;
            case HANDLER_WHAT_LOAD_ALL_POSTS:
                // The -1 here, against 1 for the author request, is the only difference between
                // the two loads. firstLoad is "true" for the first request of the screen only, and
                // fromHistory is null until a restore sets it.
                PostSender.loadPosts(CardDetailActivity.this, cardTid, pageIndex, pageSize, postType, appId, -1, pid, firstLoad, fromHistory, new LoadPageCallback(this));
                firstLoad = "false";
                break;
            case HANDLER_WHAT_LOAD_AUTHOR_POSTS:
                PostSender.loadPosts(CardDetailActivity.this, cardTid, pageIndex, pageSize, postType, appId, 1, pid, firstLoad, fromHistory, new LoadAuthorPageCallback(this));
                firstLoad = "false";
                break;
            case HANDLER_WHAT_SUBSCRIBE:
                if (NetworkUtils2.isNetworkAvailable(CardDetailActivity.this)) {
                    FeedManager.subscribe(CardDetailActivity.this, cardTid, "forum", forumId, cardTid);
                }
                break;
            case HANDLER_WHAT_NO_NETWORK:
                ToastUtil.dismissLoading(CardDetailActivity.this, loadingDialog);
                resetPullState();
                ToastUtil.showToastResource(R.string.no_connection_prompt);
                // Without a network the page closes.
                finish();
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }

        /**
         * 设置统计PV信息.
         */
        final void trackCardView() {
            // Sent after every loaded page, pulls included, with the board, the category, and vote
            // or normal type (type "100" counts as a vote).
            HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, cardTid, new String[] {ToastUtil.getString(R.string.module_f_tag), card.getFid(), ToastUtil.getString(R.string.cate_fm_tag), card.getCateId(),
                    ToastUtil.getString(R.string.ttype_key), card.getType() != null && card.getType().equals("100") ? ToastUtil.getString(R.string.ttype_vote) : ToastUtil.getString(R.string.ttype_normal)});
            HwaTracker.getInstance().onPageShow(R.id.carddeta_f_tok, new String[0]);
        }

        /**
         * 缓存主贴作者昵称和主贴Id.
         */
        protected void cacheAuthorInfo() {
            // replyWho takes the first post's nickname only when it is non-empty, and topicName
            // takes its id only when it is non-empty, so a page without a first post keeps the
            // earlier values.
            PostItem firstPost = card.getFirstPost();
            if (firstPost != null) {
                String nickName = firstPost.getNickName();
                if (nickName != null && !"".equals(nickName)) {
                    replyWho = nickName;
                }
                if (!TextUtils.isEmpty(firstPost.getId())) {
                    topicName = firstPost.getId();
                }
            }
        }

        /**
         * 加载当前页.
         */
        public void loadCard() {
            // Shared by every full load. pageIndex must parse here, because a failure is not
            // caught.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // 真实页码值
            targetPage = Integer.parseInt(pageIndex);
            // 优先恢复浏览记录
            if (!restoreViewHistory()) {
                sendEmptyMessage(HANDLER_WHAT_LOAD_CARD);
            }
        }

        /**
         * 加载上一页.
         * 
         * @param showLoading
         *            是否显示Loading
         */
        public void loadPreviousPage(boolean showLoading) {
            // firstPage moves down before the request. For example, with 3..4 loaded, page 2 is
            // requested and firstPage becomes 2; resetPullState moves it back if the load fails.
            // At page 1 the header closes with a toast and no request is made.
            int page = firstPage;
            targetPage = page;
            if (page > 1) {
                page--;
                firstPage = page;
                pageIndex = "" + page;
                if (showLoading && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                sendEmptyMessage(HANDLER_WHAT_LOAD_CARD);
            } else {
                pullRefreshView.headerRefreshCompleteWithTime(getRefreshTimeText());
                ToastUtil.showToastResource(R.string.warn_head_page);
            }

        }

        /**
         * 加载下一页.
         * 
         * @param showLoading
         *            是否显示Loading
         */
        public void loadNextPage(boolean showLoading) {
            // lastPage moves up before the request. For example, with lastPage 2 of 3, page 3 is
            // requested. At pageCount the footer closes with a toast and no request is made.
            int page = lastPage;
            targetPage = page;
            if (page < pageCount) {
                page++;
                pageIndex = "" + page;
                if (showLoading && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                lastPage = page;
                sendEmptyMessage(HANDLER_WHAT_LOAD_CARD);
            } else {
                pullRefreshView.footerRefreshCompleteWithTime("");

                ToastUtil.showToastResource(R.string.warn_tail_page);

            }
        }
    }

    /**
     * 模拟刷新状态.
     */
    enum PullState {
        /**
         * Records which pull a response belongs to: UP_FRESHING is the header pull (earlier page)
         * and DOWN_LOADING the footer pull (later page). Only restoreViewHistory sets it back to
         * NONE.
         */
        PULL_NONE_STATE, PULL_UP_FRESHING, PULL_DOWN_LOADING
    }

    /**
     * 主贴下拉上拉的刷新页数的位置.
     */
    public enum PULLREFRESHSTATE {
        /**
         * Decides how a loaded page joins the list. PULL_REFRESH puts it in front and selects row
         * 20, PULL_MORE appends it and keeps the position, and PAGE_SELECT replaces the floors and
         * opens at the top.
         */
        PULL_REFRESH, PULL_MORE, PAGE_SELECT
    }

    /** A floor's event, counted under the floor page of the card page parentPageKey. */
    public void reportFloorEvent(String parentPageKey, int eventId, String eventDesc, String... params) {
        HwaTracker.getInstance().trackPageTags(R.id.floor_fc_tok, parentPageKey, new String[0]);
        HwaTracker.getInstance().onEvent(R.id.ifloor_fcf_tok, eventId, eventDesc, params);
    }

    /** The more menu's forward item shares the card, where its author allows that. */
    class TransArticleListener implements OnTransArticleListener {
        /**
         * The activity argument is not kept. Like every listener below, this inner class reaches
         * the screen through its enclosing instance.
         */
        TransArticleListener(CardDetailActivity activity) {
        }

        @Override
        public void onTransArticleListener() {
            onShareClick();
        }
    }

    /** The reading place is saved whenever the list comes to rest. */
    class ScrollListener implements AbsListView.OnScrollListener {
        ScrollListener(CardDetailActivity activity) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only the idle state saves, so a fling writes once, when it stops.
            if (scrollState == SCROLL_STATE_IDLE) {
                saveViewHistory();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** The reply menu, shown: the page behind it dims. */
    class ReplyCardRunnable implements Runnable {
        ReplyCardRunnable(CardDetailActivity activity) {
        }

        @Override
        public void run() {
            // hideAlphaView undoes this dimming.
            if (replyDialog != null && replyDialog.isShowing()) {
                showAlphaView();
            }
        }
    }

    /** An admin switch's answer: the flag turns over, the menu's texts follow it. */
    abstract class AdminToggleCallback extends HttpResponseCallback<JSONObject> {
        /**
         * The flag as it was when the request was sent. Success stores the opposite ("1" becomes
         * "0", anything else becomes "1"), then refreshes the admin texts. For example, unlocking
         * a locked thread stores "0" and the menu offers locking again. An error only closes the
         * dialog and shows the server's message.
         */
        final boolean on;

        AdminToggleCallback(CardDetailActivity activity, boolean on) {
            this.on = on;
        }

        abstract void apply(String flag);

        @Override
        public void onResponseClass(JSONObject response) {
            super.onResponseClass(response);
            loadingDialog.dismiss();
            apply(on ? "0" : "1");
            updateAdminTexts();
            ToastUtil.showToastResource(R.string.card_handle_success);
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            loadingDialog.dismiss();
            ToastUtil.showToast(msg);
        }
    }

    class ShareToggleCallback extends AdminToggleCallback {
        ShareToggleCallback(CardDetailActivity activity, boolean on) {
            super(activity, on);
        }

        @Override
        void apply(String flag) {
            // The share icon follows the new flag straight away.
            card.setShareFlag(flag);
            updateLikeView();
        }
    }

    class LockToggleCallback extends AdminToggleCallback {
        LockToggleCallback(CardDetailActivity activity, boolean on) {
            super(activity, on);
        }

        @Override
        void apply(String flag) {
            card.setLockFlag(flag);
        }
    }

    class GuestToggleCallback extends AdminToggleCallback {
        GuestToggleCallback(CardDetailActivity activity, boolean on) {
            super(activity, on);
        }

        @Override
        void apply(String flag) {
            card.guestVisible = flag;
        }
    }

    /** The reply menu's reply button opens the reply composer. */
    class ReplyCardListener implements View.OnClickListener {
        ReplyCardListener(CardDetailActivity activity) {
        }

        @Override
        public void onClick(View v) {
            // Only the btn1 button acts.
            if (v.getId() == R.id.btn1) {
                onReplyClick();
            }
        }
    }

    /** After the list jumped to the saved floor, the floor's saved offset is restored. */
    class SelectionRunnable implements Runnable {
        SelectionRunnable(CardDetailActivity activity) {
        }

        @Override
        public void run() {
            // Keeps the row that is already first and moves its top to the saved childTop pixel
            // offset. The offset is 0 when none was saved.
            listView.setSelectionFromTop(listView.getFirstVisiblePosition(), childTop);
        }
    }

    /** The bottom bar: back, the page counter, comment, like and more. */
    class ControlListener implements BottomControlListener {
        ControlListener(CardDetailActivity activity) {
        }

        @Override
        public void onBackListener(View v) {
            // finish also saves the reading place and closes the tables.
            finish();
        }

        /** The page counter: a list of the card's pages; the one picked is loaded. */
        @Override
        public void onSetPageListener(View v) {
            // At least one entry is listed even when pageCount is 0. For example, pageCount 3
            // lists "1", "2", "3" with pageIndex - 1 preselected. Picking the second entry loads
            // page "2" with the range 2..2 from the top.
            String[] pages = new String[Math.max(pageCount, 1)];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = String.valueOf(i + 1);
            }
            new android.app.AlertDialog.Builder(CardDetailActivity.this).setSingleChoiceItems(pages,
                    Integer.parseInt(pageIndex) - 1, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            refreshState = PULLREFRESHSTATE.PAGE_SELECT;
                            pageIndex = String.valueOf(which + 1);
                            firstPage = which + 1;
                            lastPage = which + 1;
                            cardHandler.loadCard();
                        }
                    }).show();
        }

        @Override
        public void onCommentListener(View v) {
            onReplyClick();
        }

        @Override
        public void onLikeListener(View v) {
            onPraiseClick();
        }

        @Override
        public void onMoreOptListener(View v) {
            onMoreClick(v);
        }
    }

    /** The more menu: posts of the author only (or all again), share, collect, day/night mode. */
    class MoreOptionListener implements com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.MoreOptionListener {
        MoreOptionListener(CardDetailActivity activity) {
        }

        @Override
        public void onLookAuthorListener() {
            // Toggles between the two modes. Each switch reloads from page 1.
            if (authorType == PAGE_MODE_AUTHOR) {
                resetToFirstPage();
            } else {
                showAuthorOnly(pid);
            }
        }

        @Override
        public void onShareListener() {
            onShareClick();
        }

        @Override
        public void onCollectListener() {
            onCollectClick();
        }

        @Override
        public void onDisModeListener(int state) {
            // The menu's day mode passes true, and any other state passes false.
            onDisplayModeChanged(state == MorePoputWindow.MODE_DAY);
        }
    }

    /**
     * The menu's font sizes: the menu keeps the size chosen, the floors are drawn again with it;
     * the chosen size is marked orange on the menu.
     */
    class WordChangeListener implements OnWordChangeListener {
        WordChangeListener(CardDetailActivity activity) {
        }

        @Override
        public void onChangeSmallListener() {
            // The menu holds the chosen size, so each choice only rebuilds the floors.
            refreshAdapter();
        }

        @Override
        public void onChangeMiddleListener() {
            refreshAdapter();
        }

        @Override
        public void onChangeLargeListener() {
            refreshAdapter();
        }

        @Override
        public int getSourceChangeColoe() {
            return getResources().getColor(R.color.orange);
        }

        @Override
        public int getDefaultChangeColor() {
            // The size texts not chosen are white at night and black by day.
            return getResources().getColor("1".equals(nightMode) ? R.color.white : R.color.black);
        }
    }

    /** The admin buttons of the more menu: lock, guest visibility, share and recommend. */
    class AdminHandleListener implements View.OnClickListener {
        AdminHandleListener(CardDetailActivity activity) {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The lock, guest and share buttons are cast to TextView, so those ids must belong to
            // TextViews. The recommend button takes any View.
            if (id == R.id.lly_admin_lock) {
                onLockClick((TextView) v);
            } else if (id == R.id.lly_admin_guest) {
                onGuestClick((TextView) v);
            } else if (id == R.id.lly_admin_share) {
                onShareToggleClick((TextView) v);
            } else if (id == R.id.lly_admin_recommend) {
                onRecommendClick(v);
            }
        }
    }

    /** A double tap takes the list back to its first floor; a side swipe may leave. */
    class GestureListener implements GestureCallback {
        GestureListener(CardDetailActivity activity) {
        }

        @Override
        public void onDoubleTap() {
            listView.setSelection(0);
        }

        @Override
        public boolean canSwipe() {
            // Side swipes are always allowed, and onBeforeSwipeFinish tracks them.
            return true;
        }
    }

    /** The more dialog's choices, as the bottom bar's more menu takes them. */
    class MoreMenuListener extends MoreOptionListener {
        /**
         * Adds nothing, so the more dialog and the bottom bar menu behave the same.
         */
        MoreMenuListener(CardDetailActivity activity) {
            super(activity);
        }
    }

    /**
     * A page of the thread's floors (forum/detail): the card and its floors, taken into the card
     * shown (a page pulled before or after those loaded joins them), then the page is drawn.
     */
    class LoadPageCallback extends HttpResponseCallback<JSONObject> {
        LoadPageCallback(CardHandler handler) {
        }

        @Override
        public void onResponseClass(JSONObject json) {
            super.onResponseClass(json);
            CardInfo loaded = new CardInfo();
            loaded.setTitle(json.optString("title"));
            loaded.setFid(json.optString("fid"));
            loaded.setCateId(json.optString("categoryId"));
            loaded.setBoardName(json.optString("boardName"));
            loaded.setTclassName(json.optString("categoryName"));
            // A vote thread ("isVote" "1") is stored as type "100", which onRecommendClick and
            // trackCardView test. Other threads keep the server's own type.
            loaded.setType(json.optString("isVote").equals("1") ? "100" : json.optString("type"));
            loaded.setSummary(json.optString("summary"));
            loaded.setSourceName(json.optString("maskName"));
            loaded.setViewCount(json.optString("viewCount"));
            loaded.setReplyCount(json.optString("replycount"));
            loaded.setCollectFlag(json.optString("haveCollection"));
            loaded.setCommentFlag(json.optString("isComment"));
            loaded.setLockFlag(json.optString("islock"));
            loaded.setShareFlag(json.optString("is_share"));
            loaded.setShareUrl(json.optString("share_url"));
            loaded.setPraiseFlag(json.optString("istips"));
            // Both praise fields come from the same "istips" value, so after a load praiseFlag and
            // userPraised are equal.
            loaded.setUserPraised(json.optString("istips"));
            loaded.setPraiseCount(json.optString("ding"));
            loaded.guestVisible = json.optString("hide"); // "1": hidden from guests, as the guest switch sends cancel for it
            JSONArray topic = json.optJSONArray("topic");
            if (topic != null && topic.length() > 0) {
                // The first topic entry becomes the first post with floor "0". Further entries are
                // ignored.
                loaded.setFirstPost(floor(topic.optJSONObject(0), "0"));
            }
            ArrayList<AnswerItem> answers = new ArrayList<AnswerItem>();
            JSONArray floors = json.optJSONArray("result");
            // A missing "result" array gives a page with no floors.
            for (int i = 0; floors != null && i < floors.length(); i++) {
                answers.add(floor(floors.optJSONObject(i), null));
            }
            ArrayList<PostItem> hot = new ArrayList<PostItem>();
            JSONArray hots = json.optJSONArray("hot");
            for (int i = 0; hots != null && i < hots.length(); i++) {
                hot.add(floor(hots.optJSONObject(i), null));
            }
            // Hot posts are replaced on every load, not joined.
            loaded.setExtraPosts(hot);
            // Pulls join the pages. For example, with page 2 shown (20 floors), a header pull for
            // page 1 gives page 1 followed by page 2, 40 floors, and refreshListView selects row
            // 20. A footer pull appends to the existing list object. PAGE_SELECT keeps only the
            // new page.
            if (refreshState == PULLREFRESHSTATE.PULL_MORE && card.getAnswers() != null) {
                card.getAnswers().addAll(answers);
                answers = card.getAnswers();
            } else if (refreshState == PULLREFRESHSTATE.PULL_REFRESH && card.getAnswers() != null) {
                answers.addAll(card.getAnswers());
            }
            loaded.setAnswers(answers);
            // A page without "topic" keeps the earlier first post.
            if (loaded.getFirstPost() == null) {
                loaded.setFirstPost(card.getFirstPost());
            }
            // cacheAuthorInfo, syncCardInfo and trackCardView read card, so they must follow this
            // assignment. The summary becomes the recommendation text.
            card = loaded;
            description = loaded.getSummary();
            cardHandler.cacheAuthorInfo();
            syncCardInfo();
            cardHandler.trackCardView();
            cardHandler.sendEmptyMessage(HANDLER_WHAT_POST_INFO);
        }

        /** One floor, with its attachments ("attach"); floor number given for the first post, else the answer's own. */
        private AnswerItem floor(JSONObject json, String number) {
            // Both the id and the pid come from "pid", and both names from "maskName". The first
            // post is given number "0", and answers take their own "follor".
            AnswerItem item = new AnswerItem();
            item.setId(json.optString("pid"));
            item.setPid(json.optString("pid"));
            item.setAuthorId(json.optString("uid"));
            item.setAuthorName(json.optString("maskName"));
            item.setNickName(json.optString("maskName"));
            item.setContent(json.optString("content"));
            item.setFloor(number == null ? json.optString("follor") : number);
            item.setSupportCount(json.optString("tipsCount"));
            item.setSupported(json.optString("istips"));
            ArrayList<AttachResult> attaches = new ArrayList<AttachResult>();
            JSONArray attach = json.optJSONArray("attach");
            for (int i = 0; attach != null && i < attach.length(); i++) {
                JSONObject file = attach.optJSONObject(i);
                AttachResult result = new AttachResult();
                result.setAttachId(file.optString("attachId"));
                result.setThumb_url(file.optString("thumb_url"));
                result.setDownload(file.optString("download"));
                result.setExtension(file.optString("extension"));
                result.setSize(file.optString("size"));
                result.setUrl(file.optString("url"));
                result.setName(file.optString("name"));
                result.setStatus(file.optString("status"));
                attaches.add(result);
            }
            item.setAttachList(attaches);
            return item;
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            // A null message becomes "", so HANDLER_WHAT_POST_INFO_FAILED_EXCEPTION shows the
            // default failure text.
            cardHandler.obtainMessage(HANDLER_WHAT_POST_INFO_FAILED_EXCEPTION, msg == null ? "" : msg).sendToTarget();
        }
    }

    /** A page of the author's own floors: read as any page of floors. */
    class LoadAuthorPageCallback extends LoadPageCallback {
        LoadAuthorPageCallback(CardHandler handler) {
            super(handler);
        }
    }
}
