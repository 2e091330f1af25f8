/*
 * Shows a paged, pull-to-refresh list of posts for the maskId passed in through newInstance,
 * loaded 20 at a time from the space post list URL. initContentView builds the list holder, whose
 * row holder is chosen by each entry's holder type; initViewData starts the request, and its
 * callback turns each response item into an entry through handListData and keeps a cursor
 * (lastCreatedTime, lastPostId) taken from the last item. onPull sets mIsPullDown; onRequestPre,
 * curDataSize and onResponse read it, and curDataSize clears it again. initViewListener wires item
 * clicks, a refresh broadcast and an AppBarLayout check on pulling, and onDestroy unregisters that
 * broadcast receiver.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.OrganizeThemeItemBean;
import com.huawei.it.xinsheng.app.news.bean.OrganizeThemeObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.NewCardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.NewCardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder.IListHolderable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.NewListItemHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import pull.PerformPullListener;

import protocol.DataProtocol;

import app.utils.ResourceUtils;

import toast.ToastUtils;

import protocol.ProtocolFactory;

import z.td.component.constant.Broadcast;
import z.td.component.constant.LoadingViewStyle;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;

/**
 * 质智号组织模块
 */
@Route(path = "/news/ThemeFragment")
public class ThemeFragment extends AppBaseFragment implements AdapterView.OnItemClickListener
{
    /**
     * Created in initContentView, so initViewData, initViewListener and initDayOrNight only work
     * after that call.
     */
    private PullNestedlListViewHolder<IListHolderable> pullNestedlListViewHolder;

    /**
     * Entries shown by the list. The callback hands this same list to setData, and onItemClick
     * indexes into it, so a click position maps straight to an entry here.
     */
    private final List<IListHolderable> targetList = new ArrayList<>();

    /**
     * Found lazily and then cached by canInterceptEvent.
     */
    private AppBarLayout appbarLayout;

    private View rootView;

    private Context mContext;

    /**
     * Read from the arguments bundle and sent as the maskId parameter on every request.
     */
    private String maskId;

    /**
     * Registered in initViewListener and unregistered in onDestroy.
     */
    private BroadcastReceiver clickHeadToRefresh;

    /**
     * creationDate of the last item in the latest non-empty response. 0 means no cursor yet, so
     * onRequestPre asks for the first page.
     */
    private long lastCreatedTime;

    /**
     * 记录文章ID
     */
    private String lastPostId;
    /**
     * 下拉刷新
     */
    private boolean mIsPullDown = false;
    
