/*
 * Drives the detail page for a thread, post or comment: it fills a shared RequestCardParameter,
 * has a subclass-built model run each query, and inserts the parsed items into the view's adapter.
 * The constructor seeds the page and jump target from thread parameters and any saved reading
 * position, then installs the callback that every query reports to. Paging shifts start and end
 * page numbers on that shared parameter object, while serialized (book) mode steps through a
 * directory of pids before falling back to comment pages. The isRequesting flag is set before most
 * queries and cleared in onParseFinish or onError, so load-more and load-previous calls cannot
 * overlap. Vote submission, admin deletion, order switching, author filters and the picture menu
 * also update the view through the same adapter data.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.THistoryistAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.DirectoryBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardCommentClass;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardRequestResponse;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ISubmitButton;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentHostPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.util.CountUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ClipboardUtils;
import z.td.component.utils.Logger2;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：帖子，博文，评论详情页的Presenter基类
 */
public abstract class BaseCardDetailPresenter implements CardDetailContract.Presenter {
    /**
     * Built once by createMode in the constructor; every query goes through it, and its response
     * callback is installed right after it is created.
     */
    public BaseCardModel mModel;
    /**
     * Assigned in setView, which also registers this presenter with the view; callbacks check it
     * for null because a response can arrive after the view is gone.
     */
    public CardDetailContract.View mView;

    /**
     * Mutable request state shared by every load method: each one changes page numbers and flags
     * here, then calls queryCardData, and the callbacks read the same fields back to decide how to
     * insert and scroll.
     */
    public RequestCardParameter mRequestCardParameter;
    /**
     * True from the moment a query is issued until onParseFinish or onError clears it; most load
     * entry points return early while it is set.
     */
    private boolean isRequesting;
    /**
     * Whether earlier content can be loaded above the list; onRequestFinish sets it to true
     * whenever the start page is above 1, and serialized mode overrides it on page 1.
     */
    private boolean isPreData = true;
    /**
     * Reply count from the last response plus one; calculateLastPageNum uses it to turn a
     * last-page request into a real page number.
     */
    private int count;
    /**
     * Set to true before each request and cleared once the end page reaches totalPage, so
     * addLoadMoreView shows the end tip instead.
     */
    public boolean isMoreData;
    /**
     * Makes sure firstRequestWork and the history scroll run only after the first successful
     * parse.
     */
    private boolean isFirstRequest = true;
    public String topicType;
    public String syncType;
    /**
     * Values used by skipSpecialPosition: 1 scrolls to the all-comments header, 2 to the last
     * item, 3 to the top and 4 to the first comment header; it is reset to 0 after every parse.
     */
    private int scrollType = 0;//需要滚动到的地方，默认等于0处不滚动
    public CardDetailDataHelper mCardDetailDataHelper;
    /**
     * Saved reading position for this thread and user; null when nothing was stored.
     */
    private HistoreyDatabean mHistoryDataBean;
    /**
     * Stays at -1 until the first response, which adopts its currentPage as both start and end
     * page.
     */
    private int currentPage = -1;
    /**
     * Set by the jump-to-last-page paths so that the next response recomputes the page numbers
     * from the reply count.
     */
    private boolean isRequestLastPage;
    /**
     * Total page count from the latest page-style response; compared with the end page to decide
     * whether more data exists.
     */
    private int totalPage;
    public boolean isInvertOrder;

    /**
     * When true, prepended results scroll to the last adapter item instead of keeping the old
     * first item in place; reset after each prepend.
     */
    private boolean noScrollTop = false;

    public ThreadParams mThreadParams;
    /**
     * Vote bean captured by canSubmit; the vote payload, the local count update and the button
     * refresh all read it afterwards.
     */
    private CardVoteBean mDataBean;

    private final String TAG = this.getClass().getName();

    /**
     * Delegates with an empty pid, so the first request is not narrowed to one post.
     */
    public BaseCardDetailPresenter(Context context, String tid, CardDetailContract.View view, ThreadParams threadParams) {
        this(context, tid, "", view, threadParams);
    }

