/*
 * Runs one kind of search against the search URL and shows the paged results in a pull-to-refresh
 * list, with a filter screen, item navigation, join/follow actions and attachment downloads.
 * onCreate reads the search type and controller, then initContentView builds the list, the state
 * view and the request protocol. doSearch stores the keyword, and loadNet writes the JSON request
 * body. Each pull rebuilds that body for the requested page. Responses are merged into m_obj, and
 * refreshView4Data turns m_obj into targetList, which the list, item clicks and the download
 * receiver all read. filterComplete copies the chosen filters into fields and searches again.
 */
package com.huawei.it.xinsheng.app.search.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.app.search.bean.SearchResultBeanV2;
import com.huawei.it.xinsheng.app.search.bean.SearchResultCustomBean;
import com.huawei.it.xinsheng.app.search.bean.SearchResultItemBean;
import com.huawei.it.xinsheng.app.search.bean.SearchResultObj;
import com.huawei.it.xinsheng.app.search.holder.WebViewHolder;
import com.huawei.it.xinsheng.app.search.interfaces.ISearchController;
import com.huawei.it.xinsheng.app.search.util.BaseFilterManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.request.AppRequest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemExtHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListJoinItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protocol.ProtocolFactory;

import app.filter.FilterController;
import app.filter.FilterCallback;

import http.MediaTypes;
import http.RequestParams;

import protocol.DataProtocol;

import pull.PerformPullListener;

import toast.ToastUtils;

import app.utils.AndroidUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.StateView;
import z.td.component.holder.base.ZShowView;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

public class SearchResultFragment extends BaseSearchFragment implements View.OnClickListener, AdapterView.OnItemClickListener, FilterCallback, ListJoinItemHolder.IJoinClickListener {
    private final String TAG = getClass().getSimpleName();
    private String type;//搜索的类型
    private RelativeLayout rlyTitle;//标题栏布局
    private DownloadBroadcastReceivers downloadBroReceive;
    private String moduleId;//控制模块的id
    private String filterDate;//时间过滤
    private DataProtocol protocol;//网络请求
    private ISearchController searchController;//管理类
    private View rootView;//根布局
    private TextView tvResultNum;//搜索结果的个数
    private ImageView ivFilter;//筛选功行控件
    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;//分页数据显示控件
    /**
     * Replaced by the parsed response on the first page and appended to on later pages, so it
     * always holds every page loaded so far.
     */
    private SearchResultObj m_obj = new SearchResultObj();//搜索的结果
    private String searchKey;//搜索的关键字
    private String filterType;//类型
    private BaseFilterManager filterManager;//过滤的管理类
    private String sort;//排序方式
    private String filter_location;//地点的选择
    private String filter_return = "1";//筛选页面返回状态
    private String countFormat;
    /**
     * Null until the first response. Rebuilt from m_obj on each refresh, and indexed by list
     * position in onItemClick and by attachId in the download receiver.
     */
    private List<ListHolder.IListHolderable> targetList;//显示的内容
    /**
     * Cleared only in refreshView4Data, on the first response that arrives while a filter manager
     * exists. Until then, filter clicks only show a wait toast.
     */
    private boolean initParam = true;//是否初始化参数 true，没有完成；false 完成
    /**
     * Sent as "page". Reset to 1 on a page-1 pull and incremented on every other pull, so after
     * page 1 and two load-more pulls it is 3.
     */
    private int mCurPage = 1;//当前页

    public SearchResultFragment() {
    }

