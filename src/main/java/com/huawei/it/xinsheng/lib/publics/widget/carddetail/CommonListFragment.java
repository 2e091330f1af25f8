/*
 * Shows the replies of one forum thread or circle as a pull-to-refresh RecyclerView and acts as
 * the view side of CommonListContract, so a presenter drives it through the overridden show, hide
 * and set methods. The fragment reads fid and type from its arguments, or from saved state after
 * recreation, in which case it builds its own presenter in initP. mPresenter is assigned only
 * through setPresenter, so a presenter must have called it before initViewData, the listeners or
 * the destroy callbacks run. The adapter is created on the first setData, and later calls only
 * redraw it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.AutoLoadMoreUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommonListContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.CircleReplyPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ForumReplyPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.CardDetailDividerItemDecoration;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;

import base.core.ui.widget.common.view.refresh.listener.RefreshListener;
import base.core.ui.widget.common.view.tips.TipsHelper;

import app.utils.ResourceUtils;
import app.utils.NetworkUtils;

import java.util.List;

public class CommonListFragment extends AppBaseFragment implements CommonListContract.View{

    private RecyclerView mRecyclerView;
    private XSRefreshLayout mRefreshLayout;
    private CommonListContract.Presenter mPresenter;
    /**
     * Shows loading, empty, error and load-more tips over the refresh layout and list; the
     * callback set in initViewListener lets it put its footer views on the adapter.
     */
    private TipsHelper tipsHelper;
    /**
     * Null until the first setData reaches initList with an attached activity; refereshList and
     * showEndTip check for that, while the tipsHelper callbacks use it directly and so expect a
     * list to have been shown first.
     */
    private CardDetailAdapter cardDetailAdapter;

    /**
     * 用于区分是论坛（0）还是圈子（1）
     */
    private int mType;

    /**
     * forum--> tid
     * circle --> fid
     */
    private String mFid;

    private CardDetailDividerItemDecoration mDividerItemDecoration; //分割线
    private View mEndFooterView; //结束footer


    @Override
    public void hidLoadMoreView() {
        tipsHelper.hideLoadMoreView();
    }

    @Override
    public void hideEmptyView() {
        tipsHelper.hideEmptyView();
    }

    @Override
    public void hideRequestProgress() {
        // Clears every progress indicator at once, the pull-to-refresh spinner included, so
        // whichever one the request started is dismissed.
        tipsHelper.hideProgress();
        mRefreshLayout.setRefreshing(false);
        tipsHelper.hideEmptyView();
        tipsHelper.hideLoading();
    }

    @Override
    public View initContentView(Bundle bundle) {
        AppPublicsManager.get().addTempData("isHR", false);
        // The theme is set before inflating so the inflated views resolve their attributes against
        // the card day theme.
        getActivity().setTheme(R.style.CardDayTheme);

        View contentView = inflate(R.layout.fragment_forum_content_list);
        mRecyclerView = contentView.findViewById(R.id.rcv_card_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout = contentView.findViewById(R.id.rfl_card);
        tipsHelper = new TipsHelper(mRefreshLayout, mRecyclerView);

        // A non-null bundle means the fragment is being recreated, so the fid and type written by
        // onSaveInstanceState are used and a fresh presenter is built, because a presenter
        // attached to the earlier instance is not carried over. A first creation reads
        // newInstance's arguments and leaves the presenter to whoever made the fragment, such as
        // ProviderFragmentUtil.
        if (bundle != null) {
            mFid = bundle.getString("fid");
            mType = bundle.getInt("type");
            initP();
        } else {
            mFid = getArguments().getString("fid");
            mType = getArguments().getInt("type");
        }

        return contentView;
    }

    private void initP() {
        // Only 0 selects the forum presenter; any other type builds a circle presenter, and both
        // receive this fragment as their view.
        if (mType == 0) {
            new ForumReplyPresenter(getContext(), mFid, this);
        } else {
            new CircleReplyPresenter(getContext(), mFid, this);
        }
    }

    /**
     * @param fid
     * @param type 0 论坛， 1圈子
     */
    public static CommonListFragment newInstance(String fid, int type) {
        // The same two keys are read back in initContentView and rewritten by onSaveInstanceState,
        // so all three places must keep them in step.
        Bundle args = new Bundle();
        args.putString("fid", fid);
        args.putInt("type", type);
        CommonListFragment fragment = new CommonListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewData() {
        mPresenter.start();
    }

    @Override
    public void initViewListener() {
        // The auto-load helper gets the page size of 20 rows from RequestCardParameter. The scroll
        // path calls loadMoreDatas with true, while the refresh layout's pull-up gesture below
        // passes false.
        AutoLoadMoreUtil.recyclerViewLoadMore(mRecyclerView, RequestCardParameter.getROWCOUNT(), new AutoLoadMoreUtil.OnLoadMoreListener() {
            @Override
            public void addFooterView() {
                mPresenter.addLoadMoreView();
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMoreDatas(true);
            }
        });

        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreDatas(false);
            }

            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped at once so it is not left showing with no
                // request running.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    mPresenter.refreshDatas(false);
                } else {
                    mRefreshLayout.setRefreshing(false);
                }

            }
        });
        tipsHelper.setCallback(new TipsHelper.Callback() {
            @Override
            public void addFooterView(View view) {
                // At most one footer is kept. A tip footer is added only when the adapter has
                // none, the same rule showEndTip follows, so an end tip already present blocks the
                // load-more view and the reverse.
                if (cardDetailAdapter.getFooterViewsCount() == 0) {
                    cardDetailAdapter.addFooterView(view);
                }
            }

            @Override
            public boolean containsFooterView(View view) {
                return cardDetailAdapter.containsFooterView(view);
            }

            @Override
            public void refresh() {
                // Retrying from a tip does nothing when offline; when online it requests fresh
                // data and shows the loading tip until hideRequestProgress clears it.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    mPresenter.refreshDatas(false);
                    tipsHelper.showLoading(true);
                }
            }

            @Override
            public void removeFooterView(View view) {
                cardDetailAdapter.removeFooterView(view);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both onDestroyView and onDestroy call recycler, so the presenter gets the call twice
        // when the fragment is fully destroyed and once when only its view is torn down.
        mPresenter.recycler();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.recycler();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the two values that initContentView reads back when its bundle is non-null.
        outState.putString("fid", mFid);
        outState.putInt("type", mType);
    }

    @Override
    public void refereshList() {
        if (cardDetailAdapter != null) {
            cardDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(List<BasePartDefinition> list) {
        initList(list);
    }

    @Override
    public void setEnableLoardMore(boolean enable) {
        mRefreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        mRefreshLayout.setEnableRefresh(enable);
    }


    @Override
    public void showEmptyView() {
        tipsHelper.showEmptyView();
    }

    @Override
    public void showEndTip() {
        // The end footer is inflated once, with the list as its parent, and reused on later calls.
        if (mEndFooterView == null) {
            mEndFooterView = ResourceUtils.inflate(getContext(), R.layout.tip_data_end_layout, mRecyclerView, false);
        }
        if (cardDetailAdapter != null && cardDetailAdapter.getFooterViewsCount() == 0) {
            cardDetailAdapter.addFooterView(mEndFooterView);
        }
    }

    @Override
    public void showLoadMoreView() {
        tipsHelper.showLoadMoreView();
    }

    @Override
    public void showRequestCardError(String msg) {
        tipsHelper.showError(true, new Throwable(msg));
    }

    @Override
    public void showRequestProgress() {
        tipsHelper.showLoading(true);
    }

    @Override
    public void setPresenter(CommonListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void initList(List<BasePartDefinition> list) {
        // On the first call the adapter is built around list and wired into the RecyclerView along
        // with an item animator and a divider. If the fragment is detached it returns, leaving the
        // adapter null so the next call tries again.
        if (cardDetailAdapter == null) {
            if (getActivity() == null) {
                return;
            }
            cardDetailAdapter = new CardDetailAdapter(getActivity(), list, null);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mDividerItemDecoration = new CardDetailDividerItemDecoration(getActivity(), cardDetailAdapter.getData(), 1, getDayOrNight());
            mRecyclerView.addItemDecoration(mDividerItemDecoration);
            mRecyclerView.setAdapter(cardDetailAdapter);
            cardDetailAdapter.setFooterMaxRecycledViewsZero(mRecyclerView);



        } else {

            // Later calls pass nothing to the adapter and only redraw it, so new rows appear only
            // if they have reached the data the adapter already holds.
            cardDetailAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void initDayOrNight(boolean dayTheme, boolean nightTheme) {

    }
}
