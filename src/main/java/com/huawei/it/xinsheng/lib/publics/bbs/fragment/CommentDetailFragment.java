/*
 * Shows one comment thread as a card list in a RecyclerView, acting as the View side of
 * CardDetailContract. The presenter appends items with addData and then calls
 * notifyDataSetChanged, and CardDetailAdapter renders them from the shared list dataTarget. A
 * custom LinearLayoutManager and layoutCompleted fold the top of the list after the first layout.
 * The item whose running height first passes MIN_HEIGHT is clipped, and the rows between it and
 * the last ExpandPartedfintiion are removed from dataTarget, while dataRaw keeps the full list for
 * re-expanding. Broadcasts toggle the fold, zoom gestures change the font size and clicks open a
 * reply dialog; requestNotifyDataSetChangedPre must run before a fresh load so the fold is
 * computed again.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.CommentDetailActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.AutoLoadMoreUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ExpandPartedfintiion;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CommentDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.MyDrawerLayout;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.CardDetailDividerItemDecoration;
import com.huawei.it.xinsheng.lib.widget.newrefresh.CardFooterRefreshView;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.xinsheng.lib.widget.zoom.ZoomGestureFrameLayout;

import java.util.ArrayList;
import java.util.List;

import base.core.ui.widget.common.view.refresh.listener.RefreshListener;
import base.core.ui.widget.common.view.tips.TipsHelper;
import toast.ToastUtils;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

@SuppressLint("WrongConstant")
public class CommentDetailFragment extends AppBaseFragment implements CardDetailContract.View, View.OnClickListener {
    /**
     * While true, the next layout pass is treated as the first one for the current data: every
     * child is measured at WRAP_CONTENT, and layoutCompleted computes the fold and then clears the
     * flag.
     */
    public boolean isNotInit = true;
    /**
     * Set to false by layoutCompleted when no fold range exists; that turns off both the clipped
     * measuring and the handling of CARD_EXPAND broadcasts.
     */
    private boolean expandEnable = true;//是否可以折叠
    private boolean isExpand = false;//是否展开
    /**
     * Position of the item whose cumulative height first passes MIN_HEIGHT; -1 until
     * layoutCompleted finds one.
     */
    private int expandStartPosition = -1;//折叠 卡片 首个帖子的位置
    /**
     * Height in pixels used for the item at expandStartPosition while folded; it starts at -2, the
     * value of WRAP_CONTENT, until layoutCompleted computes it.
     */
    private int expandPositionOffset = -2;//折叠 卡片 首个帖子的高度
    /**
     * Index of the last ExpandPartedfintiion in dataTarget; the rows strictly between
     * expandStartPosition and this index are the ones hidden when folded.
     */
    private int expandEndPosition = -1;//折叠 卡片 末位的位置
    /**
     * Snapshot of dataTarget taken on the first layout, before any rows are removed; folding,
     * expanding and onCommentSucces all read from it.
     */
    private List<BasePartDefinition> dataRaw;
    /**
     * The adapter and the divider decoration are both built over this list, so any add or remove
     * here changes the displayed rows once the adapter is notified.
     */
    private List<BasePartDefinition> dataTarget = new ArrayList<>();
    /**
     * Fold threshold: 120dp converted to pixels.
     */
    private int MIN_HEIGHT = ResourceUtils.dpToPx(120.0F);
    private CardDetailAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private CardDetailContract.Presenter mPresenter;
    private TipsHelper mTipsHelper;
    private LinearLayoutManager mLayoutManager;
    private XSRefreshLayout mRefreshLayout;
    private TextView tvTitle;
    private View llTitle;
    private View llBottom;
    private View llTitleBar;
    private BroadcastReceiver mViewNickReceiver;
    private ImageView mHeaderLoadingView;
    /**
     * Font level recorded after the last zoom gesture; comparing it with the new level shows when
     * a gesture hit the smallest or largest size.
     */
    public int preFontSize = FontMode.getFontSize();
    private int mRequestCode = hashCode();

    public static CommentDetailFragment newInstance() {
        return new CommentDetailFragment();
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        // Locks the drawer closed and hides the title logo, the more button and the font button,
        // none of which this screen uses.
        View view = inflate(R.layout.fragment_card_detail);
        mRecyclerView = view.findViewById(R.id.rcv_card_detail);
        MyDrawerLayout mDrawerLayout = view.findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        CircleImageView civTitleLog = view.findViewById(R.id.civ_title_log);
        civTitleLog.setVisibility(View.GONE);
        // Must run before setLayoutManager, because it creates the fold-aware manager that is
        // assigned there.
        createLinearLayoutManager();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRefreshLayout = view.findViewById(R.id.rfl_card);
        CardFooterRefreshView cardFooterRefreshView = new CardFooterRefreshView(getContext());
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height constants of Android layout
        // params.
        mRefreshLayout.setFooterView(cardFooterRefreshView, new XSRefreshLayout.LayoutParams(-1, -2));
        // TipsHelper draws the loading, empty and error states over the refresh layout and the
        // list.
        mTipsHelper = new TipsHelper(mRefreshLayout, mRecyclerView);
        llBottom = view.findViewById(R.id.ll_bottom);
        tvTitle = view.findViewById(R.id.tv_title);
        llTitle = view.findViewById(R.id.ll_title);
        llTitleBar = view.findViewById(R.id.ll_title_bar);
        ImageView ivMore = view.findViewById(R.id.iv_more);
        ivMore.setVisibility(View.GONE);
        View font = view.findViewById(R.id.font);
        font.setVisibility(View.GONE);
        return view;
    }

    /**
     * 有这么一个需求 如果 首个帖子的高度大于 某个值 就折叠显示
     */
    private void createLinearLayoutManager() {
        // The overrides below read the fragment's fold fields on every measure and layout pass.
        mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
                // Any exception thrown during prefetch is written to the disk log and dropped, so
                // a failed prefetch does not end scrolling.
                try {
                    super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
                } catch (Exception e) {
                    DiskLogUtils.write(e);
                }
            }

            @Override
            public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
                // On the first pass the height is reset to WRAP_CONTENT, so the natural heights
                // are measured and layoutCompleted can add them up.
                if (isNotInit) {
                    child.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                super.measureChildWithMargins(child, widthUsed, heightUsed);
                boolean children = getPosition(child) == expandStartPosition;
                // Folded: the crossing item is measured again with its height forced to
                // expandPositionOffset. Expanded: WRAP_CONTENT is set back, because the forced
                // height stays on the view's layout params until it is replaced.
                if (!isNotInit && !isExpand && children && expandEnable) {
                    child.getLayoutParams().height = expandPositionOffset;
                    super.measureChildWithMargins(child, widthUsed, heightUsed);
                } else if (!isNotInit && expandEnable && children && isExpand) {
                    child.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    super.measureChildWithMargins(child, widthUsed, heightUsed);
                }
            }

            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // Runs after every layout pass, but layoutCompleted only acts on the first pass
                // that has children.
                layoutCompleted();
            }

        };

    }

    private void layoutCompleted() {
        // Runs once per data load, and only after at least one child has been laid out, because
        // child heights are needed.
        if (isNotInit && mRecyclerView.getChildCount() > 0) {
            isNotInit = false;
            // Copied before any removal so that dataRaw indices match the full list.
            dataRaw = new ArrayList<>(dataTarget);
            int explandItemPostion = -1;
            // The loop does not break, so the last marker's index wins.
            for (int i = 0; i < dataTarget.size(); i++) {
                BasePartDefinition basePartDefinition = dataTarget.get(i);
                if (basePartDefinition instanceof ExpandPartedfintiion) {
                    expandEndPosition = i;
                    explandItemPostion = i;
                }
            }
            int browntalHeight = 0;
            // Adds up the heights of attached children, using child index i as the position. With
            // MIN_HEIGHT at 360px and heights 100, 200 and 150, the totals are 100, 300 and 450.
            // At i=2 the start is 2, topArrowHeight is 300 and the offset is 60.
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                int childHeight = mRecyclerView.getChildAt(i).getHeight();
                browntalHeight += childHeight;
                if (browntalHeight > MIN_HEIGHT) {
                    expandStartPosition = i;
                    int topArrowHeight = browntalHeight - childHeight;
                    expandPositionOffset = MIN_HEIGHT - topArrowHeight;
                    break;
                }
            }
            // A fold needs a crossing item that sits before the marker. The initial fold uses
            // isIntpData=true and is posted with a 23 ms delay.
            if (expandStartPosition != -1 && expandEndPosition != -1 && expandEndPosition > expandStartPosition) {
                expandEnable = true;
                doExpanD(true, false, 23);
            } else {
                expandEnable = false;
                // Without a fold, the marker row is removed. The removal is posted so the adapter
                // is not changed while RecyclerView is still completing a layout.
                if (explandItemPostion != -1) {
                    // An effectively final copy is needed for the anonymous Runnable to capture
                    // it.
                    int finalExpandItemPostion = explandItemPostion;
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            dataTarget.remove(finalExpandItemPostion);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }


    }

    @Override
    public void initViewListener() {
        getRootView().findViewById(R.id.iv_back).setOnClickListener(this);
        getRootView().findViewById(R.id.tv_answer).setOnClickListener(this);
        llTitle.setOnClickListener(this);
        // Registers load-previous paging with the page size RequestCardParameter.getROWCOUNT();
        // the listener from getOnLoadPreListener has empty callbacks.
        AutoLoadMoreUtil.recyclerViewLoadPre(mRecyclerView, RequestCardParameter.getROWCOUNT(), getOnLoadPreListener());
        mRefreshLayout.setOnRefreshListener(new OnRefreshListenerImpl());
        mTipsHelper.setLoadListener(new ILoadImpl());
        // Registered here and unregistered in onDestroyView.
        registerReceiver();
        ZoomGestureFrameLayout frameLayout = getRootView().findViewById(R.id.fl_content_list);
        frameLayout.setOnZoomGestureListener(new ZoomGestureFrameLayout.OnZoomGestureListener() {
            @Override
            public void onZoomIn() {
                // The presenter changes the size first, then FontMode is read again. Levels 0, 1
                // and 2 show the small, big and bigger toasts, and staying at 0 shows the
                // already-smallest toast.
                mPresenter.creaseFontSize(getActivity());
                int size = FontMode.getFontSize();
                if (preFontSize == size && size == 0) {
                    ToastUtils.showToast(R.string.font_small_already);
                } else {
                    if (size == 0) {
                        ToastUtils.showToast(R.string.font_small);
                    } else if (1 == size) {
                        ToastUtils.showToast(R.string.font_big);
                    } else if (2 == size) {
                        ToastUtils.showToast(R.string.font_bigger);
                    }
                }
                preFontSize = size;
            }

            @Override
            public void onZoomOut() {
                // Mirrors onZoomIn but checks the upper bound: staying at level 2 shows the
                // already-biggest toast.
                mPresenter.decreaseFontSize(getActivity());
                int size = FontMode.getFontSize();
                if (preFontSize == size && size == 2) {
                    ToastUtils.showToast(R.string.font_bigger_already);
                } else {
                    if (size == 0) {
                        ToastUtils.showToast(R.string.font_small);
                    } else if (size == 1) {
                        ToastUtils.showToast(R.string.font_big);
                    } else if (size == 2) {
                        ToastUtils.showToast(R.string.font_bigger);
                    }
                }
                preFontSize = size;
            }
        });
    }

    private AutoLoadMoreUtil.OnLoadPreListener getOnLoadPreListener() {
        return new AutoLoadMoreUtil.OnLoadPreListener() {
            @Override
            public void addHeaderView() {

            }

            @Override
            public void onLoadPre() {

            }

            @Override
            public void onLoadPreInit() {

            }
        };
    }

    @Override
    public void initViewData() {
        // The adapter must exist before the presenter starts, because the presenter pushes rows
        // through addData and getCardAdapter.
        initAdapter();
        if (mPresenter != null)
            mPresenter.start();
    }

    @Override
    public void initViewAfterReq(RequestCardParameter parameter) {
        if (parameter.getIsSerialized()) {
            // Serialized threads get 15dp of top padding on the list.
            mRecyclerView.setPadding(0, ResourceUtils.dpToPx(15.0F), 0, 0);
        }
    }

    @Override
    public void showRequestProgress() {
        // Requires the host to be a CommentDetailActivity. The overlay is skipped when that
        // activity already shows its own progress.
        if (((CommentDetailActivity) mContext).isShowProgress()) {
            return;
        }
        mTipsHelper.showLoading(true);

    }

    @Override
    public void hideRequestProgress() {
        // Clears every loading indicator: the tips overlay, the refresh spinner, the adapter's
        // header and footer, the header animation and the base fragment's loading.
        mTipsHelper.hideLoading();
        mRefreshLayout.setRefreshing(false);
        if (mAdapter != null) {
            mAdapter.removeFooterView(null);
            mAdapter.removeHeaderView(null);
        }
        stopHeaderLoadingAnimation();
        endLoading();
    }

    @Override
    public void showLoadPreView() {
        if (mHeaderLoadingView == null) {
            // The header view is created once and reused on later load-previous requests.
            mHeaderLoadingView = mTipsHelper.createHeaderView(mContext);
        }
        startHeaderLoadingAnimation();
        mAdapter.addHeaderView(mHeaderLoadingView);
    }

    private void startHeaderLoadingAnimation() {
        if (mHeaderLoadingView != null) {
            // The cast requires the header created by TipsHelper to carry an AnimationDrawable.
            AnimationDrawable headerAnimation = (AnimationDrawable) mHeaderLoadingView.getDrawable();
            headerAnimation.start();
        }
    }

    private void stopHeaderLoadingAnimation() {
        if (mHeaderLoadingView != null) {
            AnimationDrawable headerAnimation = (AnimationDrawable) mHeaderLoadingView.getDrawable();
            headerAnimation.stop();
        }
    }

    @Override
    public void showLoadMoreView() {
        mTipsHelper.showLoadMore();
    }


    @Override
    public void showTip(String message) {
        // The message is wrapped in a Throwable because showError takes one.
        mTipsHelper.showError(true, new Throwable(message));
    }

    @Override
    public void showToast(String tip) {
        IntegralManager.toast(tip);
    }

    @Override
    public void setTitle(String title, String subtitle) {
        // A leading space is added before the title; the subtitle is ignored, as is the level in
        // the overload below.
        tvTitle.setText(" " + title);
    }

    @Override
    public void setTitle(String title, int level) {
        tvTitle.setText(" " + title);

    }

    @Override
    public void showWatermark() {

    }

    @Override
    public void showEndTip() {

    }

    @Override
    public void showProgress() {
        startLoading(R.string.requesting);

    }

    @Override
    public void hideEndView() {

    }

    @Override
    public void setBtnVoteInit() {

    }

    @Override
    public void setBtnVoted() {

    }

    @Override
    public void setBtnVoteFinish() {

    }

    @Override
    public void setPkButtonValue(String left, String right) {

    }

    @Override
    public void setReplyCount(String replyCount) {

    }

    @Override
    public void setReplyButtonState(boolean isShow) {

    }

    @Override
    public void scrollOffset(int offset) {

    }

    @Override
    public void scrollViewCid() {
        // The presenter works out the target and calls back scrollViewToCid.
        mPresenter.scrollViewCid();
    }

    @Override
    public void scrollViewToCid(int position) {
        // Does not scroll; if the row at position holds a CardCommentBean, it opens the reply
        // dialog addressed to that comment's maskName.
        if (mAdapter.getData().get(position) != null && mAdapter.getData().get(position).data instanceof CardCommentBean) {
            clickComment(((CardCommentBean) mAdapter.getData().get(position).data).maskName);
        }
    }

    @Override
    public void quickScrollViewTop() {

    }

    @Override
    public void quickScrollViewBottom() {

    }

    @Override
    public void setEnableRefresh(boolean isEnable) {
        mRefreshLayout.setEnableRefresh(isEnable);
    }

    @Override
    public void setEnableLoardMore(boolean isEnable) {
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void scrollToPosotion(int position, int offset) {

    }

    @Override
    public boolean isDestory() {
        // A null mContext is the signal the presenter reads as destroyed.
        return mContext == null;
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        mRefreshLayout.setRefreshing(isRefresh);

    }

    @Override
    public void setPresenter(CardDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void scrollToEnd() {
        // Scrolls to the last adapter row; scrollToIndex does nothing before the layout manager
        // exists.
        scrollToIndex(mAdapter.getData().size() - 1, 0);
    }

    @Override
    public int getPositionz() {
        return 0;
    }

    @Override
    public int getFirstVisiblePosition() {
        return 0;
    }

    @Override
    public HistoreyDatabean getFirstVisibleItemIndex() {
        return null;
    }

    @Override
    public void goToTop() {
        // Stops any fling first so it does not carry on after the jump.
        mRecyclerView.stopScroll();
        mLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void goToBottom() {
        mRecyclerView.stopScroll();
        int lastItemIndex = mAdapter.getData().size() - 1;
        mLayoutManager.scrollToPositionWithOffset(lastItemIndex, 0);
    }

    @Override
    public void clearData() {
        if (mAdapter != null)
            mAdapter.clearData();
    }

    @Override
    public CardDetailAdapter getCardAdapter() {
        return mAdapter;
    }

    @Override
    public void addData(BasePartDefinition partDefinition) {
        // Creates the adapter if needed, then appends to dataTarget without notifying; the
        // presenter calls notifyDataSetChanged separately.
        initAdapter();
        mAdapter.getData().add(mAdapter.getData().size(), partDefinition);
    }

    @Override
    public void notifyDataSetChanged() {
        // The bottom bar, the answer button and the title bar are each set visible here when they
        // are not already.
        if (llBottom.getVisibility() != View.VISIBLE) {
            llBottom.setVisibility(View.VISIBLE);
        }
        if (getRootView().findViewById(R.id.tv_answer).getVisibility() != View.VISIBLE) {
            getRootView().findViewById(R.id.tv_answer).setVisibility(View.VISIBLE);
        }
        if (llTitleBar.getVisibility() != View.VISIBLE) {
            llTitleBar.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestNotifyDataSetChangedPre() {
        // Resets the fold fields to their starting values so the next layout measures natural
        // heights and recomputes the fold. removeAllViews clears the current children before the
        // new data is laid out.
        isNotInit = true;
        expandEnable = true;
        expandStartPosition = -1;
        expandPositionOffset = -2;
        expandEndPosition = -1;
        mLayoutManager.removeAllViews();
    }

    private void initAdapter() {
        if (mAdapter == null) {
            // Built once over dataTarget; the divider decoration is given the same list.
            mAdapter = new CardDetailAdapter(mContext, dataTarget, null);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            CardDetailDividerItemDecoration divider = new CardDetailDividerItemDecoration(mContext, mAdapter.getData(), DividerItemDecoration.VERTICAL, getDayOrNight(), false);
            mRecyclerView.addItemDecoration(divider);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            mContext.finish();
        } else if (id == R.id.tv_answer) {
            // Replying is refused in turn for guests (sent to login), banned users (shown a toast)
            // and locked threads; only then does the empty-address dialog open.
            if (GuestUtil.ifGuestGoToLogin(getContext())) {
                return;
            }
            if (BanInfoManager.checkBannedAndToast(getContext())) {
                return;
            }
            if (mPresenter instanceof CommentDetailPresenter) {
                if (((CommentDetailPresenter) mPresenter).isLock()) {
                    ToastUtils.showToast(R.string.card_lock_cant_reply);
                    return;
                }
                clickComment("");
            }
        } else if (id == R.id.ll_title) {
            // The title bar scrolls to the top only when isFastDoubleClick reports a fast double
            // click.
            if (XsViewUtil.isFastDoubleClick()) {
                mPresenter.goToTop();
            }
        }
    }

    @Override
    public void showCommentDialog() {
        clickComment("");
    }

    private void clickComment(String nick) {
        if (getActivityZ() != null) {
            // Requires the presenter to be a CommentDetailPresenter for the tid and the real-name
            // flag. A nick "abc" prefills "@abc", and an empty nick prefills "".
            CardCommentDialog.show(getActivityZ(), null, ((CommentDetailPresenter) mPresenter).getTid(), ((CommentDetailPresenter) mPresenter).isRealNameReply(), TextUtils.isEmpty(nick) ? "" : "@" + nick, new CardCommentDialog.OnCommentListener() {
                @Override
                public void onComment(String content, Nick nick) {
                    // The submitted text, the chosen Nick and the presenter's sync type are passed
                    // on to commentHandle.
                    if (mPresenter instanceof CommentDetailPresenter) {
                        ((CommentDetailPresenter) mPresenter).commentHandle(content, nick, mPresenter.getSyncType());

                    }
                }
            });
        }

    }

    @Override
    public void onCommentSucces() {
        try {
            // Treats the last row as the new comment and rebuilds dataTarget as all of dataRaw
            // plus that row, so folded rows show again. An empty list throws at get, and the catch
            // drops it; no adapter notify happens here.
            BasePartDefinition partDefinition = (dataTarget.get(dataTarget.size() - 1));
            dataTarget.clear();
            dataTarget.addAll(dataRaw);
            dataTarget.add(partDefinition);
        } catch (Exception e) {
        }
    }

    @Override
    public void showEmptyView() {
        mTipsHelper.showEmpty();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered and nulled so a second onDestroyView does not unregister twice.
        if (mViewNickReceiver != null) {
            Broadcast.unregisterReceiver(mViewNickReceiver);
            mViewNickReceiver = null;
        }
        hideRequestProgress();
    }

    private void registerReceiver() {
        mViewNickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcast.parse turns the action string into the enum used by the switch.
                switch (Broadcast.parse(intent.getAction())) {
                    case VIEW_ONLY_COMMENT_NICK:
                        //按评论查看
                        mPresenter.viewOnlyAuthor(intent);
                        // 查看楼主
                        if (!TextUtils.isEmpty(intent.getStringExtra("speaks")) && "1".equals(intent.getStringExtra("speaks"))) {
                            AppPublicsManager.get().addTempData("view_comment_Speaks_Uid", true);
                        } else {
                            AppPublicsManager.get().addTempData("view_comment_Speaks_Uid", false);
                        }
                        break;
                    case CARD_EXPAND:
                        if (expandEnable) {
                            // With no "isExpand" extra the state toggles; the change runs at once
                            // because the delay is 0.
                            doExpanD(false, intent.getBooleanExtra("isExpand", !isExpand), 0);
                        }
                        break;
                    case COMMENT_LONG_CLICK_PIC:
                        // The picture menu opens only when user emoji is switched on in config.
                        if (ConfigInfoManager.Companion.isOpenUserEmoji()) {
                            mPresenter.showPicMenu(mContext, intent.getStringExtra("path"));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Only these three actions reach the receiver.
        Broadcast.registerReceiver(mViewNickReceiver, Broadcast.VIEW_ONLY_COMMENT_NICK, Broadcast.CARD_EXPAND, Broadcast.COMMENT_LONG_CLICK_PIC);
    }


    /**
     * @param isIntpData 是否 是初始化数据
     * @param isExpand   是否展开
     * @param delayTime  延迟执行
     */
    private void doExpanD(boolean isIntpData, boolean isExpand, long delayTime) {
        // Stores the new state first, because measureChildWithMargins reads isExpand when the
        // clipped row is measured again.
        this.isExpand = isExpand;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //折叠
                if (!isExpand) {
                    // Removes raw items by equality, not by index, so the positions stay correct.
                    // With start 2 and end 6, raw[3], raw[4] and raw[5] go, each notified at
                    // position 3 because later rows shift up.
                    for (int i = expandStartPosition + 1; i < expandEndPosition; i++) {
                        dataTarget.remove(dataRaw.get(i));
                        if (!isIntpData) {
                            mAdapter.notifyItemRemoved(expandStartPosition + 1);
                        }
                    }
                    if (!isIntpData) {
                        // After the removals settle, the clipped row is refreshed so it is
                        // measured again at the folded height.
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyItemChanged(expandStartPosition);
                            }
                        }, 23);
                    }

                } else {
                    //点击中间按钮 展开
                    delExpandMode(isIntpData);
                }
                // The initial fold skips per-row notifications and uses one full refresh. Later
                // toggles scroll to the top when expanding, or to the clipped row when folding.
                if (isIntpData) {
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(0);
                } else {
                    mRecyclerView.scrollToPosition(isExpand ? 0 : expandStartPosition);
                }
            }
        };
        // A delay of 0 runs the change right away in the broadcast callback; otherwise it is
        // posted to run after the current layout.
        if (delayTime == 0) {
            runnable.run();
        } else {
            mRecyclerView.postDelayed(runnable, delayTime);
        }
    }


    //恢复卡片 展开操作
    private void delExpandMode(boolean isIntpData) {
        // The clipped row is notified first so it is measured again at WRAP_CONTENT.
        if (!isIntpData) {
            mAdapter.notifyItemChanged(expandStartPosition);
        }
        // Inserts in ascending order so each raw item returns to its own index. With start 2 and
        // end 6, raw[3] goes to 3, raw[4] to 4 and raw[5] to 5.
        for (int i = expandStartPosition + 1; i < expandEndPosition; i++) {
            dataTarget.add(i, dataRaw.get(i));
            if (!isIntpData) {
                mAdapter.notifyItemInserted(i);
            }
        }
    }

    private void scrollToIndex(int index, int offset) {
        // Ignored until the layout manager has been created.
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(index, offset);
        }
    }

    public class OnRefreshListenerImpl implements RefreshListener {

        private OnRefreshListenerImpl() {
        }

        @Override
        public void onRefresh() {
            // Pull-to-refresh only stops the spinner; it does not reload.
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onLoadMore() {
            // Asks the presenter for the next page, passing false.
            mPresenter.refreshMoreDatas(false);
        }
    }

    public class ILoadImpl implements TipsHelper.ILoad {

        private ILoadImpl() {
        }

        @Override
        public void addFooterView(View view) {
            // Keeps at most one footer view on the adapter.
            if (mAdapter.getFooterViewsCount() == 0) {
                mAdapter.addFooterView(view);
            }
        }

        @Override
        public boolean containsFooterView(View view) {
            return mAdapter.containsFooterView(view);
        }

        @Override
        public void refresh() {
            // Retrying happens only with a network connection; otherwise the tap does nothing.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                //如果网络可用，将加载状态改为正在加载状态
                mPresenter.refreshDatas(false);
                mTipsHelper.showLoading(true);
            }
        }

        @Override
        public void removeFooterView(View view) {
            mAdapter.removeFooterView(view);
        }
    }
}