    /**
     * Arguments travel in the Bundle; onCreate reads back "type" and "manage", and the controller
     * is stored as a Serializable so it survives the Bundle.
     */
    public static SearchResultFragment newInstance(String type, String boardId, ISearchController searchController, int moduleTok) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("boardId", boardId);
        args.putSerializable("manage", searchController);
        args.putInt("hwa_module_tok", moduleTok);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String getSearchResultUrl() {//搜索的接口
        return UrlManager.getSearchUrl();
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        rootView = this.inflate(R.layout.fragment_search_result);
        rlyTitle = rootView.findViewById(R.id.rly_title);
        tvResultNum = rootView.findViewById(R.id.tv_result_num);
        ivFilter = rootView.findViewById(R.id.iv_filter);
        FrameLayout flContain = rootView.findViewById(R.id.fl_contain);
        // The filter icon starts hidden when there is no filter manager; refreshView4Data makes it
        // visible after the first data only when a manager exists.
        if (filterManager == null) {//筛选为null,设置不可见
            ivFilter.setVisibility(View.GONE);
        }
        //结果列表
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>(getActivity()) {
            @Override
            public int getHolderTypeCount() {
                // Five holder types are declared; getHolder maps 1, 2 and 4 to their own holders
                // and every other type to ListItemExtHolder.
                return 5;
            }

            @Override
            public int getHolderType(int position) {
                List<ListHolder.IListHolderable> data = getData();
                ListHolder.IListHolderable o = data.get(position);
                // The type is the one given when refreshView4Data wrapped the item: 4 for custom
                // web entries, otherwise the item's getDataHolderType().
                return o.getHolderType();
            }

            @Override
            public BaseHolder getHolder(int position) {
                switch (getHolderType(position)) {
                    case 1://附件显示
                        return new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new Attach7ImgListHodler(mContext)));
                    case 2://加入圈子或关注
                        return new ListHolder(mContext, new ListJoinItemHolder(mContext, SearchResultFragment.this));
                    case 4://自定义网页
                        return new ListHolder(mContext, new WebViewHolder(mContext));
                    default:
                        return new ListHolder(mContext, new ListItemExtHolder(mContext));
                }
            }
        };
        flContain.addView(pullListViewHolder.getRootView());
        //缺省页展示
        StateView stateView = new ZShowView(mContext, rootView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                loadNet();
            }
        };
        countFormat = ResourceUtils.getString(R.string.search_result_number);
        // Shows a count of 0 until the first page answers.
        tvResultNum.setText(String.format(countFormat, "0"));
        // Must run after pullListViewHolder is created, because the adapter callback is bound to
        // that holder.
        initProtocol();
        // Only the "all" search listens for download broadcasts; onDestroy's unregister does
        // nothing when none was registered.
        if ("all".equals(type)) {
            registerDownloadBroadcast();

        }
        return stateView.getRootViewZshow();
    }
    /**
     * 初始化请求
     */
    private void initProtocol() {
        //网络请求
        protocol = ProtocolFactory.getInstance().createProtocol(mContext);
        PullRefreshAdapterCallback adapterCallback = new PullRefreshAdapterCallback<SearchResultBeanV2>(mContext, protocol, SearchResultBeanV2.class, pullListViewHolder, 2) {
            @Override
            public int curDataSize(SearchResultBeanV2 o, int firstPage, int currentPage, int pageSize) {
                // The reported row count comes from countRows, below.
                return countRows(o, firstPage, currentPage, pageSize);
            }

            // While the server reports more rows than the pages served so far (curPage *
            // rowsPerPage), a full page is reported. Otherwise the real list size is reported, plus
            // recommendations on the first page. Example: 120 rows with rowsPerPage 50 give 50 for
            // page 1 (120 > 50) and page 2 (120 > 100). Page 3 (120 > 150 is false) gives its list
            // size, 20. Any status other than "0" counts as 0 rows.
            public int countRows(SearchResultBeanV2 t, int firstPage, int currentPage, int pageSize) {
                // Only status "0" counts rows. handleResponse also accepts "55004", so such a page
                // is drawn while being counted as 0 rows.
                if (t.getStatus().equals("0")) {//数据请求成功，
                    int curPage = t.getData().getPage().getCurPage();//当前请求的页数
                    int rowsPerPage = t.getData().getPage().getPageSize();//当前一页的个数
                    //当前个数与请求的已经展示的个数
                    if (t.getData().getPage().getTotalRows() > curPage * rowsPerPage) {
                        return rowsPerPage;
                    } else {
                        if (isFirstPage() && t.getData().getRecommend() != null) {//首页并且有推荐数据
                            return t.getData().getList().size() + t.getData().getRecommend().size();
                        } else {
                            return t.getData().getList().size();
                        }
                    }
                } else {
                    return 0;
                }
            }

            @Override
            public void onResponse(SearchResultBeanV2 t, int firstPage, int currentPage, int pageSize) {
                // The base class handles the response first; the fragment then updates its own
                // data and views.
                super.onResponse(t, firstPage, currentPage, pageSize);
                handleResponse(t, firstPage, currentPage, pageSize);
            }

            public void handleResponse(SearchResultBeanV2 t, int firstPage, int currentPage, int pageSize) {
                if (t.getStatus().equals("0") || t.getStatus().equals("55004")) {//数据请求成功
                    // A response that arrives after the fragment was removed is dropped, so
                    // detached views are never touched.
                    if (isAdded()) {
                        if (isFirstPage()) {//是首页
                            m_obj = t.parse2SearchResultObj();//解析当前页数据
                            int count = 0;
                            try {
                                // A count that is missing or not numeric stays 0; for example,
                                // "abc" logs the exception and shows 0.
                                count = Integer.parseInt(m_obj.result.getCount());
                            } catch (Exception e) {
                                Logger2.error(TAG, "initProtocol exception:" + e.getMessage());
                            }
                            tvResultNum.setText(String.format(countFormat, count));
                        } else {
                            // Later pages join the data already loaded, so refreshView4Data
                            // rebuilds the list from all pages, not just the new one.
                            m_obj.result.getData().addAll(t.parse2SearchResultObj().result.getData());//当前页数据与上一页合在一起
                        }
                        filter_return = "0";
                        refreshView4Data();
                    }

                } else {
                    ToastUtils.showToast(t.getMessage());
                }
            }

            @Override
            public void onErrorResponse(String error) {
                super.onErrorResponse(error);
                ToastUtils.showToast(error);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
            }
        }.setIPerformPull(new PerformPullListener() {
            @Override
            public boolean onPull(int page) {//刷新或加载更多时
                // Page 1 is a new search, so the count and the page counter reset. Other pages
                // step mCurPage on by one instead of taking the page argument. The body is rebuilt
                // before each request.
                if (page == 1) {
                    tvResultNum.setText(String.format(countFormat, "0"));
                    mCurPage = 1;
                    setRequestParams();
                } else {
                    mCurPage++;
                    setRequestParams();
                }
                return false;
            }
        });
        adapterCallback.showSearchLogo();
        protocol.setListener(adapterCallback);
        // Caching is off, so every search and page goes to the network. The URL is fixed here, and
        // only the body changes per request.
        protocol.setCacheEnabled(false);
        protocol.setUrl(getSearchResultUrl());
    }

    @Override
    public void initViewData() {
    }

    private void loadNet() {
        // Before initContentView, protocol is null, so a doSearch at that point only stores the
        // keyword.
        if (protocol != null) {
            setRequestParams();
            pullListViewHolder.setRefresh(true);
        }
    }

    /**
     * 设置搜索请求参数
     */
    private void setRequestParams() {
        // Example: type "paper", keyword "x", page 1, moduleId "12" and no other filters give
        // {"type":"paper","keyword":"x","page":1,"pageSize":50,"paperTypes":[12]}.
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("keyword", searchKey);
            params.put("page", mCurPage);
            // Page size is fixed at 50; countRows reads the size back from the server's page info.
            params.put("pageSize", 50);
            // Sort, type and date filters are sent only when they are non-empty, so cleared
            // filters drop out of the body.
            if (!TextUtils.isEmpty(sort)) {
                params.put("sortBy", sort);
            }
            if (!TextUtils.isEmpty(filterType)) {
                params.put("filterType", filterType);
            }
            if (!TextUtils.isEmpty(filterDate)) {
                params.put("dateRange", filterDate);
            }
            // For paper searches, moduleId is a single numeric paper type sent as a one-element
            // array.
            if (type.equals("paper")) {
                if (!TextUtils.isEmpty(moduleId)) {
                    List<Integer> paperTypes = new ArrayList<>();
                    paperTypes.add(Integer.parseInt(moduleId));
                    params.put("paperTypes", new JSONArray(paperTypes));
                }
            } else if (type.equals("forum") && !TextUtils.isEmpty(moduleId)) {
                try {
                    // For forum searches, moduleId holds a JSON object. optString gives "" for a
                    // missing key, so {"sectionId":"3"} sends sectionId "3" and categoryId "".
                    JSONObject node = new JSONObject(moduleId);
                    params.put("sectionId", node.optString("sectionId"));
                    params.put("categoryId", node.optString("categoryId"));
                } catch (JSONException e) {
                    //moduleId 不是 JSON 时不带板块参数
                }
            }
            if (!TextUtils.isEmpty(filter_location)) {
                // The single chosen region is sent as a one-element array.
                List<String> regionCodes = new ArrayList<>();
                regionCodes.add(filter_location);
                params.put("regionCode", new JSONArray(regionCodes));
            }
        } catch (JSONException e) {
            // On a JSON error the log entry is written and whatever was built so far is still
            // sent.
            Logger2.error(TAG, "---setRequestParams Exception---" + e.getMessage());
        }
        Logger2.debug("--setRequestParams--", "---Params = " + params);
        // The body goes out as a UTF-8 JSON string and replaces any earlier params on the shared
        // protocol.
        protocol.setParams(RequestParams.create(MediaTypes.parse("application/json; charset=utf-8"), params.toString()));
    }

    @Override
    public void initViewListener() {
        pullListViewHolder.setOnItemClickListener(this);
        ivFilter.setOnClickListener(this);
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        // The list redraws with the new mode. The other colors are reapplied from resources, and
        // the title background is a fixed literal whatever isDay is.
        pullListViewHolder.notifyDataSetChangedForce(isDay);
        rootView.setBackgroundColor(getColorZ(R.color.white));
        rlyTitle.setBackgroundColor(Color.parseColor("#f2f2f2"));
        tvResultNum.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext_round));
        ivFilter.setBackgroundResource(R.drawable.icon_filter_normal);
    }

    @Override
    public void onClick(View v) {//筛选条件点击
        UemTracker.trackEvent(v);
        int i = v.getId();
        if (i == R.id.iv_filter) {
            Logger2.info(TAG, "View onClick: iv_filter");
            // Filtering opens only after the first data has loaded and only if the host activity
            // implements FilterController; otherwise the click does nothing.
            if (!initParam) {
                if (getActivityZ() instanceof FilterController) {
                    ((FilterController) getActivityZ()).startFilter(type, filterManager, this);
                }
            } else {
                ToastUtils.showToast("请求数据中, 请等待...");//参数没有初始化完成不允许点击
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {//初始化数据
        // Arguments are read before super.onCreate, because initData needs the controller to get
        // the filter manager.
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
            searchController = (ISearchController) getArguments().getSerializable("manage");
        }
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        if (searchController != null) {
            filterManager = searchController.getFilterManager();//创建过滤类
        }
        if (filterManager != null) {
            // Prepares the index map that filterComplete later reads, for example the "city"
            // entry.
            filterManager.initFilterIndexMap();//初始化筛选条件的索引
        }
    }

    @Override
    public void doSearch(String searchKey) {//开始搜索
        // The key is kept for later pages and for filter re-searches, and refreshView4Data copies
        // it into each item's searchContent.
        this.searchKey = searchKey;
        loadNet();//根据搜索的关键字开始搜索
    }
    //列表点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UemTracker.trackEvent(parent, view, position);
        Logger2.info(TAG, "onItemClick position:" + position);
        // The keyboard is hidden before leaving for a web page, a profile or a detail page.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//软键盘默认为隐藏状态
        // Positions match targetList: custom web entries come first, then result items.
        Object holderData = targetList.get(position).getHolderData();
        if (holderData instanceof SearchResultCustomBean) {
            SearchResultCustomBean model = (SearchResultCustomBean) holderData;
            ShowWebActivity.start(mContext, model.url);
        } else if (holderData instanceof SearchResultItemBean) {
            SearchResultItemBean searchResultItemBean = (SearchResultItemBean) holderData;
            // "space" items, matched case-insensitively, open the user's space by maskId; every
            // other genre opens through the item itself.
            if ("space".equalsIgnoreCase(searchResultItemBean.genre)) {//进入个人空间
                ActivitySkipUtils.friendSpaceSkip(mContext, searchResultItemBean.maskId);
            } else {
                searchResultItemBean.open(mContext);//进入文章详情页面
            }
        }
    }
    //关注好友或者加入圈子
    @Override
    public void onJoinClick(BaseHolder<ListJoinItemHolder.IListJoinItemable> holder, View v, ListJoinItemHolder.IListJoinItemable data) {
        // Visitors are sent to login and no join or follow request is made.
        if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(mContext);
            return;
        }
        // Join-row data is cast to SearchResultItemBean, the type refreshView4Data puts in the
        // list.
        SearchResultItemBean searchResultItemBean = (SearchResultItemBean) data;
        if ("group".equals(searchResultItemBean.genre)) {
            // A group that needs review or is already joined only shows a toast; no request is
            // sent.
            if (searchResultItemBean.isNeedExamine()) {
                ToastUtils.showToast(R.string.unable_operate_on_verify);
                return;
            }
            if (searchResultItemBean.isJoined()) {
                ToastUtils.showToast(R.string.had_joined_warn);
                return;
            }
            if (UserInfo.isVisitor()) {
                ActivitySkipUtils.customerLoginSkipVisitor(mContext);
                return;
            }
            requestJoinCircle(searchResultItemBean);
        } else if ("space".equalsIgnoreCase(searchResultItemBean.genre) || "space_sign".equals(searchResultItemBean.genre)) {
            requestFollowFriend(searchResultItemBean);
        }
    }
    /**
     * 加入圈子，取消加入圈子
     */
    private void requestJoinCircle(SearchResultItemBean item) {
        //加入圈子网络数据请求
        AppRequest.reqCircleJoin(mContext, item.id, item.joined, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                ToastUtils.showToast(json.optString("desc"));
                try {
                    JSONObject result = json.optJSONObject("result");
                    // A missing status defaults to "2". A missing "result" object makes this call
                    // throw, which is logged and leaves the item unchanged.
                    String status = result.optString("status", "2");
                    refreshData4JoinAction(item, status);//更新显示内容
                } catch (Exception e) {
                    Logger2.error(TAG, "requestJoinCircle exception:" + e.getMessage());
                }
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // A loading indicator covers the request from start to end.
                startLoading(R.string.on_loading);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }
        });
    }
    /**
     * 关注好友，或取消关注好友
     */
    private void requestFollowFriend(SearchResultItemBean item) {
        JSONObject params = new JSONObject();
        try {
            params.put("maskId", item.maskId);
        } catch (JSONException e) {
            Logger2.error(TAG, "---requestFollowFriend Exception---" + e.getMessage());
        }
        String url;
        boolean isFollowFlag;
        // joined "0" means not followed, so the follow URL is used; any other value unfollows.
        if (item.joined.equals("0")) {
            isFollowFlag = true;
            url = UrlManager.getFollowUrl();
        } else {
            isFollowFlag = false;
            url = UrlManager.getUnFollowUrl();
        }
        final boolean finalIsFollowFlag = isFollowFlag;
        ProtocolFactory.getInstance().createProtocol(mContext)
                .setMethod(1)
                .addHeader("device", String.valueOf(4))
                .addHeader("version", String.valueOf(AndroidUtils.getVersionCode()))
                .setParams(RequestParams.create(MediaTypes.parse("application/json; charset=utf-8"), params.toString()))
                .setUrl(url)
                .setListener(new HttpResponseCallback<String>() {
                    @Override
                    public void onResponseClass(String json) {
                        super.onResponseClass(json);
                        try {
                            JSONObject response = new JSONObject(json);
                            String status = response.optString("status");
                            if (status.equals("0")) {
                                if (finalIsFollowFlag) {
                                    // On success the follower count moves by one locally, and
                                    // joined flips: "1" becomes "0", any other value becomes "1".
                                    item.spaceFollowed++;
                                    ToastUtils.showToast("关注成功");
                                } else {
                                    item.spaceFollowed--;
                                    ToastUtils.showToast("取消关注成功");
                                }
                                refreshData4JoinAction(item, item.joined.equals("1") ? "0" : "1");
                            } else {
                                // A non-zero status shows the server's message, and the item is
                                // left as it was.
                                String message = response.optString("message");
                                ToastUtils.showToast(message);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is rethrown unchecked rather than shown to
                            // the user.
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onErrorResponse(int responseCode, String reasonPhrase) {
                        super.onErrorResponse(responseCode, reasonPhrase);
                    }
                }).execute();
    }

    /**
     * The item is the same object held in m_obj, so changing it and rebuilding the whole list
     * shows the new state.
     */
    private void refreshData4JoinAction(SearchResultItemBean searchResultItemBean, String joined) {
        searchResultItemBean.joined = joined;
        refreshView4Data();
    }
    /**
     * 刷新数据
     */
    private void refreshView4Data() {
        // This runs once, on the first data while a manager exists: it loads the filter options
        // for this type, unlocks the filter button and shows it.
        if (filterManager != null && initParam) {//第一次加载数据
            filterManager.setFilterResultBean(BaseFilterManager.getFilterByTypeID(type));
            initParam = false;
            filter_return = "0";
            ivFilter.setVisibility(View.VISIBLE);
        }
        // A fresh list is built each time. Example: 2 custom entries and 3 items give 5 rows, two
        // type-4 web rows and then items that get setPosition7Count(0..2, 3).
        targetList = new ArrayList<>();
        if (m_obj.result.getCustom() != null) {//将界面展示的数据初始化
            for (int i = 0; i < m_obj.result.getCustom().size(); i++) {
                //4：自定义网页条目
                targetList.add(ListHolder.createIListHoderable(4, m_obj.result.getCustom().get(i)));
            }
        }
        for (int i = 0; i < m_obj.result.getData().size(); i++) {
            SearchResultItemBean item = (SearchResultItemBean) m_obj.result.getData().get(i);
            // Each item gets the current keyword and its index among all loaded items.
            item.searchContent = searchKey;
            item.setPosition7Count(i, m_obj.result.getData().size());
            targetList.add(ListHolder.createIListHoderable(item.getDataHolderType(), item));
        }

        pullListViewHolder.setData(targetList);
    }

    @Override
    public void onDetach() {//结束
        super.onDetach();
        if (protocol != null) {
            // Cancels the in-flight search request when the fragment leaves its activity.
            protocol.cancel();
        }
    }

    @Override
    public void filterComplete() {
        // Closes the filter screen first, then reads the chosen values.
        if (getActivityZ() instanceof FilterController) {
            ((FilterController) getActivityZ()).cancel();
        }

        if (this.searchController != null) {
            // Each setting is derived from the filter manager by the controller; moduleId feeds
            // paperTypes or the forum section params in setRequestParams.
            this.filterDate = this.searchController.setupFilterDate(this.filterManager);//时间修改
            this.sort = this.searchController.setupSort(this.filterManager);//排序方式修改
            this.filterType = this.searchController.setupFilterType(this.filterManager);//类型修改
            this.moduleId = this.searchController.setupFilterNodes(this.filterManager);//看点的修改
            Integer cityIndex = this.filterManager.filterIndexMap.get("city");
            // A missing or -1 city index clears the location. A chosen city sends its id as the
            // region and replaces moduleId with the admin board id.
            if (cityIndex != null && -1 != cityIndex) {//地区的修改
                String id = ((BaseDataBean) this.filterManager.getCityList().get(cityIndex)).getId();
                this.filter_location = id;
                this.moduleId = ConfigInfoManager.Companion.getAdminBoardId();
            } else {
                this.filter_location = "";
            }
        }
        // Searches again with the new filters and the current keyword.
        loadNet();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pullListViewHolder != null) {
            // Redraws rows when the user returns, for example after following or downloading from
            // another screen.
            this.pullListViewHolder.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {//取消广播注册
        // Unregisters before the base teardown; unregisterDownloadBroadcast is safe to call when
        // nothing was registered.
        unregisterDownloadBroadcast();
        super.onDestroy();
    }

    /**
     * 注册下载的广播
     */
    private void registerDownloadBroadcast() {
        // The null check keeps one receiver registered at most.
        if (downloadBroReceive == null) {
            downloadBroReceive = new DownloadBroadcastReceivers();
            Broadcast.DOWNLOAD.registerReceiver(downloadBroReceive);
        }
    }

    /**
     * 去掉广播注册
     */
    private void unregisterDownloadBroadcast() {
        if (downloadBroReceive != null) {
            Broadcast.unregisterReceiver(downloadBroReceive);
            // Cleared so a second unregister call does nothing.
            downloadBroReceive = null;
        }
    }

    /**
     * 广播：附件下载状态
     */
    public class DownloadBroadcastReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the list exists are ignored. Other failures, such as
            // an unknown attachId, are caught and logged below.
            if (pullListViewHolder == null) {
                return;
            }
            try {
                // Both extras default to -1. Status 0 or 2 is only stored, status 1 also offers to
                // open the file, and any other value is ignored.
                int downloadStatus = intent.getIntExtra("status", -1);
                int attachId = intent.getIntExtra("attachId", -1);
                SearchResultItemBean attach7ImgListable = SearchResultItemBean.serachOne(targetList, attachId);
                if (downloadStatus == 0 || downloadStatus == 2) {
                    if (attach7ImgListable != null) {
                        attach7ImgListable.downLoadstatus = downloadStatus;
                        pullListViewHolder.notifyDataSetChanged();
                    }
                } else if (downloadStatus == 1) {
                    if (attach7ImgListable != null) {
                        //先加次数
                        if (attach7ImgListable.downloadCount == attach7ImgListable.backTotaldowns) {
                            attach7ImgListable.downloadCount++;
                        }
                        //再改状态
                        attach7ImgListable.downLoadstatus = 1;
                        pullListViewHolder.notifyDataSetChanged();
                        // Offers to open the file once the row shows its new state.
                        showDialogOpen(attach7ImgListable);
                    }
                }
            } catch (Exception e) {
                Logger2.error(TAG, "DownloadBroadcastReceivers exception:" + e.getMessage());
            }
        }
    }

    /**
     * 查询附件,打开文件
     */
    private void openFile(SearchResultItemBean attach7ImgListable) {
        // When the attachment has no record, nothing happens. When it has a record but its file is
        // gone, the download dialog is offered again. Otherwise the file opens through FileUtils'
        // intent, and a failure to start it is logged.
        TAttachResult taskResult = attach7ImgListable.performQueryAttachResult(getActivityZ());
        if (taskResult != null) {
            String destPath = taskResult.getPath();
            File file = new File(destPath);
            if (!file.exists()) {
                showDialog(attach7ImgListable);
            } else {
                try {
                    Intent intent = FileUtils.openFile(taskResult.getPath());
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Logger2.error(TAG, "openFile exception:" + e.getMessage());
                }
            }
        }

    }
    /**
     * 显示附件下载对话框
     */
    private void showDialog(SearchResultItemBean attach7ImgListable) {
        QueryDialog.Companion.show(getActivity(),R.string.download_attach_dialog_content, R.string.download_attach_dialog_content_explain, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                // Only confirming starts the download; dismissing leaves the item as it was.
                startDownload(attach7ImgListable);
            }
        });
    }
    /**
     * 显示打开附件
     */
    private void showDialogOpen(SearchResultItemBean attach7ImgListable) {
        QueryDialog.Companion.show(getActivity(),R.string.open_download_file, R.string.download_attach_dialog_content_explain, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                openFile(attach7ImgListable);
            }
        });

    }

    /**
     * 开始下载 startDownload
     *
     * @param attach7ImgListable 附件实体
     */
    private void startDownload(SearchResultItemBean attach7ImgListable) {
        // Stores the count at start, so the receiver can tell the first completion broadcast for
        // this download.
        attach7ImgListable.backTotaldowns = attach7ImgListable.downloadCount;
        String title = attach7ImgListable.title;
        // The extension is the text after the last dot: "report.pdf" gives "pdf". With no dot,
        // lastIndexOf is -1, so the whole title is used.
        String exname = title.substring(title.lastIndexOf(".") + 1, attach7ImgListable.title.length());

        try {

            int threadNum = DownloadAccessoryService.THREADNUM;
            Intent intent = new Intent(mContext, DownloadAccessoryService.class);
            // The download service receives the attachment id, URL, encryption flag, extension,
            // size and the user's ids as extras; any failure to start it goes to the disk log.
            intent.putExtra("attachid", attach7ImgListable.attachId + "");
            intent.putExtra("downloadpath", attach7ImgListable.downloadUrl);//下载地址
            intent.putExtra("needencrypt", attach7ImgListable.zNeedEncrypt());//是否需要加密
            intent.putExtra("extension", exname);//文件后缀
            intent.putExtra("size", String.valueOf(attach7ImgListable.fileSize));//文件大小
            intent.putExtra("mask_id", NickInfo.getMaskId());
            intent.putExtra("uid", UserInfo.getUserId());
            mContext.startService(intent);

        } catch (Exception e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }

    /**
     * The new type is sent as "filterType" on the next request body built by setRequestParams.
     */
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }


}
