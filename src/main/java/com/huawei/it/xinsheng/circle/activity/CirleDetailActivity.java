/*
 * Shows one circle thread as a list of floors loaded page by page, with a bottom bar and a more
 * menu for reply, share, repost, collect, praise, join or leave, font size and day or night
 * display. Loading runs as CardHandler messages: message 2 checks the network and sends the detail
 * request, onResponse parses it into circleDetail and asks for permissions, and the permissions
 * reply posts 0, which counts pages and posts 1 to redraw. pageIndex holds the page being asked
 * for, and firstLoadedPage to lastLoadedPage holds the range on screen. revertPageOnError undoes a
 * failed pull. The reading position goes to the history table whenever scrolling stops and on
 * finish, and the first load reads it back to reopen at that floor.
 */
package com.huawei.it.xinsheng.circle.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.widget.AbsListView;
import com.huawei.it.xinsheng.bbs.activity.module.LiftFloorActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.MorePoputWindow;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.BottomControlListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.MoreOptionListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnJoinGroupListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnTransArticleListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnWordChangeListener;
import z.td.component.protocol.net.callback.base.ProtocolCallback;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.bbs.bean.DownloadInfo2;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.bean.PostItem;
import com.huawei.it.xinsheng.bbs.http.model.CommonGetModel;
import com.huawei.it.xinsheng.bbs.http.model.base.HttpResponseListener;
import com.huawei.it.xinsheng.bbs.util.HistoryCache;
import com.huawei.it.xinsheng.circle.activity.fragment.CircleContentFragment;
import com.huawei.it.xinsheng.circle.adapter.CardListAdapter;
import com.huawei.it.xinsheng.circle.bean.CircleDetailBean;
import com.huawei.it.xinsheng.app.circle.bean.CircleMessageResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.circle.newcircle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.circle.newcircle.cache.CircleInfoCache;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.main.db.TAttachAdapter;
import com.huawei.it.xinsheng.main.db.THistoryistAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;
import com.huawei.it.xinsheng.main.feed.FeedManager;
import com.huawei.it.xinsheng.main.http.CircleMessageParser;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.share.ShareDataProvider;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.util.GroupPopedomChecker;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.util.LoginUtils;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.widget.ReplyCardDialog;
import com.huawei.it.xinsheng.main.widget.ShareMenuDialog;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.PullToRefreshView;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.XSBottomView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子帖子详情页
 */
