/*
 * Shows a pull-to-refresh, paged list of paper posts for one sortId, placed inside a
 * CoordinatorLayout that has an AppBarLayout. initViewData picks the endpoint from sortId and
 * attaches a PullRefreshAdapterCallback; the first page replaces m_obj and later pages are
 * appended to it. The next-page request carries the creation time and post id of the last item
 * received. getHolder chooses a row layout by item type, and a click opens the item's url in
 * ShowWebActivity. The request is cancelled on detach.
 */
package com.huawei.it.xinsheng.app.paper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.bean.PaperAllListResultBean;
import com.huawei.it.xinsheng.app.paper.bean.PaperListResult;
import com.huawei.it.xinsheng.app.paper.bean.PaperListResultBean;
import com.huawei.it.xinsheng.app.paper.holder.PaperListItemHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import paper.ui.PaperLongImgHolder;
import paper.ui.PaperThreeImgHolder;

import protocol.DataProtocol;

import protocol.ProtocolFactory;

import pull.PerformPullListener;

import toast.ToastUtils;

import app.utils.NetworkUtils;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

public class PaperMainLatestListFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "PaperListFragment";
    private static final String SORTID = "sortId";
    private static final String CATEID = "cateId";
    /**
     * Read from the arguments in onCreate; any value other than "1", "2" or "4" means initViewData
     * sends no request and the list stays empty.
     */
    private String sortId = "0";

    private DataProtocol mPageProtocol;

    private View rootView;
    private PullNestedlListViewHolder<PaperListResult> mListHolder;
    private AppBarLayout mAppBarLayout;
    private String requestUrl;

    /**
     * Backs the visible rows: getHolder and onItemClick index into its result list, so it must
     * stay in step with the data given to mListHolder.
     */
    private PaperListResultBean m_obj = new PaperListResultBean();
    /**
     * Paging cursor, together with lastPostId; both are "0" until the first non-empty response.
     */
    private String lastCreationTime = "0";
    private String lastPostId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        sortId = getArgumentValues(SORTID, "0");
        super.onCreate(savedInstanceState);
    }

    /**
     * Walks up the parent chain to the first CoordinatorLayout and returns its descendant tagged
     * "AppBarLayout"; it returns null when there is no such ancestor.
     */
    private AppBarLayout findAppbarLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        } else if (view.getParent() != null && (view.getParent() instanceof View)) {
            return findAppbarLayout((View) view.getParent());
        }
        return null;
    }

    public static PaperMainLatestListFragment newInstance(String sortId, String cateId) {
        // Both ids go into the arguments so onCreate can read sortId back after the fragment is
        // recreated.
        PaperMainLatestListFragment fragment = new PaperMainLatestListFragment();
        Bundle args = new Bundle();
        args.putString(SORTID, sortId);
        args.putString(CATEID, cateId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every item gets the current sortId and an empty ctime, and only the final item is flagged as
     * last; with 3 items, only index 2 is true. The list must not be empty, and onResponse returns
     * early on empty data.
     */
    private void refreshView4Data() {
        //同步一下sortId
        for (PaperListResult re : m_obj.getResult()) {
            re.setLastItemPosition(false);
            re.setSortId(sortId);
            re.setCtime("");
        }
        m_obj.getResult().get(m_obj.getResult().size() - 1)
                .setLastItemPosition(true);
        mListHolder.setData(m_obj.getResult());
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        rootView = inflate(R.layout.fragment_paper_latest_list);
        mListHolder = new PullNestedlListViewHolder<PaperListResult>(getActivityZ()) {
            @Override
            public BaseHolder getHolder(int index) {
                // Rows are built from m_obj by index: type "2" gets the three-image holder, type
                // "1" with large-image style 1 gets the long-image holder, and every other case
                // gets the plain item holder.
                PaperListResult info = m_obj.getResult().get(index);
                String type = info.getType();
                switch (type) {
                    case "2":
                        return new PaperThreeImgHolder(mContext, sortId);
                    case "1":
                        if (info.getMobilePostListShowLargeImageStyle() == 1) {
                            return new PaperLongImgHolder(mContext, sortId);
                        } else {
                            return new PaperListItemHolder(mContext);
                        }
                    default:
                        return new PaperListItemHolder(mContext);
                }
            }
        };

        FrameLayout fl_contain = (FrameLayout) rootView.findViewById(R.id.fl_contain);
        fl_contain.addView(mListHolder.getRootView());

        return rootView;
    }

    @Override
    public void initViewListener() {
        mListHolder.setOnItemClickListener(this);
        mListHolder.setOnInterceptEvnetCall(new PullToRefreshBase.d_2() {
            @Override
            public boolean canInterceptEvent() {
                // The lookup is retried on each call until it succeeds; until then pulling is
                // always allowed.
                if (mAppBarLayout == null) {
                    mAppBarLayout = findAppbarLayout(getRootView());
                    if (mAppBarLayout == null) {
                        return true;
                    }
                }

                boolean canPull = true;
                // A negative top means the app bar has scrolled partly out of view, so both the
                // pull and over-scroll are disabled until it is fully expanded again.
                if (mAppBarLayout.getTop() < 0) {
                    canPull = false;
                }
                mListHolder.setOverScrollEnable(canPull);
                return canPull;
            }
        });
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        rootView.setBackgroundResource(R.color.white);
        // The forced refresh redraws the rows with the new day or night flag, though the
        // background is always white.
        mListHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    public void initViewData() {
        mPageProtocol = ProtocolFactory.getInstance().createProtocol(getActivityZ());
        if (sortId.equals("1")) {
            requestUrl = UrlManager.paperHuaweierUrl();
        } else if (sortId.equals("2")) {
            requestUrl = UrlManager.paperMoUrl();
        } else if (sortId.equals("4")) {
            requestUrl = UrlManager.paperHuaweiPeopleUrl();
        } else {
            return;
        }
        mPageProtocol.setUrl(requestUrl);
        // Automatic paging is off because onPull builds the next-page URL itself from the cursor
        // fields.
        mPageProtocol.setAutoPage(false);
        mPageProtocol.setListener(new PullRefreshAdapterCallback<PaperAllListResultBean>(getActivityZ(), mPageProtocol, PaperAllListResultBean.class, mListHolder, 2) {
            @Override
            public void onErrorResponse(String strMsg) {
                super.onErrorResponse(strMsg);
            }

            @Override
            public void onResponse(PaperAllListResultBean opt, int firstPage, int currentPage, int pageSize) {
                if (!isAdded()) {
                    return;
                }
                // Empty or missing data returns before super.onResponse, so m_obj, the cursor and
                // the list all stay as they were.
                if (opt.getData() == null || opt.getData().size() == 0) {
                    return;
                }

                super.onResponse(opt, firstPage, currentPage, pageSize);
                // A first-page response replaces the list, for example after a pull to refresh,
                // and any later page appends to it.
                if (isFirstPage()) {
                    m_obj = opt.parse2PaperListResultBean();
                } else {
                    m_obj.getResult().addAll(opt.parse2PaperListResultBean().getResult());
                }
                // The cursor comes from the last raw data item; if its creation time is 12345 and
                // its post id is "88", the next page requests
                // requestUrl?lastCreationTime=12345&lastPostId=88.
                lastCreationTime = opt.getData().get(opt.getData().size() - 1).getCreationTime() + "";
                lastPostId = opt.getData().get(opt.getData().size() - 1).getPostId();
                refreshView4Data();
            }

            @Override
            public int curDataSize(PaperAllListResultBean obj, int firstPage, int currentPage, int pageSize) {
                return countItems(obj, firstPage, currentPage, pageSize);
            }

            public int countItems(PaperAllListResultBean obj, int firstPage, int currentPage, int pageSize) {
                // Page size is the raw data count, 0 when data is null.
                return obj.getData() == null ? 0 : obj.getData().size();
            }
        }.setIPerformPull(new PerformPullListener() {
            @Override
            public boolean onPull(int requestMode) {
                // Mode 1 resets to the base URL for a refresh, and mode 2 appends the saved
                // cursor.
                if (requestMode == 1) {
                    mPageProtocol.setUrl(requestUrl);
                } else if (requestMode == 2) {
                    // 加载下一页时带上最后一条的时间和ID
                    mPageProtocol.setUrl(requestUrl + "?lastCreationTime=" + lastCreationTime + "&lastPostId=" + lastPostId);
                }
                return false;
            }
        }));
        mPageProtocol.execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling stops a pending request once the fragment leaves its activity; the isAdded
        // check covers responses that still arrive.
        if (mPageProtocol != null) {
            mPageProtocol.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新列表
        if (mListHolder != null) {
            // Redraws the rows on every resume so they reflect any changes made while the fragment
            // was away.
            mListHolder.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is tracked before the network and bounds checks, so taps that go nowhere are
        // also recorded.
        UemTracker.trackEvent(parent, view, position);
        try {
            Logger2.debug(TAG, "onItemClick position:" + position);
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showToast(R.string.no_connection_prompt);
                return;
            }

            int listSize = m_obj.getResult().size();
            // Positions outside the data are ignored; with 5 items, position 5 returns without
            // opening anything.
            if (position > (listSize - 1) || position < 0) {
                return;
            }
            String url = m_obj.getResult().get(position).getUrl();
            ShowWebActivity.start(getActivity(), url, "", "");
        } catch (Exception e) {
            // Any exception while opening the page is logged and swallowed, so a bad item cannot
            // crash the click handler.
            Logger2.error(TAG, "onItemClick exception:" + e.getMessage());
        }
    }
}
