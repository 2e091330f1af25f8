/*
 * Shows the post list of one circle under a filter bar for category and sort order, with
 * pull-to-refresh paging. onCreate reads the group id, initContentView builds the filter holder
 * and the list holder, and initViewData starts two requests: one loads the circle's categories
 * into the filter, one loads the first page of posts. Before each page request the callback builds
 * a JSON body whose cursor comes from the last post of the previous page. Each response turns
 * posts into typed list items that pick a card layout, and 300 ms later it prefetches details for
 * offline-readable posts. Filter callbacks change orderBy or mTheme, reset the cursor and trigger
 * a refresh. A broadcast receiver refreshes the list while it is visible.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.GroupCategoryInfoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResultObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResultWapper;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NewServerBean;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleBean;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.DetailCacheUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.widget.showhidelayout.RefreshLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.ProtocolFactory;
import circle.forum.filter.ForumFilterHolder;
import protocol.DataProtocol;
import pull.PerformPullListener;
import http.MediaTypes;
import http.RequestParams;
import app.sort.SortThemeListener;
import app.sort.TopScrollable;
import app.android.ThreadUtils;
import toast.ToastUtils;
import app.utils.JsonUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

/**
 * 圈子-圈子详情-主体
 */
@Route( path = "/circle/CircleForumFragment" )
public class CircleForumFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, SortThemeListener, TopScrollable {
    /**
     * Holder type ids stored in each list item, one per card layout. getHolderTypeCount returns 6
     * so that the largest id, 5, stays below the count.
     */
    private static final int LIST_ITEM = 1;
    private static final int LIST_ITEM_ATTACH = 2;
    private static final int LIST_ITEM_ACTIVITY = 3;
    private static final int LIST_ITEM_VOTE = 4;
    private static final int LIST_ITEM_PK = 5;

    /**
     * Pull list that renders targetList. Its item type picks the card holder in getHolder.
     */
    private PullListViewHolder<ListHolder.IListHolderable> mListHolder;
    /**
     * Filter bar. It reports sort and category choices back through onSort and refreshThemeId,
     * because this fragment is its listener.
     */
    private ForumFilterHolder selectionHolder;

    /**
     * Tag of a child fragment that refreshThemeId hides so the list becomes visible again.
     */
    public static final String MY_POST = "mypost";
    /**
     * Created in initViewListener and unregistered in onDestroy.
     */
    private BroadcastReceiver click_head_do_refresh;
    private RefreshLinearLayout slitherContain;

    private FrameLayout contain;

    private Context mContext;
    /**
     * Paged request for posts. It is created in initViewData and cancelled in doRefresh and
     * onDetach.
     */
    private DataProtocol pageCacheNetProtocol;
    /**
     * Accumulates list items across pages. It is cleared only when the first page arrives.
     */
    private List<ListHolder.IListHolderable> targetList = new ArrayList<>();
    /**
     * Parsed result of the most recent page. onRequestPre reads its last post to build the cursor
     * for the next page.
     */
    private ModuleResultObject m_obj;
    /**
     * Category filter sent as categoryId. Null means all categories.
     */
    private String mTheme = null;
    /**
     * Either "LAST_REPLY" or "LAST_POST", chosen in onSort.
     */
    private String orderBy = "LAST_REPLY";
    private String gid;
    /**
     * Paging cursor taken from the last post of the previous page. All three are null for the
     * first page.
     */
    private String lastReplyTime = null;
    private String lastPostTime = null;
    private String lastPostId = null;
    /**
     * Passed to ForumFilterHolder when the filter bar is built.
     */
    private boolean isSingleType;

    public CircleForumFragment() {
        super();
        m_obj = new ModuleResultObject();
    }

