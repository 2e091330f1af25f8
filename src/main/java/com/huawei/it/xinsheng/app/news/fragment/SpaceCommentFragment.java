/*
 * Shows one mask's comments as a pull-to-refresh list, loading 20 per request and paging by the
 * creation date and id of the last comment received. initViewData reads the mask's name, avatar
 * and account type from the arguments, clears the list and cursor, and starts the first request.
 * The same callback serves later pulls: onRequestPre chooses a first-page or cursor URL, and
 * onResponse clears the list on a refresh and appends each page. Every loaded comment is stamped
 * with the mask's avatar, name and organize flag before it is added. The list may intercept
 * touches only while the enclosing app bar has not scrolled up.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.MsgCommonBean;
import com.huawei.it.xinsheng.app.news.holder.ListMsgItemHolder;
import com.huawei.it.xinsheng.app.news.interfaces.IListMsgItemable;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import protocol.ProtocolFactory;

import protocol.DataProtocol;

import pull.PerformPullListener;

import toast.ToastUtils;

import app.utils.ResourceUtils;

import z.td.component.constant.LoadingViewStyle;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;

/**
 * 文本消息Fragment
 */
public class SpaceCommentFragment extends AppBaseFragment {

    private PullNestedlListViewHolder<IListMsgItemable> pullListViewHolder;
    /**
     * Every comment shown. It is cleared by initViewData and by a refresh response, and each
     * non-empty page extends it.
     */
    private List<IListMsgItemable> targetList = new ArrayList<>();
    private boolean mIsPullDown = false;
    private AppBarLayout appbarLayout;
    private String maskId;
    private String maskName;
    private String avatarUrl;
    private boolean isOrganizeAccount;
    /**
     * Paging cursor from the last comment of the latest non-empty page. Zero makes onRequestPre
     * send a first-page request.
     */
    private long lastCreatedTime;
    private long lastCommentId;