public class CirleDetailActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener,
    ShareDataProvider, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {

    private static final String TAG = "CirleDetailActivity";

    // 来源标示
    private final int sourceType = 4;

    // 圈子id和名称
    String circleId = "";
    /**
     * Circle name from the intent, replaced by the parsed board name after each detail reply;
     * saveHistory stores it as the section name of a new history row.
     */
    private String boardName = "";
    /**
     * Thread id that keys the detail request, the history row, the feed request and the share
     * data. When it is empty, restoreScrollPosition shows a toast and closes the screen on the
     * first load.
     */
    String cardTid = "";
    /**
     * Read from AppInfo in initLayout and passed unchanged as sourceId in every detail request.
     */
    private int sourceId; // tid的来源

    private boolean isCardLink = false; // 是否来自卡片跳转
    /**
     * The intent's fromWhere extra, -1 when absent. A value of 0 makes loadInitialData open the
     * reply screen at once, and it also stops openReplyCard from sending its reply event for the
     * rest of the screen's life.
     */
    private int fromWhere;
    int currentPage = 1;
    /**
     * Page number held just before a request: pageIndex for loadCurrentPage, or the old edge of
     * the loaded range for the two pull methods. onResponse hands it to the parser together with
     * the new pageIndex.
     */
    private int lastRequestedPage;
    /**
     * Floors per page. It sets the request size, the page count in computePageCount and the
     * mapping from a saved floor to its page in restoreScrollPosition.
     */
    private int pageSize = 20;
    /**
     * pid used as the filter while listType is 4; it is sent with message 4's request and copied
     * into the share data.
     */
    private String targetPid = ""; // pid
    private String replyCount = "";
    /**
     * Author name of the first post, filled by applyCardFields; the reply button passes it to the
     * reply screen as the person being replied to.
     */
    private String shareMode = "";
    /**
     * True until the first loadCurrentPage, which is the only time restoreScrollPosition looks up
     * the saved reading position.
     */
    private boolean firstLoad = true;

    /** 请求参数中的needscroll */
    private String needScroll;
    /** 需要定位到的楼层 */
    private int scrollPosition;
    /** 定位楼层在界面上的偏移量 */
    int childTop;
    /** 需要下滑到最下面 */
    private boolean scrollToBottom = false;

    /**
     * saveHistory writes only while this is false; it is set false here and again in initLayout.
     */
    private boolean saving = false;
    // 列表类型：3.按楼层显示  4.按pid过滤
    private int listType;
    /**
     * Stays -2 until initLayout reads the uid. History rows are stored, counted and looked up
     * under its string form.
     */
    private int userId = -2;
    /**
     * Kept as a string because it goes straight into the request params. Integer.parseInt is
     * called on it before requests and in the page picker, so it has to hold a number by then.
     */
    String pageIndex = "1";
    // 是否已经被收藏
    private String collectState = "";
    // 是否已经被点过赞
    private String praiseState = "";
    /**
     * Scopes history and attachment rows. It is "0" for role 0, and otherwise the session mask or
     * the in-use mask from the nick list (see initLayout).
     */
    private String maskId = "";
    // "0"表示显示全部人发的帖
    private String author = "0";
    // 切换夜间或白天模式  0、白天  1、夜间
    String nightMode = "0";
    // 用户身份
    private int userRole = 0;

    // 已加载的第一页的页码
    int firstLoadedPage = 1;
    // 已加载的最后一页的页码
    int lastLoadedPage = 1;
    // 总页数
    int totalPages = 0;
    /**
     * Lets jumpToLastPage move pageIndex to the last page only once, even though computePageCount
     * runs after every permissions reply.
     */
    private boolean lastPageJumped = false;

    // 刷新类型的枚举
    public enum PULLREFRESHSTATE {
        /**
         * After a redraw, PULL_REFRESH selects item 20 and PAGE_SELECT selects item 0, while
         * PULL_MORE leaves the selection as it was. The value is also passed to the detail parser.
         */
        PULL_REFRESH, PULL_MORE, PAGE_SELECT
    }

    /**
     * Records which pull is in flight. revertPageOnError and updatePullTime act only on the two
     * pulling states; PULL_NONE_STATE is set only by the constructor and restoreScrollPosition.
     */
    enum PullState {
        PULL_NONE_STATE, PULL_UP_FRESHING, PULL_DOWN_LOADING
    }

    /**
     * Starts as PAGE_SELECT so that the first redraw puts the list at its top.
     */
    PULLREFRESHSTATE refreshState = PULLREFRESHSTATE.PAGE_SELECT;
    PullState pullState;
    ListView listView = null;
    private PullToRefreshView pullRefreshView = null;
    private RelativeLayout rootLayout;
    private ImageView activeImage; // 活动报名按钮
    // 持有内容信息
    CircleDetailBean circleDetail = new CircleDetailBean();
    /**
     * Built in onCreate with this activity as its listener, so the reply to every request comes
     * back to onResponse under the method name it was sent with.
     */
    private CommonGetModel getModel;
    /** 圈子权限 */
    private ArrayList<CirclePopedomsResult> popedoms;
    /** 卡片adapter */
    private CardListAdapter cardAdapter = null;
    /**
     * Built during construction with the no-argument Handler constructor, so it posts to the
     * looper of the thread that creates the activity. Every loading step in this class runs as a
     * message on it.
     */
    CardHandler handler = new CardHandler();
    // 浏览记录
    private THistoryistAdapter historyAdapter;
    // 联众
    private TNickListAdapter nickListAdapter;
    // 附件
    private TAttachAdapter attachAdapter;
    XSBottomView bottomView;
    private ShareMenuDialog shareDialog;
    /**
     * Built lazily by showReplyMenu and reused afterwards; ShowDialogRunnable reads it to decide
     * whether to dim the page.
     */
    ReplyCardDialog replyDialog;
    private View alphaView;
    /**
     * pid of the first post. applyCardFields overwrites it only with a non-empty value, and
     * switchToAllPosts filters by it.
     */
    String firstPid = "";
    /**
     * Non-null once the no-permission dialog has been built; onResponse checks it so that a second
     * no-permission reply does not build another dialog.
     */
    private AlertDialog.Builder permissionDialog;
    // "true"表示第一次请求该tid
    private String refreshFlag = "true";
    // 加载进度条
    private UploadProgressDialog progressDialog = null;
    // 分享的默认图片
    private String shareImageUrl = "";
    private ContentListReceiver contentReceiver;

    /**
     * Join state read when message 6 runs; the same value is tracked and sent as the join
     * request's status param.
     */
    private String joinStatus; // 加入状态
    /**
     * Parsed join reply. onResponse stores it before posting message 7, and message 7 reads its
     * code and desc.
     */
    private CircleMessageResult joinResult; // 加入圈子返回结果

    /**
     * Resets the fields to the same defaults as their initializers. It also sets pullState, which
     * has no initializer, to PULL_NONE_STATE so the first redraw stamps no pull time.
     */
    public CirleDetailActivity() {
        isCardLink = false;
        cardTid = "";
        circleId = "";
        saving = false;
        author = "0";
        maskId = "";
        praiseState = "";
        collectState = "";
        shareMode = "";
        userRole = 0;
        bottomView = null;
        shareDialog = null;
        replyDialog = null;
        alphaView = null;
        firstPid = "";
        permissionDialog = null;
        refreshFlag = "true";
        this.pullState = PullState.PULL_NONE_STATE;
        shareImageUrl = "";
    }

    /**
     * Only the activity button is handled. A tap needs a network and parsed activity info;
     * everything else falls to the default case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_circle_active: //活动报名按钮
                // 检查网络
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToastRes(R.string.no_connection_prompt);
                    return;
                }
                // A tap that comes before the first detail reply has been parsed finds no activity
                // info and does nothing.
                if (circleDetail == null || circleDetail.getActivityInfo() == null) {
                    return;
                }
                // Status "3" does nothing, signed "1" asks to cancel, and anything else opens
                // enrollment with request code 3. This matches the button shown in onResponse.
                if ("1".equals(circleDetail.getActivityInfo().getSigned())
                    || "3".equals(circleDetail.getActivityInfo().getStatus())) {
                    // Inside this branch, signed is "1" or status is "3". The inner test returns
                    // when status is "3" or signed is not "1", so signed "1" with status "3" also
                    // does nothing, and only signed "1" with another status shows the dialog.
                    if (!"1".equals(circleDetail.getActivityInfo().getSigned())
                        || "3".equals(circleDetail.getActivityInfo().getStatus())) {
                        return;
                    } else {
                        showCancelEnrollDialog();
                    }
                } else {
                    Intent intent = new Intent(this, ApplicationDetailsActivity.class);
                    intent.putExtra("tid", cardTid);
                    // Request code 3. Whatever the result, onActivityResult reloads page 1 of all
                    // floors through switchToAuthorPosts.
                    startActivityForResult(intent, 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示取消报名的弹窗
     */
    private void showCancelEnrollDialog() {
        // Reuses the clear-cache dialog layouts, picked by day mode, with only the text changed.
        // Confirm goes to PostRunnable and cancel only dismisses.
        final Dialog dialog = new Dialog(this, R.style.setting_dialog_style);
        if (!ToastUtil.isDayMode(this)) {
            dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
        } else {
            dialog.setContentView(R.layout.clear_cache_dialog_layout);
        }
        TextView cacheContent = (TextView) dialog.findViewById(R.id.clear_cache_content);
        cacheContent.setVisibility(View.VISIBLE);
        cacheContent.setText("是否要取消报名?");
        Button btSure = (Button) dialog.findViewById(R.id.clear_cache_confirm);
        btSure.setOnClickListener(new PostRunnable(CirleDetailActivity.this, dialog));
        Button btCancel = (Button) dialog.findViewById(R.id.clear_cache_cancel);
        btCancel.setOnClickListener(new DialogCancelListener(CirleDetailActivity.this, dialog));
        dialog.show();
    }

    /**
     * Both receivers and the request model are set up before super.onCreate. If the screen then
     * finishes for lack of network, the receivers stay registered until onDestroy unregisters
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 注册广播接受者接受点击按钮后的下载通知
        registerDownloadReceiver();
        getModel = new CommonGetModel(getApplicationContext());
        getModel.setListener(this);
        nightMode = isNightMode() ? "0" : "1";
        IntentFilter cir = new IntentFilter();
        // This is the same action that message 7 broadcasts after a join or leave, so a change
        // made on this screen also reaches ContentListReceiver here.
        cir.addAction("com.huawei.it.xinsheng.circle.activity.CircleContentListActivity");
        contentReceiver = new ContentListReceiver();
        registerReceiver(contentReceiver, cir);
        super.onCreate(savedInstanceState);
        // With no network the screen closes before any loading. finish closes the tables, and
        // saveHistory returns early because no card adapter exists yet.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            finish();
            return;
        }
        // Needs progressDialog from updateOverlay, the tables from initLayout and the views from
        // initContent. super.onCreate above has to have set all three up, or loadCurrentPage and
        // the list code fail.
        loadInitialData();
        applyFontSize();
        // This screen shows no title bar (hasTitleBar), so there is no left button to set then.
        if (leftButton != null) {
            setLeftClickListener(new LeftClickListener(this));
        }
    }

    /**
     * 装载第一页的数据 或者 如果是回复跳转，则打开回复页面
     */
    private void loadInitialData() {
        handler.loadCurrentPage();
        // fromWhere 0 opens the reply screen straight away, using the permission list passed in
        // the intent. At that point the detail request has only been queued, so circleDetail is
        // still the bean made at construction.
        if (fromWhere == 0) {
            openReplyCard(0, "", "", (ArrayList<CirclePopedomsResult>) getIntent()
                    .getSerializableExtra("listPopedom"));
        }
    }

    /**
     * Maps the saved font setting to a popup font type: 0 gives 12, 2 gives 10, and any other
     * value, for example 1, gives 11. Nothing happens before bottomView is bound.
     */
    private void applyFontSize() {
        if (bottomView != null) {
            int fontSize = Integer
                    .valueOf(ToastUtil.getFontSize(this));
            if (fontSize == 0) {
                bottomView.getPoputWindow().setDefaultFontType(12);
            } else if (fontSize == 2) {
                bottomView.getPoputWindow().setDefaultFontType(10);
            } else {
                bottomView.getPoputWindow().setDefaultFontType(11);
            }
        }
    }

    /** 通过handler处理浏览记录的后续操作 */
    private void sendLoadMessage() {
        // Message 5 requests the feed for this thread when a network is present. Without one it
        // goes to message 500, which closes the screen.
        handler.sendEmptyMessage(5);
    }

    /**
     * 创建并打开数据库操作对象
     */
    private void initAdapters() {
        // Opened here during initLayout and closed by closeDatabases from finish or onDestroy. The
        // lookups elsewhere check for null because closeDatabases nulls each adapter.
        historyAdapter = new THistoryistAdapter(this);
        nickListAdapter = new TNickListAdapter(this);
        attachAdapter = new TAttachAdapter(this);
        historyAdapter.open();
        nickListAdapter.open();
        attachAdapter.open();
    }

    /**
     * 根据文件名查询附件下载信息
     */
    public DownloadInfo2 findAttach(String filename) {
        // A null or empty name, or an attachment table that has already been closed, gives null
        // without a lookup.
        if (filename == null || "".equals(filename) || attachAdapter == null) {
            return null;
        } else {
            // Rows are matched by maskId and by the stored cell value from getCurrentUid, not by
            // userId.
            return attachAdapter.queryByPath(filename, "" + maskId,
                    getCurrentUid());
        }
    }

    /**
     * Reads the "cell" string from the user preferences file. It returns "" when the key is
     * missing or when reading throws; the exception is only logged.
     */
    public String getCurrentUid() {
        String cell = "";
        try {
            SharedPreferences preferences = this.getSharedPreferences(
                    "com.huawei.user", Context.MODE_APPEND);
            cell = preferences.getString("cell", "");
        } catch (Exception e) {
            Logger.error(TAG, "getCurrentUid error:" + e.toString());
        }
        return cell;
    }

    /**
     * circle_id, circle_name and card_tid are null when absent. onResponse later overwrites
     * circleId and boardName with the values from the parsed detail.
     */
    private void readIntentExtras() {
        circleId = getIntent().getStringExtra("circle_id");
        setCircleId(circleId);
        boardName = getIntent().getStringExtra("circle_name");
        cardTid = getIntent().getStringExtra("card_tid");
        fromWhere = getIntent().getIntExtra("fromWhere", -1);

        isCardLink = getIntent().getBooleanExtra("is_card_link_type", false);
        // Only card links read the author filter. With author "1", listType becomes 4 and author
        // then takes the value of the intent's pid extra, which is what the requests send as
        // author; any other value keeps listType 3.
        if (isCardLink) {
            // 只看作者 <-- 卡片跳转
            author = getIntent().getStringExtra("author");
            if (author != null && author.equals("1")) {
                this.listType = 4;
                author = getIntent().getStringExtra("pid");
            } else {
                this.listType = 3; // 按楼层显示
            }
            // 卡片带过来的要跳转的页面，如果是first，则显示第一页
            String ps = getIntent().getStringExtra("pager_index");
            // An empty value, or "first" in any case after trimming, leaves pageIndex at "1". Any
            // other value is used as given.
            if (ps != null && !"".equals(ps)
                && !"first".equalsIgnoreCase(ps.trim())) {
                pageIndex = ps;
            }
        }
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        rootLayout = (RelativeLayout) super.findViewById(R.id.root);
        pullRefreshView = (PullToRefreshView) super.findViewById(R.id.main_pull_refresh_view);
        activeImage = (ImageView) super.findViewById(R.id.iv_circle_active);
        listView = (ListView) super.findViewById(R.id.lvw_card_detail);
        listView.requestFocusFromTouch();
        alphaView = super.findViewById(R.id.alpha_view);
        bottomView = (XSBottomView) super.findViewById(R.id.view_bottom);
        bottomView.getPoputWindow().setViewType(36);
        // applyThemeViews needs bottomView and its popup window, so it runs only after the lookups
        // above.
        applyThemeViews();
    }

    /**
     * History is saved after super.finish but before the tables close, because saveHistory needs
     * all three adapters and returns early once closeDatabases has nulled them.
     */
    @Override
    public void finish() {
        super.finish();
        // 更新历史记录
        saveHistory();
        // 关闭数据库
        closeDatabases();
    }

    /**
     * Nulling each adapter after it is closed means the second call, from onDestroy after finish,
     * finds nothing left to close.
     */
    private void closeDatabases() {
        if (historyAdapter != null) {
            historyAdapter.close();
            historyAdapter = null;
        }
        if (nickListAdapter != null) {
            nickListAdapter.close();
            nickListAdapter = null;
        }
        if (attachAdapter != null) {
            attachAdapter.closeDb();
            attachAdapter = null;
        }
    }

    /**
     * The reply comes back to onResponse as "Popedom", which stores popedoms and posts message 0.
     * The request is sent after each parsed detail, after a join or leave, and on the
     * circle-change broadcast.
     */
    private void requestPopedomList() {
        getModel.requestString("Popedom", HttpParams.popedomParams(this, circleId), false);
    }

    /**
     * 计算总页数
     */
    private void computePageCount() {
        // Rounds the reply count up to whole pages of pageSize, with a minimum of one page. For
        // example, 45 replies give 2 full pages plus 5 left over, so 3 pages; 20 replies give 1
        // page, and 0 replies also give 1. A non-numeric count keeps the old totalPages and skips
        // jumpToLastPage, but the admin menu is still updated.
        if (circleDetail != null) {
            try {
                int totalReplies = Integer.valueOf(circleDetail.getReplyCount());
                if (totalReplies > pageSize) {
                    int extra = totalReplies % pageSize; // 余数
                    totalPages = totalReplies / pageSize;
                    if (extra > 0) {
                        totalPages++;
                    }
                } else {
                    totalPages = 1;
                }
                // Runs only after totalPages is known, so that a "last" page link can be turned
                // into a page number.
                jumpToLastPage();
            } catch (NumberFormatException e) {
                Logger.debug(TAG, e.toString());
            }
            updateAdminMenu();
        }
    }

    /**
     * 更新PullRefreshView控件的头部和尾部显示
     */
    private void updatePullRefreshState() {
        // The header ends up pullable only when neither pageIndex nor firstLoadedPage is 1. The
        // footer ends up pullable only when neither pageIndex nor lastLoadedPage is the last page.
        // For example, pageIndex 3 of 5 with pages 1 to 3 loaded gives a reset header and a
        // pullable footer.
        pullRefreshView.setMinChildCount(totalPages);
        int currentPage = Integer.parseInt(pageIndex);
        if (currentPage == 1) {
            pullRefreshView.resetHeaderState();
        } else {
            pullRefreshView.setHeaderPullState();
        }

        if (currentPage == totalPages) {
            pullRefreshView.resetFooterState();
        } else {
            pullRefreshView.setFooterPullState();
        }

        if (firstLoadedPage == 1) {
            pullRefreshView.resetHeaderState();
        }

        if (lastLoadedPage == totalPages) {
            pullRefreshView.resetFooterState();
        }
    }

    /**
     * 如果传过来的页码是last，则跳转到最后一页
     */
    private void jumpToLastPage() {
        // Only card links whose pager_index is "last", in any case after trimming, are affected,
        // and only the first time this runs.
        if (isCardLink) {
            String s = getIntent().getStringExtra("pager_index");
            if (s != null && s.trim().equalsIgnoreCase("last")
                && !lastPageJumped) {
                pageIndex = "" + totalPages;
                lastPageJumped = true;
            }
        }
    }

    /**
     * 更新列表页的内容
     */
    private void updateCardList() {
        // Once closeDatabases has run, the list is no longer redrawn.
        if (historyAdapter == null) {
            return;
        }
        updatePullTime();
        // 更新列表
        if (cardAdapter == null) {
            // The adapter is built once, with the page shown at that moment. Later redraws only
            // pass it the new first loaded page and the current detail bean.
            cardAdapter = new CardListAdapter(this, nightMode, userRole, pageIndex);
            cardAdapter.setFirstPage(firstLoadedPage);
        } else {
            cardAdapter.setFirstPage(firstLoadedPage);
            cardAdapter.setCircleDetail(circleDetail);
        }

        // Looks for a share image on each redraw until one is found; after that shareImageUrl is
        // kept.
        ensureShareImage();
        if (nightMode.equals("1")) {
            cardAdapter.setNightMode(true);
        } else {
            cardAdapter.setNightMode(false);
        }

        if (listView.getAdapter() == null) {
            listView.setAdapter(cardAdapter);
        } else {
            cardAdapter.notifyDataSetChanged();
        }

        // A header pull selects item 20, one page of pageSize floors further down. A page change
        // selects item 0. A footer pull leaves the selection unchanged.
        if (this.refreshState == PULLREFRESHSTATE.PULL_REFRESH) {
            listView.setSelection(20);
        } else if (this.refreshState == PULLREFRESHSTATE.PAGE_SELECT) {
            listView.setSelection(0);
        }
        updateBottomView();
        // The flag is set only when a posted reply reloads the last page. It is cleared right
        // after use, so only that redraw jumps to the end.
        if (scrollToBottom) {
            listView.setSelection(listView.getBottom());
        }
        scrollToBottom = false;
        // scrollPosition is the saved row within its page, set by restoreScrollPosition; a value
        // of -1 means no restore is pending.
        if (scrollPosition >= 0) {
            listView.setSelection(scrollPosition);
            // 定位到楼层后再按保存的偏移量微调
            listView.postDelayed(new ScrollRunnable(this), 20L);
        }
        // Cleared after one use so that only the redraw after a restore moves the list. needScroll
        // goes back to "0" for every later request.
        scrollPosition = -1;
        needScroll = "0";
    }

    /**
     * 保存浏览历史
     */
    public void saveHistory() {
        // Nothing is saved before the first list has been drawn, or after the tables have been
        // closed.
        if (nickListAdapter == null || cardAdapter == null || historyAdapter == null) {
            return;
        }
        // 无内容, 不保存
        if (TextUtils.isEmpty(cardTid) == false && !saving) {
            // A result of 0 means this thread has no row yet for this user and mask, so a full row
            // is inserted. Any other value updates the existing row's view data only.
            long historyId = historyAdapter.countByTid(cardTid,
                    String.valueOf(userId), maskId);
            PersonalResult history = new PersonalResult();
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            // The position is saved only when the first visible row lies inside the adapter;
            // otherwise the row is written without view data.
            if (firstVisiblePosition >= 0 && cardAdapter.getCount() > 0
                && firstVisiblePosition < cardAdapter.getCount()) {
                PostItem reply = (PostItem) cardAdapter
                    .getItem(firstVisiblePosition);
                String floor = reply.getFloor();
                String pid = reply.getPid();
                JSONObject json = new JSONObject();
                try {
                    // The key is spelled "follor", and restoreScrollPosition reads the same key,
                    // so the two must change together.
                    json.put("follor", floor);
                    json.put("pid", pid);
                    int position = 0;
                    // For floor 19 or lower, position records how many hot replies come before the
                    // floors; later floors record 0.
                    if (!TextUtils.isEmpty(floor) && Integer.parseInt(floor) <= 19
                        && circleDetail.getHotReplies() != null) {
                        position = circleDetail.getHotReplies().size();
                    }
                    json.put("position", position);
                    json.put("firstVisiblePosition",
                        firstVisiblePosition);

                    // 保存当前显示位置距离顶部的偏移量
                    View view = listView.getChildAt(0);
                    if (view != null) {
                        // The first child's top offset, which is negative when that row is partly
                        // scrolled off the top. ScrollRunnable applies it again when the position
                        // is restored.
                        int top = view.getTop();
                        json.put("childTop", top);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                history.setViewHistoryData(json.toString());
            }
            // A row is written only when a detail bean exists. Every write also queues message 5,
            // which requests the feed for this thread.
            if (circleDetail != null) {
                if (historyId == 0) {
                    // 构造对象,历史记录表准备信息
                    history.setTitle(circleDetail.getTitle());
                    history.setTid(cardTid);
                    // 版面名
                    history.setSectionName(boardName);
                    // 保存时绑定用户和maskid
                    history.setUid(String.valueOf(userId));
                    history.setMaskId(maskId);
                    // 所属圈子id
                    history.setFid(circleId);

                    // 计算当前用户指定类型的历史记录总数
                    long totalCount = historyAdapter.countByMark(
                            String.valueOf(userId), maskId, "2");
                    // 如果已经有50条了
                    if (totalCount >= 50) {
                        // Once the table is full, the oldest mark "2" row is replaced instead of
                        // adding a new one. The cache moves to this tid only when a replaced tid
                        // is returned.
                        String oldTid = historyAdapter.replaceOldest(history,
                            "2");
                        if (oldTid != null) {
                            // 更新缓存
                            HistoryCache.getInstance()
                                .getHistoryMap().remove(oldTid);
                            HistoryCache.getInstance()
                                .getHistoryMap()
                                .put(cardTid, history);
                        }
                    } else {
                        historyAdapter.insertHistory(history, "2");
                        // 更新缓存
                        HistoryCache.getInstance()
                            .getHistoryMap().put(cardTid, history);
                    }
                } else {
                    // The existing row gets only the new view data; title, board and circle are
                    // not passed again.
                    historyAdapter.updateByTid(cardTid,
                            String.valueOf(userId), "2", 0, 0,
                        history.getViewHistoryData());
                }
                sendLoadMessage();
            }
        }
    }

    /**
     * Runs the loading steps as messages on the activity's thread. Message 2 checks the network
     * and picks 3 (all floors) or 4 (pid filter) by listType; 3 and 4 send the detail request; 0
     * follows the permissions reply; 1 redraws; 5 requests the feed; 6 and 7 join or leave; -1,
     * -2, -3 and 500 handle failures.
     */
    @SuppressLint("HandlerLeak")
    class CardHandler extends Handler {

        private CardHandler() {
        }

        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // 权限返回，准备更新列表内容
                case 0:
                    // Case 0 runs after each permissions reply. It sets the share and repost
                    // icons, recomputes totalPages, and then redraws through message 1.
                    CirleDetailActivity.this.updateLikeButton();

                    // For a thread that cannot be reposted, day mode gets the greyed repost icon
                    // and colour, while night mode gets the normal night repost icon.
                    if (circleDetail != null && !circleDetail.canTransfer()) {
                        if (nightMode.equals("0")) {
                            bottomView.getPoputWindow()
                                .setTransArticleStateResource(
                                    R.drawable.xinsheng_new_icon_untrans);
                            bottomView.getPoputWindow()
                                .setTransArticleTextColor(
                                    getResources()
                                        .getColor(
                                            R.color.unshare_text_color));
                        } else {
                            bottomView.getPoputWindow()
                                .setTransArticleStateResource(
                                    R.drawable.xinsheng_new_icon_trans_article_night);
                            bottomView.getPoputWindow()
                                .setTransArticleTextColor(
                                    getResources()
                                        .getColor(
                                            R.color.night_ldark_black));
                        }
                    }

                    computePageCount();
                    // Writes the page label as "1/" plus the total, for example "1/3" for 45
                    // replies, but only while currentPage is 1.
                    if (bottomView != null && currentPage == 1) {
                        bottomView.setPageNumText("1/" + totalPages);
                    }
                    sendEmptyMessage(1);
                    break;

                case 1:
                    // The success end of every load: the list is redrawn and the loading dialog
                    // hidden.
                    updateCardList();
                    ToastUtil.dismissProgress(CirleDetailActivity.this, progressDialog);
                    break;

                // 服务器返回错误
                case -2:
                    // Server error: the loading dialog is hidden, the failed pull is undone, and
                    // the server's message is shown, or the loading-failed text when that message
                    // is empty.
                    ToastUtil.dismissProgress(CirleDetailActivity.this, progressDialog);
                    revertPageOnError();
                    String desc = "";
                    // When obj is null or not a string, the unknown-data text is shown instead,
                    // and the screen stays open even for card links.
                    if (msg.obj != null && msg.obj instanceof String) {
                        desc = (String) msg.obj;
                        if (TextUtils.isEmpty(desc)) {
                            desc = getResources().getString(
                                    R.string.fail_loading);
                        }
                        showToast(desc);
                        // 如果服务器返回“帖子已被删除”则关闭当前页面
                        if (desc.contains(getString(R.string.theme_not_exit))) {
                            finish();
                            return;
                        }
                        if (isCardLink) {
                            // 来自卡片链接时，服务器报错，直接关闭当前activity
                            finish();
                        }
                    } else {
                        showToast(getResources().getString(R.string.unknown_data));
                    }
                    break;
                // 解析失败
                case -1:
                    // Parse failure: the pull is undone and a toast is shown, but the screen stays
                    // open.
                    ToastUtil.dismissProgress(CirleDetailActivity.this, progressDialog);
                    revertPageOnError();
                    showToast(getResources().getString(R.string.fail_loading));
                    break;

                // 提示服务器返回的信息后关闭页面
                case -3:
                    // Sent for server code 3. The server's message is shown if there is one, and
                    // the screen closes in every case.
                    ToastUtil.dismissProgress(CirleDetailActivity.this, progressDialog);
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof String) {
                        String message = (String) obj;
                        showToast(message);
                    }
                    finish();
                    break;

                case 2:
                    // Every load passes through here, so losing the network ends the screen
                    // through message 500 instead of sending a request.
                    if (NetworkUtils2.isNetworkAvailable(CirleDetailActivity.this)) {
                        if (listType == 4) {
                            sendEmptyMessage(4);
                        } else {
                            sendEmptyMessage(3);
                        }
                    } else {
                        sendEmptyMessage(500);
                    }
                    break;
                case 3:
                    // refreshFlag is "true" only for the first request of this screen's life,
                    // whether 3 or 4 sends it, and "false" for every request after that.
                    requestCardDetail(CirleDetailActivity.this, cardTid, author, "", pageIndex, pageSize, sourceType, sourceId, refreshFlag);
                    refreshFlag = "false";
                    break;

                case 4: // 根据pid过滤
                    requestCardDetail(CirleDetailActivity.this, cardTid,
                            author, targetPid, pageIndex, pageSize, sourceType, sourceId, refreshFlag);
                    refreshFlag = "false";
                    break;
                case 5:
                    // Queued after each history save. Without a network this also goes to 500,
                    // which closes the screen.
                    if (NetworkUtils2.isNetworkAvailable(CirleDetailActivity.this)) {
                        FeedManager.requestFeed(CirleDetailActivity.this,
                                cardTid, "group", circleId, cardTid);
                    } else {
                        sendEmptyMessage(500);
                    }
                    break;
                case 6:
                    // The join state at the time of the tap is both tracked and sent as the status
                    // param. The reply arrives in onResponse as "joinCircle".
                    joinStatus = circleDetail.getJoinState(); //加入圈子
                    HwaTracker.getInstance().onEvent(R.id.carddeta_gc_tok, R.string.cjoin_eve,
                            "" + joinStatus, new String[0]);
                    getModel.requestString("joinCircle",
                            HttpParams.joinCircleParams(CirleDetailActivity.this,
                                    circleId, joinStatus), false);
                    break;
                case 7:
                    // Code 1 flips the local join state and the menu item. Any other code shows
                    // the server's desc and changes nothing.
                    int joinCode = joinResult.getCode();
                    String joinDesc = joinResult.getDesc();
                    if (joinCode == 1) {
                        String joinSuc;
                        // A state of "1" becomes "0", and the item then offers joining again with
                        // the day or night icon.
                        if (circleDetail.getJoinState().equals("1")) {
                            // 退群成功
                            circleDetail.setJoinState("0");
                            joinSuc = getString(R.string.xinsheng_exit_group_success);
                            bottomView.getPoputWindow()
                                    .setJoinGroupStateResource(
                                            nightMode.equals("1") ? R.drawable.menu_no_join_night
                                                    : R.drawable.circle_detail_more_btn);
                            bottomView.getPoputWindow().setJoinGroupTextString(
                                    getString(R.string.xinsheng_join_group));
                        } else {
                            // 加群成功
                            circleDetail.setJoinState("1");
                            joinSuc = getString(R.string.xinsheng_join_group_success);
                            if (circleDetail.getJoinState().equals("1")) {
                                bottomView
                                        .getPoputWindow()
                                        .setJoinGroupStateResource(
                                                R.drawable.added_into_circle_selector_circle);
                            } else {
                                bottomView
                                        .getPoputWindow()
                                        .setJoinGroupStateResource(
                                                nightMode.equals("1") ? R.drawable.menu_no_join_night
                                                        : R.drawable.circle_detail_more_btn);
                            }
                            bottomView.getPoputWindow().setJoinGroupTextString(
                                    getString(R.string.xinsheng_exit_group));
                        }
                        ToastUtil.showToast(joinSuc);
                        // Permissions are requested again and the circle-change broadcast is sent;
                        // ContentListReceiver on this screen receives it too and requests
                        // permissions once more.
                        requestPopedomList(); //重新请求圈子权限
                        sendBroadcast(new Intent()
                                .setAction("com.huawei.it.xinsheng.circle.activity.CircleContentListActivity"));

                    } else {
                        ToastUtil.showToast(joinDesc);
                    }
                    break;
                // No network: the pull is undone, a toast is shown, and the screen closes.
                case 500:
                    ToastUtil.dismissProgress(CirleDetailActivity.this, progressDialog);
                    revertPageOnError();
                    showToast(getResources().getString(
                            R.string.no_connection_prompt));
                    finish();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

        // 请求帖子详情
        private void requestCardDetail(Context context,
                                       String tid, String author, String pid,
                                       String pageIndex, int pageSize, int sourceType,
                                       int sourceId, String refreshFlag) {
            // The params are built against the activity and include the shared needScroll, which
            // is "1" only for the request that follows restoreScrollPosition.
            getModel.requestString("CircleCardRequest",
                    HttpParams.cardDetailParams(CirleDetailActivity.this,
                            tid, author, pid, pageIndex, pageSize, sourceType,
                            sourceId, refreshFlag, needScroll), false);
        }

        /** 显示消息提示 */
        private void showToast(String message) {
            // Empty or null messages are dropped without a toast.
            if (!StringUtils.isEmptyOrNull(message)) {
                ToastUtil.showToast(message);
            }
        }

        /** 重新加载当前页 */
        public void loadCurrentPage() {
            // progressDialog must already exist here; updateOverlay creates it during
            // super.onCreate.
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
            // Recorded before the request so that onResponse can give the parser the page that was
            // held before.
            lastRequestedPage = Integer.parseInt(pageIndex);
            // 如果是第一次请求这篇贴的话，要到数据库中寻找相关参数
            if (!restoreScrollPosition()) {
                // restoreScrollPosition returns true when it has already sent its own message 2 or
                // has closed the screen, so message 2 is never sent twice.
                sendEmptyMessage(2);
            }

        }
        /** 加载上一页 */
        public void loadPreviousPage(boolean loading) {
            // Steps back from the first loaded page. For example, with pages 3 to 4 loaded,
            // pageIndex becomes "2" and firstLoadedPage becomes 2 before the request. The progress
            // dialog is shown only when loading is true, and pulls pass false.
            int lastRequestedPage = firstLoadedPage;
            CirleDetailActivity.this.lastRequestedPage = lastRequestedPage;
            if (lastRequestedPage > 1) {
                lastRequestedPage--;
                pageIndex = "" + lastRequestedPage;

                if (loading && !progressDialog.isShowing()) {
                    progressDialog.show();
                }

                // The range is widened before the response arrives. On failure revertPageOnError
                // restores both pageIndex and firstLoadedPage.
                firstLoadedPage = lastRequestedPage;
                sendEmptyMessage(2);

            } else {
                // On page 1 only a toast is shown and nothing is requested.
                ToastUtil.showToastRes(R.string.warn_head_page);
            }
        }

        /** 加载下一页 */
        public void loadNextPage(boolean loading) {
            // Mirrors loadPreviousPage at the other end. For example, with pages 3 to 4 of 6
            // loaded, pageIndex becomes "5" and lastLoadedPage becomes 5 before the request. At
            // totalPages only a toast is shown.
            int lastRequestedPage = lastLoadedPage;
            CirleDetailActivity.this.lastRequestedPage = lastRequestedPage;
            if (lastRequestedPage < totalPages) {
                lastRequestedPage++;
                pageIndex = "" + lastRequestedPage;

                if (loading && !progressDialog.isShowing()) {
                    progressDialog.show();
                }

                lastLoadedPage = lastRequestedPage;
                sendEmptyMessage(2);

            } else {

                ToastUtil.showToastRes(R.string.warn_tail_page);
            }
        }

        /**
         * Copies first-post fields into the activity after each parsed detail: the author name
         * used for replies, the collect and praise states, and the first pid. A blank author name
         * or pid keeps the earlier value.
         */
        protected void applyCardFields() {
            PostItem card = circleDetail.getFirstPost();
            if (card != null) {
                String mode = card.getAuthorName();
                if (mode != null && !"".equals(mode)) {
                    shareMode = mode;
                }
                collectState = circleDetail.getCollectState();
                praiseState = circleDetail.getPraiseState();
                replyCount = circleDetail.getPraiseCount();
                if(!TextUtils.isEmpty(card.getPid())){
                    firstPid = card.getPid();
                }
            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Reads identity and intent extras and opens the tables. This must run before any load,
     * because userId and maskId key the history lookup in restoreScrollPosition.
     */
    @Override
    protected void initLayout() {
        sourceId = AppInfo.getIntValue(this, AppConfig.SOURCE_ID_KEY);
        userId = LoginUtils.getUid(this);
        userRole = LoginUtils.getUserRole(this);
        saving = false;
        // 默认为按楼层显示
        listType = 3;

        readIntentExtras();
        initAdapters();

        // Role 0 uses mask "0"; any other role starts from the session mask.
        if (userRole == 0) {
            maskId = "0";
        } else {
            maskId = UserSession
                .getMaskId(this);
        }
        // A signed-in user reads under the mask in use in the older login's nick list, which the history screen lists by.
        String inUse = userRole != 0 ? nickListAdapter.findNickByStatus(1).getMaskId() : null;
        if (inUse != null) {
            maskId = inUse;
        }
    }

    /**
     * Runs its body only once per screen. The saved floor becomes a page and a row within it, and
     * a request for that page is sent. For example, floor 45 becomes 46, which is 2 full pages of
     * 20 plus 6, so page 3; a saved firstVisiblePosition of 47 gives row 47 % 20 = 7.
     */
    private boolean restoreScrollPosition() {
        // 如果是第一次请求这篇贴的话，要到数据库中寻找相关参数
        if (firstLoad) {
            firstLoad = false;
            // With no tid, or with the tables already closed, a no-network toast is shown and the
            // screen closes. Returning true stops the normal request.
            if (!TextUtils.isEmpty(cardTid) && historyAdapter != null) {
                String historyFilter = historyAdapter.getTotalLength(cardTid,
                    String.valueOf(userId), maskId);
                // If no row is saved, or the saved row has no "follor" key, the JSONException is
                // caught and false is returned, so the normal request goes out.
                if (!TextUtils.isEmpty(historyFilter)) {
                    JSONObject json;
                    try {
                        json = new JSONObject(historyFilter);
                        String floor = json.getString("follor");
                        int absPosition = json.optInt("firstVisiblePosition", 0);

                        childTop = json.optInt("childTop", 0);
                        // 当前楼
                        int currentFloor = Integer.parseInt(floor);
                        currentFloor++;
                        int extra = currentFloor % pageSize; // 余数
                        int currentPage = currentFloor / pageSize;
                        if (extra != 0) {
                            currentPage++;
                        }
                        // Only that one page is loaded, so the range starts and ends on it.
                        lastLoadedPage = currentPage;
                        firstLoadedPage = currentPage;
                        scrollPosition = absPosition % pageSize; // 偏移到适当的位置
                        pageIndex = "" + currentPage;
                        // needScroll "1" goes with this single request, and updateCardList resets
                        // it after the redraw.
                        needScroll = "1";
                        refreshState = PULLREFRESHSTATE.PAGE_SELECT;
                        handler.sendEmptyMessage(2);
                        pullState = PullState.PULL_NONE_STATE;
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtil.showToast("无网络");
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initListeners() {
        activeImage.setOnClickListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        bottomView.setDismissListener(new DismissListener(this));
        bottomView.setOnJoinGroupListener(new JoinGroupListener(this));
        bottomView.setOnTransArticleListener(new TransArticleListener(this));
        bottomView.setControlListener(new BackDialogListener(this));
        bottomView.setMoreOptionListener(new InnerClickListener2(this));
        bottomView.setWordChangeListener(new ImageActionListener2(this));
        // Each time scrolling stops, the position is saved through saveHistory, so history is
        // written on every stop and not only on exit.
        listView.setOnScrollListener(new ContentWatcher(this));
    }

    /**
     * Only role 1 may collect; any other role is sent to login.
     */
    public void onCollectClicked() {
        if (this.isAuthor()) {
            if (getCardAdapter() != null) {
                getCardAdapter().collect();
                HwaTracker
                    .getInstance()
                    .onEvent(R.id.carddeta_gc_tok, R.string.ccollect_eve, "", new String[0]);
            }
        } else {
            LoginNavigator.toLogin(this);
        }
    }

    /**
     * 点赞按钮的处理
     */
    final void onPraiseClicked() {
        // 未登录提示先登录
        if (this.isAuthor()) {
            // Praising also needs the permission list. Until the Popedom reply arrives, even a
            // role 1 user is shown the no-permission toast.
            if (popedoms != null) {
                HwaTracker
                    .getInstance()
                    .onEvent(R.id.carddeta_gc_tok, R.string.cpraise_eve, "", new String[0]);
                getCardAdapter().praise();
            } else {
                ToastUtil.showToast("您没有点赞权限");
            }
        } else {
            LoginNavigator.toLogin(this);
        }
    }

    /**
     * 分享点击事件
     */
    public void onShareClicked() {
        // A share state of "1" allows sharing; any other value shows the not-allowed toast.
        if (circleDetail != null && circleDetail.getShareState().equals("1")) {
            showShareMenu();
        } else {
            // 内容不允许分享
            ToastUtil.showToastRes(R.string.bbs_not_allowed_share);
        }
    }

    /**
     * The like slot of the bottom bar holds the share button. A thread with a share state other
     * than "1" gets the greyed icon; otherwise it gets the normal share selector for day or night.
     */
    private void updateLikeButton() {
        if (circleDetail != null && !circleDetail.getShareState().equals("1")) {
            if (nightMode.equals("1")) {
                bottomView.setLikeViewResource(R.drawable.xinsheng_new_icon_unshare_night);
            } else {
                bottomView.setLikeViewResource(R.drawable.xinsheng_new_icon_unshare);
            }
            return;
        }

        if (nightMode.equals("1")) {
            bottomView.setLikeViewResource(R.drawable.btn_share_detail_night_selector);
        } else {
            bottomView.setLikeViewResource(R.drawable.btn_share_detail_selector);
        }

    }

    /** 更新评论按钮状态 */
    private void updateCommentButton() {
        // A lock state of "1" greys the write button. An unlocked thread, or no detail at all,
        // gets the normal button.
        if (circleDetail == null || !"1".equals(circleDetail.getLockState())) {
            if (nightMode.equals("1")) {
                bottomView.setCommentViewResource(R.drawable.btn_write_card_detail_night_selector);
            } else {
                bottomView.setCommentViewResource(R.drawable.btn_write_card_detail_selector);
            }
            return;
        }

        if (nightMode.equals("1")) {
            bottomView.setCommentViewResource(R.drawable.xinsheng_new_icon_comment_undo_night);
        } else {
            bottomView.setCommentViewResource(R.drawable.xinsheng_new_icon_comment_undo);
        }

    }

    /**
     * Stamps the header or footer with the local time of the pull that just loaded, then works out
     * again which ends can be pulled.
     */
    private void updatePullTime() {
        if (pullState == PullState.PULL_UP_FRESHING) {
            pullRefreshView.setHeaderUpdatedAt(new Date().toLocaleString());
        } else if (pullState == PullState.PULL_DOWN_LOADING) {
            pullRefreshView.setFooterUpdatedAt(new Date().toLocaleString());
        }
        updatePullRefreshState();
    }

    /** 加载失败或者断网 的情况 */
    private void revertPageOnError() {
        // 加载失败重新让pageIndex重置
        try {
            // This undoes the pageIndex step and range widening of the failed pull. A failed header pull that asked
            // for page 2 goes back to 3, and a failed footer pull that asked for page 6 goes back
            // to 5. A non-numeric or null pageIndex is swallowed.
            if (pullState == PullState.PULL_UP_FRESHING) {
                pullRefreshView.onHeaderRefreshComplete(false);
                pageIndex = "" + (Integer.valueOf(pageIndex) + 1);
                firstLoadedPage = Integer.valueOf(pageIndex);
            } else if (pullState == PullState.PULL_DOWN_LOADING) {
                pullRefreshView.onFooterRefreshComplete(false);
                pageIndex = "" + (Integer.valueOf(pageIndex) - 1);
                lastLoadedPage = Integer.valueOf(pageIndex);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the adapter's data and redraws. Before the first list has been built it does nothing.
     */
    public void resetCardAdapter() {
        if (cardAdapter != null) {
            cardAdapter.reset();
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns to all floors from page 1: listType 3, no pid filter and author "0". The menu text
     * and the floor header text are switched back. It is also the reload used after enrollment
     * returns or a registration is cancelled.
     */
    public void switchToAuthorPosts() {
        refreshState = PULLREFRESHSTATE.PAGE_SELECT;
        bottomView.getPoputWindow().setLookAuthorText(
            getString(R.string.xinsheng_dialog_more_lookauthor));
        getCardAdapter().getFloorHeader().setFilterText(
            getString(R.string.xinsheng_dialog_more_forauthor));
        listType = 3;
        pageIndex = "1";
        targetPid = "";
        author = "0";
        // 请求第一页
        handler.loadCurrentPage();
    }

    /**
     * Filters to the given pid from page 1, with listType 4 and author "1", so the next request
     * goes through message 4. InnerClickListener2 passes the first post's pid.
     */
    public void switchToAllPosts(String tid) {
        refreshState = PULLREFRESHSTATE.PAGE_SELECT;
        bottomView.getPoputWindow().setLookAuthorText(
            getString(R.string.xinsheng_dialog_more_lookall));
        getCardAdapter().getFloorHeader().setFilterText(
            getString(R.string.xinsheng_dialog_more_lookall));
        this.listType = 4;
        this.targetPid = tid;
        this.pageIndex = "1";
        this.author = "1";
        handler.loadCurrentPage();
    }

    /**
     * Also pushes the current first loaded page into the adapter before returning the bean this
     * activity holds.
     */
    public CircleDetailBean getCircleDetail() {
        if (cardAdapter != null) {
            cardAdapter.setFirstPage(firstLoadedPage);
        }
        return circleDetail;
    }

    public String getCardTid() {
        return cardTid;
    }

    public String getMaskId() {
        return maskId;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int type) {
        listType = type;
    }

    /**
     * Returns false for every touch that reaches the activity itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    // 更新底部按钮的内容
    private void applyThemeViews() {
        // Sets every bottom-bar and menu icon and colour for the current nightMode. It then runs
        // updateBottomView, because the collect, praise, join, comment and share icons depend on
        // both the theme and the detail.
        if (nightMode.equals("1")) {
            bottomView.setBackViewResource(R.drawable.xinsheng_new_night_icon_back2);
            bottomView.setMoreOptViewResource(R.drawable.btn_more_menu_detail_night_selector);
            bottomView.setCommentViewResource(R.drawable.btn_write_card_detail_night_selector);
            bottomView.setLikeViewResource(R.drawable.btn_share_detail_night_selector);
            bottomView
                .getPoputWindow()
                .setLookAuthorState(R.drawable.btn_lookauthor_detail_night_selector);
            bottomView.setPageNumTextColor(getResources().getColor(
                R.color.forum_bottom_page_night_color));
            bottomView.getPoputWindow().setDisModeState(1,
                R.drawable.btn_nightmode_detail_night_selector);
            bottomView.getPoputWindow()
                .setTransArticleStateResource(
                    R.drawable.xinsheng_new_icon_trans_article_night);
            bottomView.getPoputWindow().setTransArticleTextColor(
                getResources().getColor(R.color.night_ldark_black));
        } else {
            bottomView.setBackViewResource(R.drawable.xinsheng_new_icon_back2);
            bottomView.setMoreOptViewResource(R.drawable.btn_more_menu_detail_selector);
            bottomView.setCommentViewResource(R.drawable.btn_write_card_detail_selector);
            bottomView.setLikeViewResource(R.drawable.btn_share_detail_selector);
            bottomView
                .getPoputWindow()
                .setLookAuthorState(R.drawable.btn_lookauthor_detail_selector);
            bottomView.setPageNumTextColor(getResources().getColor(
                R.color.black));
            bottomView.getPoputWindow().setDisModeState(0,
                R.drawable.btn_nightmode_detail_selector);
            bottomView.getPoputWindow()
                .setTransArticleStateResource(
                    R.drawable.xinsheng_new_icon_trans_article);
            bottomView.getPoputWindow().setTransArticleTextColor(
                getResources().getColor(R.color.black));
        }

        if (nightMode.equals("1")) {

            bottomView.getPoputWindow().setShareTextColor(
                getResources().getColor(R.color.night_ldark_black));
        } else {
            bottomView.getPoputWindow().setShareTextColor(
                getResources().getColor(R.color.black));
        }
        updateBottomView();
    }

    /**
     * 打开分享菜单
     */
    private void showShareMenu() {

        // The dialog is built once and reused; the night mode is applied after show on every open.
        if (shareDialog == null) {
            shareDialog = new ShareMenuDialog(this,
                R.style.ShareMenuDialog, R.id.carddeta_gc_tok);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setShareDataProvider(this);
        }
        shareDialog.show();
        shareDialog.setNightMode(nightMode);
        // The app-wide string map gets this tid and the type "group"; onDestroy sets that map to
        // null.
        HashMap<String, String> key = XinshengApp
                .getInstance().getStringMap();
        key.put("tid", this.cardTid);
        key.put("type", "group");
    }

    /**
     * Unregisters both receivers, drops queued handler messages so no load step runs after
     * destruction, hides the loading dialog, and closes any tables finish left open.
     */
    @Override
    protected void onDestroy() {
        // 注销广播
        unregisterDownloadReceiver();
        super.onDestroy();
        XinshengApp.getInstance().setStringMap((HashMap) null);
        handler.removeCallbacksAndMessages(null);

        if (contentReceiver != null) {
            this.unregisterReceiver(contentReceiver);
            contentReceiver = null;
        }
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        closeDatabases();
    }

    /**
     * Builds the reply dialog once. Half a second after show, ShowDialogRunnable dims the page.
     */
    final void showReplyMenu() {

        if (this.replyDialog == null) {
            replyDialog = new ReplyCardDialog(this,
                    R.style.reply_card_style, new ReplyCardListener(this));
            replyDialog.setCancelable(true);
            replyDialog.setCanceledOnTouchOutside(true);
        }
        replyDialog.show();
        replyDialog.setNightMode(nightMode);

        new Handler().postDelayed(new ShowDialogRunnable(this), 500L);
    }

    /**
     * Inclusive check against the loaded range. For example, with pages 2 to 4 loaded, 4 is inside
     * and 5 is not.
     */
    private boolean isPageInRange(int page) {
        return page <= lastLoadedPage && page >= firstLoadedPage;
    }

    /**
     * 回复本帖按钮的处理：锁帖提示、登录检查、回复权限检查
     */
    final void onReplyClicked() {
        // The lock check comes first, so a locked thread shows the lock notice before any login or
        // permission check.
        if ("1".equals(circleDetail.getLockState())) {
            ToastUtil.showToastRes(R.string.theme_is_lock_info);
        } else {
            if (this.isAuthor()) {
                // Replying needs role 1, the permission list and the group_bbs_reply right. The
                // inner check accepts only lock state "0", so any state other than "0" or "1" gets
                // the cannot-reply toast.
                if (this.popedoms != null
                    && GroupPopedomChecker.hasPopedom(popedoms, "group_bbs_reply")) {
                    // 不是锁帖状态
                    if (circleDetail != null && circleDetail.getLockState().equals("0")) {
                        openReplyCard(1, "", shareMode, popedoms);
                    } else {
                        ToastUtil.showToast(this
                            .getResources().getString(
                                R.string.card_cannot_reply));
                    }
                } else {
                    // With no list loaded, the no-authority text is shown; with a list that lacks
                    // the right, the toast asks the user to join the circle first.
                    String message = "";
                    if (popedoms == null) {
                        message = this.getResources().getString(
                            R.string.employee_no_replycard_authority);
                    } else if (!GroupPopedomChecker.hasPopedom(popedoms, "group_bbs_reply")) {
                        message = "需加入该圈子才可回复";
                    }
                    ToastUtil.showToast(message);
                }
            } else {
                LoginNavigator.toLogin(this);
            }
        }
    }

    /**
     * True only for user role 1. In this class it gates collect, praise, reply and join, and every
     * other role is sent to login.
     */
    public boolean isAuthor() {
        return 1 == userRole;
    }

    /**
     * Builds the quote as star, nickname, split, the quote label, split, floor and star, then a
     * newline and the content. A null content sends an empty quote but still names who is being
     * replied to.
     */
    public void replyWithQuote(String content, String nickname, String floor) {
        String star = getResources().getString(R.string.adduction_star);
        String addutionTip = getResources().getString(R.string.adduction_desc);
        String split = getResources().getString(R.string.adduction_split);
        String adduction = "";
        if (content != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(star).append(nickname).append(split);
            builder.append(addutionTip);
            builder.append(split).append(floor).append(star);
            builder.append("\n");
            builder.append(content);
            adduction = builder.toString();
        }

        openReplyCard(1, adduction, nickname, popedoms);
    }

    /**
     * Starts CircleReplyCard with request code 2, so a successful reply comes back to
     * onActivityResult case 2. requestCode is sent as the fromWhere extra: 0 from the launch path
     * and 1 from the buttons.
     */
    private void openReplyCard(int requestCode, String adduction, String whoDoUsReply,
                               ArrayList<CirclePopedomsResult> popedoms) {
        Intent intent = new Intent(CirleDetailActivity.this, CircleReplyCard.class);
        Bundle args = new Bundle();
        args.putString("card_tid", cardTid);
        args.putString("fid", circleId);
        args.putString("sBoardName", boardName);
        args.putInt("draftId", getIntent().getIntExtra("draftId", -1));
        args.putString("adduction_content", adduction);
        args.putInt("fromWhere", requestCode);
        args.putString("replyWho", whoDoUsReply);
        args.putSerializable("listPopedom", popedoms);
        args.putString("title", circleDetail.getTitle());
        intent.putExtras(args);
        CirleDetailActivity.this.startActivityForResult(intent, 2);

        // The reply event is sent only when this screen was not opened with fromWhere 0 and no
        // quote is attached.
        if (fromWhere != 0 && TextUtils.isEmpty(adduction)) {
            HwaTracker.getInstance().onEvent(R.id.carddeta_gc_tok, R.string.creply_eve, "", new String[0]);
        }
    }

    /**
     * Tags the floor page, then sends the event under that same page.
     */
    public void trackEvent(String eventName, int categoryName,
                           int actionName, String... params) {
        HwaTracker.getInstance().trackPageTags(R.id.floor_gcc_tok, eventName, new String[0]);
        HwaTracker.getInstance().onEvent(R.id.floor_gcc_tok, categoryName, actionName, params);
    }

    public void trackEventWithText(String eventName, int categoryName,
                                   String actionName, String... params) {
        HwaTracker.getInstance().trackPageTags(R.id.floor_gcc_tok, eventName, new String[0]);
        HwaTracker.getInstance().onEvent(R.id.floor_gcc_tok, categoryName, actionName, params);
    }

    /**
     * Same as trackEventWithText, except the event goes under the attachment page while the tag
     * stays on the floor page.
     */
    public void trackAttachEvent(String eventName, int categoryName,
                                 String actionName, String... params) {
        HwaTracker.getInstance().trackPageTags(R.id.floor_gcc_tok, eventName, new String[0]);
        HwaTracker.getInstance().onEvent(R.id.attach_gccf_tok, categoryName, actionName, params);
    }

    /**
     * Request 1 is the page picker, 2 the reply screen and 3 enrollment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 楼层跳转返回的页码
            case 1:
                if (data != null) {
                    // A picked page reloads just that page. A value of -1, or null data, changes
                    // nothing.
                    int floor = data.getIntExtra("floor_current_page", -1);
                    if (floor != -1) {
                        pageIndex = "" + floor;
                        handler.loadCurrentPage();
                    }
                }
                break;
            case 2:
                // 回复成功后跳转到最后一页
                if (resultCode == RESULT_OK) {
                    // The count is raised by one so the new floor is counted. For example, 40
                    // replies plus this one makes 41, which gives 3 pages, and page 3 alone is
                    // then loaded and scrolled to its bottom. A non-numeric count is stored as
                    // "0", which gives 1 page.
                    int replyCount = 0;
                    try {
                        replyCount = Integer.valueOf(circleDetail.getReplyCount());
                        replyCount++;
                    } catch (NumberFormatException e) {
                        Logger.debug(TAG, e.toString());
                    }
                    circleDetail.setReplyCount(String.valueOf(replyCount));
                    computePageCount();
                    pageIndex = "" + totalPages;
                    scrollToBottom = true;
                    lastLoadedPage = totalPages;
                    firstLoadedPage = totalPages;
                    refreshState = PULLREFRESHSTATE.PAGE_SELECT;
                    if(!progressDialog.isShowing()){
                        progressDialog.show();
                    }
                    handler.sendEmptyMessage(2);
                }
                break;
            // 报名页面返回
            case 3:
                // Any return from enrollment, even a cancelled one, reloads page 1 of all floors.
                switchToAuthorPosts();
                break;
            default:
                break;
        }
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * Keeps the adapter's first page in step with firstLoadedPage on every access. It dereferences
     * the adapter, so it needs the first redraw to have happened.
     */
    public CardListAdapter getCardAdapter() {
        cardAdapter.setFirstPage(firstLoadedPage);
        return cardAdapter;
    }

    /**
     * pullState is set after loadNextPage has queued message 2. The message runs later, so
     * revertPageOnError still sees PULL_DOWN_LOADING if the load fails.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshState = PULLREFRESHSTATE.PULL_MORE;
        handler.loadNextPage(false);
        pullState = PullState.PULL_DOWN_LOADING;
        HwaTracker.getInstance().onEvent(R.id.carddeta_gc_tok, R.string.flip_eve,
                R.string.flip_eve_up, new String[0]);
    }

    /**
     * As with the footer, pullState is set after the message is queued, so a failure is undone as
     * a header pull.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshState = PULLREFRESHSTATE.PULL_REFRESH;
        handler.loadPreviousPage(false);
        pullState = PullState.PULL_UP_FRESHING;
        HwaTracker.getInstance().onEvent(R.id.carddeta_gc_tok, R.string.flip_eve,
                R.string.flip_eve_down, new String[0]);
    }

    /**
     * Null until the first Popedom reply; onPraiseClicked and onReplyClicked treat null as having
     * no rights.
     */
    public ArrayList<CirclePopedomsResult> getPopedoms() {
        return popedoms;
    }

    public int getPageSize() {
        return 20;
    }

    /** 分享图片为空时寻找分享图 */
    private void ensureShareImage() {
        if (circleDetail != null && StringUtils.isEmptyOrNull(shareImageUrl)) {
            loadShareImage();
        }
    }

    //加载分享图片
    private void loadShareImage() {
        // 寻找第一楼的图片
        if (circleDetail != null) {
            // Takes the first non-empty thumbnail, searching the first post's attachments before
            // the replies in order. If none is found, the url stays empty and the next redraw
            // searches again.
            PostItem reply = circleDetail.getFirstPost();
            if (reply != null) {
                ArrayList<AttachResult> attachs = reply.getAttachments();
                if (attachs != null && attachs.size() > 0) {
                    for (AttachResult att : attachs) {
                        if (att != null && !StringUtils.isEmptyOrNull(att.getThumb_url())) {
                            shareImageUrl = att.getThumb_url();
                            return;
                        }
                    }
                }
            }

            // 寻找之后楼层的图片
            ArrayList<PostItem> replies = circleDetail.getReplies();
            if (replies != null && replies.size() > 0) {
                for (PostItem userReply : replies) {
                    ArrayList<AttachResult> attachs = userReply.getAttachments();

                    if (attachs != null && attachs.size() > 0) {
                        for (AttachResult att : attachs) {
                            if (att != null && !StringUtils.isEmptyOrNull(att.getThumb_url())) {
                                shareImageUrl = att.getThumb_url();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 切换日夜间模式
     */
    @Override
    public void onDisplayModeChanged(boolean isDayDisplay) {
        // Switches nightMode, redraws the floors and re-themes the bar. Only in day mode is the
        // repost icon then chosen by canTransfer; in night mode the night icon from
        // applyThemeViews stays.
        super.onDisplayModeChanged(isDayDisplay);
        nightMode = isDayDisplay ? "0" : "1";
        cardAdapter.setNightMode(!nightMode.equals("0"));
        cardAdapter.notifyDataSetChanged();
        applyThemeViews();
        if ("0".equals(nightMode)) {
            if (circleDetail != null && !circleDetail.canTransfer()) {
                bottomView.getPoputWindow()
                    .setTransArticleStateResource(
                        R.drawable.xinsheng_new_icon_untrans);
                bottomView.getPoputWindow()
                    .setTransArticleTextColor(
                        getResources().getColor(
                            R.color.unshare_text_color));
            } else {

                bottomView.getPoputWindow()
                    .setTransArticleStateResource(
                        R.drawable.xinsheng_new_icon_trans_article);
                bottomView.getPoputWindow().setTransArticleTextColor(
                    getResources().getColor(R.color.black));
            }
        }

        updateCommentButton();
        updateLikeButton();

    }

    /**
     * Handles all three request kinds by method name. A no-permission desc on any reply shows the
     * dialog, once. Code "1" is success and is routed by method; any other code becomes a toast or
     * a handler error.
     */
    @Override
    public void onResponse(String method, String originalJsonStr,
                               int serialNumber) {

        JSONObject json;
        try {
            json = new JSONObject(originalJsonStr);

            String backDesc = json.optString("desc");
            // This is compared with the exact server text, so a reply with different wording does
            // not show the dialog.
            if (backDesc.equals("您没有访问该圈子的权限！")) {
                progressDialog.dismiss();
                // The dialog is built at most once; a second no-permission reply returns without
                // building another.
                if (permissionDialog != null) {
                    return;
                }
                synchronized (CircleContentFragment.class) {
                    if (permissionDialog == null) {
                        buildPermissionDialog();
                        permissionDialog.setCancelable(false);
                        permissionDialog.show();
                    }
                }
                return;
            }

            int code = json.optInt("code");
            // code is read twice. The string form decides success, with a missing code counting as
            // "-1". The int form, 0 when missing, picks message -3 for code 3.
            String codeString = json.optString("code", "-1");
            if (codeString.equals("1")) {
                if (method.equals("Popedom")) {
                    popedoms = CircleMessageParser.parseCirclePopedoms(json)
                        .getListResult();
                    // 更新底部按钮
                    handler.sendEmptyMessage(0);
                } else if (method.equals("joinCircle")) {
                    // Message 7 is posted only for a parsed result. The cache is updated either
                    // way, with a missing status stored as "2", and any failure, such as no cached
                    // entry for this circle, is ignored.
                    joinResult = CircleMessageParser.parseJoinResult(json);
                    if (joinResult != null) {
                        handler.sendEmptyMessage(7);
                    }
                    try {
                        JSONObject jsonResult = json.optJSONObject("result");
                        //更新缓存中的圈子基础信息
                        CircleInfoBean.CircleInfoWarpperBean circleWarpper = CircleInfoCache.getInstance()
                            .getCircleInfo(circleId);
                        circleWarpper.result.info.setIsAttention(jsonResult.optString(
                            "status", "2"));
                        circleWarpper.result.popedoms = ToastUtil.parseList(
                            jsonResult.optString("popedoms"), CirclePopedomsResult.class);
                    } catch (Exception e) {
                    }
                } else if (method.equals("CircleCardRequest")) {
                    try {
                        // The old bean, the requested page, the page held before and the refresh
                        // state go to the parser, and its return value replaces circleDetail.
                        circleDetail = CircleMessageParser.parseCardDetail(json,
                            Integer.parseInt(pageIndex), lastRequestedPage, circleDetail,
                            refreshState);
                        /**
                         * 设置活动报名按钮
                         * 1. signed=1 并且 status!=3  取消报名
                         * 2. signed=2 或者 signed=3, 并且 status!=3  报名
                         * 3. 其它情况不显示按钮
                         */
                        if (circleDetail.getActivityInfo() != null) {
                            if ("1".equals(circleDetail.getActivityInfo().getSigned())
                                    && !"3".equals(circleDetail.getActivityInfo().getStatus())) {
                                //可取消报名
                                activeImage.setVisibility(View.VISIBLE);
                                activeImage.setImageResource(R.drawable.icon_activity_cancel);
                            } else if (("2".equals(circleDetail.getActivityInfo().getSigned())
                                    || "3".equals(circleDetail.getActivityInfo().getSigned()))
                                    && !"3".equals(circleDetail.getActivityInfo().getStatus())) {
                                //可报名
                                activeImage.setVisibility(View.VISIBLE);
                                activeImage.setImageResource(R.drawable.active_enroll);
                            } else {
                                //不显示按钮
                                activeImage.setVisibility(View.GONE);
                            }
                        }
                        // The parsed board name and circle id replace the intent's values, so the
                        // permission request below uses the parsed circle. The list is not redrawn
                        // here; it waits for the permissions reply and then messages 0 and 1.
                        boardName = circleDetail.getBoardName();
                        circleId = circleDetail.getCircleId();

                        // 统计页面访问
                        sendPageStats();
                        // 请求圈子权限
                        requestPopedomList();
                        // 读取帖子信息
                        handler.applyCardFields();
                    } catch (Exception e) {
                        // Any exception in parsing or in the steps after it ends as the
                        // loading-failed toast, with the pull undone.
                        handler.sendEmptyMessage(-1);
                        Logger.debug(TAG, "CardHandler:" + e.toString());
                    }
                }
            } else {
                if(method.equals("joinCircle")){
                    ToastUtil.showToast(backDesc);
                }else if(method.equals("CircleCardRequest")) {
                    // Code 3 closes the screen after the message through -3; any other code goes
                    // through -2.
                    if (code == 3) {
                        CirleDetailActivity.this.handler
                            .obtainMessage(-3, backDesc).sendToTarget();
                    }else{
                        CirleDetailActivity.this.handler
                            .obtainMessage(-2, backDesc).sendToTarget();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable JSON is acted on only for the detail request; for the other two requests
            // it is only logged.
            if ("CircleCardRequest".equals(method)) {
                handler.sendEmptyMessage(-1);
            }
        }
    }

    /**
     * The dialog's only button closes this screen through TitleWatcher, and onResponse makes the
     * dialog non-cancellable.
     */
    private void buildPermissionDialog() {
        permissionDialog = new AlertDialog.Builder(this);
        permissionDialog.setTitle("提示");
        permissionDialog.setMessage("您没有访问该圈子的权限！");
        permissionDialog.setPositiveButton("确定", new TitleWatcher(this));
    }

    /** 更新底部按钮 */
    private void updateBottomView() {
        // For collect, praise and join, a state of "1" shows the active icon, and any other value
        // shows the default icon for the current theme.
        if (circleDetail != null) {

            if (bottomView != null && circleDetail != null) {
                if (circleDetail.getCollectState().equals("1")) {
                    bottomView
                            .setCollectViewResource(R.drawable.xinsheng_new_icon_collection_focuse);
                } else {
                    if (nightMode.equals("1")) {
                        bottomView
                                .setCollectViewResource(R.drawable.xinsheng_new_icon_collection_night_default);
                    } else {
                        bottomView
                                .setCollectViewResource(R.drawable.xinsheng_new_icon_collection_default);
                    }
                }

                if (circleDetail.getPraiseState().equals("1")) {
                    bottomView
                            .getPoputWindow()
                            .setShareState(
                                    R.drawable.xinsheng_new_icon_praise_focuse);
                } else {
                    if (nightMode.equals("1")) {
                        bottomView.getPoputWindow().setShareState(
                                R.drawable.xinsheng_new_night_icon_praise);
                    } else {
                        bottomView.getPoputWindow().setShareState(
                                R.drawable.xinsheng_new_icon_praise);
                    }
                }

                // 是否已加入该圈子
                if (circleDetail.getJoinState().equals("1")) {
                    bottomView.getPoputWindow().setJoinGroupTextString(
                            getString(R.string.xinsheng_exit_group));
                    bottomView.getPoputWindow().setJoinGroupStateResource(
                            R.drawable.added_into_circle_selector_circle);
                } else {
                    bottomView.getPoputWindow().setJoinGroupTextString(
                            getString(R.string.xinsheng_join_group));
                    bottomView
                            .getPoputWindow()
                            .setJoinGroupStateResource(
                                    nightMode.equals("1") ? R.drawable.menu_no_join_night
                                            : R.drawable.circle_detail_more_btn);
                }
            }
            updateCommentButton();
            updateLikeButton();
        }
    }

    /** 更新管理员菜单的文字 */
    private void updateAdminMenu() {
        // Only admins see changes. The share and lock items offer the opposite of the current
        // state (share "1" shows 不可分享, lock "1" shows 取消锁帖), while the guest item names the
        // current visibility.
        if (circleDetail != null) {
            if (UserSession
                .isAdmin(getApplicationContext(), false)) {
                // 更新分享， 锁帖， 游客可见等管理员按钮。
                String cshare;
                if ("1".equals(circleDetail.getShareState())) {
                    cshare = "不可分享";
                } else {
                    cshare = "可分享";
                }
                bottomView.getPoputWindow().setAdminShareText(cshare);
                String clock = "";
                if ("1".equals(circleDetail.getLockState())) {
                    clock = "取消锁帖";
                } else {
                    clock = "锁帖";
                }
                bottomView.getPoputWindow().setAdminLockText(clock);
                String viewable = "";
                if ("1".equals(circleDetail.guestVisible)) {
                    viewable = "游客可见";
                } else {
                    viewable = "游客不可见";
                }
                bottomView.getPoputWindow().setAdminGuestText(viewable);
            }
        }
    }

    /**
     * Shows the dim overlay used behind the more menu and the reply menu.
     */
    final void showAlphaView() {
        alphaView.setVisibility(View.VISIBLE);
    }

    final void hideAlphaView() {
        alphaView.setVisibility(View.GONE);
    }

    /**
     * 修改背景色并创建加载对话框
     */
    @Override
    protected void updateOverlay(boolean currentIsNightMode) {
        super.updateOverlay(currentIsNightMode);
        if (currentIsNightMode) {
            this.rootLayout
                .setBackgroundColor(getResources().getColor(R.color.white));
            this.bottomView
                .setBackgroundResource(R.drawable.card_bottom_s_bg);
        } else {
            this.rootLayout
                .setBackgroundColor(getResources().getColor(R.color.night));
            this.bottomView
                .setBackgroundResource(R.drawable.xinsheng_new_share_night_bg);
        }
        // The loading dialog is created here, and each call replaces the previous one.
        // loadCurrentPage and onActivityResult call isShowing on it without a null check, so this
        // has to run before them.
        progressDialog = ToastUtil.createProgressDialog(this, ToastUtil.getResString(R.string.on_loading), 2);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The layout must be set first, because bindViews looks up views inside it.
        setContentView(R.layout.layout_cirle_detail);
        bindViews();
    }

    /**
     * 收藏事件的回调， 通知界面进行处理
     *
     * @param event 1表示收藏
     * @param isSuc 1表示成功
     */
    public void onCollectResult(int event, int isSuc) {
        // Any event other than 1 resets the icon and state to not collected, whatever isSuc says,
        // and returns without telling the adapter. For event 1, isSuc 1 marks the thread collected
        // and any other value resets it; then the adapter gets the updated bean.
        if (bottomView == null || circleDetail == null) {
            return;
        }

        if (event != 1) {
            if (nightMode.equals("1")) {
                bottomView
                    .setCollectViewResource(R.drawable.xinsheng_new_icon_collection_night_default);
            } else {
                bottomView
                    .setCollectViewResource(R.drawable.xinsheng_new_icon_collection_default);
            }
            circleDetail.setCollectState("0");
            return;
        }
        if (isSuc == 1) {
            bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_focuse);
            circleDetail.setCollectState("1");
        } else {
            if (nightMode.equals("1")) {
                bottomView
                    .setCollectViewResource(R.drawable.xinsheng_new_icon_collection_night_default);
            } else {
                bottomView
                    .setCollectViewResource(R.drawable.xinsheng_new_icon_collection_default);
            }
            circleDetail.setCollectState("0");
        }
        getCardAdapter().setCircleDetail(circleDetail);
        getCardAdapter().notifyDataSetChanged();
    }

    /** 点赞事件的回调， 通知界面进行处理 */
    public void onPraiseResult(int event, String errorMsg) {
        // Events other than 1 are ignored. An empty errorMsg means the thread itself was praised,
        // and its count rises by one, so "4" becomes "5" and a non-numeric count is stored as "0".
        // A non-empty errorMsg is taken as the pid of the floor that was praised.
        if (bottomView == null || circleDetail == null) {
            return;
        }
        if (event != 1) {
            return;
        }

        if (StringUtils.isEmptyOrNull(errorMsg)) {
            bottomView.getPoputWindow().setShareState(
                R.drawable.xinsheng_new_icon_praise_focuse);
            circleDetail.setPraiseState("1");
            int praiseCount = 0;
            try {
                String s = circleDetail.getPraiseCount();
                praiseCount = Integer.valueOf(s);
                praiseCount++;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Logger.debug(TAG, e.toString());
            }
            circleDetail.setPraiseCount("" + praiseCount);
        } else {
            markReplyLiked(errorMsg);
        }
        getCardAdapter().setCircleDetail(circleDetail);
        getCardAdapter().notifyDataSetChanged();
    }

    /**
     * If the first post's pid matches, the thread is marked praised. Otherwise the matching floor
     * among the replies and among the hot replies is marked and its count raised, so "" becomes
     * "1". The reply loop stops at its first match, and the hot reply loop returns at its first.
     */
    private void markReplyLiked(String pid) {
        PostItem userReply = null;
        // 作者帖
        if (circleDetail.getFirstPost() != null
            && circleDetail.getFirstPost().getPid().equals(pid)) {
            bottomView.getPoputWindow().setShareState(
                R.drawable.xinsheng_new_icon_praise_focuse);
            circleDetail.setPraiseState("1");
        } else { // 一般帖子
            for (int i = 0; i < circleDetail.getReplies().size(); i++) {
                userReply = (PostItem) circleDetail.getReplies().get(i);
                if (userReply.getPid().equals(pid)) {
                    ((PostItem) circleDetail.getReplies().get(i)).setPraiseState("1");

                    int praiseCount = 0;
                    if (!StringUtils.isEmptyOrNull(userReply.getPraiseCount())) {
                        String s = userReply.getPraiseCount();
                        praiseCount = Integer.valueOf(s);
                    }
                    ((PostItem) circleDetail.getReplies().get(i)).setPraiseCount(""
                        + (++praiseCount));
                    break;
                }
            }

            for (int i = 0; i < circleDetail.getHotReplies().size(); i++) {
                userReply = (PostItem) circleDetail.getHotReplies().get(i);
                if (userReply.getPid().equals(pid)) {
                    userReply.setPraiseState("1");
                    int praiseCount = 0;
                    if (!StringUtils.isEmptyOrNull(userReply.getPraiseCount())) {
                        String s = userReply.getPraiseCount();
                        praiseCount = Integer.valueOf(s);
                    }
                    userReply.setPraiseCount("" + (++praiseCount));
                    return;
                }
            }
        }
    }

    /**
     * Builds the share model from the detail bean and this screen's state. auther is "0" for
     * listType 3 and "1" for any other, and currentPage is the page last asked for.
     */
    @Override
    public XinshengShareDataModel getShareData() {
        XinshengShareDataModel shareData = new XinshengShareDataModel();
        shareData.setShareImgUrl(shareImageUrl);
        shareData.setShareInfoId(cardTid);
        shareData.setShareSummary(circleDetail.getSummary());
        shareData.setShareTitle(circleDetail.getTitle());
        shareData.setShareWebUrl(circleDetail.getWebUrl()); //h5地址
        ChatMsgBean.XsShare xsShare = new ChatMsgBean.XsShare();
        xsShare.xsShareType = "circle_card";
        xsShare.title = circleDetail.getTitle(); //标题
        xsShare.content = circleDetail.getSummary(); //摘要
        xsShare.tid = cardTid; //帖子id
        xsShare.pid = targetPid; //pid
        xsShare.auther = (listType == 3) ? "0" : "1"; //是否只看作者
        xsShare.url = circleDetail.getWebUrl(); //h5地址
        xsShare.imageUrl = shareImageUrl; //分享图片
        xsShare.currentPage = pageIndex + ""; //当前显示页
        shareData.setShareXsData(xsShare.toString());
        return shareData;
    }

    /**
     * 圈子状态变化时重新请求圈子权限
     */
    class ContentListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                "com.huawei.it.xinsheng.circle.activity.CircleContentListActivity")) {
                requestPopedomList();
            }
        }
    }

    /**
     * 统计当前页面访问
     * */
    private void sendPageStats() {
        // Tags the page with the thread type: thread type "100" is counted under the vote label
        // and anything else, null included, under the normal label.
        HwaTracker.getInstance().trackPageTags(R.id.carddeta_gc_tok, cardTid,
            new String[]{ToastUtil.getResString(R.string.ttype_key),
                ((null != circleDetail.getThreadType() && circleDetail
                    .getThreadType().equals("100")) ? ToastUtil.getResString(R.string.ttype_vote)
                    : ToastUtil.getResString(R.string.ttype_normal))});
        HwaTracker.getInstance().onPageShow(R.id.carddeta_gc_tok, new String[0]);
    }

    /**
     * Swipe-away exits and back-key exits each send their own finish event.
     */
    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance().onEvent(R.id.carddeta_gc_tok, R.string.sfinish_eve, "", new String[0]);
    }

    @Override
    protected void onBackPressedAfter() {
        super.onBackPressedAfter();
        HwaTracker.getInstance().onEvent(R.id.carddeta_gc_tok, R.string.cfinish_eve, "", new String[0]);
    }

    public String getFirstPid() {
        return firstPid;
    }

    //下载文件相关代码开始
    private DownloadBroadcastReceivers downloadReceiver; //广播接受者用于接受下载完成的消息然后弹出提示框

    /** 注册BroadcastReceiver 接收下载通知 */
    private void registerDownloadReceiver() {

        // Registered in onCreate before super.onCreate and unregistered in onDestroy; the null
        // check prevents a second registration.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadBroadcastReceivers();
            IntentFilter dynamic_filter = new IntentFilter("com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver");
            registerReceiver(downloadReceiver, dynamic_filter);
        }
    }

    /** 反注册BroadcastReceiver 接收下载通知 */
    private void unregisterDownloadReceiver(){

        if(downloadReceiver != null){
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }

    }

    /** 广播接受者用于接受下载完成的消息然后弹出提示框 */
    public class DownloadBroadcastReceivers extends BroadcastReceiver {

        /**
         * Only status 1 is acted on. The downloaded file's row is read through a new connection
         * and, if it is found, the open-now dialog is shown.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            int state = intent.getIntExtra("status", -1);
            //下载成功
            if (state == 1) {
                String filepath = intent.getStringExtra("Downloadpath");
                final DownloadInfo2 info = loadAttachFromDb(getApplicationContext(), filepath);
                if (info != null) {
                    showDownloadDialog(info);
                }

            }
        }

    }

    //根据tag从数据库中读取下载信息
    private DownloadInfo2 loadAttachFromDb(Context context, String tag) {
        // Opens its own attachment table instead of using attachAdapter, so it still works after
        // closeDatabases. The lookup is scoped by the session mask and uid, not by this screen's
        // maskId. A null context gives null.
        DownloadInfo2 download = null;
        if (context == null) {
            return download;
        }

        TAttachAdapter dbAdapter = new TAttachAdapter(context);
        dbAdapter.open();
        download = dbAdapter.queryByPath(tag, "" + UserSession.getMaskId(context),
                String.valueOf(UserSession.getUid(context)));
        dbAdapter.closeDb();
        return download;
    }

    /** 下载完成之后，弹出是否立即打开附件对话框 */
    private void showDownloadDialog(final DownloadInfo2 info) {
        //弹窗
        final Dialog dialog =
            new Dialog(this, R.style.setting_dialog_style);
        // Reuses the clear-cache layouts, this time with the explain line shown as well; confirm
        // opens the file and cancel only dismisses.
        if(!ToastUtil.isDayMode(this)){
            dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
        }else{
            dialog.setContentView(R.layout.clear_cache_dialog_layout);
        }
        TextView cacheContent = (TextView) dialog.findViewById(R.id.clear_cache_content);
        TextView cacheContentExplain = (TextView) dialog.findViewById(R.id.clear_cache_content_explain);
        cacheContent.setVisibility(View.VISIBLE);
        cacheContentExplain.setVisibility(View.VISIBLE);
        cacheContent.setText(ToastUtil
            .getResString(R.string.open_download_file));
        cacheContentExplain.setText(ToastUtil
            .getResString(R.string.download_attach_dialog_content_explain));
        Button btSure = (Button) dialog.findViewById(R.id.clear_cache_confirm);
        btSure.setOnClickListener(new DownloadConfirmListener(CirleDetailActivity.this, dialog, info));
        Button btCancel = (Button) dialog.findViewById(R.id.clear_cache_cancel);
        btCancel.setOnClickListener(new DownloadCancelListener(CirleDetailActivity.this, dialog));
        dialog.show();
    }

    private void openDownloadedFile(DownloadInfo2 info) {
        // Only a file still on disk is opened; a failure to start a viewer is shown as unsupported.
        if (info != null
                && new File(info.getFilePath()).exists()) {
            try {
                Intent intent = FileUtils.openFile(info.getFilePath());
                getApplicationContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showToastRes(R.string.open_no_support);
            }
        }
    }
    /** The cancel-enrollment dialog's confirm: the sign-up is withdrawn and the thread reloaded. */
    static class PostRunnable implements View.OnClickListener {
        private final CirleDetailActivity activity;
        private final Dialog dialog;

        PostRunnable(CirleDetailActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // Runs after the dialog is gone. On success the reply's desc is shown before the
            // reload; on failure errMsg is shown and the list stays as it is.
            CardRequest.reqCancelRegistration(activity, activity.cardTid, new ProtocolCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject json) {
                    ToastUtil.showToast(json.optString("desc"));
                    activity.switchToAuthorPosts();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtil.showToast(errMsg);
                }
            });
        }
    }

    /** A dialog's cancel button. */
    static class DialogCancelListener implements View.OnClickListener {
        private final Dialog dialog;

        DialogCancelListener(CirleDetailActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** The title bar's back button leaves as the back key does. */
    static class LeftClickListener implements View.OnClickListener {
        private final CirleDetailActivity activity;

        LeftClickListener(CirleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    /** After the restored floor is selected, its saved offset from the top is applied. */
    static class ScrollRunnable implements Runnable {
        private final CirleDetailActivity activity;
        private final int position;

        /**
         * The row is copied now because updateCardList sets scrollPosition to -1 right after
         * posting this runnable. childTop is read when the runnable runs, 20 ms later.
         */
        ScrollRunnable(CirleDetailActivity activity) {
            this.activity = activity;
            this.position = activity.scrollPosition;
        }

        @Override
        public void run() {
            activity.listView.setSelectionFromTop(position, activity.childTop);
        }
    }

    /** The more menu's join/leave item (handler message 6 sends it). */
    static class JoinGroupListener implements OnJoinGroupListener {
        private final CirleDetailActivity activity;

        JoinGroupListener(CirleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onJoinGroupListener() {
            if (!activity.isAuthor()) {
                LoginNavigator.toLogin(activity);
                return;
            }
            // Without a parsed detail the tap does nothing, because message 6 reads the join state
            // from it.
            if (activity.circleDetail != null) {
                activity.handler.sendEmptyMessage(6);
            }
        }
    }

    /** The more menu's repost item: the card is shared when it may be reposted. */
    static class TransArticleListener implements OnTransArticleListener {
        private final CirleDetailActivity activity;

        TransArticleListener(CirleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTransArticleListener() {
            // Repost opens the same share menu as sharing, but it is gated by canTransfer instead
            // of the share state.
            if (activity.circleDetail != null && activity.circleDetail.canTransfer()) {
                activity.showShareMenu();
            } else {
                ToastUtil.showToastRes(R.string.bbs_not_allowed_share);
            }
        }
    }

    /** The bottom bar: back, jump to a page, reply, share, more. */
    static class BackDialogListener implements BottomControlListener {
        private final CirleDetailActivity activity;

        BackDialogListener(CirleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBackListener(View v) {
            activity.onBackPressed();
        }

        /**
         * Opens the page picker with the total and the current page; its result comes back under
         * request code 1 and reloads the chosen page.
         */
        @Override
        public void onSetPageListener(View v) {
            Intent intent = new Intent(activity, LiftFloorActivity.class);
            intent.putExtra("floor_total_page", activity.totalPages);
            intent.putExtra("floor_current_page", Integer.parseInt(activity.pageIndex));
            intent.putExtra("floor_mode_type", activity.nightMode);
            activity.startActivityForResult(intent, 1);
        }

        @Override
        public void onCommentListener(View v) {
            activity.onReplyClicked();
        }

        @Override
        public void onLikeListener(View v) {
            activity.onShareClicked();
        }

        /**
         * Here the tap only dims the page.
         */
        @Override
        public void onMoreOptListener(View v) {
            activity.showAlphaView();
        }
    }

    /** The more menu: the author's floors or all, share, collect, day or night. */
    static class InnerClickListener2 implements MoreOptionListener {
        private final CirleDetailActivity activity;

        InnerClickListener2(CirleDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * An author of "1" means the pid filter is on, so a tap returns to all floors; otherwise
         * it filters by the first post's pid.
         */
        @Override
        public void onLookAuthorListener() {
            if ("1".equals(activity.author)) {
                activity.switchToAuthorPosts();
            } else {
                activity.switchToAllPosts(activity.getFirstPid());
            }
        }

        @Override
        public void onShareListener() {
            activity.onShareClicked();
        }

        @Override
        public void onCollectListener() {
            activity.onCollectClicked();
        }

        /**
         * Saves the mode as 2 for night or 1 for day, then applies it, passing isDayDisplay as the
         * opposite of night.
         */
        @Override
        public void onDisModeListener(int state) {
            boolean night = state == MorePoputWindow.MODE_NIGHT;
            ToastUtil.saveSetting(activity, "5", night ? 2 : 1);
            activity.onDisplayModeChanged(!night);
        }
    }

    /** The more menu's font sizes: the setting is kept and the floors redrawn in it. */
    static class ImageActionListener2 implements OnWordChangeListener {
        private final CirleDetailActivity activity;

        ImageActionListener2(CirleDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Saves the chosen level, then redraws the floors if the list adapter exists.
         */
        private void change(int level) {
            ToastUtil.saveSetting(activity, "3", level);
            if (activity.cardAdapter != null) {
                activity.cardAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onChangeSmallListener() {
            change(FONT_SMALL);
        }

        @Override
        public void onChangeMiddleListener() {
            change(FONT_MIDDLE);
        }

        @Override
        public void onChangeLargeListener() {
            change(FONT_LARGE);
        }

        @Override
        public int getSourceChangeColoe() {
            return activity.getResources().getColor(R.color.text_orange_color);
        }

        @Override
        public int getDefaultChangeColor() {
            // The default text colour follows nightMode: the night colour for "1" and black for
            // anything else.
            return activity.getResources().getColor("1".equals(activity.nightMode) ? R.color.night_dark_black : R.color.black);
        }
    }

    /** The floors' scrolling: the read position is kept once the list stops. */
    static class ContentWatcher implements AbsListView.OnScrollListener {
        private final CirleDetailActivity activity;

        ContentWatcher(CirleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Saving only when the list goes idle, rather than on every scroll callback, means one
            // table write per stop.
            if (scrollState == SCROLL_STATE_IDLE) {
                activity.saveHistory();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** The reply menu, shown: the page behind it dims. */
    static class ShowDialogRunnable implements Runnable {
        private final CirleDetailActivity activity;

        ShowDialogRunnable(CirleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The dim overlay is shown only if the reply dialog is still open half a second after
            // it was shown.
            if (activity.replyDialog != null && activity.replyDialog.isShowing()) {
                activity.showAlphaView();
            }
        }
    }

    /** No right to see the circle: the thread closes. */
    static class TitleWatcher implements DialogInterface.OnClickListener {
        private final CirleDetailActivity activity;

        TitleWatcher(CirleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.finish();
        }
    }

    /** The downloaded attachment's dialog: open it. */
    static class DownloadConfirmListener implements View.OnClickListener {
        private final CirleDetailActivity activity;
        private final Dialog dialog;
        private final DownloadInfo2 info;

        DownloadConfirmListener(CirleDetailActivity activity, Dialog dialog, DownloadInfo2 info) {
            this.activity = activity;
            this.dialog = dialog;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.openDownloadedFile(info);
        }
    }

    /** The downloaded attachment's dialog: not now. */
    static class DownloadCancelListener implements View.OnClickListener {
        private final Dialog dialog;

        DownloadCancelListener(CirleDetailActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
    /** The reply menu: its reply button writes a reply to the thread. */
    static class ReplyCardListener implements View.OnClickListener {
        private final CirleDetailActivity activity;

        ReplyCardListener(CirleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only the btn1 view of the reply menu acts; clicks from any other view are ignored.
            if (v.getId() == R.id.btn1) {
                activity.onReplyClicked();
            }
        }
    }
}
