/*
 * Shows one issue of a paper as a pull-to-refresh grid with sticky headers. onCreate reads sortId,
 * cateId and isOffline from the arguments, and initContentView puts a PaperGridHolder into the
 * frame. initViewData then calls loadNetData, which requests a single page. A successful response
 * is converted and passed to setDataAndUpdateUI, which rebuilds the shared datas list (issue
 * header row, optional page-name rows, article rows) and hands it to the holder. Item clicks open
 * the article URL in ShowWebActivity, and a refresh broadcast receiver lives from initViewListener
 * until onDestroy.
 */
package com.huawei.it.xinsheng.app.paper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperContentResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperPageResult;
import com.huawei.it.xinsheng.app.paper.bean.PaperListResult;
import com.huawei.it.xinsheng.app.paper.bean.PaperListResult.HeadDataBean;
import com.huawei.it.xinsheng.app.paper.holder.PaperListItemHolder;
import com.huawei.it.xinsheng.app.paper.holder.PaperPageNameInfoHolder;
import com.huawei.it.xinsheng.app.paper.holder.PaperTextHeaderInfoHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.DetailListBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder.IListHolderable;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pull.PerformPullListener;

import protocol.DataProtocol;

import app.utils.NetworkUtils;
import app.utils.ResourceUtils;
import app.utils.JsonUtils;

import toast.ToastUtils;

import protocol.ProtocolFactory;

import app.paper.parse.PaperContentConverter;

import paper.ui.PaperLongImgHolder;
import paper.ui.PaperThreeImgHolder;

import z.td.component.constant.Broadcast;
import z.td.component.holder.BoxPStickyHeadersGridViewHolder;
import z.td.component.holder.PullStickyGridViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

/**
 * 概述：当期新闻fragment
 */
public class PaperCurrentListFragment extends AppBaseFragment {

    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    private static final String SORTID = "sortId";
    private static final String CATEID = "cateId";
    private static final String ISOFFLINE = "isOffline";
    private AppBarLayout mAppBarLayout;
    /**
     * When true, the load-more footer is hidden and item clicks still open pages without a network
     * connection.
     */
    private boolean isOffline;
    /**
     * The values "1", "2" and "4" show the issue name bar, insert inline page-name rows and hide
     * the sticky section headers.
     */
    private String sortId = "0"; //子版栏目id
    /**
     * Builds the request URL and is overwritten with the converted result's cate id after each
     * successful response.
     */
    private String cateId = "";  //当期id
    NewsPaperContentResult paperResult;
    private DataProtocol mPageProtocol;
    private PaperGridHolder holder;
    private FrameLayout contain;
    private BroadcastReceiver click_head_do_refresh;
    /**
     * Set in onCreate and used to build the holder in initContentView, so onCreate has to run
     * first.
     */
    private Context act;
    /**
     * Starts as an empty result so getCateId has an object before any response arrives;
     * setDataAndUpdateUI replaces it before rows are built.
     */
    private NewsPaperContentResult pageContent = new NewsPaperContentResult();
    /**
     * The same list instance is handed to the holder, and getHeaderView and getHeaderId index into
     * it directly, so it must stay in step with the holder's data.
     */
    private LinkedList<IListHolderable> datas = new LinkedList<>();
    private TextView cateName;
    private View mainView;
    /**
     * Rebuilt by initResultInfoIds on each item click with the info ids of the article rows.
     */
    private ArrayList<String> infoIDs = new ArrayList<>();                    //当期文章id列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments fall back to "0" for both ids and false for offline, which replaces
        // the "" initializer of cateId.
        sortId = getArgumentValues(SORTID, "0");
        cateId = getArgumentValues(CATEID, "0");
        isOffline = getArgumentValues(ISOFFLINE, false);
        act = getActivity();
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建view
     *
     * @return
     */
    @Override
    public View initContentView(Bundle savedInstanceState) {
        mainView = inflate(R.layout.fragment_paper_article_list);
        // Only these sort ids show the bar with the issue name and date; for all other ids it is
        // hidden but still assigned, so updateUi can always set its text.
        if (sortId.equals("2") || sortId.equals("1") || sortId.equals("4")) {
            cateName = mainView.findViewById(R.id.tv_cateName);
            cateName.setVisibility(View.VISIBLE);
            cateName.setBackgroundResource(R.color.crop__button_bar);
        } else {
            cateName = mainView.findViewById(R.id.tv_cateName);
            cateName.setVisibility(View.GONE);
        }
        contain = mainView.findViewById(R.id.news_list_contain_fl);
        holder = new PaperGridHolder(act);
        // Offline issues have no further pages, so the load-more footer is turned off.
        if (isOffline) {
            holder.setIsZShow(false);//加载更多是否显示
        }
        contain.addView(holder.getRootView());
        // 去掉选中时灰色背景
        ((BoxPStickyHeadersGridViewHolder) holder.getViewHolderIntance()).getPullView().getRefreshableView().setSelector(R.color.transparent);
        return mainView;
    }