    /**
     * Arguments go into a Bundle so they survive fragment re-creation. onCreate reads back groupId
     * and isSingleType.
     */
    public static CircleForumFragment newInstance(String gid, String plid, String categoryName, boolean isSigleType) {

        Bundle args = new Bundle();
        args.putString("groupId", gid);
        args.putString("plid", plid);
        args.putString("gName", categoryName);
        args.putBoolean("isSingleType", isSigleType);
        CircleForumFragment fragment = new CircleForumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取圈子信息
     */
    private void reqGroupInfo() {
        // Loads the circle's categories and fills the filter bar with an "all" entry followed by
        // each category.
        Requester.reqJson(mContext, UrlManager.groupInfoUrl("groupId", gid), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // getResources below requires an attached fragment, so responses that arrive after
                // detaching are dropped.
                if (!isAdded()) {
                    return;
                }
                JSONObject jo = response.optJSONObject("data");
                if (null != jo) {
                    GroupCategoryInfoBean mCategoryBean = JsonUtils
                            .parseObject(jo.toString(), GroupCategoryInfoBean.class);
                    //增加全部一项
                    CircleBean circleForumItemThemeBean = new ForumItemWapperBean.circleForumItemThemeBean();
                    // Id "0" marks the "all" entry. refreshThemeId turns "0" into a null mTheme.
                    circleForumItemThemeBean.setId("0");
                    circleForumItemThemeBean.setName(getResources().getString(R.string.allThreads));
                    List<CircleBean> maps = new ArrayList<CircleBean>();
                    maps.add(0, circleForumItemThemeBean);
                    // With no categories the filter holds only the "all" entry.
                    if (mCategoryBean.getCategories() != null) {
                        for (GroupCategoryInfoBean.CategoryBean categoryBean : mCategoryBean.getCategories()) {
                            CircleBean circleForumItemThemeBean1 = new ForumItemWapperBean.circleForumItemThemeBean();
                            circleForumItemThemeBean1.setId(categoryBean.getId());
                            circleForumItemThemeBean1.setName(categoryBean.getCategoryName());
                            maps.add(circleForumItemThemeBean1);
                        }
                    }
                    selectionHolder.setThemes((List) maps);
                }
            }
        });
    }

    /**
     * @param list 详细obj
     */
    private void requestDetail(final List<ModuleResultWapper> list) {
        // Sends the distinct post ids of one page to the detail cache so those posts can later
        // open from cache.
        String tids = getTids(list);
        DetailCacheUtil.requestDetailByTids(mContext, tids);
    }

    /**
     * Builds a JSON array string of unique tids from offline-type posts, skipping empty ids and
     * "0". Example: tids "12", "0", "12", "34" give ["12","34"]. Each id is written with a
     * trailing comma, giving "[\"12\",\"34\",]", and the final replace removes the last comma.
     * With no ids the result is "[]".
     */
    private String getTids(List<ModuleResultWapper> list) {
        List<String> temp = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (!DetailCacheUtil.isOfflineType(list.get(i).templateType)) {
                continue;
            }
            String tid = list.get(i).getTid();
            if (TextUtils.isEmpty(tid)) {
                continue;
            }
            if (TextUtils.isEmpty(tid) || tid.equals("0")) {
                continue;
            }
            // Removes duplicates while keeping first-seen order. The contains check is linear,
            // which is fine for one page of posts.
            if (!temp.contains(tid)) {
                temp.add(tid);
            }
        }
        StringBuilder tids = new StringBuilder("[");
        for (int i = 0; i < temp.size(); i++) {
            tids.append("\"").append(temp.get(i)).append("\",");
        }
        tids.append("]");
        return tids.toString().replace(",]", "]");

    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View rootLayout = (RelativeLayout) inflate(R.layout.circle_fragment_layout);
        slitherContain = rootLayout.findViewById(R.id.ll_contain);
        FrameLayout selectionLayout = rootLayout.findViewById(R.id.fl_reflush_contain);
        // Built before the list so the filter bar sits in its own container above the posts.
        selectionHolder = new ForumFilterHolder(mContext, this, isSingleType);
        selectionHolder.addSelf2View(selectionLayout);
        selectionHolder.showTimeFilter();
        contain = rootLayout.findViewById(R.id.fl_contain);
        // The item's stored holder type picks the card layout. Every card is wrapped in
        // ListHolder, and vote, PK, attachment and activity cards add a description holder inside
        // ListItemAttachHolder.
        mListHolder = new PullListViewHolder<ListHolder.IListHolderable>(mContext) {
            @Override
            public BaseHolder getHolder(int positon) {
                List<ListHolder.IListHolderable> datas = getData();
                int holderType = datas.get(positon).getHolderType();
                BaseHolder holder;
                switch (holderType) {
                case LIST_ITEM_VOTE:
                    holder = new ListHolder(mContext, new ListItemAttachHolder<>(mContext,
                            new CardVoteDescHolder(mContext)));
                    break;
                case LIST_ITEM_PK:
                    holder = new ListHolder(mContext, new ListItemAttachHolder<>(mContext,
                            new CardPKDescHolder(mContext)));
                    break;
                case LIST_ITEM:
                    holder = new ListHolder(mContext, new ListItemHolder(mContext));
                    break;
                case LIST_ITEM_ATTACH:
                    Attach7ImgListHodler attachListHolder = new Attach7ImgListHodler(mContext);
                    holder = new ListHolder(mContext,
                            new ListItemAttachHolder<>(mContext, attachListHolder));
                    break;
                case LIST_ITEM_ACTIVITY:
                    holder = new ListHolder(mContext,
                            new ListItemAttachHolder<>(mContext,
                                    new CardActivityDescHolder(mContext)));
                    break;
                // Any other type id, such as 0, falls back to a plain line holder.
                default:
                    holder = new ListHolder(mContext, new LineHolder(mContext));
                    break;
                }
                return holder;
            }

            @Override
            public int getHolderTypeCount() {
                return 6;
            }

            @Override
            public int getHolderType(int positon) {
                return getData().get(positon).getHolderType();
            }
        };
        contain.addView(mListHolder.getRootView());
        // Lets the sliding container track the list's scroll position.
        slitherContain.setTargetView(mListHolder.getAbsListView());
        return rootLayout;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        // Forces a full redraw so existing cards pick up the day or night colours.
        mListHolder.notifyDataSetChangedForce(isDay);
        selectionHolder.applyColors();
    }

    @Override
    public void initViewData() {
        // The category request runs independently of the posts request, so the filter may fill
        // before or after the list.
        reqGroupInfo();
        pageCacheNetProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        // Caching is off, so every page comes from the network.
        pageCacheNetProtocol.setCacheEnabled(false);
        targetList.clear();

        pageCacheNetProtocol.setUrl(UrlManager.groupPostsListUrl())
            .setListener(new PullRefreshAdapterCallback(mContext, pageCacheNetProtocol, NewServerBean.class, this.mListHolder,
                    2) {
                @Override
                public int curDataSize(Object dt, int firstPage, int currentPage, int pageSize) {
                    return getDataSize((NewServerBean) dt, firstPage, currentPage, pageSize);
                }

                // A null or empty data list counts as zero items.
                public int getDataSize(NewServerBean dt, int firstPage, int currentPage, int pageSize) {
                    if (dt.getData() == null || dt.getData().isEmpty()) {
                        return 0;
                    }
                    return dt.getData().size();
                }

                public void handleResponse(NewServerBean dt, int firstPage, int currentPage, int pageSize) {
                    // super.onResponse runs before the isAdded check, so the pull callback's own
                    // handling happens even after detach.
                    super.onResponse(dt, firstPage, currentPage, pageSize);
                    if (!isAdded()) {
                        return;
                    }
                    final ModuleResultObject resultObject = dt.parse2ModuleResultObject();
                    // A first-page response replaces the list, which makes a refresh or filter
                    // change start over. Later pages append.
                    if (isFirstPage()) {
                        m_obj = resultObject;
                        targetList.clear();
                    } else {
                        m_obj = resultObject;
                    }
                    // The checks run in a fixed order, so a post flagged as more than one kind
                    // gets the first matching card: activity, then vote, then PK, then small
                    // image. Everything else uses the attachment card.
                    for (int i = 0; i < m_obj.result.size(); i++) {
                        ModuleResultWapper result = m_obj.result.get(i);
                        if (result.isActivityCard()) {
                            targetList.add(ListHolder.createIListHoderable(LIST_ITEM_ACTIVITY, result));
                        } else if (result.isVoteCard()) {
                            targetList.add(ListHolder.createIListHoderable(LIST_ITEM_VOTE, result));
                        } else if (result.isPkCard()) {
                            targetList.add(ListHolder.createIListHoderable(LIST_ITEM_PK, result));
                        } else if (result.isSmallImgType()) {
                            targetList.add(ListHolder.createIListHoderable(LIST_ITEM, result));
                        } else {
                            targetList.add(ListHolder.createIListHoderable(LIST_ITEM_ATTACH, result));
                        }
                    }
                    // The holder receives the same list instance every time, so it always reflects
                    // the full accumulated list.
                    mListHolder.setData(targetList);
                    // The delay lets the list render first. It uses resultObject, so only posts
                    // from this page are prefetched.
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestDetail(resultObject.result);
                        }
                    }, 300L);
                }

                @Override
                public void onErrorResponse(int errorCode, String errorMsg) {
                    super.onErrorResponse(errorCode, errorMsg);
                    ToastUtils.showToast(errorMsg);
                }

                @Override
                public void onRequestPre() {
                    super.onRequestPre();
                    // A first-page request clears the cursor. A later page takes replyTime,
                    // postTime and tid from the last post of the previous page. If that page was
                    // empty, the earlier cursor values are kept.
                    if (isFirstPage()) {
                        lastReplyTime = null;
                        lastPostTime = null;
                        lastPostId = null;
                    } else {
                        List<ModuleResultWapper> mWrapper = m_obj.result;
                        if (!mWrapper.isEmpty()) {
                            lastReplyTime = ((ModuleResultWapper) mWrapper.get(mWrapper.size() - 1)).getLastTidrTime();
                            lastPostTime = ((ModuleResultWapper) mWrapper.get(mWrapper.size() - 1)).getLastTidcTime();
                            lastPostId = ((ModuleResultWapper) mWrapper.get(mWrapper.size() - 1)).getTid();
                        }
                    }
                    // org.json drops keys whose value is null, so the first page and the "all"
                    // category send no cursor or categoryId fields.
                    JSONObject param = new JSONObject();
                    try {
                        param.put("groupId", gid);
                        param.put("categoryId", mTheme);
                        param.put("lastReplyTime", lastReplyTime);
                        param.put("lastPostTime", lastPostTime);
                        param.put("lastPostId", lastPostId);
                        param.put("orderBy", orderBy);
                        // Page size is fixed at 20 posts.
                        param.put("limit", 20);
                        pageCacheNetProtocol.setParams(RequestParams.create(MediaTypes.JSON, param.toString()));
                    } catch (JSONException e) {
                        Logger2.error(TAG, "onRequestPre exception:" + e.getMessage());
                    }
                    // The URL is set again before every request, matching doRefresh, which also
                    // resets it after cancelling.
                    pageCacheNetProtocol.setUrl(UrlManager.groupPostsListUrl());
                }

                @Override
                public void onResponse(Object dt, int firstPage, int currentPage, int pageSize) {
                    handleResponse((NewServerBean) dt, firstPage, currentPage, pageSize);
                }
            }.setIPerformPull(new PerformPullListener() {
                @Override
                public boolean onPull(int statu) {
                    return false;
                }
            }));

        // Starts loading the first page as soon as the view data is initialised.
        pageCacheNetProtocol.execute();
    }

    @Override
    public void initViewListener() {
        click_head_do_refresh = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refreshes only while this fragment is the one the user sees, so hidden tabs
                // ignore the broadcast.
                boolean isDisplay = getUserVisibleHint();
                if (isDisplay) {
                    mListHolder.setRefresh(true);
                }
            }
        };
        mListHolder.setOnItemClickListener(this);
        // Paired with the unregister in onDestroy.
        Broadcast.REFRESH_HEADLINE.registerReceiver(click_head_do_refresh);
        selectionHolder.setFilterListener(this);
    }

    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (selectionHolder != null) {
            // Lets the filter bar rebuild its popup after rotation or resizing.
            selectionHolder.resetFirstPopup();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContentView and the requests use mContext and gid, so both must be set before those
        // run.
        this.mContext = getActivityZ();
        // The fragment must be created through newInstance or given the same argument keys,
        // because getArguments is read without a null check.
        this.gid = getArguments().getString("groupId");
        isSingleType = getArguments().getBoolean("isSingleType");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (click_head_do_refresh != null) {
            Broadcast.unregisterReceiver(click_head_do_refresh);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (pageCacheNetProtocol != null) {
            // Stops any page request still in flight once the fragment leaves its activity.
            pageCacheNetProtocol.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        UemTracker.trackEvent(arg0, arg1, position);
        // Tracking happens before the double-click guard, so rapid taps are still recorded but
        // only one opens the post.
        if (XsViewUtil.isFastDoubleClick()) {
            return;
        }
        // The click position is used as the index into targetList.
        ModuleResultWapper result = (ModuleResultWapper) targetList.get(position).getHolderData();
        // Offline-type posts carry their cached detail into open. Other posts get detail cleared
        // so an old value is not reused.
        if (DetailCacheUtil.isOfflineType(result.templateType)) {
            result.detail = DetailCacheUtil.getCacheById(result.getTid());
        } else {
            result.detail = null;
        }
        result.open(mContext);
        // In magic-window mode the list is redrawn right away, because the list stays on screen
        // beside the opened post.
        if (ScreenManager.isInMagicWindow(mContext)) {
            mListHolder.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return so cards reflect any changes made while away, such as read state.
        mListHolder.notifyDataSetChanged();
    }

    @Override
    public void onSort(String value, String name) {
        // Value "1" means sort by last reply, and any other value sorts by post time.
        if (value.equals("1")) {
            this.orderBy = "LAST_REPLY";
        } else {
            this.orderBy = "LAST_POST";
        }
        // Passing false shows the pull indicator, which reloads the list from the first page.
        doRefresh(false);
    }

    @Override
    public void refreshThemeId(String plid, String plname) {

        // Showing a category hides the "my posts" child fragment and shows the list again.
        Fragment fragmentMyPost = getChildFragmentManager().findFragmentByTag(MY_POST);
        if (fragmentMyPost != null) {
            mListHolder.getRootView().setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().hide(fragmentMyPost).commit();
        }
        // The cursor is cleared so the new category starts from its first page.
        lastReplyTime = null;
        lastPostTime = null;
        lastPostId = null;
        // "0" is the "all" entry added in reqGroupInfo. It maps to null, so no categoryId is sent.
        if (plid.equals("0")) {
            mTheme = null;
        } else {
            mTheme = plid;
        }
        if (isAdded()) {
            Fragment postFragment = getParentFragment();
        }
        doRefresh(false);
    }

    public void refreshThemeName(String name) {
    }

    @Override
    public void smoothScrollTop() {
    }

    /**
     * Cancels any request in flight and resets the URL first. With true it executes the request
     * directly, and with false it starts the pull-refresh animation, which runs the load.
     */
    private void doRefresh(boolean cacheDataIfFailed) {
        if (pageCacheNetProtocol != null) {
            pageCacheNetProtocol.cancel();
            pageCacheNetProtocol.setUrl(UrlManager.groupPostsListUrl());
        }
        if (cacheDataIfFailed) {
            pageCacheNetProtocol.execute();
        } else {
            mListHolder.setRefresh(true);
        }
    }
}
