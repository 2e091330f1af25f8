/*
 * Loads one paper sort's issue list for a single year in one request and shows it in a
 * pull-to-refresh nested list. onCreate reads the sort id, year and pager index from the arguments
 * and keeps the activity as context. initContentView builds the list holder, and initViewData
 * checks the network and calls loadNetData. The response callback turns each PeriodicalList into a
 * LastNewsPapersResult with pase2LastNewsPapersResult, replaces or extends m_obj with it, and
 * pushes its cates to the holder. initViewListener gates the pull gesture on the enclosing app bar
 * and registers a headline-refresh receiver, which onDestroy unregisters; onDetach cancels the
 * last request.
 */
package com.huawei.it.xinsheng.app.paper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PeriodicalList;
import com.huawei.it.xinsheng.lib.widget.newrefresh.NestedListView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshNestedListView;

import java.util.ArrayList;
import java.util.List;

import protocol.ProtocolFactory;

import app.utils.NetworkUtils;

import protocol.DataProtocol;

import pull.PerformPullListener;

import toast.ToastUtils;

import paper.ui.LastNewsPaperHolder;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

public class LastNewsPaperFragment extends AppBaseFragment {

    /**
     * Activity captured in onCreate and used for the list holder, the network check and the
     * protocol; it is null before onCreate runs.
     */
    private Context context;
    private PullToRefreshNestedListView mPullGridView;
    private PullNestedlListViewHolder<LastNewsPaperResult> pullListHolder;
    private DataProtocol protocol;

    /**
     * Data shown by the list: replaced on a first-page response, appended to otherwise, and handed
     * to each row holder.
     */
    private LastNewsPapersResult m_obj = new LastNewsPapersResult();//数据源
    private static final String SORTID = "sortId";//父分类的id
    private static final String SORTNAME = "sortName";
    /**
     * "0" means no sort was given, and loadNetData then sends nothing.
     */
    private String sortId = "0";
    private BroadcastReceiver click_head_do_refresh;


    /**
     * Page size sent with the request; with start and last page both 1, the whole list is fetched
     * as a single page of up to 1024 entries.
     */
    private static int PageLimitNum = 1024;
    private String currentYear;
    private int pagerIndex;
    private AppBarLayout mAppBarLayout;