    /**
     * Packs every value into the argument bundle; the framework keeps it across re-creation, and
     * onCreate reads the id and offline values back.
     */
    public static PaperCurrentListFragment newInstance(String sortId, String cateId, boolean isOffline, String fromClassName, PaperListIntentBean bean) {
        PaperCurrentListFragment fragment = new PaperCurrentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SORTID, sortId);
        bundle.putString(CATEID, cateId);
        bundle.putBoolean(ISOFFLINE, isOffline);
        bundle.putString("from",fromClassName);
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        // Both backgrounds stay white in day and night mode. Only the holder refresh
        // depends on isDay.
        mainView.setBackgroundResource(R.color.white);
        contain.setBackgroundResource(R.color.white);
        // The backgrounds ignore isDay, so only the holder's forced refresh reacts to the day or
        // night flag.
        holder.notifyDataSetChangedForce(isDay);
    }

    @Override
    public void initViewData() {
        loadNetData();
    }

    @Override
    public void initViewListener() {
        setGridViewItemClickListener();

        // Pull-to-refresh may take touch events only while the app bar is fully expanded. The bar
        // is looked up lazily and cached, and if none is found the event is always intercepted.
        // For example, a bar top of -120 gives false and also disables over-scroll.
        holder.setOnInterceptEvnetCall(new PullToRefreshBase.d_2() {
            @Override
            public boolean canInterceptEvent() {
                /*当AppBarLayout展开时，AppBarLayout的top为0，完全收起的时候top < 0.*/
                if (null == mAppBarLayout) {
                    mAppBarLayout = findAppbarLayout(getRootView());
                    if (null == mAppBarLayout) {
                        return true;
                    }
                }

                boolean intercept = mAppBarLayout.getTop() >= 0;
                holder.setOverScrollEnable(intercept);

                return intercept;
            }
        });

        // Only the fragment the user can see starts the refresh animation, so other pages
        // listening to the same broadcast stay still.
        click_head_do_refresh = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 主页收到刷新广播
                // 刷新动画
                if (getUserVisibleHint()) {
                    holder.setRefresh(true);
                }
            }
        };
        // 注册接受点击顶部刷新广播
        Broadcast.REFRESH_HEADLINE.registerReceiver(click_head_do_refresh);
    }


    /**
     * Title：findAppbarLayout
     * <p>
     * Description：检测appbarlayout
     *
     * @param view
     */
    private AppBarLayout findAppbarLayout(View view) {
        // Walks up the parent chain to the first CoordinatorLayout, then returns its view tagged
        // "AppBarLayout". It returns null when the chain ends without a CoordinatorLayout or the
        // tag is not found.
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        }
        if (view.getParent() != null && view.getParent() instanceof View) {
            return findAppbarLayout((View) view.getParent());
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Broadcast.CHANGE_FONT_SIZE.send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != click_head_do_refresh) {
            Broadcast.unregisterReceiver(click_head_do_refresh);
        }
    }

    /**
     * Starts at index 1 to skip the issue header row and skips type 4 page-name rows. For example,
     * rows [header, page row, a, b] give the ids of a and b.
     */
    private void initResultInfoIds() {
        infoIDs.clear();
        for (int i = 1; i < ((List) holder.getData()).size(); i++) {
            if (((IListHolderable) ((List) holder.getData()).get(i)).getHolderType() == 4) {
                continue;
            }
            String infoId = ((PaperListResult) ((IListHolderable) ((List) holder.getData()).get(i)).getHolderData()).getInfoId();
            infoIDs.add(infoId);
        }
    }

    //  请求网络
    private void loadNetData() {
        mPageProtocol = ProtocolFactory.getInstance().createProtocol(getActivityZ());
        //当期地址
        String url = UrlManager.paperDetailListUrl(cateId);
        mPageProtocol.setUrl(url);
        // The page index and page size are both 1, and countItems always reports 1, so the
        // callback treats the issue as one page.
        int pageIndex = 1;
        int pageSize = 1;

        mPageProtocol.setLastPage(pageIndex);
        mPageProtocol.setPageSize(pageSize);
        mPageProtocol.setListener(new PullRefreshAdapterCallback(getActivityZ(), mPageProtocol, holder, 0) {

            @Override
            public int curDataSize(Object json, int firstPage, int currentPage, int pageSize) {
                return countItems((String) json, firstPage, currentPage, pageSize);
            }

            //当期直接返回1，代表单页，无加载更多
            public int countItems(String result, int firstPage, int currentPage, int pageSize) {
                return 1;
            }

            @Override
            public void onErrorResponse(String response) {
                super.onErrorResponse(response);
            }

            @Override
            public void onResponse(Object json, int firstPage, int currentPage, int pageSize) {
                handleResponse((String) json, firstPage, currentPage, pageSize);
            }

            public void handleResponse(String result, int firstPage, int currentPage, int pageSize) {
                // The base callback handles the response first. The isAdded check then stops view
                // updates and toasts after the fragment is detached.
                super.onResponse(result, firstPage, currentPage, pageSize);
                if (!PaperCurrentListFragment.this.isAdded()) {
                    return;
                }
                try {
                    DetailListBean dataBean = (DetailListBean) JsonUtils.parseObject(result, DetailListBean.class);
                    if (dataBean == null) {
                        ToastUtils.showToast("dataBean == null");
                        return;
                    }
                    // Status "0" is the success path. Any other status shows the no-connection
                    // prompt when offline, and the server message otherwise.
                    if (dataBean.getStatus().equals("0")) {
                        //把JSON数据转换成需要的Bean
                        paperResult = PaperContentConverter.convert(dataBean, sortId);
                        //解析数据 并填充列表
                        setDataAndUpdateUI(paperResult, isFirstPage());
                        // Updated after the rows are built, so later requests use the id from the
                        // converted content.
                        cateId = paperResult.getCateId() + "";
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(PaperCurrentListFragment.this.getActivity())) {
                            ToastUtils.showToast(R.string.no_connection_prompt);
                        } else {
                            String message = dataBean.getMessage();
                            ToastUtils.showToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Parse or conversion failures are only logged, so the list keeps whatever it
                    // showed before.
                    Logger2.error(PaperCurrentListFragment.this.TAG, "---loadNetData Exception---" + e.getMessage());
                }
            }

        }.setIPerformPull(new PerformPullListener() {

            @Override
            public boolean onPull(int statusCode) {
                return false;
            }
        }));
        mPageProtocol.execute();
    }


    /**
     * Stores the content first because setHeadData reads it. A first page clears the list. The
     * parser is given the page id of the last existing article row, or -1 if the list is empty or
     * ends in a header or page-name row, so it does not repeat a page-name row for a page already
     * open. New rows are appended and the same list is set on the holder.
     */
    private void setDataAndUpdateUI(NewsPaperContentResult pageContent, boolean isFirstPage) {
        this.pageContent = pageContent;
        int type = -1;
        // 第一页，清空
        if (isFirstPage) {
            datas.clear();
        }
        if (datas.size() > 0) {
            int holderType = datas.get(datas.size() - 1).getHolderType();
            if (holderType == 3 || holderType == 4) {
                type = -1;
            } else {
                type = ((PaperListResult) datas.get(datas.size() - 1).getHolderData()).getPageId();//获取上一页的版次
            }
        }

        ArrayList<IListHolderable> newDatas = parserArticleBeanList(pageContent, isFirstPage, type);//传递上一页的版次，用于判断是否插入版次标题
        datas.addAll(newDatas);
        holder.setData(datas);
        updateUi();
    }

    /**
     * 解析数据
     *
     * @param model
     * @return
     */
    private ArrayList<IListHolderable> parserArticleBeanList(NewsPaperContentResult model, boolean isFirstPage, int type) {
        // For sort ids 1, 2 and 4, the first article of each page whose id differs from tempPageId
        // gets a type 4 row before it. That row carries the previous page id as its type and the
        // page name passed through convertPageName. For example, with -1 passed in, page 1 holding
        // a and b and page 2 holding c gives [header, p1 row, a, b, p2 row, c]. A page without
        // articles adds no rows.
        int tempPageId = type;
        //解析Bean
        ArrayList<IListHolderable> newsPageListResults = new ArrayList<>();
        //头headlines
        if (isFirstPage) {
            setHeadData(newsPageListResults);
        }
        for (NewsPaperPageResult pageResult : model.getPageResults()) {
            for (PaperListResult articleResult : pageResult.getArticleResults()) {
                //判断版次不符合时，在集合中添加一条item
                if (("2".equals(sortId) || sortId.equals("1") || sortId.equals("4")) && pageResult.getPageId() != tempPageId) {
                    PaperListResult result = new PaperListResult();
                    result.setType(tempPageId + "");
                    result.setPageId(pageResult.getPageId());
                    result.setPageName(convertPageName(pageResult.getPageName()));
                    newsPageListResults.add(ListHolder.createIListHoderable(4, result));
                    tempPageId = pageResult.getPageId();
                }
                PaperListResult result = new PaperListResult();
                result.setSortId("" + model.getSortId());
                result.setPageId(pageResult.getPageId());
                result.setPageName(pageResult.getPageName());
                result.setInfoId(articleResult.getInfoId());
                result.setTitle(articleResult.getTitle());
                result.setSummary(articleResult.getSummary());
                result.setImgUrl(articleResult.getImgUrl());
                result.setClickNum(articleResult.getClickNum());
                result.setCommentNum(articleResult.getCommentNum());
                result.setDingNum(articleResult.getDingNum());
                result.setAuthor(articleResult.getAuthor());
                result.setType(articleResult.getType());
                result.setUrl(articleResult.getUrl());//保存H5链接
                // The row type comes from the built result's item type, which decides which holder
                // getHolder creates for it.
                newsPageListResults.add(ListHolder.createIListHoderable(result.getItemType(), result));
            }
            //设置一个版次结束标记
            if (newsPageListResults.size() > 0) {
                ((PaperListResult) newsPageListResults.get(newsPageListResults.size() - 1).getHolderData()).setLastItemPosition(true);
            }
        }
        // After each page the row then at the end of the list is flagged as last position. For a
        // page with no articles, that is whatever row came before it.
        return newsPageListResults;
    }

    /**
     * 处理标题
     */
    private void setHeadData(ArrayList<IListHolderable> newsPageListResults) {
        // Builds the type 3 header row from pageContent, so it must run after setDataAndUpdateUI
        // has assigned the new content.
        PaperListResult head = new PaperListResult();
        HeadDataBean headDataBean = head.new HeadDataBean();
        head.setType(String.valueOf(3));
        headDataBean.setCateId(pageContent.getCateId());
        headDataBean.setCateImg(pageContent.getCateImg());
        headDataBean.setCateName(pageContent.getCateName());
        headDataBean.setEditor(pageContent.getEditor());
        headDataBean.setPublishDate(pageContent.getCreateDate());
        head.setHeadDataBean(headDataBean);
        newsPageListResults.add(ListHolder.createIListHoderable(3, head));
    }

    // 处理item点击时间的监听
    private void setGridViewItemClickListener() {
        final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the issue header and type 4 rows are page names, so neither opens
                // anything. Without a network connection, online issues show a prompt and stop,
                // while offline issues go on to open the URL.
                UemTracker.trackEvent(parent, view, position);
                Logger2.debug(TAG, "onItemClick position:" + position);
                // 点击第一个，无效
                if (position == 0) {
                    return;
                }
                if (((IListHolderable) ((List) holder.getData()).get(position)).getHolderType() == 4) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (!isOffline) {
                        // 网络没有连接，点击item提示网络未连接
                        ToastUtils.showToast(R.string.no_connection_prompt);
                        return;
                    }
                }
                // The bounds check keeps get from running past the end of the holder's data.
                if (position <= ((List) holder.getData()).size() - 1 && position >= 0) {
                    initResultInfoIds();
                    PaperListResult result = (PaperListResult) ((IListHolderable) ((List) holder.getData()).get(position)).getHolderData();
                    //跳转app内部想去H5页面
                    ShowWebActivity.start(getActivity(), result.getUrl());
                }

            }
        };

        ((BoxPStickyHeadersGridViewHolder) holder.getViewHolderIntance()).getPullView().getRefreshableView().setOnItemClickListener(listener);
    }


    /**
     * 更新当期信息
     */
    private void updateUi() {
        //当期信息
        String displayName = pageContent.getCateName() + "  " + pageContent.getCreateDate();
        // Joins the issue name and creation date with two spaces. The text is set for every sort
        // id, but the bar is only visible for 1, 2 and 4.
        cateName.setText(displayName);
    }

    /**
     * 版次为一至十或1至10时加上“第…版”
     */
    private String convertPageName(String type) {
        // Needs an exact match against the Chinese numerals one to ten or the digits 1 to 10. For
        // example, "3" becomes "第3版", while "11" or " 3" are returned unchanged and null stays
        // null.
        boolean flag;
        String typeTemp = type;
        String[] version = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        if (null != typeTemp) {
            for (int j = 0; j < version.length; j++) {
                flag = typeTemp.equals(version[j]);
                if (flag) {
                    return "第" + typeTemp + "版";
                }
            }
        }
        // 不需要拼接返回原字符串
        return typeTemp;
    }

    /**
     * Reads from the latest loaded content rather than the cateId field.
     */
    public String getCateId() {
        return pageContent.getCateId() + "";
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any pending request when the fragment leaves its activity, alongside the isAdded
        // check in the response handler.
        if (null != mPageProtocol) {
            mPageProtocol.cancel();
        }
    }

    //  定义一个内部类holder写入到grid中 （用holder.getRootView()进行写入）
    public class PaperGridHolder extends PullStickyGridViewHolder {

        public PaperGridHolder(Context context) {
            super(context);
        }

        /**
         * Five row kinds: the four explicit cases in getHolder plus the default list item.
         */
        @Override
        public int getHolderTypeCount() {
            return 5;
        }

        @Override
        public int getHolderType(int position) {
            return ((IListHolderable) ((List) getData()).get(position)).getHolderType();
        }

        @Override
        public BaseHolder getHolder(int position) {
            // Type 1 uses the long-image layout, 2 the three-image layout, 3 the issue header and
            // 4 the page-name row. Any other type falls back to the plain list item, and article
            // holders receive sortId.
            BaseHolder rseult = null;
            int holderType = ((IListHolderable) ((List) getData()).get(position)).getHolderType();
            switch (holderType) {
                case 1:
                    rseult = new ListHolder(mContext, new PaperLongImgHolder(mContext, sortId));
                    break;
                case 2:
                    rseult = new ListHolder(mContext, new PaperThreeImgHolder(mContext, sortId));
                    break;
                case 3:
                    PaperTextHeaderInfoHolder headerHolder = new PaperTextHeaderInfoHolder(mContext);
                    rseult = new ListHolder(mContext, headerHolder);
                    break;
                case 4:
                    rseult = new ListHolder(mContext, new PaperPageNameInfoHolder(mContext));
                    break;
                default:
                    rseult = new ListHolder(mContext, new PaperListItemHolder(mContext, sortId));
            }
            return rseult;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup container) {
            // Inflates a fresh view on every call and reads the page name straight from datas.
            // Position 0, the issue header, is hidden, and position 1 drops the large top divider.
            // For sort ids 1, 2 and 4 every header is hidden because inline page-name rows are
            // used instead.
            View view = inflate(R.layout.common_mullist_head_title);//版次
            View view_line_first = view.findViewById(R.id.view_line_big);
            view.setVisibility(View.VISIBLE);
            View view_line = view.findViewById(R.id.view_mulitem_line);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_mulitem_name);
            if (position == 0) {
                view.setVisibility(View.GONE);
            } else {
                if (position == 1 && null != view_line_first) {
                    view_line_first.setVisibility(View.GONE);
                }
                view_line.setBackgroundColor(ResourceUtils.getColor(R.color.xs_orange));
                tv_name.setTextColor(ResourceUtils.getColor(R.color.xs_orange));
            }
            String type = ((PaperListResult) datas.get(position).getHolderData()).getPageName(); //返回position指定对象
            type = convertPageName(type);
            tv_name.setTextSize(15);
            tv_name.setTextColor(ResourceUtils.getColor(R.color.gray_light_night));
            tv_name.setText(type);
            if (sortId.equals("2") || sortId.equals("1") || sortId.equals("4")) {
                view.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows with the same page id share one sticky section, so consecutive articles from
            // one page sit under a single header.
            return ((PaperListResult) datas.get(position).getHolderData()).getPageId();
        }
    }
}