    @Override
    public View initContentView(Bundle savedInstanceState) {
        //评论
        pullListViewHolder = new PullNestedlListViewHolder<IListMsgItemable>(mContext) {
            @Override
            public BaseHolder getHolder(int viewType) {
                // Every row uses the same holder type, whatever the viewType.
                return new ListMsgItemHolder(mContext);
            }
        };
        View rootView = pullListViewHolder.getRootView();

        pullListViewHolder.setLoadingViewStyle(LoadingViewStyle.DEFAULT);
        // The list is put in its loading state before any request is made.
        pullListViewHolder.setStateLoading();
        //空布局样式
        pullListViewHolder.setEmptyDesString(ResourceUtils.getString(R.string.str_my_main_p_zzm_empty_des));
        pullListViewHolder.setEmptyImage(R.drawable.new_my_main_zshow_empty);
        pullListViewHolder.setEmptyImageLayoutParams(ResourceUtils.dpToPx(170.0F), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return rootView;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        super.initDayOrNight(isDay, isNotify);
        // Forces the list to redraw its rows for the new day or night setting.
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // The arguments are read on each call, so every reload uses the values that newInstance
        // stored.
        maskId = getArguments().getString("maskId");
        maskName = getArguments().getString("maskName");
        avatarUrl = getArguments().getString("avatarUrl");
        isOrganizeAccount = getArguments().getBoolean("isOrganizeAccount", false);
        // Clearing the list and cursor makes this request fetch the first page. mIsPullDown is
        // left as it is, so lastCreatedTime 0 alone selects the first-page URL.
        targetList.clear();
        lastCreatedTime = 0;
        lastCommentId = 0;
        //请求
        DataProtocol dataProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        dataProtocol.setCacheEnabled(false);
        dataProtocol.setUrl(UrlManager.spaceCommentListUrl("maskId", maskId, "limit", "20"))
                .setListener(new PullRefreshAdapterCallback<MsgCommonBean.MsgCommonBeanWapper>(mContext, dataProtocol, MsgCommonBean.MsgCommonBeanWapper.class, pullListViewHolder, 2) {
                    @Override
                    public int curDataSize(MsgCommonBean.MsgCommonBeanWapper data, int firstPage, int currentPage, int pageSize) {
                        int size;
                        if (mIsPullDown) {
                            // On a refresh this reports the whole list's size. Otherwise it
                            // reports the new page's size, or 0 when the page list is missing. The
                            // pull flag is cleared here.
                            size = targetList.size();
                        } else {
                            size = null == data.data ? 0 : data.data.size();
                        }
                        mIsPullDown = false;
                        return size;
                    }

                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        // Example: after a page whose last comment has create date T and id 42, a
                        // load-more sends lastCreatedTime=T and lastCommentId=42.
                        if (lastCreatedTime > 0 && !mIsPullDown) {
                            dataProtocol.setUrl(UrlManager.spaceCommentListUrl("maskId", maskId, "lastCreatedTime", String.valueOf(lastCreatedTime), "lastCommentId", String.valueOf(lastCommentId), "limit", "20"));
                        } else {
                            dataProtocol.setUrl(UrlManager.spaceCommentListUrl("maskId", maskId, "limit", "20"));
                        }
                    }

                    @Override
                    public void onResponse(MsgCommonBean.MsgCommonBeanWapper data, int firstPage, int currentPage, int pageSize) {
                        super.onResponse(data, firstPage, currentPage, pageSize);
                        //首页加载，清除原有缓存
                        if (mIsPullDown) {
                            targetList.clear();
                        }
                        // Only a non-empty page is stamped, appended and allowed to move the
                        // cursor.
                        if (null != data && null != data.data && !data.data.isEmpty()) {
                            for (MsgCommonBean item : data.data) {
                                item.setFaceurl(avatarUrl);
                                item.setMaskName(maskName);
                                item.setOrganizeAccount(isOrganizeAccount);
                            }
                            targetList.addAll(data.data);
                            lastCreatedTime = data.data.get(data.data.size() - 1).getCreateDate();
                            lastCommentId = data.data.get(data.data.size() - 1).getCommentId();
                        }
                        // Runs even for an empty page, so a refresh with no results still shows
                        // the cleared list.
                        pullListViewHolder.setData(targetList);
                    }

                    @Override
                    public void onErrorResponse(String errInfo) {
                        super.onErrorResponse(errInfo);
                        ToastUtils.showToast(errInfo);
                    }
                }.setIPerformPull(new PerformPullListener() {
                    @Override
                    public boolean onPull(int mode) {
                        XLog.d("SpaceCommentFragment", "onPull:");
                        // Mode 1 is a pull from the top, which refreshes; every other mode is a
                        // load-more.
                        if (mode == 1) {
                            XLog.d("SpaceCommentFragment", "onPull IsPullDown:");
                            //顶部下拉刷新
                            mIsPullDown = true;
                        } else {
                            mIsPullDown = false;
                            XLog.d("SpaceCommentFragment", "onPull Is not PullDown:");
                        }
                        return false;
                    }
                }).setLoadingViewStyle(LoadingViewStyle.DEFAULT))
                .execute();
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        pullListViewHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEventCall() {
            @Override
            public boolean canInterceptEvent() {
                // The app bar is found once and cached. Without one the list always intercepts;
                // otherwise it intercepts, and allows over-scroll, only while the bar's top is at
                // zero or below.
                if (null == appbarLayout) {
                    appbarLayout = findAppbarLayout(getRootView());
                    if (null == appbarLayout) {
                        return true;
                    }
                }
                //appbarLayout未上移时才拦截
                boolean canIntercept = appbarLayout.getTop() >= 0;
                pullListViewHolder.setOverScrollEnable(canIntercept);
                return canIntercept;
            }
        });
    }

    /**
     * 查找指定的appbarLayout
     */
    private AppBarLayout findAppbarLayout(View view) {
        // Climbs the parents to the first CoordinatorLayout and searches its subtree for the view
        // tagged AppBarLayout. It returns null when there is no such ancestor or no tagged view.
        if (view instanceof CoordinatorLayout) {
            String tag = "AppBarLayout";
            AppBarLayout header = (AppBarLayout) view.findViewWithTag(tag);
            return header;
        } else {
            if (view.getParent() != null && view.getParent() instanceof View) {
                return findAppbarLayout((View) view.getParent());
            }
            return null;
        }
    }

    /**
     * The keys must match those read in initViewData.
     */
    public static SpaceCommentFragment newInstance(String maskId, String maskName, String avatarUrl, boolean isOrganizeAccount) {
        Bundle bundle = new Bundle();
        bundle.putString("maskId", maskId);
        bundle.putString("maskName", maskName);
        bundle.putString("avatarUrl", avatarUrl);
        bundle.putBoolean("isOrganizeAccount", isOrganizeAccount);
        SpaceCommentFragment spaceCommentFragment = new SpaceCommentFragment();
        spaceCommentFragment.setArguments(bundle);
        return spaceCommentFragment;
    }

}
