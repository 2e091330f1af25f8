/*
 * Shows one question thread of the forum: the question is a list header and its answers are rows,
 * fetched a page at a time with a GET keyed by the thread id. Loading starts in loadDetail, runs
 * through AnswerDetailProtocol and AnswerResponseHandler, and ends in AnswerLoadListener, which
 * stores answerDetail and totalPages, merges the page into answerList according to refreshState,
 * binds the header and redraws the bottom bar. startPage and endPage mark the span of pages the
 * list holds; a page jump, a posted answer or a posted supplement sets them and reloads. When the
 * list comes to rest and in onDestroy, the first visible floor is written to the reading-history
 * table, and restoreReadPosition reads it back to open on that floor's page. The admin switches
 * and collect send requests whose callbacks flip the matching flag in answerDetail and refresh the
 * bottom bar's icons and labels.
 */
package com.huawei.it.xinsheng.bbs.activity.answer;

import android.content.Intent;
import android.content.Context;
import com.android.volley.VolleyError;
import com.huawei.it.xinsheng.bbs.activity.BbsInformActivity;
import com.huawei.it.xinsheng.bbs.activity.module.SourcePictureViewActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.feed.FeedManager;
import com.huawei.it.xinsheng.news.activity.FriendSpaceActivity;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.listener.ProtocolListener;
import com.huawei.it.xinsheng.util.LinkUtils;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.BottomControlListener;
import org.json.JSONArray;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.answer.model.AnswerDetail;
import com.huawei.it.xinsheng.bbs.activity.answer.entity.AnswerItem;
import com.huawei.it.xinsheng.bbs.activity.answer.model.AnswerSupplement;
import com.huawei.it.xinsheng.bbs.activity.answer.params.AnswerParams;
import com.huawei.it.xinsheng.bbs.activity.answer.protocol.ZJSONAnswerObjectProtocol;
import com.huawei.it.xinsheng.bbs.activity.writecard.BBSAnswerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.bean.PostItem;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.util.BbsManager;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.db.THistoryistAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.main.request.ThreadAdminRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.main.share.ShareDataProvider;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.util.LoginUtils;
import com.huawei.it.xinsheng.main.widget.FollowDialog;
import com.huawei.it.xinsheng.main.widget.ReplyCardDialog;
import com.huawei.it.xinsheng.main.widget.ShareMenuDialog;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.protocol.ProtocolRequest;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.ReplyInputPopup;
import com.huawei.it.xinsheng.ui.TextWithPicView;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.ui.WaterMarkLinearLayout;
import app.utils.NetworkUtils;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.MorePoputWindow;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnWordChangeListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.XSBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * 问答贴详情界面
 */
public class AnswerDetailActivity extends BaseActivity implements ShareDataProvider
{

    /**
     * 来源
     */
    private int fromWhere;
    /**
     * Extra "sign" from the starting intent; it is stored only on a new reading-history record,
     * through setSign in saveReadHistory.
     */
    private String sign;
    /**
     * 当前页码
     */
    int pageIndex = 1;

    /**
     * 下拉刷新模式
     */
    public enum PULLREFRESHSTATE
    {
        /**
         * AnswerLoadListener.onLoaded merges by this value: PULL_REFRESH puts the new page before
         * the rows already shown, PULL_MORE appends it, and PAGE_SELECT clears the list and then
         * appends it.
         */
        PULL_REFRESH, PULL_MORE, PAGE_SELECT
    }

    /**
     * Starts as PAGE_SELECT so the first page that loads replaces the list instead of being merged
     * into it.
     */
    PULLREFRESHSTATE refreshState = PULLREFRESHSTATE.PAGE_SELECT;

    /**
     * Set in initContent; applyFontType, applyThemeOptions and the state-update methods
     * dereference it without a null check, so they need initContent to have run.
     */
    XSBottomView bottomView = null;
    /**
     * 下拉刷新列表
     */
    PullListViewHolder<AnswerItem> listHolder = null;
    /**
     * 头部视图对象
     */
    View headView = null;
    /**
     * 主贴id
     */
    String threadId = "";
    /**
     * 楼层id
     */
    String postId = "";

    /**
     * Only tclass gets an initializer; forumId stays null until readIntentExtras or loadUserInfo
     * reads the "fid" extra.
     */
    String forumId, tclass = "";
    /**
     * 回复列表
     */
    List<AnswerItem> answerList = null;

    /**
     * 回复卡片主界面
     */
    ReplyInputPopup attachHelper;
    /**
     * Built lazily by showReplyDialog and then reused, so its listener and style are set only
     * once.
     */
    ReplyCardDialog replyDialog = null;
    /**
     * Read in loadUserInfo; isAdmin treats only 1 as allowed to reply and collect, and 0 selects
     * the "guest" mask.
     */
    int userRole = 0;

    /**
     * -2 is the value kept when the "uid" preference is missing; it becomes part of every
     * reading-history key.
     */
    private int uid = -2;
    /**
     * The mask of the current user: the first nick with status "1", or "0" for userRole 0; it
     * scopes reading history and goes with collect and report requests.
     */
    String maskId = "";
    private String maskName = "";

    /**
     * "1" means night mode and anything else day; it is parsed as an int for the progress dialog,
     * so it must stay a numeric string.
     */
    String nightMode = "0";
    /**
     * 分享界面
     */
    private ShareMenuDialog shareDialog = null;

    /**
     * Root of the layout; applyThemeOptions paints its background, and RenewClickListener anchors
     * the input popup on it.
     */
    private View rootView;
    /**
     * 跳转页开始
     */
    int startPage = 1;
    /**
     * 跳转页最后一页
     */
    int endPage = 1;

    String ready = "true";

    /**
     * Stays null until loadDetail runs with the network up; with no network the activity finishes
     * first and nothing creates it.
     */
    ZJSONAnswerObjectProtocol answerProtocol = null;

    /**
     * 总页数
     */
    int totalPages = 1;

    PostItem currentPost;

    /**
     * Null until the first page loads; most methods that read it check for null, while
     * getShareData relies on onShareListener having checked it.
     */
    AnswerDetail answerDetail;

    /**
     * 进度环
     */
    UploadProgressDialog progressDialog;

    /**
     * 16 is only the starting value; applyFontSize overwrites it with the dimension chosen by the
     * saved font setting.
     */
    public float fontSize = 16;
    /**
     * Line-spacing multiplier; setChildLineSpacing receives 0 as the first argument and this as
     * the second.
     */
    public float lineSpacing = 1.3f;
    /**
     * nickAdapter and historyAdapter are opened in initLayout and closed in onDestroy, after the
     * last history write.
     */
    private TNickListAdapter nickAdapter;
    private THistoryistAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getSharedPreferences("com.huawei.setting", 32768);
        // Read before super.onCreate because the progress dialog built on the next line takes its
        // parsed value; a non-numeric setting would throw from Integer.valueOf.
        nightMode = LoginUtils.getNightMode(AnswerDetailActivity.this);

        // Created before super.onCreate so it exists when restoreReadPosition shows it during
        // loadDetail.
        progressDialog = ToastUtil.createProgressDialog(AnswerDetailActivity.this, Integer.valueOf(nightMode).intValue());
        super.onCreate(savedInstanceState);