    /**
     * The fragment must be built here. initContentView reads "maskId" from getArguments(), which
     * is null for a fragment given no arguments.
     */
    public static ThemeFragment newInstance(String maskId)
    {
        Bundle bundle = new Bundle();
        ThemeFragment fragment = new ThemeFragment();
        bundle.putString("maskId", maskId);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public View initContentView(Bundle savedInstanceState)
    {
        maskId = getArguments().getString("maskId");
        mContext = getContext();
        rootView = inflate(R.layout.layout_theme_fragment);
        FrameLayout frameLayout = rootView.findViewById(R.id.fl_contain);
        pullNestedlListViewHolder = new PullNestedlListViewHolder<IListHolderable>(mContext)
        {
            @Override
            public BaseHolder<IListHolderable> getHolder(int type)
            {
                // The argument goes through getHolderType, which reads the entry at that index.
                // Type 1 gets the seven-image attachment row, 2 the vote row and 3 the activity
                // row. Every other type, including the 0 that handListData gives image, circle and
                // video posts, gets the plain list row.
                switch (getHolderType(type))
                {
                    case 2:
                        ListItemAttachHolder<?> holder3 = new ListItemAttachHolder<>(mContext, new NewCardVoteDescHolder(mContext), -1);
                        return new ListHolder(mContext, holder3);
                    case 1:
                        Attach7ImgListHodler attachListHodler = new Attach7ImgListHodler(mContext);
                        ListItemAttachHolder<?> holder4 = new ListItemAttachHolder<>(mContext, attachListHodler, -1);
                        return new ListHolder(mContext, holder4);
                    case 3:
                        ListItemAttachHolder<?> holder5 = new ListItemAttachHolder<>(mContext, new NewCardActivityDescHolder(mContext), -1);
                        return new ListHolder(mContext, holder5);
                    default:
                        NewListItemHolder holder2 = new NewListItemHolder(mContext);
                        return new ListHolder(mContext, holder2);
                }
            }

            @Override
            public int getHolderType(int position)
            {
                IListHolderable listObject = getData().get(position);
                return listObject.getHolderType();
            }

            @Override
            public int getHolderTypeCount() {
                // Reports seven view types to the adapter, which covers the values 0 to 3 that
                // handListData produces.
                return 7;
            }
        };

        pullNestedlListViewHolder.addSelf2View(frameLayout);
        pullNestedlListViewHolder.setLoadingViewStyle(LoadingViewStyle.DEFAULT);
        // The list stays in its loading state until the first response arrives.
        pullNestedlListViewHolder.setStateLoading();
        pullNestedlListViewHolder.setEmptyDesString(ResourceUtils.getString(R.string.str_my_main_p_zzm_empty_des));
        pullNestedlListViewHolder.setEmptyImage(R.drawable.new_my_main_zshow_empty);
        // Sets the empty-state image width to 170 dp, converted to pixels.
        pullNestedlListViewHolder.setEmptyImageLayoutParams(ResourceUtils.dpToPx(170), -2, -2);
        return rootView;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify)
    {
        super.initDayOrNight(isDay, isNotify);
        // The background is white in both day and night mode. Only the list is redrawn with isDay.
        rootView.setBackgroundResource(R.color.white);
        pullNestedlListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    public void initViewData()
    {
        super.initViewData();
        // A new protocol is made on each call. With caching off, every load is fetched from the
        // network.
        DataProtocol dp = ProtocolFactory.getInstance().createProtocol(mContext);
        targetList.clear();
        dp.setCacheEnabled(false);

        // This URL asks for the first page. onRequestPre sets the URL again before each request.
        dp.setUrl(UrlManager.spacePostListUrl("maskId",
                maskId, "limit", "20"))
                .setListener(new PullRefreshAdapterCallback<OrganizeThemeObject>(mContext,
                dp, OrganizeThemeObject.class, pullNestedlListViewHolder, 2) {
            @Override
            public int curDataSize(OrganizeThemeObject res, int firstPage,
                                   int currentPage, int pageSize)
            {
                // On a pull-down this returns the whole list size, otherwise the number of items
                // in this response (0 when data is null). For example, a pull-down with 35 entries
                // returns 35, and a load-more that brings 20 items returns 20. It then clears the
                // flag, so the next request counts as a load-more unless onPull sets it again.
                int curSize = 0;
                if (mIsPullDown) {
                    curSize = targetList.size();
                } else {
                    if (res.data != null) {
                        curSize = res.data.size();
                    }
                }
                // 此部分是上下拉的全局判断
                mIsPullDown = false;
                return curSize;
            }

            @Override
            public void onResponse(OrganizeThemeObject rsp, int firstPage,
                                   int currentPage, int pageSize) {
                super.onResponse(rsp, firstPage, currentPage, pageSize);
                // A pull-down replaces the list: old entries are dropped before the new page is
                // appended.
                if (mIsPullDown)
                    targetList.clear();
                // A null or empty page leaves both the cursor and the entries unchanged. setData
                // still runs, so the holder shows the current list.
                if (rsp != null && rsp.data != null && !rsp.data.isEmpty()) {
                    handListData(rsp);
                    // The cursor comes from the last item. With 20 items, item 19's creationDate
                    // and postId are used in the next load-more URL.
                    lastCreatedTime =
                            rsp.data.get(rsp.data.size() -1).creationDate;

                    lastPostId =
                            rsp.data.get(rsp.data.size() -1).postId ;
                }
                pullNestedlListViewHolder.setData(targetList);
            }

            @Override
            public void onErrorResponse(String res) {
                super.onErrorResponse(res);
                // The error text is shown in a toast as it was received.
                ToastUtils.showToast(res);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // For a load-more with a cursor set, the URL carries lastCreatedTime and
                // lastPostId; otherwise it asks for the first page. On the first load
                // lastCreatedTime is 0, so the plain URL is used. After a pull-down response, the
                // cursor is replaced by the new first page's last item.
                if (lastCreatedTime > 0 && !mIsPullDown) {
                    dp.setUrl(UrlManager.spacePostListUrl("maskId",
                            maskId, "lastCreatedTime",
                            String.valueOf(lastCreatedTime), "lastPostId", lastPostId, "limit", "20"));
                }else {
                    dp.setUrl(UrlManager.spacePostListUrl("maskId", maskId, "limit", "20"));
                }
            }
        }.setIPerformPull(new PerformPullListener() {
            @Override
            public boolean onPull(int heading) {
                XLog.d("ThemeFragment", "onPull:");
                // A heading of 1 marks a pull-down. Any other value is treated as a load-more.
                if (heading == 1) {
                    mIsPullDown = true;
                    XLog.d("ThemeFragment", "onPull IsPullDown:");
                } else {
                    mIsPullDown = false;
                    XLog.d("ThemeFragment", "onPull Is not PullDown:");
                }
                return false;
            }
        }).setLoadingViewStyle(LoadingViewStyle.DEFAULT)).execute();
    }

    @Override
    public void initViewListener()
    {
        super.initViewListener();
        // Row clicks go to onItemClick.
        pullNestedlListViewHolder.setOnItemClickListener(this);
        // 收到刷新广播时触发列表刷新
        clickHeadToRefresh = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Any REFRESH_HEADLINE broadcast starts a list refresh.
                pullNestedlListViewHolder.setRefresh(true);
            }
        };
        Broadcast.REFRESH_HEADLINE.registerReceiver(clickHeadToRefresh);
        // 专门处理AppbarLayout
        pullNestedlListViewHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEventListener()
        {
            @Override
            public boolean canInterceptEvent()
            {
                // Walks up from the root view to find the AppBarLayout. If none is found it
                // returns true and tries again on the next call. Once it is found, intercepting
                // and over-scroll are allowed only while its top is at or below 0. For example, a
                // top of -120 (bar scrolled up) returns false and turns over-scroll off.
                if (appbarLayout == null)
                {
                    appbarLayout = findAppbarLayout(getRootView());
                    if (appbarLayout == null)
                        return true;
                }
                boolean flag = appbarLayout.getTop() >= 0;
                pullNestedlListViewHolder.setOverScrollEnable(flag);
                return flag;
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // The null check covers a fragment destroyed before initViewListener ran.
        if (clickHeadToRefresh != null)
            Broadcast.unregisterReceiver(clickHeadToRefresh);
        super.onDestroy();
    }

    /**
     * 处理后台返回的数据
     */
    private void handListData(OrganizeThemeObject rsp) {

        // Rules are checked in order and the first match wins. One or two images, or a circle
        // card, gives type 0; an activity card gives 3; a vote card gives 2; a post with video
        // becomes type 0; anything else, such as no images or three or more, gives 1. images must
        // not be null, since isEmpty is called on it first.
        List<OrganizeThemeItemBean> data = rsp.data;

        for (OrganizeThemeItemBean itemBean : data) {
            if ((!itemBean.images.isEmpty() && itemBean.images.size() < 3) || itemBean.isCircleCard()) {
                targetList.add(ListHolder.createIListHoderable(0, itemBean));
            } else if (itemBean.isActivityCard()){
                targetList.add(ListHolder.createIListHoderable(3, itemBean));
            } else if (itemBean.isVoteCard()){
                targetList.add(ListHolder.createIListHoderable(2, itemBean));
            } else if (itemBean.video != null && !itemBean.video.isEmpty()) {

                // The item is changed in place. Its images are replaced by a one-element list
                // holding the first video's cover URL, so it goes through the type 0 row like a
                // single-image post.
                itemBean.templateType = 11;
                itemBean.images = new ArrayList<>(0);
                AttachResult attachResult = new AttachResult();

                // url 封面路径
                attachResult.setUrl(itemBean.video.get(0).getImgUrl());
                itemBean.images.add(attachResult);
                targetList.add(ListHolder.createIListHoderable(0, itemBean));
            } else {
                targetList.add(ListHolder.createIListHoderable(1, itemBean));
            }
        }
    }

    // 遍历视图顶层view，一直遍历到第一个是 CoordinatorLayout 为止.
    // 然后拿到 AppbarLayout
    private AppBarLayout findAppbarLayout(View v)
    {
        // Recurses up the parent chain until it reaches a CoordinatorLayout, then returns the
        // descendant tagged "AppBarLayout". It returns null when the chain reaches a parent that
        // is not a View, or when no view has that tag.
        if (v instanceof CoordinatorLayout)
            return v.findViewWithTag("AppBarLayout");
        else
            return v.getParent() == null || !(v.getParent() instanceof View) ? null : findAppbarLayout((View) v.getParent());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        XLog.i(TAG, "onItemClick position:" + position);
        // The adapter position is used as a direct index into targetList. Only
        // OrganizeThemeItemBean data opens a page.
        Object object = targetList.get(position).getHolderData();
        if (object instanceof OrganizeThemeItemBean)
            ((OrganizeThemeItemBean) object).open(mContext);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rows are redrawn on every resume. The null check covers a resume before initContentView
        // created the holder.
        if (pullNestedlListViewHolder != null)
            pullNestedlListViewHolder.notifyDataSetChanged();
    }


}