    /**
     * Order matters here: the request parameter must exist before getViewHistoryData reads its
     * tid, and the model must exist before the callback is attached. An explicit floor jump in
     * threadParams takes precedence over history. Otherwise a saved pid becomes the jump target
     * when the user's stored order is descending (1), or when the history was saved in inverted
     * order. Pages start at 1 unless history supplies a page.
     */
    public BaseCardDetailPresenter(Context context, String tid, String pid, CardDetailContract.View view,
                                   ThreadParams threadParams) {
        AppPublicsManager.get().addTempData("isHR", false);
        mRequestCardParameter = new RequestCardParameter(tid);
        mRequestCardParameter.setPid(pid);
        mRequestCardParameter.setCid(threadParams.getCid());
        mRequestCardParameter.setFromNewsType(threadParams.getFromNewsType());
        mRequestCardParameter.setIsDown(threadParams.getIsDown());

        mThreadParams = threadParams;

        if (mThreadParams.isSkipStorey()) {
            mRequestCardParameter.setJumpPid(mThreadParams.getPid());
        }
        // Reads mRequestCardParameter.getTid(), so it must stay after the parameter is created.
        mHistoryDataBean = getViewHistoryData();
        if (mHistoryDataBean != null && !mThreadParams.isSkipStorey()) {
            if (UserInfo.getUserCurrentDesc() == 1) {
                mRequestCardParameter.setJumpPid(mHistoryDataBean.getPid());
                mThreadParams.setPid(mHistoryDataBean.getPid());
                mThreadParams.setSkipStorey(true);
            } else {
                if (mHistoryDataBean.isInvertOrder()) {
                    mRequestCardParameter.setJumpPid(mHistoryDataBean.getPid());
                    mThreadParams.setPid(mHistoryDataBean.getPid());
                    mThreadParams.setSkipStorey(true);
                }
            }
        }

        // The history page, when present, overrides the default page 1 for both ends of the range.
        // calculatePageNum in start() may override it again for a floor jump.
        mRequestCardParameter.setStartPageNum(1);
        mRequestCardParameter.setEndPageNum(1);
        if (mHistoryDataBean != null) {
            mRequestCardParameter.setStartPageNum(mHistoryDataBean.getPage());
            mRequestCardParameter.setEndPageNum(mHistoryDataBean.getPage());
        }
        setView(view);
        mModel = createMode(context);
        mCardDetailDataHelper = new CardDetailDataHelper();
        mModel.setRequestResponse(new ICardRequestResponse() {


            // Only the string "1" counts as true; a missing key yields "" from optString and
            // therefore false.
            private boolean getBoolean(JSONObject jsonObject, String key) {
                return "1".equals(jsonObject.optString(key));
            }

            private String getString(JSONObject jsonObject, String key) {
                return jsonObject.optString(key);
            }

            @Override
            public void onError(String err) {
                if (mView == null) {
                    return;
                }

                // Serialized mode saves the book pointers before each request. A failed request
                // restores them, so the position does not move forward. The end page count is
                // restored only when its saved copy is not -1, and that copy is then reset to -1.
                if (mRequestCardParameter.getIsSerialized()) {
                    if (mRequestCardParameter.getBookCurrFirstErrorRevertPid() != null) {
                        mRequestCardParameter.setBookCurrFirstPid(mRequestCardParameter.getBookCurrFirstErrorRevertPid());
                        mRequestCardParameter.setBookCurrFirstErrorRevertPid(null);
                    }
                    if (mRequestCardParameter.getBookCurrLastErrorRevertPid() != null) {
                        mRequestCardParameter.setBookCurrLastPid(mRequestCardParameter.getBookCurrLastErrorRevertPid());
                        mRequestCardParameter.setBookCurrLastErrorRevertPid(null);
                    }
                    if (mRequestCardParameter.getBookCommentEndPageCountErrorRevert() != -1) {
                        mRequestCardParameter.setBookCommentEndPageCount(
                                mRequestCardParameter.getBookCommentEndPageCountErrorRevert());
                        mRequestCardParameter.setBookCommentEndPageCountErrorRevert(-1);
                    }
                }

                // Clearing morePost keeps the next response from being treated as a pid-based
                // append.
                mRequestCardParameter.setMorePost("");
                mView.hideRequestProgress();
                // Errors on page 1 replace the content with an in-page tip, and later pages show a
                // toast. Serialized mode on page 1 only toasts and returns before load-more is
                // disabled, so the user can retry by scrolling.
                if (mRequestCardParameter.getStartPageNum() == 1) {
                    if (mRequestCardParameter.getIsSerialized()) {
                        isRequesting = false;
                        ToastUtils.showToast(err);
                        return;
                    } else {
                        mView.showTip(err);
                    }
                } else {
                    mView.showToast(err);
                }
                isRequesting = false;
                mView.setEnableLoardMore(false);
            }

            @Override
            public void onEmpty() {
                // Shows the empty view for a response that has no content.
                mView.showEmptyView();
            }

            @Override
            public void onRequestFinish(JSONObject jsonObject) {
                if (mView == null) {
                    return;
                }
                // Collects thread metadata for the analytics event. The board label is a fixed
                // circle label when groupName is present and the response's boardName otherwise.
                // The source name has three cases: circle synced to forum, circle, or forum.
                String fid = getString(jsonObject, "fid");
                String tid = getString(jsonObject, "tid");
                String title = getString(jsonObject, "title");
                String encodedMaskId = getString(jsonObject, "encodedMaskId");
                String encodedMaskName = getString(jsonObject, "encodedMaskName");
                String groupName = getString(jsonObject, "groupName");
                String boardName = "圈子";
                if (TextUtils.isEmpty(groupName)) {
                    boardName = getString(jsonObject, "boardName");
                }
                boolean dist = getBoolean(jsonObject, "dist");
                boolean top = getBoolean(jsonObject, "top");
                boolean banzhu = getBoolean(jsonObject, "banzhu");
                boolean islock = getBoolean(jsonObject, "islock");
                boolean hide = getBoolean(jsonObject, "hide");
                boolean nocopy = getBoolean(jsonObject, "nocopy");
                boolean attach = getBoolean(jsonObject, "attach");
                boolean displayorder = getBoolean(jsonObject, "displayorder");
                boolean highlight = getBoolean(jsonObject, "highlight");
                boolean realNameReply = getBoolean(jsonObject, "realNameReply");
                boolean isRealNameAdmin = realNameReply && ConfigInfoManager.Companion.isAdmin(fid);

                boolean syncTranslation = getBoolean(jsonObject, "sync_translation");
                boolean ishot = getBoolean(jsonObject, "ishot");
                boolean disableTop = getBoolean(jsonObject, "disableTop");
                boolean isShare = getBoolean(jsonObject, "is_share");
                boolean isChannelRecommend = getBoolean(jsonObject, "is_channel_recommend");
                boolean hasImage = getBoolean(jsonObject, "hasImage");
                boolean hasVideo = getBoolean(jsonObject, "hasVideo");
                boolean hotRecommend = getBoolean(jsonObject, "hot_recommend");
                boolean isPropLock = getBoolean(jsonObject, "is_prop_lock");
                boolean noHotDiscuss = getBoolean(jsonObject, "noHotDiscuss");
                boolean syncForum = getBoolean(jsonObject, "sync_forum");
                String sourceName;
                if (!TextUtils.isEmpty(groupName)) {
                    sourceName = syncForum ? "圈子同步到论坛" : "圈子";
                } else {
                    sourceName = "论坛";
                }

                String createTime = "";
                try {
                    // createTime comes from the first element of the "topic" array; a missing or
                    // malformed array throws JSONException, which is logged and leaves createTime
                    // as "".
                    JSONArray topicArr = jsonObject.getJSONArray("topic");
                    if (topicArr.length() > 0) {
                        createTime = getString(topicArr.getJSONObject(0), "createTime");
                    }
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }

                boolean isCountHot = getBoolean(jsonObject, "isCountHot");
                boolean hasSubject = getBoolean(jsonObject, "hasSubject");

                SensorsHelper
                        .Companion.viewDetail(tid, title, boardName, groupName, dist, top, banzhu, islock, hide,
                        nocopy, attach, displayorder, highlight, isRealNameAdmin, syncTranslation, ishot, disableTop,
                        isShare, isChannelRecommend, hasImage, hasVideo, hotRecommend, isPropLock, sourceName,
                        noHotDiscuss, encodedMaskId, encodedMaskName, groupName, createTime, isCountHot, hasSubject);

                // Stores the response count plus one, for example 39 becomes 40, which
                // calculateLastPageNum divides by the row count.
                BaseCardDetailPresenter.this.count = jsonObject.optInt("count", 0);
                count++;
                // Only the first response sets the page range; if the response has no currentPage,
                // the last handled page is used instead.
                if (currentPage == -1) {
                    currentPage = jsonObject.optInt("currentPage", mRequestCardParameter.getLastHandlePage());
                    mRequestCardParameter.setStartPageNum(currentPage);
                    mRequestCardParameter.setEndPageNum(currentPage);
                }
                // A serialized pid of "-1" marks a request for comment pages rather than a
                // directory item, so the comment page counter follows the server's current page.
                if ("-1".equals(mRequestCardParameter.getSerializedPid())) {
                    mRequestCardParameter.setBookCommentEndPageCount(
                            jsonObject.optInt("currentPage", mRequestCardParameter.getLastHandlePage()));
                }
                // Page numbers were sent as Integer.MAX_VALUE; here they are replaced with the
                // real last page computed from count.
                if (isRequestLastPage) {
                    calculateLastPageNum(count);
                }

                // An empty morePost means a page-based request, not a pid-based append. Only then
                // is totalPage refreshed and the adapter optionally cleared, before onParseFinish
                // inserts the new parts. For example, end page 3 with totalPage 3 turns isMoreData
                // off.
                if (TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {

                    if (null != jsonObject) {
                        totalPage = jsonObject.optInt("totalPage", mRequestCardParameter.getLastHandlePage());
                        if (mRequestCardParameter.getEndPageNum() >= totalPage) {
                            isMoreData = false;
                        }
                    } else {
                        isMoreData = true;
                    }
                    clearComment();
                }

                // Earlier content is assumed to exist whenever the loaded range does not start at
                // page 1.
                isPreData = mRequestCardParameter.getStartPageNum() == 1 ? false : true;
                // A nocopy flag of "1" makes the view draw a watermark.
                if (TextUtils.equals("1", jsonObject.optString("nocopy"))) {
                    mView.showWatermark();
                }
            }

            @Override
            public void onResponse(BasePartDefinition basePartDefinition) {
                // Forwards each part to the view as it is produced, separately from the batch that
                // onParseFinish inserts.
                if (mView != null) {
                    mView.addData(basePartDefinition);
                }
            }

            @Override
            public void onParseFinish(List<BasePartDefinition> partDefinitions) {
                // Also checks isDestory, because parsing can finish after the screen has been torn
                // down.
                if (mView == null || mView.isDestory()) {
                    return;
                }
                // In serialized mode on page 1, earlier content remains only until the first book
                // item has been loaded.
                if (mRequestCardParameter.getIsSerialized() && mRequestCardParameter.getStartPageNum() == 1) {
                    isPreData = !mRequestCardParameter.getHasLoadFirstBookItem();
                }

                onParseWorkPre();

                mView.initViewAfterReq(mRequestCardParameter);
                // Resets clearData so that later appends keep the items that are already shown.
                mRequestCardParameter.setClearData(false);
                // The load-more state is written several times and the last write wins: enabled,
                // then disabled in descending order, for forum threads sorted by "new", and when
                // there are no replies. Serialized mode then re-enables it unless it is
                // descending, in comment-page mode, and the comment page counter has reached
                // allPageNum.
                mView.setEnableLoardMore(true);
                if (mRequestCardParameter.getIsDesc() == 0) {
                    mView.setEnableLoardMore(true);
                } else {
                    mView.setEnableLoardMore(false);
                }
                if (ThreadSource.FORUM.match(syncType)) {

                    if ("new".equals(mRequestCardParameter.getOrderBy())) {
                        mView.setEnableLoardMore(false);
                    }
                }
                if (TextUtils.isEmpty(mModel.getCardInfor().getReplycount()) || "0".equals(
                        mModel.getCardInfor().getReplycount())) {
                    mView.setEnableLoardMore(false);
                }
                if (mRequestCardParameter.getIsSerialized()) {
                    mView.setEnableLoardMore(true);
                    if (mRequestCardParameter.getIsDesc() != 0 && "-1".equals(
                            mRequestCardParameter.getSerializedPid()) && mRequestCardParameter.getBookCommentEndPageCount()
                            >= mRequestCardParameter.getAllPageNum()) {
                        mView.setEnableLoardMore(false);
                    }
                }

                // Both delays default to 133 ms and 0 ms, and grow to 533 ms and 633 ms when the
                // batch contains a ContentHostPartDefinition.
                long skipHistoryTimeout = 133L;
                long hideViewTimeout = 0L;
                for (BasePartDefinition basePartDefinition : partDefinitions) {
                    if (basePartDefinition instanceof ContentHostPartDefinition) {
                        skipHistoryTimeout = 533L;
                        hideViewTimeout = 633L;
                        break;
                    }
                }
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null || mView.isDestory()) {
                            return;
                        }
                        mView.hideRequestProgress();
                        mView.hideEndView();
                    }
                }, hideViewTimeout);

                // Notifies the view before the adapter list is changed below.
                mView.requestNotifyDataSetChangedPre();

                // afterAdd is false only for loadPreData requests. Appended results go to the end
                // and may trigger a special scroll. Prepended results go to the front, and the
                // list scrolls to index partDefinitions.size(), the old first item, offset by 20
                // dp plus 40 px, so the reading position holds.
                if (mRequestCardParameter.isAfterAdd()) {
                    mView.getCardAdapter().getData().addAll(partDefinitions);
                    mView.notifyDataSetChanged();
                    skipSpecialPosition(partDefinitions);
                } else {
                    mView.getCardAdapter().getData().addAll(0, partDefinitions);
                    mView.notifyDataSetChanged();
                    if (!noScrollTop) {
                        mView.scrollToPosotion(partDefinitions.size(), ResourceUtils.dpToPx(20.0F) + 40);
                    } else {
                        int fillItemPosition = mView.getCardAdapter().getItemCount() - 1;
                        mView.scrollToPosotion(fillItemPosition, 0);
                    }
                    noScrollTop = false;
                }

                // firstRequestWork and the history jump run once, and the history scroll is
                // delayed by the timeout chosen above.
                if (isFirstRequest) {
                    isFirstRequest = false;
                    firstRequestWork();
                    //如果是从历史记录进入，则跳转到相应的位置
                    if (mThreadParams.isSkipHistory()) {
                        ThreadUtils.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                skipHistoryPosition();
                            }
                        }, skipHistoryTimeout);
                    }

                    mRequestCardParameter.setShowTopic("0");
                }

                // Per-request state is reset so that a jump to a pid or floor, a special scroll or
                // a last-page request applies to one response only.
                isRequesting = false;
                isRequestLastPage = false;
                mRequestCardParameter.setMorePost("");

                scrollType = 0;

                mThreadParams.setSkipStorey(false);
                mRequestCardParameter.setJumpPid("");

                // Source types 399 and 398 trigger a one-time follow-up, but only when something
                // was parsed: 399 scrolls to the requested comment id, or opens the comment dialog
                // if there is none, and 398 always opens the dialog. Setting the type to -1 keeps
                // it from repeating.
                if (mRequestCardParameter.getFromNewsType() == 399 && partDefinitions.size() != 0) {
                    if (!TextUtils.isEmpty(mRequestCardParameter.getCid())) {
                        mView.scrollViewCid();
                    } else {
                        mView.showCommentDialog();
                    }
                    mRequestCardParameter.setFromNewsType(-1);
                } else if (mRequestCardParameter.getFromNewsType() == 398 && partDefinitions.size() != 0) {
                    mView.showCommentDialog();
                    mRequestCardParameter.setFromNewsType(-1);
                }
                onParseWorkFinish();
            }

        });
    }

    /**
     * Called once from the constructor, and the result is used at once, so it must return a usable
     * model.
     */
    public abstract BaseCardModel createMode(Context context);

    /**
     * Always false; it is the second argument of queryCardData for most calls, while the append
     * paths in refreshMoreDatas pass true.
     */
    private boolean isNotParserHostFollor() {
        return false;
    }

    /**
     * Hook for subclasses, run after the serialized pre-data check and before initViewAfterReq.
     */
    public void onParseWorkPre() {

    }

    /**
     * Hook for subclasses, run as the last step of onParseFinish.
     */
    public void onParseWorkFinish() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void start() {
        // The four view-filter flags are reset on every call, even when a request is already
        // running and the method returns right after.
        AppPublicsManager.get().addTempData("view_author_only", false);
        AppPublicsManager.get().addTempData("view_Speaks_only", false);
        AppPublicsManager.get().addTempData("view_patrol_only", false);
        AppPublicsManager.get().addTempData("view_comment_Speaks_Uid", false);

        if (isRequesting) {
            return;
        }

        // A pending floor jump overrides the page range before the first load.
        calculatePageNum();
        mView.setEnableRefresh(false);
        mView.setEnableLoardMore(false);

        // The first load uses the full-screen progress; isBrowse is set to "false" only after this
        // first query has been issued.
        loadDatas(true);
        mRequestCardParameter.setIsBrowse("false");
    }

    /**
     * Called exactly once, after the first successful parse and before the history scroll is
     * scheduled.
     */
    public abstract void firstRequestWork();

    @Override
    public void setView(BaseView view) {
        this.mView = (CardDetailContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void loadDatas(boolean isFirstLoad) {
        isMoreData = true;
        isRequesting = true;
        if (isFirstLoad) {
            mView.showRequestProgress();
        } else {
            mView.showProgress();
        }

        mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
        mView.setEnableLoardMore(false);
        mRequestCardParameter.setAfterAdd(true);
    }

    @Override
    public void refreshDatasAll() {
        if (mHistoryDataBean != null) {
            mRequestCardParameter.setStartPageNum(mHistoryDataBean.getPage());
            mRequestCardParameter.setEndPageNum(mHistoryDataBean.getPage());
        }
        mRequestCardParameter.setClearData(true);
        loadDatas(false);
    }

    @Override
    public void refreshPreDatas() {

    }

    @Override
    public void refreshDatas(boolean render) {
        // The view is cleared even when a request is running and the method then returns. Only the
        // start page is reset to 1, while the end page is kept, and serialized mode is told to
        // treat this as a jump.
        mView.clearData();
        if (isRequesting) {
            return;
        }
        mRequestCardParameter.setStartPageNum(1);
        if (mRequestCardParameter.getIsSerialized()) {
            mRequestCardParameter.setIsJumpPage(true);
        }
        isMoreData = true;
        isRequesting = true;
        mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
        mRequestCardParameter.setAfterAdd(true);
    }

    @Override
    public void loadMoreDatas(boolean first) {

        // Already at the last page, so the view only gets its quick-scroll-to-top control.
        if (totalPage == mRequestCardParameter.getEndPageNum()) {
            mView.quickScrollViewTop();
        }
        // Runs only when more pages exist and nothing is in flight. In patrol mode the patrol page
        // advances to the page after the last handled one. Widening the end page loads the next
        // page, for example pages 2–3 become 2–4.
        if (isMoreData && !isRequesting) {
            if (!NetworkUtils.isNetworkAvailable(ThreadUtils.getContext())) {

                mView.showToast(ResourceUtils.getString(R.string.network_error));
                mView.hideRequestProgress();
                return;
            }

            if (mRequestCardParameter.getIsAdminCheck()) {
                mRequestCardParameter.setPatrolPageNum(mRequestCardParameter.getLastHandlePage() + 1);
            }

            mRequestCardParameter.setLoadPreData(false);
            mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() + 1);
            mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());

            isRequesting = true;
            mView.setEnableLoardMore(false);
            mRequestCardParameter.setAfterAdd(true);
        }

    }

    @Override
    public void loadPreData(boolean first) {
        if (mRequestCardParameter.getIsSerialized() && mRequestCardParameter.getStartPageNum() == 1) {
            if (isPreOrisReqOrIsNetWork()) {
                return;
            }
            List<DirectoryBean> directory = mRequestCardParameter.getDirectoryBeanList();
            String currFristPiid = mRequestCardParameter.getBookCurrFirstPid();
            String preBookCommentPid = "-1";
            if (!directory.isEmpty()) {
                if ("-1".equals(currFristPiid)) {
                    preBookCommentPid = directory.get(directory.size() - 1).pid;
                } else {
                    int firstIndex = directory.indexOf(new DirectoryBean(currFristPiid));
                    if (firstIndex != -1 && firstIndex > 0) {
                        preBookCommentPid = directory.get(firstIndex - 1).pid;
                    }
                }
            }
            mRequestCardParameter.setBookCurrFirstErrorRevertPid(currFristPiid);
            if (!"-1".equals(preBookCommentPid)) {
                mRequestCardParameter.setSerializedPid(preBookCommentPid);
                mRequestCardParameter.setBookCurrFirstPid(preBookCommentPid);
                isRequesting = true;
                mRequestCardParameter.setLoadPreData(true);
                mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
                mRequestCardParameter.setAfterAdd(false);
            }
        } else {
            // The quick-scroll control is shown before the guard, so it appears even when loading
            // is refused.
            if (mRequestCardParameter.getStartPageNum() == 1) {
                mView.quickScrollViewBottom();
            }
            if (isPreOrisReqOrIsNetWork()) {
                return;
            }
            isRequesting = true;

            // Flags the request when it moves from page 2 to page 1.
            if (2 == mRequestCardParameter.getStartPageNum()) {
                mRequestCardParameter.setIsSecondPage(true);
            }
            mRequestCardParameter.setLoadPreData(true);
            // Decrements both the start page and the comment page counter, for example start page
            // 3 becomes 2. The results are prepended because afterAdd is false.
            mRequestCardParameter.setStartPageNum(mRequestCardParameter.getStartPageNum() - 1);
            mRequestCardParameter.setBookCommentEndPageCount(mRequestCardParameter.getBookCommentEndPageCount() - 1);

            mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
            mRequestCardParameter.setAfterAdd(false);
        }
    }

    /**
     * Returns true when loading previous content must stop: there is no earlier data, a request is
     * running, or there is no network, in which case the progress and refresh indicators are also
     * reset.
     */
    private boolean isPreOrisReqOrIsNetWork() {
        if (!isPreData || isRequesting) {
            return true;
        }
        if (!NetworkUtils.isNetworkAvailable(ThreadUtils.getContext())) {
            mView.showToast(ResourceUtils.getString(R.string.network_error));
            mView.hideRequestProgress();
            mView.setRefresh(false);
            return true;
        }
        return false;
    }

    @Override
    public void refreshMoreDatas(boolean needRequestPre) {
        if (isRequesting) {
            //避免由于上一次请求没有结束，本次请求没法进行的情况
            mView.setRefresh(false);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ThreadUtils.getContext())) {
            mView.showToast(ResourceUtils.getString(R.string.network_error));
            mView.hideRequestProgress();
            mView.setRefresh(false);
            return;
        }

        if (needRequestPre) {
            mRequestCardParameter.setEndPageNum(1);
            mRequestCardParameter.setStartPageNum(1);
            scrollType = 0;
            mRequestCardParameter.setIsAuthor(0);
            mRequestCardParameter.setClearData(true);

            isMoreData = true;
            isRequesting = true;
            mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
            mView.setEnableLoardMore(false);
            mRequestCardParameter.setAfterAdd(true);
        } else {

            if (mRequestCardParameter.getIsAdminCheck()) {
                mRequestCardParameter.setPatrolPageNum(mRequestCardParameter.getLastHandlePage() + 1);
            }

            if (mRequestCardParameter.getIsSerialized()) {
                List<DirectoryBean> directory = mRequestCardParameter.getDirectoryBeanList();
                String currLastPid = mRequestCardParameter.getBookCurrLastPid();
                if (!"-1".equals(currLastPid)) {
                    int lastIndex = directory.indexOf(new DirectoryBean(currLastPid));
                    if (lastIndex != -1 && lastIndex < directory.size() - 1) {
                        mRequestCardParameter.setSerializedPid(directory.get(lastIndex + 1).pid);
                        mRequestCardParameter.setBookCurrLastPid(directory.get(lastIndex + 1).pid);
                        mRequestCardParameter.setBookCurrLastErrorRevertPid(currLastPid);
                        mRequestCardParameter.setAfterAdd(true);
                        mModel.queryCardData(mRequestCardParameter, true);
                        return;
                    }
                }
                mRequestCardParameter.setSerializedPid("-1");
            }

            if (mRequestCardParameter.getIsSerialized()) {
                // Comment pages advance one at a time while they are below allPageNum, for example
                // 2 of 5 becomes 3, and the old value is kept so that onError can restore it. At
                // the end, descending mode stops here, while ascending mode falls through to the
                // pid-based append.
                if (mRequestCardParameter.getBookCommentEndPageCount() < mRequestCardParameter.getAllPageNum()) {
                    mRequestCardParameter.setBookCommentEndPageCountErrorRevert(
                            mRequestCardParameter.getBookCommentEndPageCount());
                    mRequestCardParameter.setBookCommentEndPageCount(
                            mRequestCardParameter.getBookCommentEndPageCount() + 1);
                    mRequestCardParameter.setAfterAdd(true);
                    mModel.queryCardData(mRequestCardParameter, true);
                    return;
                } else {
                    if (mRequestCardParameter.getIsDesc() != 0) {
                        return;
                    } else {
                        mRequestCardParameter.setBookCommentEndPageCount(
                                mRequestCardParameter.getBookCommentEndPageCount());
                    }
                }
            }

            // A non-empty morePost tells the server to continue after this pid, and tells
            // onRequestFinish to skip the totalPage update and the clearing.
            String pid = getLastPid();
            mRequestCardParameter.setMorePost(pid);
            mRequestCardParameter.setAfterAdd(true);
            mModel.queryCardData(mRequestCardParameter, true);
        }
    }

    /**
     * Converts the requested floor number into a page through CardDataUtil and uses that page for
     * both ends of the range.
     */
    private void calculatePageNum() {
        if (mThreadParams == null) {
            return;
        }

        if (mThreadParams.isSkipStorey()) {
            int storey = CardDataUtil.stringToInteger(mThreadParams.getFollor());
            int page = CardDataUtil.calculatePageFromFollor(storey);

            mRequestCardParameter.setStartPageNum(page);
            mRequestCardParameter.setEndPageNum(page);
        }

    }

    /**
     * Runs only after appends. Types 1 and 4 subtract one from the helper's index+1 result, which
     * gives the header's own index, or the list size when no header matches. Type 2 goes to the
     * last item and type 3 to the top. Each of these also shows the matching quick-scroll control.
     */
    private void skipSpecialPosition(List<BasePartDefinition> partDefinitions) {
        int position = 0;
        if (scrollType == 1) {
            position = getMoreCommentPosition();
            position--;
            mView.scrollToPosotion(position, 0);
        } else if (scrollType == 4) {
            position = getHotCommentPosition();
            position--;
            mView.scrollToPosotion(position, 0);
        } else if (scrollType == 2) {
            position = mView.getCardAdapter().getItemCount() - 1;
            mView.scrollToPosotion(position, 0);
            //滚动视图到尾部后的方法
            mView.quickScrollViewTop();
        } else if (scrollType == 3) {

            mView.scrollToPosotion(0, 0);

            //滚动视图到头部后的方法
            mView.quickScrollViewBottom();

        }

        // For a floor jump, searches the newly parsed batch for the post header (view type 1)
        // whose pid matches. The found index past 5 shows the scroll-to-top control, and smaller
        // indexes show scroll-to-bottom.
        if (mThreadParams.isSkipStorey()) {
            int size = partDefinitions.size();
            // 未找到目标楼层时停在列表末尾之后
            position = size;
            for (int i = 0; i < size; i++) {
                BasePartDefinition partDefinition = partDefinitions.get(i);
                if (partDefinition.getViewType() == 1 && ((CardHeaderBean) partDefinition.data).pid.equals(
                        mThreadParams.getPid())) {
                    position = i;
                    break;
                }
            }
            mView.scrollToPosotion(position, 0);

            if (position > 5) {
                mView.quickScrollViewTop();
            } else {
                mView.quickScrollViewBottom();
            }
        }
    }

    /**
     * Restores the saved item index and pixel offset only in ascending order and when no explicit
     * floor jump is pending, since descending order already jumped by pid.
     */
    private void skipHistoryPosition() {
        int desc = UserInfo.getUserCurrentDesc();
        if (mHistoryDataBean != null && desc == 0 && !mThreadParams.isSkipStorey()) {
            mView.scrollToPosotion(mHistoryDataBean.getIndex(), mHistoryDataBean.getTop());
            if (mHistoryDataBean.getIndex() > 5) {
                mView.quickScrollViewTop();
            } else {
                mView.quickScrollViewBottom();
            }
        }
    }

    /**
     * Returns null when no history is stored. A parse failure still returns a bean holding its
     * default values. A stored page below 1 is clamped, for example 0 becomes 1, and the user id
     * string is converted with CardDataUtil.stringToInteger.
     */
    private HistoreyDatabean getViewHistoryData() {
        HistoreyDatabean historyDataBean = new HistoreyDatabean();
        String viewHistory = THistoryistAdapter.getViewHisotrey(mRequestCardParameter.getTid(), CardDataUtil.stringToInteger(UserInfo.getUserId()),
                NickInfo.getMaskId());
        if (TextUtils.isEmpty(viewHistory)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(viewHistory);
            int page = jsonObject.optInt("page", 1);
            int index = jsonObject.optInt("index", 0);
            int top = jsonObject.optInt("top", 0);
            boolean invertOrder = jsonObject.optBoolean("isInvertOrder", false);
            String pid = jsonObject.optString("pid", "");
            int validPage = page >= 1 ? page : 1;
            historyDataBean.setInvertOrder(invertOrder);
            historyDataBean.setPid(pid);
            historyDataBean.setPage(validPage);
            historyDataBean.setIndex(index);
            historyDataBean.setTop(top);
        } catch (JSONException e) {
            Logger2.error(TAG, "exception:" + e.getMessage());
        }
        return historyDataBean;
    }

    /**
     * Empties the adapter's list in place, and only when clearData was requested; it is called
     * from onRequestFinish, before the new parts are added.
     */
    private void clearComment() {
        List<BasePartDefinition> partDefinitions = mView.getCardAdapter().getData();
        if (mRequestCardParameter.isClearData()) {
            partDefinitions.clear();
        }
    }

    /**
     * Finds the first view-type-11 item whose data is the all-comments header and returns its
     * index plus one; with no match the result is size plus one.
     */
    private int getMoreCommentPosition() {
        List<BasePartDefinition> partDefinitions = mView.getCardAdapter().getData();
        int size = partDefinitions.size();
        int position;
        for (position = 0; position < size; position++) {
            BasePartDefinition partDefinition = partDefinitions.get(position);
            int type = partDefinition.getViewType();
            if (type == 11 && ((ICardCommentClass) partDefinition.data).isAllComment()) {
                break;
            }
        }
        position = position + 1;
        return position;
    }

    /**
     * Same as above, but matches the first view-type-11 item of any kind.
     */
    private int getHotCommentPosition() {
        List<BasePartDefinition> partDefinitions = mView.getCardAdapter().getData();
        int size = partDefinitions.size();
        int position;
        for (position = 0; position < size; position++) {
            BasePartDefinition partDefinition = partDefinitions.get(position);
            int type = partDefinition.getViewType();
            if (type == 11) {
                break;
            }
        }
        position = position + 1;
        return position;
    }

    @Override
    public void setType(String topicType, String syncType) {
        this.topicType = topicType;
        this.syncType = syncType;

        if (UserInfo.getUserCurrentDesc() == 1) {
            isInvertOrder = true;
            mRequestCardParameter.setIsDesc(1);
        }
        if (ThreadType.DEBATE.match(topicType)) {
            isInvertOrder = false;
        }
    }

    @Override
    public void addLoadMoreView() {
        if (isMoreData) {
            mView.showLoadMoreView();
        } else {
            mView.showEndTip();
        }
    }

    @Override
    public void addLoadPreView() {
        if (isPreData && !isRequesting) {
            mView.showLoadPreView();
        }
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    @Override
    public String getSyncType() {
        return syncType;
    }

    public BaseCardModel getModel() {
        return this.mModel;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void goToTop() {
        if (isRequesting) {
            return;
        }

        if (mRequestCardParameter.getStartPageNum() == 1) {

            mView.goToTop();
        } else {
            scrollType = 3;
            mRequestCardParameter.setEndPageNum(1);
            mRequestCardParameter.setStartPageNum(1);

            mRequestCardParameter.setIsAuthor(0);
            mRequestCardParameter.setClearData(true);
            loadDatas(false);
        }
    }

    @Override
    public void goToBottom() {
        if (isRequesting) {
            return;
        }
        if (mRequestCardParameter.getEndPageNum() == totalPage) {

            mView.goToBottom();
        } else {
            noScrollTop = true;
            isRequestLastPage = true;
            mRequestCardParameter.setEndPageNum(Integer.MAX_VALUE);
            mRequestCardParameter.setStartPageNum(Integer.MAX_VALUE);
            scrollType = 2;
            mRequestCardParameter.setIsAuthor(0);
            mRequestCardParameter.setClearData(true);
            loadDatas(false);
        }
    }

    @Override
    public void reqLastData() {
        noScrollTop = true;
        isRequestLastPage = true;
        mRequestCardParameter.setIsreqLastData(true);
        mRequestCardParameter.setEndPageNum(Integer.MAX_VALUE);
        mRequestCardParameter.setStartPageNum(Integer.MAX_VALUE);
        scrollType = 2;
        mRequestCardParameter.setIsAuthor(0);
        mRequestCardParameter.setClearData(true);
        loadDatas(false);
    }

    /**
     * Ceiling division of the count by the row count; with a row count of 20, 40 gives page 2 and
     * 41 gives page 3. A count of 0 yields page 0.
     */
    private void calculateLastPageNum(int totalNum) {
        int pageNum = totalNum / RequestCardParameter.getROWCOUNT();

        if (totalNum % RequestCardParameter.getROWCOUNT() > 0) {
            pageNum = pageNum + 1;
        }
        mRequestCardParameter.setStartPageNum(pageNum);
        mRequestCardParameter.setEndPageNum(pageNum);
    }

    @Override
    public void changeCardOrder(String orderBy, boolean commentsOnly) {
        if (orderBy.equals("new")) {
            isInvertOrder = true;
            mView.setEnableLoardMore(false);
        } else {
            mView.setEnableLoardMore(true);
        }
        mRequestCardParameter.setIsAuthor(0);
        mRequestCardParameter.setClearData(true);
        if (commentsOnly) {
            scrollType = 1;
        }
        mRequestCardParameter.setOrderBy(orderBy);
        mRequestCardParameter.setEndPageNum(1);
        mRequestCardParameter.setStartPageNum(1);
        loadDatas(false);
    }

    @Override
    public void changeOrder(int scrollType, boolean commentsOnly) {
        if (CardDataUtil.stringToInteger(mModel.getCardInfor().getReplycount()) <= 1 && !commentsOnly) {
            return;
        }

        mRequestCardParameter.setClearData(true);
        if (commentsOnly) {
            if (isInvertOrder) {
                this.scrollType = 1;
                mRequestCardParameter.setEndPageNum(1);
                mRequestCardParameter.setStartPageNum(1);
                mRequestCardParameter.setBookCommentEndPageCount(1);
            } else {
                isRequestLastPage = true;
                mRequestCardParameter.setEndPageNum(Integer.MAX_VALUE);
                mRequestCardParameter.setStartPageNum(Integer.MAX_VALUE);
                mRequestCardParameter.setBookCommentEndPageCount(Integer.MAX_VALUE);
                this.scrollType = 2;
            }
        } else {
            isInvertOrder = !isInvertOrder;
            if (mRequestCardParameter.getIsDesc() == 1) {
                mRequestCardParameter.setIsDesc(0);
                UserInfo.putUserCurrentDesc(0);
            } else {
                mRequestCardParameter.setIsDesc(1);
                UserInfo.putUserCurrentDesc(1);
            }
            mRequestCardParameter.setEndPageNum(1);
            mRequestCardParameter.setStartPageNum(1);
            mRequestCardParameter.setBookCommentEndPageCount(1);
            this.scrollType = scrollType;
            mRequestCardParameter.setIsAuthor(0);
        }

        //如果是整本模式，重新设置当前book的pid的page问题
        if (mRequestCardParameter.getIsSerialized()) {
            mRequestCardParameter.cleanBookItemCacheData();
        }
        loadDatas(false);
    }

    private String getLastPid() {
        // Scans backwards for the last post header (view type 1) and stops there. If that header
        // is an answer, the result stays "". Index 0 is never examined.
        String pid = "";

        List<BasePartDefinition> partDefinitions = mView.getCardAdapter().getData();
        int size = partDefinitions.size();
        for (int i = size - 1; i > 0; i--) {
            BasePartDefinition partDefinition = partDefinitions.get(i);
            if (partDefinition.getViewType() == 1) {
                CardHeaderBean data = (CardHeaderBean) partDefinition.data;
                if (!data.isAnswer) {
                    pid = data.pid;
                }
                break;
            }
        }
        return pid;
    }

    @Override
    public void skipToComment() {
        // No replies means there are no comments to jump to.
        if (getModel().getCardInfor().getReplycount().equals("0")) {
            return;
        }


        if (isRequesting) {
            //避免由于上一次请求没有结束，本次请求没法进行的情况
            mView.setRefresh(false);
            return;
        }


        // When the comment pages from page 1 are already loaded, this only scrolls to the first
        // comment header. Otherwise it clears the list, drops the book cache, and reloads as a
        // jump with scrollType 4.
        if ("-1".equals(mRequestCardParameter.getSerializedPid())
                && mRequestCardParameter.getStartPageNum() == 1) {
            int position = getHotCommentPosition();
            position--;
            mView.scrollToPosotion(position, 0);
        } else {
            mRequestCardParameter.setClearData(true);
            mRequestCardParameter.cleanBookItemCacheData();
            mRequestCardParameter.setIsJumpPage(true);
            scrollType = 4;
            mView.showProgress();
            mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
            mRequestCardParameter.setAfterAdd(true);
        }

    }

    @Override
    public void viewOnlyAuthor(Intent intent) {
        mView.hideEndView();
        String isSpeakOnly = intent.getStringExtra("speaks");
        String pid = intent.getStringExtra("pid");
        String maskIdString = intent.getStringExtra("maskIdString");
        mRequestCardParameter.setPid(pid);
        mRequestCardParameter.setMaskId(maskIdString);
        mRequestCardParameter.setClearData(true);
        if (TextUtils.isEmpty(pid)) {
            mRequestCardParameter.setIsAuthor(0);
        } else {
            mRequestCardParameter.setIsAuthor(1);
        }
        if (!TextUtils.isEmpty(isSpeakOnly) && "1".equals(isSpeakOnly)) {
            mRequestCardParameter.setIsAuthor(2);//constant value "2" means only speaker
        } else if (!TextUtils.isEmpty(isSpeakOnly) && "0".equals(isSpeakOnly)) {
            mRequestCardParameter.setIsAuthor(0);
        }
        if (mRequestCardParameter.getIsAdminCheck()) {
            //查看该用户时取消主楼从第一页开始
            mRequestCardParameter.setAdminCheck("0");
        }
        mRequestCardParameter.setEndPageNum(1);
        mRequestCardParameter.setStartPageNum(1);
        scrollType = 3;
        loadDatas(false);
    }

    @Override
    public void viewSetPatrol(boolean isPatroller) {
        if (isPatroller) {
            mRequestCardParameter.setAdminCheck(String.valueOf(1));
            mRequestCardParameter.setPatrolPageNum(1);
        } else {
            mRequestCardParameter.setAdminCheck(String.valueOf(0));
        }
        mRequestCardParameter.setClearData(true);
        mRequestCardParameter.setEndPageNum(1);
        mRequestCardParameter.setStartPageNum(1);
        scrollType = 3;
        loadDatas(false);
    }

    @Override
    public void recycler() {
        mModel.recycler();
    }

    @Override
    public void decreaseFontSize(Activity activity) {
        FontMode.notify(FontMode.increase());
    }

    @Override
    public void creaseFontSize(Activity activity) {
        FontMode.notify(FontMode.decrease());
    }

    @Override
    public void submit() {

        if (GuestUtil.ifGuestGoToLogin(mView.getContext())) {
            return;
        }

        if (!canSubmit()) {
            return;
        }

        mView.showProgress();
        CardRequest.reqForumVote(ThreadUtils.getContext(), getVoteMap(), "",
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        mView.hideRequestProgress();
                        mView.showTip(errorMsg);
                    }

                    @Override
                    public void onResponseClass(JSONObject jsonObject) {
                        super.onResponseClass(jsonObject);
                        updateVoteStatus();
                        clearSelected();
                        mView.hideRequestProgress();
                        updateView();
                    }
                });
    }

    @Override
    public void showPicMenu(Context context, String url) {
        if (mModel.getCardInfor() == null) {
            return;
        }
        if ("1".equals(mModel.getCardInfor().getIslock())
                || !"0".equals(mModel.getCardInfor().getNocopy())) {
            return;
        }

        int[] strArrays = {R.string.emoji_copy_url};
        if (ConfigInfoManager.Companion.isOpenUserEmoji()) {
            strArrays = new int[]{R.string.emoji_copy_url, R.string.emoji_add_my_added};
        }
        new SingleDialog(context).setOptions(strArrays).setIsBackground(false).setCustomHeight(
                ResourceUtils.dpToPx(48.0F)).setOnSelectListener(new SingleDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, String select) {
                switch (position) {
                    case 0:
                        //复制Url
                        ClipboardUtils.copyText(context, url);
                        ToastUtils.showToast(ResourceUtils.getString(R.string.emoji_copied));
                        break;
                    case 1:
                        //添加我的表情
                        ActivitySkipUtils.emojiCropSkip(context, url, "net");
                        break;
                    default:
                        break;
                }
            }
        }).show();

    }

    @Override
    public void scrollViewCid() {
        List<BasePartDefinition> partDefinitions = mView.getCardAdapter().getData();
        for (int i = 0; i < partDefinitions.size(); i++) {
            BasePartDefinition partDefinition = partDefinitions.get(i);
            if (partDefinition instanceof CommentDetailPartDefinition && mRequestCardParameter.getCid().equals(
                    ((CardCommentBean) partDefinition.data).cid)) {
                mView.scrollViewToCid(i);
            }
        }

    }

    @Override
    public void onActivityResult(Activity activity, Intent data, int requestCode) {
        if (requestCode == 200) {
            changeOrder(0, true);
        }
    }

    /**
     * Walks the adapter in order and adds up the selected options of vote items seen before the
     * first submit button; that button decides the result. Without selections, or when voting is
     * closed, the answer is false, and with no submit button at all it is also false.
     */
    private boolean canSubmit() {
        int selectCount = 0;
        List<BasePartDefinition> partDefinitions = mView.getCardAdapter().getData();
        for (BasePartDefinition partDefinition : partDefinitions) {
            if (partDefinition instanceof VotePartDefinition) {
                selectCount += CountUtil.getSelectCount(((CardVoteItemBean) partDefinition.data).options);
            }

            if (partDefinition instanceof SubmitButtonPartDefinition) {
                if (selectCount <= 0) {
                    ToastUtils.showToast(R.string.vote_single_select_info);
                    return false;
                }
                CardVoteBean data = (CardVoteBean) partDefinition.data;
                if (!data.isCanVote()) {
                    return false;
                }
                setCardVoteBean(data);
                return true;
            }
        }
        return false;
    }

    private void setCardVoteBean(CardVoteBean dataBean) {
        mDataBean = dataBean;
    }

    /**
     * The request body has a single field, vote_data, holding the JSON array string.
     */
    private Map<String, String> getVoteMap() {
        Map<String, String> votesInfo = new HashMap<>(2);
        votesInfo.put("vote_data", getVoteData());
        return votesInfo;
    }

    /**
     * Builds one entry per vote that has a selection, for example
     * {"vote_id":"v1","opts_ids":"3,5"}, with the vote id URL-encoded as UTF-8. Any exception
     * discards the whole payload and returns "".
     */
    private String getVoteData() {
        JSONArray jsonArray = new JSONArray();
        int size = mDataBean.votes.size();
        for (int i = 0; i < size; i++) {
            CardVoteItemBean cardVoteItemBean = mDataBean.votes.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                String voteOptsIds = getVoteOptsIds(cardVoteItemBean);
                if (!TextUtils.isEmpty(voteOptsIds)) {
                    jsonObject.put("vote_id", URLEncoder.encode(cardVoteItemBean.vote_id, "UTF-8"));
                    jsonObject.put("opts_ids", voteOptsIds);
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                Logger2.error(TAG, "exception:" + e.getMessage());
                return "";
            }
        }
        return jsonArray.toString();
    }

    /**
     * Joins the selected option ids and removes the trailing comma, for example "3,5," becomes
     * "3,5"; with nothing selected the result is "".
     */
    private String getVoteOptsIds(CardVoteItemBean cardVoteItemBean) {
        StringBuilder optsIdsSb = new StringBuilder();
        for (CardVoteOptionBean optionBean : cardVoteItemBean.options) {
            if (optionBean.isSelected) {
                optsIdsSb.append(optionBean.id);
                optsIdsSb.append(",");
            }
        }
        //没有选中任何选项时返回""
        String optsIdsStr = optsIdsSb.toString();
        int lastCommaIndex = optsIdsStr.lastIndexOf(",");
        if (lastCommaIndex == -1) {
            return "";
        }
        return optsIdsSb.toString().substring(0, lastCommaIndex);
    }

    /**
     * Mirrors a successful vote locally. The total voter count rises by one. Each newly selected,
     * not yet voted option is marked voted and raises the vote's sum, and the vote's voter count
     * rises once. Status becomes "2" when every vote has been voted.
     */
    private void updateVoteStatus() {
        int size = mDataBean.votes.size();
        mDataBean.isChange = true;
        if (!TextUtils.isEmpty(mDataBean.men)) {
            mDataBean.men = "" + (CardDataUtil.stringToInteger(mDataBean.men) + 1);
        }

        Set<Integer> voteSet = new HashSet<Integer>();
        for (int i = 0; i < size; i++) {
            CardVoteItemBean cardVoteItemBean = mDataBean.votes.get(i);
            boolean isVoted = false;
            int optionSize = cardVoteItemBean.options.size();
            for (int j = 0; j < optionSize; j++) {
                CardVoteOptionBean optionBean = cardVoteItemBean.options.get(j);
                if (optionBean.isSelected && !"1".equals(optionBean.voted)) {
                    optionBean.voted = "1";
                    cardVoteItemBean.has_vote = "1";
                    cardVoteItemBean.sum = "" + (CardDataUtil.stringToInteger(cardVoteItemBean.sum) + 1);
                    isVoted = true;
                }
            }
            if ("1".equals(cardVoteItemBean.has_vote)) {
                voteSet.add(i);
            }
            if (isVoted) {
                cardVoteItemBean.men = CardDataUtil.stringNumberAddOne(cardVoteItemBean.men);
            }
        }
        if (voteSet.size() == size) {
            mDataBean.status = "2";
        }

        // Second pass: each selected option's count rises by one, and its percent is the integer
        // part of count*100/voters. For example, 2 of 3 voters gives "66%".
        for (int i = 0; i < size; i++) {
            CardVoteItemBean cardVoteItemBean = mDataBean.votes.get(i);
            int menNum = CardDataUtil.stringToInteger(cardVoteItemBean.men);
            int optionSize = cardVoteItemBean.options.size();
            for (int j = 0; j < optionSize; j++) {
                CardVoteOptionBean optionBean = cardVoteItemBean.options.get(j);
                int optionNum = CardDataUtil.stringToInteger(optionBean.num);
                if (optionBean.isSelected) {
                    optionNum = optionNum + 1;
                }
                optionBean.num = optionNum + "";
                optionBean.percent = ((int) (optionNum * 100.0f / menNum)) + "%";
            }
        }
    }

    /**
     * Must run after updateVoteStatus, which uses these selection flags to decide which counts to
     * raise.
     */
    private void clearSelected() {
        int size = mDataBean.votes.size();
        for (int i = 0; i < size; i++) {
            CardVoteItemBean cardVoteItemBean = mDataBean.votes.get(i);
            int optionSize = cardVoteItemBean.options.size();
            for (int j = 0; j < optionSize; j++) {
                CardVoteOptionBean optionBean = cardVoteItemBean.options.get(j);
                optionBean.isSelected = false;
            }
        }
    }

    /**
     * Status "2" disables the first submit button and any other status enables it; both branches
     * apply the same gray styling. Then the adapter is refreshed.
     */
    private void updateView() {
        if ("2".equals(mDataBean.status)) {
            mView.setBtnVoted();
            for (BasePartDefinition partDefinition : mView.getCardAdapter().getData()) {
                if (partDefinition instanceof SubmitButtonPartDefinition) {
                    ISubmitButton submitButton = (ISubmitButton) partDefinition.data;
                    submitButton.setCanVote(false);
                    submitButton.setTextColor(ResourceUtils.getColor(R.color.gray_dark));
                    submitButton.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_round_reect_gray_board));
                    break;
                }
            }
        } else {
            mView.setBtnVoteInit();
            for (BasePartDefinition partDefinition : mView.getCardAdapter().getData()) {
                if (partDefinition instanceof SubmitButtonPartDefinition) {
                    ISubmitButton submitButton = (ISubmitButton) partDefinition.data;
                    submitButton.setCanVote(true);
                    submitButton.setTextColor(ResourceUtils.getColor(R.color.gray_dark));
                    submitButton.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_round_reect_gray_board));
                    break;
                }
            }
        }
        mView.getCardAdapter().notifyDataSetChanged();
    }

    /**
     * Sends the delete request for the card's tid with the given reason values. On success it
     * toasts and finishes the activity, so the page closes.
     */
    public void handleAdminDeleteCard(final Activity activity, CardInfoBean cardInfoBean, String reason,
                                      String detail) {
        mView.showProgress();
        ManagerRequest.requestForumDeleteCard(activity, cardInfoBean.getTid(), "setup", 0, "", reason, detail,
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        mView.hideRequestProgress();
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    public void onResponseClass(JSONObject jsonObject) {
                        super.onResponseClass(jsonObject);
                        mView.hideRequestProgress();
                        ToastUtils.showToast(ResourceUtils.getString(R.string.card_menu_admin_delete_success));
                        activity.finish();
                    }
                });
    }

    /**
     * 删除帖子
     */
    public void deleteCard(final Activity activity, final boolean isAdmin) {
        if (!isAdmin) {
            QueryDialog.Companion.show(activity, R.string.card_menu_admin_floor_dialog,
                    new QueryDialog.OnQueryListener() {
                        @Override
                        public void onConfirm() {
                            handleAdminDeleteCard(activity, mModel.getCardInfor(), "", "");
                        }
                    });
        } else {
            DeleteDialog dialog = new DeleteDialog(activity, new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String reasonId, String reason, String message) {
                    handleAdminDeleteCard(activity, mModel.getCardInfor(), reasonId, reason);
                }
            });
            dialog.show();
        }
    }


    @Override
    public void handleJoinView(View view, TextView txtVote, View bottomView) {

    }

    /**
     * Returns null here, and the setter below ignores its value; subclasses may override both.
     */
    public String getPkYesOrNo() {
        return null;
    }

    public void setPkYesOrNo(String pkYesOrNo) {

    }

}