        // Order matters here: the font size must be known before anything is bound, the intent
        // extras must be read before loadDetail, and loadDetail is what starts the network
        // request.
        applyFontSize();
        readIntentExtras();
        loadDetail();
    }

    /**
     * Passes the menu's font-type code on to the bottom bar's popup; bottomView must already be
     * set.
     */
    private void applyFontType(int fontType)
    {
        bottomView.getPoputWindow().setDefaultFontType(fontType);
    }

    /**
     * Maps the saved setting to a dimension and a font-type code: 0 gives the small size and code
     * 12, 1 the middle size and 11, 2 the large size and 10, and any other number falls back to
     * the middle size and 11.
     */
    private void applyFontSize() {
        String fontSize = ToastUtil.getFontSize(this);
        // A non-numeric setting would throw NumberFormatException here, since Integer.valueOf is
        // not guarded.
        int fontSizeInt = Integer.valueOf(fontSize).intValue();
        TypedValue typedValue = new TypedValue();
        Resources resources = getResources();

        switch (fontSizeInt) {
            case 0:
                resources.getValue(R.dimen.menu_front_small_size, typedValue, true);
                // complexToFloat unpacks the stored dimension value in its own unit, without
                // scaling it to the screen density.
                this.fontSize = TypedValue.complexToFloat(typedValue.data);
                applyFontType(12);
                break;
            case 1:
                resources.getValue(R.dimen.menu_front_middle_size, typedValue, true);
                this.fontSize = TypedValue.complexToFloat(typedValue.data);
                applyFontType(11);
                break;
            case 2:
                resources.getValue(R.dimen.menu_front_large_size, typedValue, true);
                this.fontSize = TypedValue.complexToFloat(typedValue.data);
                applyFontType(10);
                break;

            default:
                resources.getValue(R.dimen.menu_front_middle_size, typedValue, true);
                this.fontSize = TypedValue.complexToFloat(typedValue.data);
                applyFontType(11);
                break;
        }

    }

    private void readIntentExtras()
    {
        // -1 is the value when the caller passed no "fromWhere"; only 0 has a meaning in this
        // class.
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        sign = getIntent().getStringExtra("sign");

        forumId = getIntent().getStringExtra("fid");
        tclass = getIntent().getStringExtra("tclass");

        // With fromWhere 0 the answer editor opens at once, before any detail has loaded;
        // openReplyEditor takes this into account and does not read answerDetail in that case.
        if (fromWhere == 0) {
            openReplyEditor(0);
        }
    }

    @Override
    protected boolean hasTitleBar() {
        // The page has no title bar; back navigation and page controls live in the bottom bar
        // instead.
        return false;
    }

    @Override
    protected void initLayout()
    {
        nickAdapter = new TNickListAdapter(AnswerDetailActivity.this);
        nickAdapter.open();
        historyAdapter = new THistoryistAdapter(AnswerDetailActivity.this);
        historyAdapter.open();

        // Its permission table is what onReplyClick consults for "allow_reply".
        forumClassAdapter = new TForumClassAdapter(AnswerDetailActivity.this);
        forumClassAdapter.open();
        loadUserInfo();

        // answerList is the one list that both the adapter rows and the history code read, so it
        // is created once and then only mutated.
        answerList = new ArrayList<AnswerItem>();
        // threadId has to be set here because restoreReadPosition and AnswerDetailProtocol.getUrl
        // both read it later.
        threadId = getIntent().getStringExtra("card_tid");
    }

    /**
     * Returns true when a page load has already been started, or when the page is closing because
     * it has no thread id, so that loadDetail skips its default loadData; it returns false when no
     * usable history is stored or the history JSON cannot be parsed.
     */
    private boolean restoreReadPosition()
    {
        //恢复阅读位置
        boolean hasReadHistory = true;

        // With no thread id the activity finishes, yet hasReadHistory stays true, so loadDetail
        // does not start a load for a page that is closing.
        if (TextUtils.isEmpty(threadId)) {
            ToastUtil.showToast((CharSequence) "帖子不存在");
            finish();
        } else {
            // History is keyed by thread, user id and mask, so each mask of the same user keeps
            // its own reading place.
            String historyData = historyAdapter.getTotalLength(threadId, String.valueOf(uid), maskId);
            if (!TextUtils.isEmpty(historyData)) {
                try {
                    JSONObject object = new JSONObject(historyData);
                    String follor = object.getString("follor");
                    int firstVisiblePosition = object.optInt("firstVisiblePosition", 0);
                    childTop = object.optInt("childTop", 0);
                    // The saved floor is turned into a 1-based page of 20 floors: floor 45 gives
                    // 45 / 20 = 2 with a remainder of 5, so the target is page 3; floor 40 gives
                    // exactly 2 with no remainder, so it stays page 2.
                    int pageNumber = Integer.parseInt(follor);
                    int left = pageNumber % 20;
                    int targetPageNum = pageNumber / 20;
                    if (left != 0) {
                        //有余数，说明跟踪贴在下一页
                        targetPageNum++;
                    }
                    // PAGE_SELECT makes onLoaded clear the list, so only the target page is shown.
                    refreshState = PULLREFRESHSTATE.PAGE_SELECT;

                    progressDialog.show();

                    // Keeps the row index within its page of 20, for example saved position 27
                    // gives 7.
                    pageOffset = firstVisiblePosition % 20;
                    // The loaded span becomes that single page, which updateRefreshMode then uses
                    // to decide which pull directions are still possible.
                    startPage = endPage = targetPageNum;
                    //清空列表
                    listHolder.clearList();
                    // The page is set on the protocol before refresh, so the request goes out for
                    // that page.
                    answerProtocol.setPage(targetPageNum);
                    answerProtocol.refresh();
                    return hasReadHistory;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached when no history is stored or the JSON failed to parse, which sends
            // loadDetail on to a normal first load.
            hasReadHistory = false;
        }
        return hasReadHistory;
    }
    /**
     * 第一个跟踪楼对应的屏幕上的位置
     */
    int pageOffset = 0;
    /**
     * 需要记录第一个可见条目的顶部位置
     */
    int childTop = 0;

    @Override
    public void startActivity(Intent intent) {
        // The Handler is created on the calling thread; 500 ms after the new screen starts,
        // StartActivityRunnable closes the reply dialog and removes the dimming.
        new Handler().postDelayed(new StartActivityRunnable(this), 500);
        super.startActivity(intent);
    }

    private boolean historySaving;
    private TextWithPicView contentView;

    @Override
    protected void onDestroy()
    {
        // History is saved before the adapters below are closed, because saveReadHistory writes
        // through historyAdapter and skips the write when that adapter is null.
        saveReadHistory(answerDetail);

        super.onDestroy();

        try
        {
            if (nickAdapter != null)
            {
                nickAdapter.close();
            }
            if (historyAdapter != null)
            {
                historyAdapter.close();
            }
            // Nulling the reference makes any later saveReadHistory call skip its write instead of
            // using a closed adapter.
            historyAdapter = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Clears the shared share-info map that showShareMenu filled for this thread.
        XinshengApp.getInstance().setShareInfo((HashMap) null);
        // attachHelper exists only once bindAnswerView has run, hence the null check.
        if (attachHelper != null)
        {
            attachHelper.destroy();
        }
    }



    /**
     * Sets userRole, uid, forumId and the active mask, with the mask taken from the nick table.
     */
    private void loadUserInfo()
    {
        userRole = LoginUtils.getUserRole(AnswerDetailActivity.this);
        SharedPreferences user = this.getSharedPreferences("com.huawei.user", 32768);
        // -2 is kept when no uid is stored.
        uid = user.getInt("uid", -2);
        forumId = getIntent().getStringExtra("fid");
        if (nickAdapter != null)
        {
            // For any role other than 0 the first nick with status "1" becomes the mask; if none
            // has that status, maskId and maskName keep their previous values ("" the first time).
            if (userRole != 0)
            {
                for (TNickListResult nick : nickAdapter.getAllNicks())
                {
                    if (nick.getStatus().equals("1"))
                    {
                        maskId = nick.getMaskId();
                        maskName = nick.getMaskName();
                        break;
                    }
                }
            }
            else
            {
                // Role 0 always gets mask "0" named "guest", whatever the nick table holds.
                maskId = "0";
                maskName = "guest";
            }
        }
    }



    @Override
    protected void initListeners() {
        bottomView.setControlListener(new AnswerControlListener(this));
        bottomView.setDismissListener(new AnswerDismissListener(this));
        bottomView.setWordChangeListener(new AnswerWordChangeListener(this));
        bottomView.setMoreOptionListener(new AnswerMoreOptionListener(this));
        // The admin handler is attached only for admins, so the lock, guest and share toggles can
        // only be reached by them.
        if (UserSession.isAdmin(getApplicationContext(), false)) {
            bottomView.getPoputWindow().setAdminHandleListener(new AnswerAdminHandleListener(this));
        }
        // The scroll listener saves the reading place each time the list comes to rest.
        listHolder.getPullListView().getRefreshableView().setOnScrollListener(new AnswerScrollListener(this));
    }

    /**
     * 设置是否可分享
     */
    protected void toggleShare(final TextView mTvwContentAdmin)
    {
        if (answerDetail != null)
        {
            progressDialog.show();
            // The request asks for the opposite of the current flag: "1" sends "cancel" and
            // anything else sends "setup"; the callback is given the old state so it can flip the
            // flag.
            final boolean isRecommend = "1".equals(answerDetail.getShareFlag());
            String operation = "";
            if (isRecommend)
            {
                operation = "cancel";
            }
            else
            {
                operation = "setup";
            }
            // The dialog shown above is dismissed by AdminStateCallback on both success and error.
            ManagerRequest.requestForumShareManager(AnswerDetailActivity.this, threadId, operation, new ShareStateCallback(this, isRecommend));
        }
    }


    final void updateShareState()
    {
        // A flag other than "1" gets the unshared icon and grey text; a null detail or a flag of
        // "1" gets the normal icon and black text.
        if (answerDetail != null && !answerDetail.getShareFlag().equals("1"))
        {
            bottomView.getPoputWindow().setShareState(R.drawable.xinsheng_new_icon_unshare_more_option);
            bottomView.getPoputWindow().setShareTextColor(this.getResources().getColor(R.color.unshare_text_color));
        }
        else
        {
            bottomView.getPoputWindow().setShareState(R.drawable.btn_share_detail_selector_more_option);
            bottomView.getPoputWindow().setShareTextColor(this.getResources().getColor(R.color.black));
        }
    }


    /**
     * 跟踪
     */
    protected void showFollowDialog(final View mTvwContentAdmin)
    {
        // Confirming the dialog subscribes the thread to the user's feed through
        // FollowSubmitListener.
        new FollowDialog(this, new FollowSubmitListener(this)).show();

    }



    /**
     * 推荐
     */
    protected void recommend(View mTvwContentAdmin) {
        // Question threads cannot be recommended, so this only shows a toast and sends no request.
        ToastUtil.showToast((CharSequence) "问答帖不可推荐");
    }

    /**
     * 锁帖
     */
    private void toggleLock(final TextView mTvwContentAdmin) {
        if (answerDetail != null) {
            progressDialog.show();
            // "1" means the thread is locked, so a tap sends "cancel"; any other value sends
            // "setup".
            final boolean isLockTheme = "1".equals(answerDetail.getLockFlag());
            String operation = "";
            if (isLockTheme) {
                operation = "cancel";
            } else {
                operation = "setup";
            }
            ManagerRequest.requestForumLockCardManager(AnswerDetailActivity.this, threadId, operation, new LockStateCallback(this, isLockTheme));
        }
    }

    /**
     * 游客可见设置
     */
    private void toggleGuestVisible(final TextView mTvwContentAdmin)
    {
        if (answerDetail != null)
        {
            progressDialog.show();
            // guestFlag is read as a field here rather than through a getter; "1" sends "cancel".
            final boolean isGuestVisible = "1".equals(answerDetail.guestFlag);
            final String operation = isGuestVisible ? "cancel" : "setup";
            // GuestVisibleCallback only writes the new flag; refreshing the labels is left to
            // AdminStateCallback.
            ManagerRequest.requestForumGuestHideManager(AnswerDetailActivity.this, threadId, operation, new GuestVisibleCallback(this, isGuestVisible));
        }
    }

    final void refreshAdminLabels()
    {
        if (answerDetail != null)
        {
            if (UserSession.isAdmin(getApplicationContext(), false))
            {
                // The share, lock and guest labels name the action a tap will perform.
                String text = "可分享";
                if ("1".equals(answerDetail.getShareFlag()))
                {
                    text = "不可分享";
                }
                bottomView.getPoputWindow().setAdminShareText(text);
                String lockString = "锁帖";
                if ("1".equals(answerDetail.getLockFlag()))
                {
                    lockString = "取消锁帖";
                }
                bottomView.getPoputWindow().setAdminLockText(lockString);
                String guestString = "游客可见";
                if ("1".equals(answerDetail.guestFlag))
                {
                    guestString = "游客可见";
                }
                else
                {
                    guestString = "游客不可见";
                }
                bottomView.getPoputWindow().setAdminGuestText(guestString);
            }
        }
    }




    /**
     * The dialog is created once and reused; its night mode is set again on every show, so a theme
     * change is picked up the next time.
     */
    final void showShareMenu()
    {
        if (shareDialog == null)
        {
            shareDialog = new ShareMenuDialog(this, R.style.ShareMenuDialog);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setShareDataProvider(this);
            shareDialog.setPageId(R.id.carddeta_f_tok);
        }
        shareDialog.show();
        shareDialog.setNightMode(nightMode);
        // The tid and type go into the application-wide share map, which onDestroy empties when
        // the page closes.
        XinshengApp.getInstance().getShareInfo().put("tid", threadId);
        XinshengApp.getInstance().getShareInfo().put("type", "forum");
    }

    // 根据主题模式更新UI元素
    private void updateTheme()
    {
        // Needs bindAnswerView to have set answerTitleView and headLine; applyThemeOptions checks
        // for this before calling it.
        if (nightMode.equals("1"))
        {
            answerTitleView.setTextColor(getResources().getColor(R.color.night_dark_black));
            headLine.setBackgroundColor(getResources().getColor(R.color.night_item_subline_bg_color));
        }
        else
        {
            answerTitleView.setTextColor(getResources().getColor(R.color.dark_black));
            headLine.setBackgroundColor(getResources().getColor(R.color.item_subline_bg_color));
        }
    }
    private TextView answerTitleView;
    private View headLine;
    TextView renewView;
    TextView addMsgView;
    LinearLayout pumpMsgLayout;
    TextView informView;
    private WaterMarkLinearLayout floorLayout;
    private TForumClassAdapter forumClassAdapter;

    /**
     * Re-reads the setting, then redraws the answer rows and the question body with the new size
     * and spacing.
     */
    public void onFontSizeChanged()
    {
        applyFontSize();
        if (listHolder != null)
        {
            // Calling setData again makes the rows draw with the new fontSize.
            listHolder.setData(answerList);
        }
        if (contentView != null)
        {
            contentView.setChildTextSize(fontSize);
            contentView.setChildLineSpacing(0, lineSpacing);
        }
    }

    /**
     * Built with the field initializer so the same listener instance is handed to every
     * ReplyInputPopup that bindAnswerView creates.
     */
    private ReplyInputPopup.OnSendListener imageListener = new AnswerReplySendListener(this);

    @Override
    protected int getTitleBarLayout() {
        return 0;
    }

    /**
     * Checks in order: no detail means nothing happens, a locked thread shows a toast, userRole 1
     * is then checked for the forum's "allow_reply" permission, and any other role is sent to
     * login.
     */
    final void onReplyClick() {
        if (answerDetail != null) {
            if ("1".equals(answerDetail.getLockFlag())) {
                ToastUtil.showToastRes(R.string.theme_is_lock_info);
            } else if (isAdmin()) {
                // The permission is looked up per forum, using the forumId taken from the intent.
                if (forumClassAdapter.hasPermission(forumId, "allow_reply")) {
                    // answerDetail and the lock flag are checked a second time here, so only an
                    // unlocked thread opens the editor.
                    if (answerDetail != null && !answerDetail.getLockFlag().equals("1")) {
                        openReplyEditor(1);
                    } else {
                        ToastUtil.showToast((CharSequence) getResources().getString(R.string.card_cannot_reply));
                    }
                } else {
                    ToastUtil.showToast((CharSequence) getResources().getString(R.string.employee_no_replycard_authority));
                }
            } else {
                LoginNavigator.toLogin(this);
            }
        }
    }

    /**
     * True only for userRole 1.
     */
    private boolean isAdmin() {
        return 1 == userRole;
    }

    /**
     * Opens the answer editor for this thread with request code 2, which onActivityResult answers
     * by reloading page 1.
     */
    private void openReplyEditor(int fromWhere) {
        Intent intent = new Intent(this, BBSAnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("card_tid", threadId);
        bundle.putString("fid", forumId);
        bundle.putString("tclass", tclass);
        bundle.putString("ttype", ToastUtil.getResString(R.string.ttype_answer));
        bundle.putInt("draftId", getIntent().getIntExtra("draftId", -1));
        bundle.putString("adduction_content", "");
        bundle.putInt("fromWhere", fromWhere);
        // When the page was opened with fromWhere 0, answerDetail is still null at this point, so
        // the reply target is left empty instead of being read from the post.
        if (this.fromWhere == 0) {
            bundle.putString("replyWho", "");
        }
        else {
            bundle.putString("replyWho", answerDetail.getPost().getAuthorName());
        }
        intent.putExtras(bundle);
        // Uses request code 2, the case onActivityResult handles by reloading from page 1.
        startActivityForResult(intent, 2);
        // The two editor events are tracked only when the editor was opened by a tap, not
        // automatically on start.
        if (this.fromWhere != 0) {
            HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.creply_eve, "", new String[0]);
            HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.forum_canswer_eve, "", new String[0]);
        }
    }

    /**
     * Every report first tags the page with its parent key and then logs the event under
     * R.id.floor_fc_tok.
     */
    public void reportEvent(String parentPageKey, int objId, int eventId, String... extras)
    {
        HwaTracker.getInstance().trackPageTags(R.id.floor_fc_tok, parentPageKey, new String[0]);
        HwaTracker.getInstance().onEvent(R.id.floor_fc_tok, objId, eventId, extras);
    }


    public void reportEventWithText(String parentPageKey, int objId, String eventTxt, String... args)
    {
        HwaTracker.getInstance().trackPageTags(R.id.floor_fc_tok, parentPageKey, new String[0]);
        HwaTracker.getInstance().onEvent(R.id.floor_fc_tok, objId, eventTxt, args);
    }

    public void reportFloorEvent(String parentPageKey, int eventId, String eventDesc,String... params)
    {
        HwaTracker.getInstance().trackPageTags(R.id.floor_fc_tok, parentPageKey, new String[0]);
        // The page tag goes under R.id.floor_fc_tok while the event itself is logged under
        // R.id.ifloor_fcf_tok.
        HwaTracker.getInstance().onEvent(R.id.ifloor_fcf_tok, eventId, eventDesc,params);
    }

    /**
     * The dialog is shown first; 500 ms later ReplyDialogRunnable dims the page only if the dialog
     * is still open, so a dialog closed quickly leaves no dimming behind.
     */
    protected void showReplyDialog()
    {
        if (replyDialog == null)
        {
            replyDialog = new ReplyCardDialog(AnswerDetailActivity.this, R.style.reply_card_style, new ReplyCardListener(this));
            replyDialog.setCancelable(true);
            replyDialog.setCanceledOnTouchOutside(true);
        }
        replyDialog.show();
        replyDialog.setNightMode(nightMode);
        new Handler().postDelayed(new ReplyDialogRunnable(this), 500);
    }


    /**
     * True when the page lies inside the loaded span, bounds included; with startPage 2 and
     * endPage 4, page 3 gives true and page 5 gives false.
     */
    private boolean isPageInRange(int targetVisiblePage)
    {
        return targetVisiblePage <= endPage && targetVisiblePage >= startPage;
    }

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        setContentView(R.layout.layout_pump_detail);
        listHolder = new AnswerListViewHolder(this, this);
        // BOTH is only the starting mode; updateRefreshMode narrows it once the first page is
        // known.
        listHolder.getPullListView().setMode(PullToRefreshBase.Mode.BOTH);
        // The list stays hidden until onLoaded has data, so an empty list never shows.
        listHolder.getPullListView().setVisibility(View.INVISIBLE);
        // headView is inflated without a parent; bindAnswerView adds it as the list header when
        // the first detail arrives.
        headView = View.inflate(AnswerDetailActivity.this, R.layout.answer_title_head_view, null);
        listHolder.getPullListView().getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.item_subline_bg_color)));
        listHolder.getPullListView().getRefreshableView().setDividerHeight(2);
        bottomView = (XSBottomView) findViewById(R.id.view_bottom);
        bottomView.setPageNumText("");
        rootView = findViewById(R.id.root);
        alphaView = findViewById(R.id.alpha_view);
        // Depends on bottomView, rootView and listHolder, which are all assigned above in this
        // method.
        applyThemeOptions();


        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // The list's content view is added to the frame here; this is what puts the list on
        // screen.
        frameLayout.addView(listHolder.getContentView());
    }

    @Override
    protected void onBackPressedAfter() {
        super.onBackPressedAfter();
        // A back press and a swipe away log different finish events under the same page id.
        HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.cfinish_eve, "", new String[0]);
    }

    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.sfinish_eve, "", new String[0]);
    }

    /**
     * 问答贴详情
     */
    private void loadDetail()
    {
        // With no network a toast is shown and the page closes without a protocol, so
        // answerProtocol stays null.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            ToastUtil.showToastRes(R.string.no_connection_prompt);
            finish();
        }


        else
        {
            // fcsize comes from the app config and is passed to the protocol's constructor.
            int fcsize = AppInfo.getInt(this, AppConfig.FC_SIZE);
            answerProtocol = new AnswerDetailProtocol(this, this, fcsize);
            // setLoadListener returns the handler itself, which is why it can be chained here; the
            // load listener has to be set before any response comes back.
            answerProtocol.setResponseHandler(new AnswerResponseHandler(this, this, answerProtocol, listHolder).setLoadListener(new AnswerLoadListener(this)));
            // The default load runs only when no history reload was started.
            if (restoreReadPosition() == false)
            {

                answerProtocol.loadData();
            }
        }
    }

    /**
     * Picks the pull directions from the loaded span: with startPage 1, endPage 3 and 5 pages only
     * pulling from the end is left; with startPage 2 and endPage 5 of 5 only pulling from the
     * start is left; a span strictly inside uses BOTH.
     */
    protected void updateRefreshMode()
    {
        if (startPage == 1 || endPage == totalPages)
        {
            if (startPage == 1)
            {
                listHolder.getPullListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            else if (endPage == totalPages)
            {
                listHolder.getPullListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        else
        {
            listHolder.getPullListView().setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Checked after the first block so it overrides it: when the span covers every page, as
        // with one page in total, pulling is disabled.
        if (startPage == 1 && endPage == totalPages)
        {
            listHolder.getPullListView().setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (refreshState == PULLREFRESHSTATE.PULL_REFRESH)
        {
            // Position 20 is the page size that restoreReadPosition also divides by.
            listHolder.getPullListView().getRefreshableView().setSelection(20);
        }
        else if (refreshState == PULLREFRESHSTATE.PAGE_SELECT)
        {
            // A page selection always starts at the top of the list.
            listHolder.getPullListView().getRefreshableView().setSelection(0);
        }
    }
    View alphaView;

    final void updateCollectState()
    {
        // Only a flag of "1" shows the collected icon; otherwise the icon follows the day or night
        // mode.
        if (answerDetail != null && "1".equals(answerDetail.getCollectFlag()))
        {
            bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_focuse);
        }
        else
        {
            if ("1".equals(nightMode))
            { bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_night_default);
            }
            else
            { bottomView.setCollectViewResource(R.drawable.xinsheng_new_icon_collection_default);
            }
        }
        // Here the share icon is only switched to the unshared look; the shared look is set by
        // updateShareState.
        if (answerDetail != null && !"1".equals(answerDetail.getShareFlag()))
        {
            MorePoputWindow poputWindow = bottomView.getPoputWindow();
            if (poputWindow != null)
            {
                poputWindow.setShareState(R.drawable.xinsheng_new_icon_unshare);
                poputWindow.setShareTextColor(getResources().getColor(R.color.unshare_text_color));
            }
        }
    }


    /**
     * 收藏
     */
    final void onCollectClick()
    {

        // Only userRole 1 can collect; everyone else is sent to login.
        if (!isAdmin())
        {
            LoginNavigator.toLogin(this);
        }
        else
        {
            HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.ccollect_eve, "", new String[0]);
            // The request carries the thread and mask; CollectCallback flips the local flag when
            // the request succeeds.
            ProtocolRequest.request(AnswerDetailActivity.this, HttpParams.collectParams(this, threadId, maskId),
                    new CollectCallback(this, this, null));
        }

    }


    protected void removeHeadView()
    {
        // Removes the question header from the list; bindAnswerView adds it back if it has no
        // parent.
        listHolder.getPullListView().getRefreshableView().removeHeaderView(headView);
    }


    protected void refreshAdminAndPageLabels()
    {
        refreshAdminLabels();
        if (bottomView != null && pageIndex == 1)
        {
            bottomView.setPageNumText("1/" + bottomView);
        }
    }

    /**
     * With no detail a new empty object is returned, so callers can read fields without null
     * checks.
     */
    public AnswerSupplement getCurrentSupplement()
    {
        return answerDetail != null ? answerDetail.getSupplement() : new AnswerSupplement();
    }

    /**
     * A new empty PostItem stands in before the first load; the bind, report and head listeners
     * read it through this getter.
     */
    public PostItem getCurrentPost() {
        return answerDetail != null ? answerDetail.getPost() : new PostItem();
    }

    /**
     * Fills the header from a loaded detail and does nothing when either argument is null; it also
     * recreates attachHelper and binds the renew and report listeners each time.
     */
    private void bindAnswerView(AnswerDetail answerObject, View view) {
        if (answerObject != null && view != null) {
            // Adds headView only while it is in no list yet, so binding the detail again does not
            // add it a second time (the pull list here adds no loading header of its own).
            if (headView.getParent() == null) {
                listHolder.getPullListView().getRefreshableView().addHeaderView(headView);
            }
            floorLayout = ((WaterMarkLinearLayout) view.findViewById(R.id.lly_floor_layout));
            // The watermark is turned on only when the flag is "1".
            if ("1".equals(answerObject.waterMarkFlag)) {
                floorLayout.setWatermarkEnabled(true);
            } else {
                floorLayout.setWatermarkEnabled(false);
            }
            answerTitleView = (TextView) view.findViewById(R.id.tvw_answer_title);
            headLine = view.findViewById(R.id.head_view_line);
            TextView viewCountView = (TextView) view.findViewById(R.id.tvw_msg_info);
            TextView replyCountView = (TextView) view.findViewById(R.id.tvw_msg_comment);
            TextView dingCountView = (TextView) view.findViewById(R.id.tvw_ding_num);
            TextView authorNameView = (TextView) view.findViewById(R.id.tvw_person_name);
            TextView postTimeView = (TextView) view.findViewById(R.id.tvw_master_card_time);
            TextView deviceSignView = (TextView) view.findViewById(R.id.tvw_card_time);
            contentView = (TextWithPicView) view.findViewById(R.id.tvw_card_content);

            contentView.setChildTextSize(fontSize);
            contentView.setChildLineSpacing(0, lineSpacing);

            ImageView headImageView = (ImageView) view.findViewById(R.id.ivw_persion_head);
            ImageView authMarkView = (ImageView) view.findViewById(R.id.tvm_mark);
            pumpMsgLayout = (LinearLayout) view.findViewById(R.id.lly_pump_msg);
            addMsgView = (TextView) view.findViewById(R.id.tv_add_msg);
            renewView = (TextView) view.findViewById(R.id.tvw_click_renew);
            informView = (TextView) view.findViewById(R.id.tvw_click_inform);
            // The supplement block is made visible only when the asker has added text to the
            // question.
            if (!TextUtils.isEmpty(answerObject.getSupplement().getContent())) {
                pumpMsgLayout.setVisibility(View.VISIBLE);
                addMsgView.setText(ContentHandleManager.buildSpannable(this, answerObject.getSupplement().getContent()));
            }
            String localObject = "" + UserSession.getUid(this);
            // The report link is hidden for guests and for the question's own author, matched by
            // uid.
            if ((UserSession.isGuest(this)) || (localObject.equals(answerObject.getAuthorUid()))) {
                informView.setVisibility(View.GONE);
            }
            // With no device sign and a viewer who is not the author, both the renew link and the
            // sign line are removed.
            if ((TextUtils.isEmpty(getCurrentPost().getDeviceSign())) &&
                    (!UserSession.getUserId(this).equals(getCurrentPost().getAuthorId()))) {
                renewView.setVisibility(View.GONE);
                deviceSignView.setVisibility(View.GONE);
            } else {
                // For a viewer other than the author the renew link becomes INVISIBLE, which hides
                // it but keeps its space in the row.
                if (!UserSession.getUserId(this).equals(getCurrentPost().getAuthorId())) {
                    renewView.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(getCurrentPost().getDeviceSign())) {
                    deviceSignView.setVisibility(View.VISIBLE);
                    deviceSignView.setText(getString(R.string.device_sign_desc) + getCurrentPost().getDeviceSign());
                }
            }
            // These two checks run last so they override the ones above: renew stays only for
            // userRole 1 and only while no supplement exists; for example, an author with role 1
            // and no supplement keeps it visible.
            if (userRole != 1) {
                renewView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(answerObject.getSupplement().getContent())) {
                renewView.setVisibility(View.GONE);
            }
            // The title is formatted against the title view's current text size, and the
            // guest-visible flag "1" is passed along.
            CharSequence answer = ToastUtil.formatTitle(getApplicationContext(), answerObject.getTitle(), answerTitleView.getTextSize(), Boolean.valueOf(answerObject.guestFlag.equals("1")));

            answerTitleView.setText(answer);
            localObject = answerObject.getViewCount();
            String floor;

            // A blank or space-only view count is shown as "0".
            if (TextUtils.isEmpty(localObject.trim())) {
                localObject = "0";
            }
            viewCountView.setText(localObject);
            replyCountView.setText(answerObject.getReplyCount());
            dingCountView.setText(answerObject.getDingCount());
            postTimeView.setText(answerObject.getPost().getPostTime());
            // The old content views are removed before the post is set again, so repeated binds do
            // not stack copies.
            contentView.removeAllViews();
            // Both content listeners and the head click listener receive the post's floor.
            floor = answerObject.getPost().getFloor();
            contentView.setContent(ContentHandleManager.buildSegments(this, answerObject.getPost().getContent(), fontSize),
                    new ContentTextClickListener(this, floor), new ContentImageClickListener(this, floor),
                    new ContentAttachListener(this, answerObject), answerObject.getTitle(), answerObject.getAttachments(),
                    false, "0", null, Boolean.valueOf(UserSession.isAdmin(this, false)), 0);
            contentView.setChildTextSize(fontSize);

            ImageLoader.getInstance().loadImage(this, headImageView, answerObject.getPost().getHeadUrl(), 10L);
            String atUid = answerObject.getPost().getAuthorId();
            headImageView.setOnClickListener(new HeadClickListener(this, atUid, floor));
            // A non-empty auth name wins and shows the authentication mark; otherwise a publish
            // flag of "1" shows the publish mark, and anything else hides the mark.
            if (!TextUtils.isEmpty(answerObject.getPost().getAuthName())) {
                authorNameView.setText(answerObject.getPost().getAuthName());
                authMarkView.setImageResource(R.drawable.authentication);
                authMarkView.setVisibility(View.VISIBLE);
            } else {
                authorNameView.setText(answerObject.getPost().getAuthorName().trim());
                if ("1".equals(answerObject.getPost().getPublishFlag())) {
                    authMarkView.setImageResource(R.drawable.authentication_publish);
                    authMarkView.setVisibility(View.VISIBLE);
                } else {
                    authMarkView.setVisibility(View.GONE);
                }
            }
            // A new input popup is built on every bind, and it uses imageListener as its send
            // listener.
            attachHelper = new ReplyInputPopup(this, imageListener);
            attachHelper.initPopup();
            bindClickListeners();
            updateTheme();
        }
    }

    private void bindClickListeners() {
        // Both links are found again in bindAnswerView, so their listeners are set after each
        // bind.
        renewView.setOnClickListener(new RenewClickListener(this));
        informView.setOnClickListener(new InformClickListener(this));
    }

    private void submitNickReply(String content, TNickListResult nick) {
        // Only the content goes into the parameters; the request is addressed to the post author's
        // id and the thread.
        Map<String, String> params = AnswerParams.buildReplyParams(content);

        // On success AddAnswerCallback reloads from page 1, so the new supplement appears.
        PostSender.send(this, getCurrentPost().getAuthorId(), threadId, params, new AddAnswerCallback(this, content));
        HwaTracker.getInstance().onEvent(R.id.carddeta_f_tok, R.string.forum_cagainquestion_eve, "", new String[0]);
    }


    private void applyThemeOptions()
    {
        // Sets the popup's view type and the bar's layout: the like button is hidden and the
        // comment button reads "我来回答".
        bottomView.getPoputWindow().setViewType(37);
        bottomView.setLikeInvisiable(View.GONE);
        bottomView.setCommentWeight(0.2f);
        bottomView.setCommentText("我来回答", R.drawable.login_button_selector_orange);
        // "1" selects the night resources for the divider, bar, background and menu icons; any
        // other value selects the day set.
        if (nightMode.equals("1"))
        {
            listHolder.getPullListView().getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.night_item_subline_bg_color)));
            listHolder.getPullListView().getRefreshableView().setDividerHeight(2);
            bottomView.setBackgroundResource(R.drawable.xinsheng_new_share_night_bg);
            rootView.setBackgroundColor(getResources().getColor(R.color.night));
            bottomView.setBackViewResource(R.drawable.xinsheng_new_night_icon_back2);
            bottomView.setMoreOptViewResource(R.drawable.btn_more_menu_detail_night_selector);
            bottomView.getPoputWindow().setShareState(R.drawable.btn_share_detail_night_selector_more_option);
            bottomView.getPoputWindow().setLookAuthorState(R.drawable.btn_lookauthor_detail_night_selector);
            bottomView.setPageNumTextColor(getResources().getColor(R.color.forum_bottom_page_night_color));
            bottomView.getPoputWindow().setDisModeState(1, R.drawable.btn_nightmode_detail_night_selector);
            bottomView.setCommentTextColor(getResources().getColor(R.color.white));
        }
        else
        {
            listHolder.getPullListView().getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.item_subline_bg_color)));
            listHolder.getPullListView().getRefreshableView().setDividerHeight(2);
            bottomView.setBackgroundResource(R.drawable.card_bottom_s_bg);
            rootView.setBackgroundColor(Color.WHITE);
            bottomView.setBackViewResource(R.drawable.xinsheng_new_icon_back2);
            bottomView.setMoreOptViewResource(R.drawable.btn_more_menu_detail_selector);
            bottomView.getPoputWindow().setShareState(R.drawable.btn_share_detail_selector_more_option);
            bottomView.getPoputWindow().setLookAuthorState(R.drawable.btn_lookauthor_detail_selector);
            bottomView.setPageNumTextColor(getResources().getColor(R.color.black));
            bottomView.getPoputWindow().setDisModeState(0, R.drawable.btn_nightmode_detail_selector);
            bottomView.setCommentTextColor(getResources().getColor(R.color.white));
        }
        bottomView.getPoputWindow().setShareText(getString(R.string.xinsheng_dialog_more_share));
        // answerTitleView and headLine come from bindAnswerView, so the theme colors for the header are
        // applied only after the detail has been bound.
        if (answerTitleView != null)
        {
            updateTheme();
        }
    }

    /**
     * Exposes the bottom bar to other code outside this class.
     */
    public XSBottomView getBottomView()
    {
        return bottomView;
    }

    /**
     * 保存阅读历史
     */
    private void saveReadHistory(AnswerDetail answerObject) {
        // Runs only when the answer list exists and the thread id is set, and writes only if
        // historyAdapter is still open.
        if (answerList != null && !TextUtils.isEmpty(threadId)) {
            if ((!historySaving) && (historyAdapter != null)) {
                // A count of 0 means this thread has no record yet for this user and mask, which
                // decides between the insert and the update below.
                long hisVar = historyAdapter.countByTid(threadId, String.valueOf(uid), maskId);
                PersonalResult personalResult = new PersonalResult();
                int firstVisiblePosition = listHolder.getPullListView().getRefreshableView().getFirstVisiblePosition();
                int size = answerList.size();
                // Clamps the position to the last answer: position 25 with 20 answers becomes 19;
                // an empty list gives -1, and the next check then skips the JSON.
                if (firstVisiblePosition >= size) {
                    firstVisiblePosition = size - 1;
                }
                if (firstVisiblePosition >= 0 && size > 0 && firstVisiblePosition < size) {
                    PostItem answer = answerList.get(firstVisiblePosition);
                    String follow = answer.getFloor();
                    String pid = answer.getPid();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("follor", follow);
                        jSONObject.put("pid", pid);
                        jSONObject.put("firstVisiblePosition", firstVisiblePosition);
                        // The top offset of the first on-screen child is kept as well;
                        // restoreReadPosition reads it back into childTop.
                        View child = listHolder.getPullListView().getRefreshableView().getChildAt(0);
                        if (child != null) {
                            int childTop = child.getTop();
                            jSONObject.put("childTop", childTop);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    personalResult.setViewHistoryData(jSONObject.toString());
                }
                if (answerObject != null) {
                    // A new record gets the full thread data, while an existing one only has its
                    // counts and reading place updated.
                    if (hisVar == 0) {
                        personalResult.setTitle(answerObject.getTitle());
                        personalResult.setViewCount(ToastUtil.toInt(answerObject.getViewCount()));
                        personalResult.setCommentCount(ToastUtil.toInt(answerObject.getReplyCount()));
                        personalResult.setTid(threadId);
                        personalResult.setUid(String.valueOf(uid));
                        personalResult.setMaskId(maskId);
                        personalResult.setFid(forumId);
                        personalResult.setSectionName(answerObject.getBoardName());
                        personalResult.setTclassName(answerObject.getTclassName());
                        personalResult.setSign(sign);
                        // At 50 or more records for this user and mask, the oldest is replaced and
                        // its key is dropped from the in-memory history map, so the map follows
                        // the table.
                        if (this.historyAdapter.countByMark(String.valueOf(this.uid), this.maskId, "0") >= 50) {
                            String historyItem = this.historyAdapter.replaceOldest(personalResult, "0");
                            BbsManager.getInstance().getHistoryMap().remove(historyItem);
                            BbsManager.getInstance().getHistoryMap().put(this.threadId, personalResult);
                        } else {
                            this.historyAdapter.insertHistory(personalResult, "0");
                            BbsManager.getInstance().getHistoryMap().put(this.threadId, personalResult);
                        }
                    } else {
                        historyAdapter.updateByTid(threadId, String.valueOf(uid), "0", ToastUtil.toInt(answerObject.getViewCount()), ToastUtil.toInt(answerObject.getReplyCount()), personalResult.getViewHistoryData());
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is handled; a cancelled editor changes nothing.
        if (resultCode == android.app.Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // The answer editor from openReplyEditor returned: the span is reset to page 1 and
                // that page is loaded on its own.
                case 2:
                    progressDialog.show();
                    endPage = startPage = 1;
                    refreshState = PULLREFRESHSTATE.PAGE_SELECT;
                    answerProtocol.setPage(1);
                    answerProtocol.refresh();
                    break;
                // The chosen nick is put into app data and announced by a local broadcast to the
                // face popup's receiver.
                case 4:
                    TNickListResult nick = (TNickListResult) data.getSerializableExtra("TNickListResult");
                    XinshengApp.getInstance().putData("face_pop_select_nick", nick);

                    Intent intent = new Intent("face_input_face_popup_action");
                    intent.putExtra("face_pop_select_nick_receiver_key", "select_nick");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    break;
                // The returned intent itself is sent on as the face-popup broadcast, with its
                // action replaced.
                case 153:
                    if (data != null) {
                        data.setAction("face_input_face_popup_action");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public XinshengShareDataModel getShareData()
    {
        XinshengShareDataModel shareDataModel = new XinshengShareDataModel();
        shareDataModel.setShareImgUrl("");
        shareDataModel.setShareInfoId(threadId);
        // answerDetail is read without a null check; onShareListener opens the share menu only
        // when the detail exists.
        shareDataModel.setShareSummary(answerDetail.getSummary());
        shareDataModel.setShareTitle(answerDetail.getTitle());
        shareDataModel.setShareWebUrl(answerDetail.getUrl());
        ChatMsgBean.XsShare xsShare = new ChatMsgBean.XsShare();
        xsShare.xsShareType = "forum_aq";
        xsShare.title = answerDetail.getTitle();
        xsShare.content = answerDetail.getSummary();
        xsShare.tid = threadId;
        xsShare.pid = postId;
        xsShare.url = answerDetail.getUrl();
        // The current page is stored as text inside the share payload.
        xsShare.currentPage = "" + answerProtocol.getCurrentPage();
        shareDataModel.setShareXsData(xsShare.toString());
        return shareDataModel;
    }

    @Override
    public int getShareType()
    {
        return 17;
    }


    @Override
    public void onDisplayModeChanged(boolean isNewStatus)
    {
        super.onDisplayModeChanged(isNewStatus);
        // isNewStatus true means day, so nightMode becomes "0"; false makes it "1".
        nightMode = isNewStatus ? "0" : "1";
        // The rows are drawn again so they pick up the new mode, then the bar and background are
        // repainted.
        listHolder.setData(answerList);
        applyThemeOptions();
    }

    protected void toggleFloorLike(final String tid, String pid, final String operation, String postId, final ViewGroup parent, final View button, final int imageIndex)
    {
        String act = "";
        // "0" sends "setup" and any other value sends "cancel".
        if ("0".equals(operation))
        {
            act = "setup";
        }
        else
        {
            act = "cancel";
        }
        // Here postId holds the picture's attach id (ContentAttachListener passes aid in that
        // position), and it is handed to FloorLikeCallback as attachId.
        ThreadAdminRequest.manageAttach(parent.getContext(), tid, pid, postId, 1, act, new FloorLikeCallback(this, parent, postId, button, operation, imageIndex));
    }

    protected void updateImageAttach(String attachId, String operation, int imageIndex)
    {
        // The new status is the opposite of the operation: operation "0" writes status=1, anything
        // else writes status=0.
        String imageStatus = operation.equals("0") ? "1" : "0";
        String attachMent = answerDetail.getPost().getContent();
        // Matches an image tag of this attach id with or without a status part, for example
        // "[img::::u::::640*480::::attachId=7::::]".
        String pattern = "\\[img::::(.*?)::::(\\d+\\*\\d+)::::attachId=" + attachId + "(::::status=\\d+)?::::\\]";
        Pattern regex = Pattern.compile(pattern);
        Matcher match = regex.matcher(attachMent);
        if (match.find())
        {
            try
            {
                String replaceAttach = match.toMatchResult().group();
                Pattern statusRegex = Pattern.compile("::::attachId=" + attachId + "(::::status=\\d+)?");
                Matcher statusMatch = statusRegex.matcher(replaceAttach);
                // Builds the attach id with the new status; for id 7 and status 1 this gives
                // "::::attachId=7::::status=1".
                replaceAttach = "::::attachId=" + attachId + "::::status=" + imageStatus;
                replaceAttach = statusMatch.replaceAll(replaceAttach);
                // Every tag matching this attach id is replaced with the rewritten first match,
                // and the result is written back into the post content.
                attachMent = match.replaceAll(replaceAttach);
                answerDetail.getPost().setContent(attachMent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /** An admin switch's answer: the flag turns over, the menu's texts follow it. */
    abstract class AdminStateCallback extends HttpResponseCallback<JSONObject> {
        /**
         * The state the thread had before the request was sent.
         */
        final boolean on;

        AdminStateCallback(AnswerDetailActivity activity, boolean on) {
            this.on = on;
        }

        abstract void apply(String flag);

        @Override
        public void onResponseClass(JSONObject response) {
            super.onResponseClass(response);
            progressDialog.dismiss();
            // Writes the flipped flag: on true gives "0" and on false gives "1"; the labels are
            // then refreshed from it.
            apply(on ? "0" : "1");
            refreshAdminLabels();
            ToastUtil.showToastResource(R.string.card_handle_success);
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            progressDialog.dismiss();
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Besides the flag, the share callback also updates the share icon and text color.
     */
    class ShareStateCallback extends AdminStateCallback {
        ShareStateCallback(AnswerDetailActivity activity, boolean on) {
            super(activity, on);
        }

        @Override
        void apply(String flag) {
            // This runs before refreshAdminLabels in the base class, so the labels already read
            // the new flag.
            answerDetail.setShareFlag(flag);
            updateShareState();
        }
    }

    class LockStateCallback extends AdminStateCallback {
        LockStateCallback(AnswerDetailActivity activity, boolean on) {
            super(activity, on);
        }

        @Override
        void apply(String flag) {
            answerDetail.setLockFlag(flag);
        }
    }

    class GuestVisibleCallback extends AdminStateCallback {
        GuestVisibleCallback(AnswerDetailActivity activity, boolean on) {
            super(activity, on);
        }

        @Override
        void apply(String flag) {
            answerDetail.guestFlag = flag;
        }
    }

    /** The reply menu's reply button opens the answer editor. */
    class ReplyCardListener implements View.OnClickListener {
        ReplyCardListener(AnswerDetailActivity activity) {
        }

        @Override
        public void onClick(View v) {
            // Only the button with id btn1 acts; it goes through the same checks as the bottom
            // bar's answer button.
            if (v.getId() == R.id.btn1) {
                onReplyClick();
            }
        }
    }

    /** The reply menu, shown: the page behind it dims. */
    class ReplyDialogRunnable implements Runnable {
        ReplyDialogRunnable(AnswerDetailActivity activity) {
        }

        @Override
        public void run() {
            // The page is dimmed only if the dialog is still open once the delay has passed.
            if (replyDialog != null && replyDialog.isShowing()) {
                alphaView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** The bottom bar's popup closed: the page behind it is bright again. */
    class AnswerDismissListener implements PopupWindow.OnDismissListener {
        AnswerDismissListener(AnswerDetailActivity activity) {
        }

        @Override
        public void onDismiss() {
            alphaView.setVisibility(View.GONE);
        }
    }

    /** The menu's font sizes: the question and its answers are drawn again with the size chosen. */
    class AnswerWordChangeListener implements OnWordChangeListener {
        AnswerWordChangeListener(AnswerDetailActivity activity) {
        }

        @Override
        public void onChangeSmallListener() {
            // All three sizes take the same path, because onFontSizeChanged reads the newly saved
            // setting itself.
            onFontSizeChanged();
        }

        @Override
        public void onChangeMiddleListener() {
            onFontSizeChanged();
        }

        @Override
        public void onChangeLargeListener() {
            onFontSizeChanged();
        }

        @Override
        public int getSourceChangeColoe() {
            return getResources().getColor(R.color.orange);
        }

        @Override
        public int getDefaultChangeColor() {
            // The default color is white in night mode and black otherwise; the selected size is
            // always orange.
            return getResources().getColor("1".equals(nightMode) ? R.color.white : R.color.black);
        }
    }

    /** The admin buttons of the more menu: lock, guest visibility, share and recommend. */
    class AnswerAdminHandleListener implements View.OnClickListener {
        AnswerAdminHandleListener(AnswerDetailActivity activity) {
        }

        /**
         * Dispatches by view id; ids not listed here are ignored.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lly_admin_lock) {
                toggleLock((TextView) v);
            } else if (id == R.id.lly_admin_guest) {
                toggleGuestVisible((TextView) v);
            } else if (id == R.id.lly_admin_share) {
                toggleShare((TextView) v);
            } else if (id == R.id.lly_admin_recommend) {
                recommend(v);
            }
        }
    }

    /** The reading place is saved whenever the list comes to rest. */
    class AnswerScrollListener implements AbsListView.OnScrollListener {
        AnswerScrollListener(AnswerDetailActivity activity) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Saving only in the idle state avoids a database write for each scroll frame.
            if (scrollState == SCROLL_STATE_IDLE) {
                saveReadHistory(answerDetail);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** After another screen opened from here, the dimmed page and the reply menu are put away. */
    class StartActivityRunnable implements Runnable {
        StartActivityRunnable(AnswerDetailActivity activity) {
        }

        @Override
        public void run() {
            if (replyDialog != null && replyDialog.isShowing()) {
                replyDialog.dismiss();
            }
            // The dimming is removed whether or not the dialog was still showing.
            alphaView.setVisibility(View.GONE);
        }
    }

    /** The bottom bar: back, the page counter, "I answer", and more (its popup). */
    class AnswerControlListener implements BottomControlListener {
        AnswerControlListener(AnswerDetailActivity activity) {
        }

        @Override
        public void onBackListener(View v) {
            // Back simply finishes the page; the history is saved by onDestroy.
            finish();
        }

        /** The page counter: the pages of answers; the one picked is loaded alone. */
        @Override
        public void onSetPageListener(View v) {
            // At least one entry is offered even if totalPages were 0, and the entries are
            // 1-based.
            String[] pages = new String[Math.max(totalPages, 1)];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = String.valueOf(i + 1);
            }
            new android.app.AlertDialog.Builder(AnswerDetailActivity.this).setSingleChoiceItems(pages,
                    answerProtocol == null ? 0 : answerProtocol.getCurrentPage() - 1,
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            refreshState = PULLREFRESHSTATE.PAGE_SELECT;
                            // A picked index of 2 loads page 3 alone: the span becomes 3..3 and
                            // the list is cleared first.
                            startPage = endPage = which + 1;
                            listHolder.clearList();
                            answerProtocol.setPage(which + 1);
                            answerProtocol.refresh();
                        }
                    }).show();
        }

        @Override
        public void onCommentListener(View v) {
            onReplyClick();
        }

        @Override
        public void onLikeListener(View v) {
        }

        @Override
        public void onMoreOptListener(View v) {
        }
    }

    /** The more menu: follow the thread, share, collect, day/night mode. */
    class AnswerMoreOptionListener implements com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.MoreOptionListener {
        AnswerMoreOptionListener(AnswerDetailActivity activity) {
        }

        @Override
        public void onLookAuthorListener() {
            showFollowDialog(null);
        }

        @Override
        public void onShareListener() {
            // Only a shared thread ("1") can be shared, and that check also guarantees a loaded
            // detail for getShareData.
            if (answerDetail != null && "1".equals(answerDetail.getShareFlag())) {
                showShareMenu();
            } else {
                ToastUtil.showToastResource(R.string.bbs_not_allowed_share);
            }
        }

        @Override
        public void onCollectListener() {
            onCollectClick();
        }

        @Override
        public void onDisModeListener(int state) {
            // The state is passed on as a day/not-day value, which onDisplayModeChanged maps to a
            // nightMode string.
            onDisplayModeChanged(state == MorePoputWindow.MODE_DAY);
        }
    }

    /** Following confirmed: the thread's new answers come to the user's feed. */
    class FollowSubmitListener implements View.OnClickListener {
        FollowSubmitListener(AnswerDetailActivity activity) {
        }

        @Override
        public void onClick(View v) {
            // The thread id is passed twice, together with the "forum" type and the forum id.
            FeedManager.subscribe(AnswerDetailActivity.this, threadId, "forum", forumId, threadId);
        }
    }

    /** The input bar's send: the asker's supplement to the question. */
    class AnswerReplySendListener implements ReplyInputPopup.OnSendListener {
        AnswerReplySendListener(AnswerDetailActivity activity) {
        }

        @Override
        public void onSend(String content, TNickListResult nick, int mode) {
            // Every send from the input popup is posted as the question's supplement, whatever its
            // mode.
            submitNickReply(content, nick);
        }
    }

    /** The answers: a row each, its author and floor over its text. */
    static class AnswerListViewHolder extends PullListViewHolder<AnswerItem> {
        private final AnswerDetailActivity activity;

        AnswerListViewHolder(Context context, AnswerDetailActivity activity) {
            super(context);
            this.activity = activity;
        }

        @Override
        protected BaseHolder getItemHolder(int position) {
            return null;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            // Rows reuse the recycled view when there is one and inflate the two-line platform
            // layout otherwise.
            if (convertView == null) {
                convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
            }
            // Rows read the activity's answerList directly, so the position must be valid for that
            // list.
            AnswerItem answer = activity.answerList.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(answer.getAuthorName() + "  "
                    + context.getString(R.string.floor_other) + " " + answer.getFloor());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                    ContentHandleManager.buildPlainSpannable(context, answer.getContent()));
            return convertView;
        }
    }

    /** The question and a page of its answers: forum/detail of the thread. */
    static class AnswerDetailProtocol extends ZJSONAnswerObjectProtocol {
        private final AnswerDetailActivity activity;

        AnswerDetailProtocol(Context context, AnswerDetailActivity activity, int fcsize) {
            super(context);
            this.activity = activity;
        }

        /**
         * All parameters travel in the URL, so the body is an empty object.
         */
        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        @Override
        protected String getUrl() {
            // threadId is read each time the URL is built, so a request always uses the current
            // thread.
            return UrlManager.phpUrlMobile("forum", "detail", "tid", activity.threadId);
        }

        @Override
        public boolean isLocalFirst() {
            // Always goes to the network instead of reading a local copy first.
            return false;
        }

        @Override
        public int getMethod() {
            return com.android.volley.Request.Method.GET;
        }

        @Override
        public boolean isBodyPost() {
            return false;
        }
    }

    /** Takes a page's answer apart: the question and its answers go to the load listener. */
    static class AnswerResponseHandler implements ProtocolListener<JSONObject> {
        private final AnswerDetailActivity activity;
        private AnswerLoadListener loadListener;

        AnswerResponseHandler(Context context, AnswerDetailActivity activity, ZJSONAnswerObjectProtocol protocol,
                              PullListViewHolder<AnswerItem> holder) {
            this.activity = activity;
        }

        AnswerResponseHandler setLoadListener(AnswerLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        @Override
        public void onResponse(JSONObject json) {
            // A response counts as an error only when it has a non-empty "desc" and no "result"
            // array; the desc is then handed on as the failure message.
            if (!"".equals(json.optString("desc")) && json.optJSONArray("result") == null) {
                loadListener.onFailed(json.optString("desc"));
                return;
            }
            ArrayList<AnswerItem> answers = new ArrayList<AnswerItem>();
            JSONArray floors = json.optJSONArray("result");
            // A missing "result" gives an empty page rather than a failure.
            for (int i = 0; floors != null && i < floors.length(); i++) {
                JSONObject floor = floors.optJSONObject(i);
                AnswerItem answer = new AnswerItem();
                // The post id fills both id and pid.
                answer.setId(floor.optString("pid"));
                answer.setPid(floor.optString("pid"));
                answer.setAuthorId(floor.optString("uid"));
                answer.setAuthorName(floor.optString("maskName"));
                answer.setContent(floor.optString("content"));
                // "follor" is the floor key, the same key saveReadHistory stores.
                answer.setFloor(floor.optString("follor"));
                answer.setSupportCount(floor.optString("tipsCount"));
                answers.add(answer);
            }
            // Page counts below 1, or a missing "totalPage", become 1.
            loadListener.onLoaded(AnswerDetail.parse(json), answers, Math.max(1, json.optInt("totalPage", 1)));
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onError(VolleyError error) {
            loadListener.onFailed(error.getMessage());
        }

        @Override
        public void onStart() {
        }
    }

    /** A page loaded: the question is drawn over the list, the page's answers join those shown. */
    class AnswerLoadListener {
        AnswerLoadListener(AnswerDetailActivity activity) {
        }

        void onLoaded(AnswerDetail detail, List<AnswerItem> answers, int pages) {
            ToastUtil.dismissLoading(AnswerDetailActivity.this, progressDialog);
            answerDetail = detail;
            totalPages = pages;
            // The list is the running set of loaded pages: a PULL_REFRESH page goes in front,
            // PAGE_SELECT replaces everything, and PULL_MORE appends.
            if (refreshState == PULLREFRESHSTATE.PULL_REFRESH) {
                answerList.addAll(0, answers);
            } else {
                if (refreshState == PULLREFRESHSTATE.PAGE_SELECT) {
                    answerList.clear();
                }
                answerList.addAll(answers);
            }
            // The header is bound from the new detail before the rows are set, so both show the
            // same load.
            bindAnswerView(answerDetail, headView);
            listHolder.setData(answerList);
            listHolder.getPullListView().onRefreshComplete();
            listHolder.getPullListView().setVisibility(View.VISIBLE);
            // The counter shows the protocol's current page over the total, for example "3/5".
            bottomView.setPageNumText(answerProtocol.getCurrentPage() + "/" + totalPages);
            updateCollectState();
            updateShareState();
            refreshAdminLabels();
            // Called last because it needs the totalPages stored above.
            updateRefreshMode();
        }

        void onFailed(String message) {
            ToastUtil.dismissLoading(AnswerDetailActivity.this, progressDialog);
            listHolder.getPullListView().onRefreshComplete();
            ToastUtil.showToast(TextUtils.isEmpty(message) ? getString(R.string.fail_loading) : message);
            // The page closes only when nothing has loaded yet; after that, a failed load keeps
            // the rows already shown.
            if (answerDetail == null) {
                finish();
            }
        }
    }

    /** The collect's answer: the thread goes into the collection, or out of it. */
    class CollectCallback extends HttpResponseCallback<JSONObject> {
        CollectCallback(AnswerDetailActivity activity, Context context, Object tag) {
        }

        @Override
        public void onResponseClass(JSONObject json) {
            super.onResponseClass(json);
            // The old flag decides both the new value and the toast: "1" becomes "0" with the
            // cancel message, and anything else becomes "1" with the success message.
            boolean collected = "1".equals(answerDetail.getCollectFlag());
            answerDetail.setCollectFlag(collected ? "0" : "1");
            updateCollectState();
            ToastUtil.showToastResource(collected ? R.string.collection_cancel : R.string.collection_success);
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            ToastUtil.showToast(msg);
        }
    }

    /** A link or a mention in the question: links open in the app's web view. */
    class ContentTextClickListener implements ContentHandleManager.LinkSpan.OnSpanClickListener {
        ContentTextClickListener(AnswerDetailActivity activity, String floor) {
        }

        @Override
        public void onSpanClick(int type, String args) {
            // Only arguments starting with "http" open the web view; other spans are ignored.
            if (args != null && args.startsWith("http")) {
                LinkUtils.openWebView(AnswerDetailActivity.this, args);
            }
        }
    }

    /** A picture of the question opens full screen. */
    class ContentImageClickListener implements TextWithPicView.ClickCallback {
        ContentImageClickListener(AnswerDetailActivity activity, String floor) {
        }

        @Override
        public void onResult(int type, String value) {
            // Only type 1 opens the picture viewer, which receives the value.
            if (type == 1) {
                SourcePictureViewActivity.start(AnswerDetailActivity.this, value, "1");
            }
        }
    }

    /** An admin's verify or cancel of one of the question's pictures. */
    class ContentAttachListener implements TextWithPicView.AuditClickListener {
        ContentAttachListener(AnswerDetailActivity activity, AnswerDetail detail) {
        }

        @Override
        public void onAuditClick(ViewGroup root, View btn, String aid, String status, int position) {
            // Passes the picture's current status as the operation and its attach id in the postId
            // position.
            toggleFloorLike(threadId, getCurrentPost().getId(), status, aid, root, btn, position);
        }
    }

    /** The asker's head opens the asker's space. */
    class HeadClickListener implements View.OnClickListener {
        private final String authorId;

        HeadClickListener(AnswerDetailActivity activity, String authorId, String floor) {
            this.authorId = authorId;
        }

        @Override
        public void onClick(View v) {
            // The space is opened with the author id given as maskId; going through startActivity
            // also clears the dimming after the delay.
            startActivity(new Intent(AnswerDetailActivity.this, FriendSpaceActivity.class)
                    .putExtra("maskId", authorId).putExtra("maskName", getCurrentPost().getAuthorName()));
        }
    }

    /** The asker's "add to the question": the input bar opens for the supplement. */
    class RenewClickListener implements View.OnClickListener {
        RenewClickListener(AnswerDetailActivity activity) {
        }

        @Override
        public void onClick(View v) {
            // attachHelper is created in bindAnswerView, which also attaches this listener, so the
            // popup exists before a click can arrive.
            attachHelper.show(rootView, "", 0);
        }
    }

    /** Reports the question. */
    class InformClickListener implements View.OnClickListener {
        InformClickListener(AnswerDetailActivity activity) {
        }

        @Override
        public void onClick(View v) {
            // The report carries the thread, forum, post id, the reporter's mask and the author's
            // id.
            startActivity(new Intent(AnswerDetailActivity.this, BbsInformActivity.class).putExtra("tid", threadId)
                    .putExtra("fid", forumId).putExtra("p", getCurrentPost().getId()).putExtra("maskId", maskId)
                    .putExtra("fmaskId", getCurrentPost().getAuthorId()));
        }
    }

    /** The supplement's answer: the question is loaded again with it. */
    class AddAnswerCallback extends HttpResponseCallback<JSONObject> {
        AddAnswerCallback(AnswerDetailActivity activity, String content) {
        }

        @Override
        public void onResponseClass(JSONObject json) {
            super.onResponseClass(json);
            ToastUtil.showToastResource(R.string.replycard_successed);
            // The reload is a PAGE_SELECT of page 1, so the list is rebuilt from the first page.
            refreshState = PULLREFRESHSTATE.PAGE_SELECT;
            startPage = endPage = 1;
            answerProtocol.setPage(1);
            answerProtocol.refresh();
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            ToastUtil.showToast(msg);
        }
    }

    /** A picture's verify or cancel, answered: its status in the question's text turns over. */
    class FloorLikeCallback extends HttpResponseCallback<JSONObject> {
        private final String attachId;
        private final String operation;
        private final int imageIndex;

        FloorLikeCallback(AnswerDetailActivity activity, ViewGroup parent, String attachId, View button,
                          String operation, int imageIndex) {
            this.attachId = attachId;
            this.operation = operation;
            this.imageIndex = imageIndex;
        }

        @Override
        public void onResponseClass(JSONObject json) {
            super.onResponseClass(json);
            // The post content is rewritten with the new picture status only after the server has
            // accepted the change.
            updateImageAttach(attachId, operation, imageIndex);
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            ToastUtil.showToast(msg);
        }
    }
}