    // Walks up the view tree to the enclosing CoordinatorLayout and returns its tagged AppBarLayout
    private AppBarLayout findAppbarLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            // findViewWithTag searches the CoordinatorLayout and its children and yields null when
            // no view carries the "AppBarLayout" tag.
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        }
        // At the top of the hierarchy the parent is not a View, so the walk ends there and returns
        // null.
        if (view.getParent() != null && view.getParent() instanceof View) {
            return findAppbarLayout(((View) (view.getParent())));
        }
        return null;
    }


    private void initView() {
        // Needs pullListHolder to exist, so it may only run after initContentView has created the
        // holder.
        mPullGridView = pullListHolder.getViewHolderIntance().getPullView();

        ((NestedListView) mPullGridView.getRefreshableView()).setSelector(getResources().getDrawable(R.drawable.translation));
        mPullGridView.setBackgroundResource(R.color.white);
        pullListHolder.getRootView().setBackgroundResource(R.color.white);
        mPullGridView.getRefreshableView().setSmoothScrollbarEnabled(false);
        mPullGridView.getRefreshableView().setVerticalScrollBarEnabled(false);
        mPullGridView.getRefreshableView().setHorizontalScrollBarEnabled(false);
        mPullGridView.getRefreshableView().setScrollbarFadingEnabled(false);
        mPullGridView.getRefreshableView().setPadding(0, 0, 0, 0);

        mPullGridView.setPadding(0, 0, 0, 0);
    }


    /**
     * Packs the arguments read back in onCreate; only sortId, year and pagerIndex are read there,
     * while name and "Offline" are stored alongside.
     */
    public static LastNewsPaperFragment newInstance(String id, String name, String currentYear, boolean isOffline, int pagerIndex) {
        LastNewsPaperFragment fragment = new LastNewsPaperFragment();
        Bundle args = new Bundle();
        args.putString(SORTID, id);
        args.putString(SORTNAME, name);
        args.putString("year", currentYear);
        args.putBoolean("Offline", isOffline);
        args.putInt("pagerIndex", pagerIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Caller guarantees getData() is non-null. sortId must parse as an int, so a non-numeric id
     * throws NumberFormatException here. Each issue becomes one LastNewsPaperResult: the issue
     * number becomes the cate name and the periodical id the cate id.
     */
    private LastNewsPapersResult pase2LastNewsPapersResult(PeriodicalList periodicalList) {

        PeriodicalList.DataBean data = periodicalList.getData();

        LastNewsPapersResult papersResult = new LastNewsPapersResult();
        papersResult.setYear(data.getYear() + "");
        papersResult.setSortId(Integer.parseInt(sortId));
        ArrayList<LastNewsPaperResult> cates = new ArrayList<>();

        List<PeriodicalList.DataBean.PeriodicalListBean> periodicalListBeans = data.getPeriodicalList();
        // The null test sits in the loop condition, so a missing issue list yields zero iterations
        // and an empty cates list.
        for (int i = 0; periodicalListBeans != null && i < periodicalListBeans.size(); i++) {
            LastNewsPaperResult cate = new LastNewsPaperResult();
            cate.setCateName(periodicalListBeans.get(i).getIssueNo());
            cate.setCateId(periodicalListBeans.get(i).getPeriodicalId());//实际上是periodicalId
            cate.setImgUrl(periodicalListBeans.get(i).getCoverUrl());
            cate.setPublishDate(periodicalListBeans.get(i).getPublishDate());
            cate.setShareImg(periodicalListBeans.get(i).getShareImg());
            cate.setShareSummry(periodicalListBeans.get(i).getShareSumary());
            cate.setShareTitle(periodicalListBeans.get(i).getShareTitle());
            cate.setShareUrl(periodicalListBeans.get(i).getShareUrl());

            cate.setYear(periodicalListBeans.get(i).getYear());

            // Only the first editor of an issue is kept; an empty or null editor list leaves the
            // editor unset.
            if (periodicalListBeans.get(i).getEditorList() != null && periodicalListBeans.get(i).getEditorList().size() > 0) {
                cate.setEditor(periodicalListBeans.get(i).getEditorList().get(0));
            }

            cates.add(cate);
        }
        papersResult.setCates(cates);

        return papersResult;
    }

    private void refreshView4Data() {


        // Hands the holder the current cates; it must follow every change to m_obj to keep the
        // list in step.
        pullListHolder.setData(m_obj.getCates());
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View fragmentView = inflate(R.layout.last_newspaper_fragment_layout_paper);
        FrameLayout fl_contain = fragmentView.findViewById(R.id.fl_contain);
        // getHolder ignores itemType, so every row uses LastNewsPaperHolder, and each receives
        // sortId and whichever m_obj is current when that row holder is made.
        pullListHolder = new PullNestedlListViewHolder<LastNewsPaperResult>(context) {
            @Override
            public BaseHolder<?> getHolder(int itemType) {
                return new LastNewsPaperHolder(mContext, sortId, m_obj);
            }

        };
        // initView reads the holder's pull view, so it must come after the holder is built and
        // before its root view is attached.
        initView();
        fl_contain.addView(pullListHolder.getRootView());

        return fragmentView;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isChangeDayMode) {

        // The list is refreshed for the new mode, but both backgrounds stay white in day and
        // night.
        pullListHolder.notifyDataSetChangedForce(isDay);
        mPullGridView.setBackgroundResource(R.color.white);
        pullListHolder.getRootView().setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        // Without a network a toast is shown and no request is made, so the list stays empty until
        // loadNetData is called again.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }

        loadNetData();
    }

    @Override
    public void initViewListener() {
        pullListHolder.setOnInterceptEvnetCall(new PullToRefreshBase.d_2() {
            // Pull-to-refresh is only allowed while the app bar is fully expanded
            @Override
            public boolean canInterceptEvent() {
                // The app bar is looked up lazily and cached; while none is found the gesture is
                // always allowed and the lookup is retried on the next event.
                if (mAppBarLayout == null) {
                    mAppBarLayout = findAppbarLayout(getRootView());
                    if (mAppBarLayout == null) {
                        return true;
                    }
                }
                boolean ret = true;
                // A negative top means the app bar has scrolled up; for example a top of -40
                // returns false and turns over-scroll off.
                if ((mAppBarLayout).getTop() < 0) {
                    ret = false;
                }
                pullListHolder.setOverScrollEnable(ret);
                return ret;
            }
        });
        click_head_do_refresh = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the page the user can see reacts, so one broadcast refreshes just the
                // visible page.
                if (getUserVisibleHint()) {
                    pullListHolder.setRefresh(true);
                }
            }
        };
        // Registered here and unregistered in onDestroy; initViewListener must not run twice
        // without an unregister in between.
        Broadcast.REFRESH_HEADLINE.registerReceiver(click_head_do_refresh);
    }

    public void loadNetData() {
        Logger2.debug("getPeriodicalListResultUrl", "currentYear = " + currentYear + ",sortId = " + sortId);
        // No year in the arguments means no request.
        if (currentYear == null) {
            return;
        }
        if (sortId.equals("0")) {
            return;
        }
        // A new protocol replaces the field each call, so onDetach cancels only the most recent
        // request.
        protocol = ProtocolFactory.getInstance().createProtocol(context);
        String getPeriodicalListResultUrl = UrlManager.paperPeriodicalUrl(currentYear, sortId);

        Logger2.debug("getPeriodicalListResultUrl", "url = " + getPeriodicalListResultUrl);

        // Sends the page number under "current" and the page size under "size", starting and
        // ending at page 1.
        protocol.setUrl(getPeriodicalListResultUrl)
                .setPageKey("current")
                .setLimitKey("size")
                .setStartPage(1)
                .setPageSize(PageLimitNum)
                .setLastPage(1);

        PullRefreshAdapterCallback pullRefreshAdapterCallback = new PullRefreshAdapterCallback<PeriodicalList>(context, protocol, PeriodicalList.class, pullListHolder, 0) {
            @Override
            public void onResponse(PeriodicalList periodicalList, int firstPage, int currentPage, int pageSize) {
                super.onResponse(periodicalList, firstPage, currentPage, pageSize);
                // A missing body or data ends the response; when the body exists its server
                // message is shown as a toast.
                if (periodicalList == null || periodicalList.getData() == null) {
                    if (periodicalList != null) {
                        ToastUtils.showToast(periodicalList.getMessage());
                    }
                    return;
                }
                LastNewsPapersResult paperResult = pase2LastNewsPapersResult(periodicalList);


                // The conversion above runs first, but a fragment no longer added to its activity
                // drops the result without touching m_obj or the list.
                if (!isAdded()) {
                    return;
                }

                // isFirstPage comes from the callback's paging state; with one page it is the
                // replacing branch that normally runs.
                if (isFirstPage()) {
                    m_obj = paperResult;
                } else {
                    m_obj.getCates().addAll(paperResult.getCates());
                }
                refreshView4Data();
            }

            @Override
            public void onErrorResponse(String message) {
                super.onErrorResponse(message);
            }

            @Override
            public int curDataSize(PeriodicalList response, int firstPage, int currentPage, int pageSize) {
                // Reports how many issues arrived, with 0 for any missing level of the response.
                if (response == null || response.getData() == null || response.getData().getPeriodicalList() == null) {
                    return 0;
                }
                return response.getData().getPeriodicalList().size();

            }
        }.setIPerformPull(new PerformPullListener() {
            @Override
            public boolean onPull(int pageIndex) {
                return false;
            }
        });

        protocol.setListener(pullRefreshAdapterCallback);

        protocol.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // sortId falls back to "0" when absent; a missing year leaves currentYear null, and
            // loadNetData then returns early.
            sortId = getArguments().getString(SORTID, "0");
            currentYear = getArguments().getString("year");

            pagerIndex = getArguments().getInt("pagerIndex");
        }
        context = getActivity();
    }

    @Override
    public void onDestroy() {
        // The receiver is null when initViewListener never ran.
        if (click_head_do_refresh != null) {
            Broadcast.unregisterReceiver(click_head_do_refresh);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // protocol stays null when loadNetData returned before creating one, so there is nothing
        // to cancel.
        if (protocol != null) {
            protocol.cancel();
        }
    }
}
