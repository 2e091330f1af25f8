/*
 * Shows a paged, pull-to-refresh list of posts for one subject, whose generalSubjectId is read
 * from the arguments, with a filter bar for category and sort order. initContentView builds the
 * filter holder and a list holder that maps each row's holder type to a view holder. initViewData
 * then loads the category list into the filter and starts the paged post request, so it depends on
 * initContentView having run first. Before each page request the callback writes the category, the
 * sort order and a cursor taken from the last loaded post into a JSON body. Each response is added
 * to m_obj, targetList is rebuilt from all loaded posts, and details for the new page are
 * prefetched; filter, sort and headline-broadcast events change this state and then trigger a
 * refresh through the list holder.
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
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.GroupCategoryInfoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResultObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResultWapper;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NewServerBean;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardListHrOperateHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleBean;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.DetailCacheUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolderLastReply;
import com.huawei.it.xinsheng.lib.widget.showhidelayout.RefreshLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protocol.ProtocolFactory;
import circle.forum.filter.ForumFilterHolder;
import app.utils.JsonUtils;
import app.sort.SortThemeListener;
import app.sort.TopScrollable;
import protocol.DataProtocol;
import pull.PerformPullListener;
import http.MediaTypes;
import http.RequestParams;
import app.android.ThreadUtils;
import toast.ToastUtils;
import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

@Route(path = "/circle/SpecialFragment")
public class SpecialFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, SortThemeListener, TopScrollable {
    /**
     * Rows currently handed to the list holder. It is rebuilt in full from m_obj on every
     * response, and onItemClick indexes it by the clicked position.
     */
    private List<ListHolder.IListHolderable> targetList = new ArrayList<>();
    /**
     * Holder type codes stored in each row; the _HR variants add an operate bar under the card.
     * Values run from 0 to 12 with 3 skipped, which is why getHolderTypeCount reports 13.
     */
    private static final int LIST_LINE = 0;
    private static final int LIST_ITEM = 1;
    private static final int LIST_ITEM_HR = 2;
    private static final int LIST_LAST_REPLY = 4;// 最新回复
    private static final int LIST_ITEM_ATTACH = 5;
    private static final int LIST_ITEM_ATTACH_HR = 6;
    private static final int LIST_ITEM_ACTIVITY = 7;
    private static final int LIST_ITEM_ACTIVITY_HR = 8;
    private static final int LIST_ITEM_VOTE = 9;
    private static final int LIST_ITEM_VOTE_HR = 10;
    private static final int LIST_ITEM_PK = 11;
    private static final int LIST_ITEM_PK_HR = 12;
    public static final String MY_POST = "mypost";
    private String mGener = ""; // 类型
    /**
     * Category id sent as generalSubjectCategoryId. Null means no category filter and is set when
     * the "all threads" entry, id "0", is picked.
     */
    private String mTheme = null; // 主题
    /**
     * Chooses both the sortBy value sent to the server and which time of the last post becomes the
     * paging cursor in setReqValue.
     */
    private String orderBy = "replyTime";//排序标识 createTime 和 replyTime
    /**
     * Paging cursor made of the time and tid of the last loaded post; blanked for the first page
     * and filled from m_obj for later pages.
     */
    private String lastPostTime = null;
    private String lastPostId = null;

    private Context mContext;
    private PullListViewHolder<ListHolder.IListHolderable> mListHolder;
    /**
     * Created in initViewData with caching off; cancelled before each filter or sort refresh and
     * again on detach.
     */
    private DataProtocol pageCacheNetProtocol;
    private boolean isSingleType;
    private ForumFilterHolder selectionHolder;
    private RefreshLinearLayout slitherContain;
    /**
     * Set by onPull and read once by resolveDataSize, which clears it again.
     */
    private boolean mIsPullDown = false;//判断下拉还是上拉
    private BroadcastReceiver click_head_do_refresh;
    /**
     * All posts loaded so far: the first page replaces it and later pages are appended. Both
     * targetList and the paging cursor are derived from it.
     */
    private ModuleResultObject m_obj = new ModuleResultObject();
    private FrameLayout contain;
    private String gid;
    private String generalSubjectId;

    /**
     * 筛选可离线缓存的帖子tid，拼成JSON数组字符串
     */
    private String getTids(List<ModuleResultWapper> otherList) {
        List<String> canCache_tids_list = new ArrayList<>(); // 可以缓存（加速）的帖子tid列表
        int get_size = otherList.size();
        // Only posts whose template counts as an offline type can have their details cached.
        for (int i = 0; i < get_size; i++) { // 遍历，处理数据
            String templateId = otherList.get(i).templateType;
            if (DetailCacheUtil.isOfflineType(templateId)) {
                String theTid = otherList.get(i).getTid();
                // Skips empty tids, the placeholder "0" and repeats, so each tid is requested at
                // most once.
                if (!TextUtils.isEmpty(theTid)
                        && !(TextUtils.isEmpty(theTid))
                        && !(theTid.equals("0"))
                        && !(canCache_tids_list.contains(theTid))) {
                    canCache_tids_list.add(theTid);
                }
            }
        }
        final StringBuilder tids_sb = new StringBuilder("[");// 可以缓存（加速）的帖子tid列表
        for (int i = 0; i < canCache_tids_list.size(); i++) {
            tids_sb.append("\"").append(canCache_tids_list.get(i)).append("\",");
        }
        tids_sb.append("]");
        // Every entry is written with a trailing comma, and replacing ",]" removes the last one.
        // Example: tids 12, 0, 12 and 34 on offline-type posts give ["12","34"]; with none
        // qualifying the result is "[]".
        return tids_sb.toString().replace(",]", "]");
    }

    /**
     * Cancels any request in flight and resets its URL. Callers in this class pass false, which
     * asks the list holder to start a pull-down refresh; onRequestPre then sets the URL back to
     * specailPostsListUrl and rebuilds the body from the current filter fields.
     */
    private void doRefresh(boolean isRefresh) {
        if (null != pageCacheNetProtocol) {
            pageCacheNetProtocol.cancel();
            pageCacheNetProtocol.setUrl(UrlManager.groupPostsListUrl());
        }
        if (isRefresh) {
            pageCacheNetProtocol.execute();
        } else {
            mListHolder.setRefresh(true);
        }
    }

    /**
     * Packs the given values into the fragment's argument bundle, where onCreate reads
     * isSingleType back.
     */
    public static SpecialFragment newInstance(String gid, String plid, String gName, boolean isSingleType) {
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putString("gName", gName);
        args.putString("plid", plid);
        args.putBoolean("isSingleType", isSingleType);
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the subject's categories for the filter holder, with an "all threads" entry of id "0"
     * placed first; refreshThemeId turns that id into no category filter.
     */
    private void reqSpecialInfo() {
        Requester.reqJson(mContext, UrlManager.specialInfoUrl("generalSubjectId", generalSubjectId), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                // The response can arrive after the fragment has left its activity, where
                // getResources below would throw.
                if (!isAdded()) {
                    return;
                }

                JSONArray array = json.optJSONArray("data");
                // Without a data array the filter holder is left untouched.
                if (null != array) {
                    List<GroupCategoryInfoBean.CategoryBean> groupCategoryInfoBean = JsonUtils.parseArray(array.toString(), GroupCategoryInfoBean.CategoryBean.class);
                    CircleBean bean = new ForumItemWapperBean.circleForumItemThemeBean();
                    bean.setId("0");
                    bean.setName(getResources().getString(R.string.allThreads));
                    List<CircleBean> mData = new ArrayList<>();
                    mData.add(0, bean);
                    Logger2.debug("SpecialFragment", " groupCategoryInfoBean == " + groupCategoryInfoBean);
                    // If parsing yields null, the filter gets only the "all threads" entry.
                    if (null != groupCategoryInfoBean) {
                        for (GroupCategoryInfoBean.CategoryBean categoryBean : groupCategoryInfoBean) {
                            CircleBean tempBean = new ForumItemWapperBean.circleForumItemThemeBean();
                            tempBean.setId(categoryBean.getId());
                            tempBean.setName(categoryBean.getCategoryName());
                            mData.add(tempBean);
                        }
                    }
                    selectionHolder.setThemes((List) mData);
                    Logger2.debug("SpecialFragment", " result handle end.");
                }
            }
        });
    }


    /**
     * Sends the cacheable tids of the given posts as one JSON array, so their details are cached
     * before a click needs them.
     */
    private void requestDetail(List<ModuleResultWapper> moduleResultWapper) {
        String tids = getTids(moduleResultWapper);
        DetailCacheUtil.requestDetailByTids(mContext, tids);
    }


    @Override
    public View initContentView(Bundle savedInstanceState) {
        // Layout: the filter bar goes into fl_reflush_contain, the list into fl_contain, and
        // ll_contain is the refresh layout wrapped around the list view.
        RelativeLayout root_layout = (RelativeLayout) inflate(R.layout.circle_fragment_layout);
        FrameLayout fl_reflush_contain = (FrameLayout) root_layout.findViewById(R.id.fl_reflush_contain);
        contain = (FrameLayout) root_layout.findViewById(R.id.fl_contain);
        selectionHolder = new ForumFilterHolder(mContext, this, isSingleType);
        selectionHolder.addSelf2View(fl_reflush_contain);
        selectionHolder.showTimeFilter();
        slitherContain = (RefreshLinearLayout) root_layout.findViewById(R.id.ll_contain);

        mListHolder = new PullListViewHolder<ListHolder.IListHolderable>(mContext) {
            @Override
            public BaseHolder getHolder(int type) {
                // The entry at this index decides the holder. _HR types wrap the content with a
                // CardListHrOperateHolder, and any unknown type falls back to a line divider.
                switch (getData().get(type).getHolderType()) {
                    case LIST_LINE:
                        return new ListHolder(mContext, new LineHolder(mContext));
                    case LIST_ITEM:
                        return new ListHolder(mContext, new ListItemHolder(mContext));
                    case LIST_ITEM_HR:
                        return new ListHolder(mContext, new ListItemHolder(mContext, new CardListHrOperateHolder(mContext)));
                    case LIST_ITEM_ATTACH_HR:
                        Attach7ImgListHodler contentHodler_multi = new Attach7ImgListHodler(mContext);
                        return new ListHolder(mContext, new ListItemAttachHolder<>(mContext, contentHodler_multi, (BaseHolder) new CardListHrOperateHolder(mContext)));
                    case LIST_ITEM_ATTACH:
                        Attach7ImgListHodler contentHodler = new Attach7ImgListHodler(mContext);
                        return new ListHolder(mContext, new ListItemAttachHolder<>(mContext, contentHodler));
                    case LIST_ITEM_ACTIVITY_HR:
                        return new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardActivityDescHolder(mContext), (BaseHolder) new CardListHrOperateHolder(mContext)));
                    case LIST_ITEM_ACTIVITY:
                        return new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardActivityDescHolder(mContext)));
                    case LIST_ITEM_PK_HR:
                        return new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardPKDescHolder(mContext), (BaseHolder) new CardListHrOperateHolder(mContext)));
                    case LIST_ITEM_PK:
                        return new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardPKDescHolder(mContext)));
                    case LIST_ITEM_VOTE_HR:
                        return new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardVoteDescHolder(mContext), (BaseHolder) new CardListHrOperateHolder(mContext)));
                    case LIST_ITEM_VOTE:
                        return new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardVoteDescHolder(mContext)));
                    case LIST_LAST_REPLY:
                        return new ListHolder(mContext, new ListItemHolderLastReply(mContext));
                    default:
                        return new ListHolder(mContext, new LineHolder(mContext));
                }
            }

            @Override
            public int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }

            @Override
            public int getHolderTypeCount() {
                // An adapter needs a type count above the largest type value; LIST_ITEM_PK_HR is
                // 12, so 13 is the smallest count that fits.
                return 13;
            }
        };
        Logger2.info("SpecialFragment", "before addView:");
        contain.addView(mListHolder.getRootView());
        slitherContain.setTargetView(mListHolder.getAbsListView());
        return root_layout;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        // Forces rows to rebind for the new day or night mode, then recolours the filter bar.
        mListHolder.notifyDataSetChangedForce(isDay);
        selectionHolder.applyColors();
    }

    @Override
    public void initViewData() {
        // The category request and the post request are started independently of each other.
        reqSpecialInfo();
        pageCacheNetProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        // With the cache off, every page comes from the network.
        pageCacheNetProtocol.setCacheEnabled(false);
        targetList.clear();
        pageCacheNetProtocol.setUrl(UrlManager.specailPostsListUrl()).execute(
                new PullRefreshAdapterCallback(mContext, pageCacheNetProtocol, NewServerBean.class, mListHolder, 2) {
                    @Override
                    public int curDataSize(Object data, int firstPage, int currentPage, int pageSize) {
                        return resolveDataSize((NewServerBean) data, firstPage, currentPage, pageSize);
                    }

                    public int resolveDataSize(NewServerBean bean, int firstPage, int currentPage, int pageSize) {
                        int size;
                        if (mIsPullDown) {
                            //下拉刷新时，targetList 还没添加刷新的数据，所以targetList的size就是列表的真正数量
                            size = targetList.size();
                        } else {
                            // Otherwise the size is this page's post count, with a missing data
                            // list counted as zero.
                            if (bean.getData() == null) {
                                size = 0;
                            } else {
                                size = bean.getData().size();
                            }
                            //上拉刷新
                        }
                        Logger2.debug("SpecialFragment", " size == " + size);
                        // Cleared here so a later page load is not treated as a pull-down.
                        mIsPullDown = false;
                        return size;
                    }

                    @Override
                    public void onErrorResponse(int code, String error) {
                        Logger2.debug("SpecialFragment", " onErrorResponse == " + error);
                        super.onErrorResponse(code, error);
                        ToastUtils.showToast(error);
                    }

                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        // Recomputes the cursor from m_obj before the body is built: blank for the
                        // first page, the last loaded post otherwise.
                        setReqValue(isFirstPage());
                        try {
                            // Android's JSONObject.put drops a key whose value is null, so with
                            // mTheme null the body carries no generalSubjectCategoryId.
                            JSONObject json = new JSONObject();
                            json.put("generalSubjectId", generalSubjectId);
                            json.put("generalSubjectCategoryId", mTheme);
                            json.put("lastTime", lastPostTime);
                            json.put("lastPostId", lastPostId);
                            json.put("sortBy", orderBy);
                            // Twenty posts per page.
                            json.put("size", 20);
                            Logger2.debug("--dbg--", " 接口参数 == " + json);
                            pageCacheNetProtocol.setParams(RequestParams.create(MediaTypes.JSON, json.toString()));
                        } catch (JSONException e) {
                            Logger2.error(SpecialFragment.this.TAG, "exception:" + e.getMessage());
                        }
                        // Restores the post-list URL that doRefresh set to groupPostsListUrl.
                        pageCacheNetProtocol.setUrl(UrlManager.specailPostsListUrl());
                        Logger2.debug("SpecialFragment", " onRequestPre end == ");
                    }

                    @Override
                    public void onResponse(Object response, int firstPage, int currentPage, int pageSize) {
                        handleResponse((NewServerBean) response, firstPage, currentPage, pageSize);
                    }

                    public void handleResponse(NewServerBean bean, int firstPage, int currentPage, int pageSize) {
                        // Parent handling runs first; the fragment check then stops work once the
                        // fragment is no longer added.
                        super.onResponse(bean, firstPage, currentPage, pageSize);
                        if (!SpecialFragment.this.isAdded()) {
                            return;
                        }
                        final ModuleResultObject pageResult = bean.parse2ModuleResultObject();
                        // A first page replaces everything loaded and a later page is appended, so
                        // m_obj holds every page in order. Example: pages of 20 and 7 posts leave
                        // 27 results, and targetList is rebuilt with 27 rows.
                        if (isFirstPage()) {
                            m_obj = pageResult;
                        } else {
                            m_obj.result.addAll(pageResult.result);
                        }
                        targetList.clear();
                        for (int i = 0; i < m_obj.result.size(); i++) {
                            ModuleResultWapper holderData = m_obj.result.get(i);
                            // Card checks run in the order activity, vote, PK; other posts get the
                            // small-image row or, failing that, the attachment row.
                            if (holderData.isActivityCard()) {
                                targetList.add(ListHolder.createIListHoderable(LIST_ITEM_ACTIVITY, holderData));
                            } else if (holderData.isVoteCard()) {
                                targetList.add(ListHolder.createIListHoderable(LIST_ITEM_VOTE, holderData));
                            } else if (holderData.isPkCard()) {
                                targetList.add(ListHolder.createIListHoderable(LIST_ITEM_PK, holderData));
                            } else {
                                if (holderData.isSmallImgType()) {
                                    targetList.add(ListHolder.createIListHoderable(LIST_ITEM, holderData));
                                } else {
                                    targetList.add(ListHolder.createIListHoderable(LIST_ITEM_ATTACH, holderData));
                                }
                            }
                        }
                        mListHolder.setData(targetList);
                        // 延迟300ms后预取帖子详情缓存
                        ThreadUtils.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Only this page's posts are prefetched, since earlier pages were
                                // prefetched when they arrived.
                                requestDetail(pageResult.result);
                            }
                        }, 300);
                    }
                }.setIPerformPull(new PerformPullListener() {
                    @Override
                    public boolean onPull(int pull) {
                        Logger2.info("SpecialFragment", "mode:" + pull);
                        // Mode 1 marks a pull-down; any other mode counts as a load of more data.
                        if (pull == 1) {
                            mIsPullDown = true;
                        } else {
                            mIsPullDown = false;
                        }
                        return false;
                    }
                }));
        pageCacheNetProtocol.execute();
    }

    /**
     * Example for a later page: with orderBy "createTime" and a last loaded post of tid "88",
     * lastPostTime becomes that post's create time and lastPostId "88". With nothing loaded the
     * cursor keeps its previous values.
     */
    private void setReqValue(boolean isFirstPage) {
        if (isFirstPage) {
            lastPostTime = "";
            lastPostId = "";
        } else {
            List<ModuleResultWapper> result = m_obj.result;
            if (result.size() > 0) {
                lastPostTime = result.get(result.size() - 1).getLastTidcTime();
                if (("replyTime").equals(orderBy)) {
                    lastPostTime = result.get(result.size() - 1).getLastTidrTime();
                } else {
                    lastPostTime = result.get(result.size() - 1).getLastTidcTime();
                }
                lastPostId = result.get(result.size() - 1).getTid();
            }
        }
    }

    @Override
    public void initViewListener() {
        Logger2.debug("SpecialFragment", "initViewListener.");
        // Refreshes on the headline broadcast only while this fragment is the visible page, so
        // hidden instances do not reload.
        click_head_do_refresh = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (getUserVisibleHint()) {
                    Logger2.debug("SpecialFragment", "getUserVisibleHint setRefresh.");
                    mListHolder.setRefresh(true);
                }
            }
        };
        mListHolder.setOnItemClickListener(this);
        // Registered here and unregistered in onDestroy.
        Broadcast.REFRESH_HEADLINE.registerReceiver(click_head_do_refresh);
        Logger2.debug("SpecialFragment", "selectionHolder setOnRefreshListener.");
        selectionHolder.setFilterListener(this);
    }

    @Override
    public boolean isTop() {
        // Always reports that the list is not at the top.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.info("SpecialFragment", "onConfigurationChanged:");
        // The null check covers configuration changes arriving after onDestroy has cleared the
        // holder.
        if (selectionHolder != null) {
            selectionHolder.resetFirstPopup();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivityZ();
        gid = getArguments().getString("groupId");
        isSingleType = getArguments().getBoolean("isSingleType");
        // Defaults to an empty string when the key is absent; this value is sent as
        // generalSubjectId in every request.
        generalSubjectId = getArguments().getString("generalSubjectId", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and detaches listeners, so the filter holder no longer calls
        // back into this fragment.
        if (click_head_do_refresh != null) {
            Broadcast.unregisterReceiver(click_head_do_refresh);
        }
        if (selectionHolder != null) {
            selectionHolder.setFilterListener(null);
            selectionHolder.setScrollController(null);
            selectionHolder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels a request still in flight; handleResponse also checks isAdded for responses that
        // still arrive.
        if (null != pageCacheNetProtocol) {
            pageCacheNetProtocol.cancel();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tracking runs before the double-click guard, so every tap is recorded even when it is
        // ignored.
        UemTracker.trackEvent(parent, view, position);
        Logger2.verbose(TAG, "onItemClick positon:" + position);
        if (XsViewUtil.isFastDoubleClick()) {
            return;
        }
        // The clicked position is used directly as an index into targetList.
        Object holderData = targetList.get(position).getHolderData();
        if (holderData instanceof ModuleResultWapper) {
            ModuleResultWapper moduleResult = (ModuleResultWapper) holderData;
            // 含有离线ID的跳详细界面使用离线数据
            if (DetailCacheUtil.isOfflineType(moduleResult.templateType)) {
                moduleResult.detail = DetailCacheUtil.getCacheById(moduleResult.getTid());// 详情离线数据
            } else {
                // Other template types get no cached detail, so open() is given none.
                moduleResult.detail = null;
            }
            moduleResult.open(mContext);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows each time the fragment resumes.
        mListHolder.notifyDataSetChanged();
    }

    @Override
    public void onSort(String plate, String text) {
        // Example: plate "1" gives replyTime, while "2" or any other value gives createTime; a
        // pull-down refresh then reloads the list in the new order.
        orderBy = (plate.equals("1")) ? "replyTime" : "createTime";
        doRefresh(false);
    }

    @Override
    public void refreshThemeId(String fatherId, String id) {
        // Hides the MY_POST child fragment if one exists and shows the list again.
        FragmentManager fm = getChildFragmentManager();
        Fragment findFragmentByTag = fm.findFragmentByTag(MY_POST);

        if (findFragmentByTag != null) {
            mListHolder.getRootView().setVisibility(View.VISIBLE);
            fm.beginTransaction().hide(findFragmentByTag).commit();
        }
        // Clears the cursor; onRequestPre fills it again before the request.
        lastPostTime = null;
        lastPostId = null;
        mGener = "";
        // "0" is the "all threads" entry built in reqSpecialInfo, so it clears the category
        // filter.
        if (fatherId.equals("0")) {
            mTheme = null;
        } else {
            mTheme = fatherId;
        }
        if (isAdded()) {
            getParentFragment();
        }
        Logger2.info("SpecialFragment", "doRefresh false:");
        doRefresh(false);
    }

    public void refreshThemeName(String fatherName) {
    }

    @Override
    public void smoothScrollTop() {
        // Only logs; the list is not scrolled.
        Logger2.info("SpecialFragment", "smoothScrollTop enter:");
    }

}
