/*
 * Shows one post as a scrolling list of parts and hands loading and user actions to a presenter
 * set through setPresenter, while answering that presenter's view callbacks. initContentView binds
 * the views, adds a LinearLayoutManager only when a presenter is already set, and builds the
 * chapter drawer, which also requests the chapter list. initViewData then creates the adapter and
 * starts the presenter, and initViewListener wires clicks, automatic paging, pinch zoom and a
 * broadcast receiver. A second path picks gallery images, uploads them through BBSFileUploader and
 * posts a reply carrying the returned attachment ids. The tag on vTop records which way the jump
 * button points, and the static cacheData is renewed per view and cleared when the view is
 * destroyed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.request.ForumUrl;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.AutoLoadMoreUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.adapter.SlidingMenuListAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.adapter.SlingMenuItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SmallVideoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.MyDrawerLayout;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.WatermarkDrawable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.CardDetailDividerItemDecoration;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.PKItemDecoration;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.SmallVideoViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.widget.newrefresh.CardFooterRefreshView;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;
import com.huawei.it.xinsheng.lib.widget.zoom.ZoomGestureFrameLayout;

import base.core.ui.widget.common.view.refresh.listener.RefreshListener;
import base.core.ui.widget.common.view.tips.TipsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import z.td.component.manager.commonadapter.recyclerview.RecyclerViewHolder;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;

/**
 * Handles clicks for every control itself: onClick dispatches on the clicked view's id. As the
 * contract view, it lets the presenter drive refresh state, titles, scrolling and progress
 * indicators.
 */
@SuppressLint("WrongConstant")
public class CardDetailFragment extends AppBaseFragment implements CardDetailContract.View, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private XSRefreshLayout mRefreshLayout;
    private TextView tvTitle;
    private MyDrawerLayout mDrawerLayout;
    private ListView mListView;
    private LinearLayout sliding_menu;
    private View sliding_menu_line;
    private TextView sliding_menu_tip;
    private CardDetailDividerItemDecoration mDividerItemDecoration;                 // 条目分隔处理控制
    /**
     * Gallery selection waiting to be uploaded; onPhotoUploaded removes each photo as its upload
     * finishes, so what remains are photos not yet uploaded.
     */
    private ArrayList<PhotoBean> newSelectedPics;

    private View llBottom;
    private View llPK;
    private View llTitleBar;
    private Button btn_vote;
    private Button mBtnJoinIn;
    private ImageButton mBtnAddImage;
    private View vJoinCircle;  // 进圈按钮
    private View vPendingCircle;  // 审核中按钮
    private View llTitle;
    private TextView vActivityEnroll;  // 活动报名
    private View vTop;  // 回到顶部，底部，以及旋转
    private TextView tvPkYes;
    private TextView tvPkNo;
    private View vBarMenu;
    private View vBarMenu_1;
    private TipsHelper mTipsHelper;

    private CardDetailAdapter mAdapter;
    private CardDetailContract.Presenter mPresenter;
    private List<SlingMenuItemBean> mSlingMenuItemBeans;
    private SlidingMenuListAdapter mSlidingMenuListAdapter;

    /**
     * Thread id sent with an image reply; uploadImage fills it from the "week_forum_info"
     * preferences, while initSlidingMenu uses its own local tid from the arguments.
     */
    private String tid;
    /**
     * Read from the "topic_type" argument, default empty; notifyDataSetChanged tests it for POLL,
     * whereas the debate checks use the presenter's topic type.
     */
    private String topicType = "";
    private boolean isJoin = false;
    /**
     * True while the patrol-only view is on (VIEW_ONLY_PATROL with adminCheck "1"); it blocks the
     * answer and both PK-side clicks, and the only-author broadcast turns it off.
     */
    private boolean isAdminCheck = false;
    /**
     * Static, so every instance shares it; each initContentView puts in a new empty bean and
     * onDestroyView sets it to null.
     */
    public static CardVoteItemBean cacheData;
    /**
     * Stays -1 until setReplyCount parses a value, goes up by one after a reply result with
     * request 200, and clickComment compares it with the chapter count.
     */
    public int mReplycount = -1;
    private boolean isReplyEnable;// 回答按钮或者输入框是否可用
    private ImageView ivFont;
    /**
     * Font level before the last pinch, read from FontMode when the fragment is built; after each
     * pinch it is compared with the new level to spot a pinch that changed nothing at a limit.
     */
    public int preFontSize = FontMode.getFontSize();
    private Context mContext;
    private View mRootView;
    private BroadcastReceiver mReceiver;
    private ImageView mHeaderLoadingView;
    /**
     * The "attach" array from the last reply response, or null if the response had none.
     */
    public JSONArray attachArray;
    private ImageView catalog;

    /**
     * Set by the presenter through initViewAfterReq; notifyDataSetChanged reads it, so it must be
     * set before the first data notification.
     */
    private RequestCardParameter mRequestCardParameter;
    /**
     * Created only when a presenter exists at view creation; the scroll helpers handle just Linear
     * and StaggeredGrid managers, and updateCurChapterIndex casts it to LinearLayoutManager.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private PKItemDecoration pkItemDecoration;
    private TextView toComment;

    /**
     * Returns a fragment with no arguments; initSlidingMenu reads "tid" and "topic_type" from the
     * arguments, so they take effect only if set with setArguments before the view is created.
     */
    public static CardDetailFragment newInstance() {
        return new CardDetailFragment();
    }

    /**
     * Must run before initContentView; otherwise the enroll buttons stay visible and the list gets
     * no layout manager.
     */
    @Override
    public void setPresenter(CardDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View initContentView(Bundle bundle) {
        // The root is kept for the watermark background, and the activity from getActivityZ is
        // reused for preferences, requests and the picture menu.
        View view = inflate(R.layout.fragment_card_detail);
        mRootView = view;
        mContext = getActivityZ();

        mRecyclerView = view.findViewById(R.id.rcv_card_detail);
        mRefreshLayout = view.findViewById(R.id.rfl_card);
        // Footer shown by the refresh layout while loading at the bottom, full width and wrapping
        // its height.
        CardFooterRefreshView cardFooter = new CardFooterRefreshView(getContext());
        mRefreshLayout.setFooterView(cardFooter, new XSRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTitle = view.findViewById(R.id.tv_title);
        // Switches the area over the refresh layout and list between loading, empty and error
        // states.
        mTipsHelper = new TipsHelper(mRefreshLayout, mRecyclerView);

        llBottom = view.findViewById(R.id.ll_bottom);
        llPK = view.findViewById(R.id.ll_pk);
        llTitleBar = view.findViewById(R.id.ll_title_bar);
        vJoinCircle = view.findViewById(R.id.tv_join);
        vPendingCircle = view.findViewById(R.id.tv_pending);
        llTitle = view.findViewById(R.id.ll_title);
        vActivityEnroll = view.findViewById(R.id.btn_activity_enroll);
        vTop = view.findViewById(R.id.tv_top);
        tvPkYes = view.findViewById(R.id.tv_pk_yes);
        tvPkNo = view.findViewById(R.id.tv_pk_no);
        vBarMenu = view.findViewById(R.id.iv_bar_menu);
        vBarMenu_1 = view.findViewById(R.id.iv_more);
        mBtnJoinIn = view.findViewById(R.id.btn_activity_enroll);
        mBtnAddImage = view.findViewById(R.id.btn_activity_enroll_image);
        ivFont = view.findViewById(R.id.font);
        // The font button stays hidden; font size changes only through pinch gestures in
        // setZoomGestureListener.
        ivFont.setVisibility(View.GONE);
        catalog = view.findViewById(R.id.catalog);
        catalog.setOnClickListener(this);
        toComment = view.findViewById(R.id.to_comment);
        toComment.setOnClickListener(this);
        btn_vote = view.findViewById(R.id.btn_vote);

        if (mPresenter != null){
            mBtnJoinIn.setVisibility(View.GONE);
            mBtnAddImage.setVisibility(View.GONE);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        // Each view creation starts with a fresh, empty vote cache.
        cacheData = new CardVoteItemBean();
        // Also issues the chapter-list request, so a new request goes out each time the view is
        // created.
        initSlidingMenu(view);
        return view;
    }

    /**
     * Builds the right-hand chapter drawer. tid is null when the argument is missing, and stays
     * empty when there are no arguments at all. Night mode recolours the menu, the list adapter is
     * bound to mSlingMenuItemBeans, and the section request fills that list.
     */
    private void initSlidingMenu(View view) {
        Bundle bundle = getArguments();
        String tid = "";
        if (bundle != null){
            tid = bundle.getString("tid", null);
            topicType = bundle.getString("topic_type","");
        }
        mDrawerLayout = (MyDrawerLayout)view.findViewById(R.id.drawer_layout);
        mDrawerLayout.setScrimColor(ResourceUtils.getColor(R.color.reading_scrim_color));
        // Starts locked closed so an edge swipe cannot open it; only the catalog button opens it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mListView = (ListView)view.findViewById(R.id.listView);
        sliding_menu = (LinearLayout)view.findViewById(R.id.sliding_menu);
        sliding_menu_tip = (TextView)view.findViewById(R.id.sliding_menu_tip);
        sliding_menu_tip.setOnClickListener(null);
        sliding_menu_line = view.findViewById(R.id.sliding_menu_line);
        // Only night mode recolours here; day colours come from the layout.
        if (!ModeInfo.isDay()) {
            sliding_menu_tip.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext_round));
            sliding_menu.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_1dp_night));
            sliding_menu_line.setBackgroundColor(ResourceUtils.getColor(R.color.common_secondarytext_card));
        }
        mSlingMenuItemBeans = new ArrayList<>();
        mSlidingMenuListAdapter = new SlidingMenuListAdapter(getContext(),mSlingMenuItemBeans);
        SlidingMenuListAdapter.MenuListener listener  = new SlidingMenuListAdapter.MenuListener() {
            @Override
            public void onMenuClick(String pid) {
                // Closes the drawer before asking the presenter to jump to the chapter with this
                // pid.
                mDrawerLayout.closeDrawer(Gravity.END);
                mPresenter.spikChapter(pid);
            }

        };

        mSlidingMenuListAdapter.setMenuListener(listener);
        mListView.setAdapter(mSlidingMenuListAdapter);
        mDrawerLayout.setPreOpenDrawerListener(new MyDrawerLayout.PreOpenDrawerListener() {
            @Override
            public void onPreOpenDrawer() {
                // Before the drawer opens, the chapter holding the first visible item is marked as
                // current.
                updateCurChapterIndex();
            }
        });

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the user can swipe it shut, then locked again on close.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Its response appends one menu entry per section to mSlingMenuItemBeans.
        requestData(tid);
    }

    @Override
    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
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
    public void setTitle(String title, String aid) {
        // A leading space is put before the title text.
        tvTitle.setText(" " + title);
        // The presenter decides which of the join, enroll and pending views to show.
        mPresenter.handleJoinView(vJoinCircle, vActivityEnroll, vPendingCircle);
    }

    @Override
    public void setPkButtonValue(String yValue, String nValue) {
        tvPkYes.setText(yValue);
        tvPkNo.setText(nValue);
    }

    @Override
    public void setReplyCount(String replyCount) {
        // Falls back to 0 when parsing fails. "150" gives 150 and shows "99+", while "42" shows
        // "42"; a string that cannot be parsed sets the count to 0 but is still shown as given.
        mReplycount = ParseUtils.parseInt(replyCount,0);
        String rcount = replyCount;
        if (mReplycount > 99){
            rcount = "99+";
        }
        toComment.setText(rcount);
    }

    @Override
    public void showEndTip() {
     }

    @Override
    public void hideEndView() {
    }


    @Override
    public void showTip(String tip) {
        // The tip is wrapped in a Throwable so TipsHelper's error view can show it.
        mTipsHelper.showError(true, new Throwable(tip));
    }

    @Override
    public void showToast(String toast) {
        IntegralManager.toast(toast);
    }

    @Override
    public void initViewAfterReq(RequestCardParameter requestCardBean) {
        mRequestCardParameter = requestCardBean;
    }

    @Override
    public void initViewData() {
        // The adapter is created first so getCardAdapter is non-null once the presenter has
        // started.
        initAdapter();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void initViewListener() {
        getRootView().findViewById(R.id.btn_vote).setOnClickListener(this);
        getRootView().findViewById(R.id.tv_answer).setOnClickListener(this);
        getRootView().findViewById(R.id.iv_more).setOnClickListener(this);
        getRootView().findViewById(R.id.iv_back).setOnClickListener(this);
        vBarMenu.setOnClickListener(this);
        vTop.setOnClickListener(this);
        llTitle.setOnClickListener(this);
        vActivityEnroll.setOnClickListener(this);
        getRootView().findViewById(R.id.fl_pk_yes).setOnClickListener(this);
        getRootView().findViewById(R.id.fl_pk_no).setOnClickListener(this);
        // Scroll-driven paging in both directions, using RequestCardParameter's row count as the
        // page size.
        AutoLoadMoreUtil.recyclerViewLoadMore(mRecyclerView, RequestCardParameter.getROWCOUNT(), getOnLoadMoreListener());
        AutoLoadMoreUtil.recyclerViewLoadPre(mRecyclerView, RequestCardParameter.getROWCOUNT(), getOnLoadPreListener());
        // Pulling down only stops the spinner; its load-more asks the presenter for
        // refreshMoreDatas(false).
        mRefreshLayout.setOnRefreshListener(new OnRefreshListenerImpl());
        mTipsHelper.setLoadListener(new ILoadImpl());
        setZoomGestureListener();
        // Paired with the unregister in onDestroyView.
        registerReceiver();
    }

    @Override
    public boolean isDestory() {
        // Counts as destroyed once no activity is attached.
        return getActivity() == null;
    }

    @Override
    public void goToTop() {
        // stopScroll keeps a running fling from overriding the jump.
        mRecyclerView.stopScroll();
        if (mLayoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager)mLayoutManager).scrollToPositionWithOffset(0, 0);
        } else if (mLayoutManager instanceof StaggeredGridLayoutManager){
            ((StaggeredGridLayoutManager)mLayoutManager).scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void goToBottom() {
        mRecyclerView.stopScroll();
        // Index of the last part; with an empty list it is -1.
        int index = mAdapter.getData().size() - 1;
        if (mLayoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager)mLayoutManager).scrollToPositionWithOffset(index, 0);
        } else if (mLayoutManager instanceof StaggeredGridLayoutManager){
            ((StaggeredGridLayoutManager)mLayoutManager).scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public void quickScrollViewBottom() {
        // Tag 1 means the button points up and the next click goes to the top. Tag 0 means it is
        // flipped and the next click goes to the bottom. Here a missing tag counts as 1, so the
        // first call always flips.
        Object rawTag = vTop.getTag();
        int tag = rawTag != null ? (int) rawTag : 1;
        if (tag == 1) {
            // Flips the button 180 degrees around X over 300 ms and records tag 0.
            vTop.animate().rotationX(180F).setDuration(300).start();
            vTop.setTag(0);
        }
    }

    @Override
    public void quickScrollViewTop() {
        Object rawTag = vTop.getTag();
        // A missing tag counts as 0 here, so the first call always turns the button back.
        int tag = rawTag != null ? (int) rawTag : 0;
        if (tag == 0) {
            vTop.animate().rotationX(0F).setDuration(300).start();
            vTop.setTag(1);
        }
    }

    @Override
    public void onCommentSucces() {
    }

    @Override
    public void requestNotifyDataSetChangedPre(){}
    @Override
    public int getPositionz(){ return 0;}

    /**
     * Only releases the presenter; the activity is left open.
     */
    @Override
    public void finish() {
        // 需要回收mPresenter;
        if (mPresenter != null) {
            mPresenter.recycler();
        }
    }

    @Override
    public void clearData() {
        if (mAdapter != null) {
            mAdapter.clearData();
        }
    }

    /**
     * Returns true when the back press was used to close the open drawer, false to let the host
     * handle it.
     */
    public boolean onBackKeyDown() {
        if (sliding_menu != null && sliding_menu.getVisibility() == View.VISIBLE) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void notifyDataSetChanged() {
        // Debate posts show the PK bar with its menu icon and hide the other more icon. Other
        // posts show the normal bottom bar and the answer button. The visibility checks make these
        // first-show reveals.
        if (ThreadType.DEBATE.match(mPresenter.getTopicType())) {
            if (llPK.getVisibility() != View.VISIBLE) {
                llPK.setVisibility(View.VISIBLE);
                vBarMenu.setVisibility(View.VISIBLE);
                vBarMenu_1.setVisibility(View.GONE);
            }
        } else {
            if (llBottom.getVisibility() != View.VISIBLE) {
                llBottom.setVisibility(View.VISIBLE);
            }
            if (getRootView().findViewById(R.id.tv_answer).getVisibility() != View.VISIBLE) {
                getRootView().findViewById(R.id.tv_answer).setVisibility(View.VISIBLE);
            }
        }
        if (llTitleBar.getVisibility() != View.VISIBLE) {
            llTitleBar.setVisibility(View.VISIBLE);
        }

        // The first time vTop appears it is flipped into the "next click goes to bottom" state.
        if (vTop.getVisibility() != View.VISIBLE) {
            vTop.setVisibility(View.VISIBLE);
            quickScrollViewBottom();
        }

        // For polls, only the first VotePartDefinition is checked, because of the break. Its
        // extra.status picks the button look: "2" voted, "3" finished, "1" initial. Any other
        // status leaves the button as it is.
        if (ThreadType.POLL.match(topicType)) {
            btn_vote.setVisibility(View.VISIBLE);
            for (BasePartDefinition bpd:mAdapter.getData()){
                if (! (bpd instanceof VotePartDefinition)) continue;
                CardVoteItemBean cvItemBean = (CardVoteItemBean) bpd.data;
                if ("2".equals(cvItemBean.extra.status)){
                    setBtnVoted();
                } else if ("3".equals(cvItemBean.extra.status)){
                    setBtnVoteFinish();
                } else if ("1".equals(cvItemBean.extra.status)){
                    setBtnVoteInit();
                }
                break;
            }
        } else {
            btn_vote.setVisibility(View.GONE);
        }
        // For non-serialized posts, reqLoadPreData may fetch the previous page after a short
        // delay.
        if (!mRequestCardParameter.getIsSerialized()) {
            reqLoadPreData();
        }
        // Notified last so the bar changes and the new data appear together.
        mAdapter.notifyDataSetChanged();
    }

    //这里处理发表评论完成后，回调方法
    @Override
    public void onActivityResult(int req, int resp, final Intent data) {
        // Results other than RESULT_OK are ignored. Requests 200, 300 and 211 go to the presenter,
        // and request 1 brings gallery images to upload.
        super.onActivityResult(req, resp, data);

        if (resp == Activity.RESULT_OK) {
            if (req != 200 && req != 300 && req != 211) {
                if (req == 1) {
                    newSelectedPics = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                    uploadImage(newSelectedPics);
                }
            } else {
                // With "hasChoose" = "0", a PK side is chosen first, using the maskId or empty.
                // The result is forwarded only from that callback, and the return stops it from
                // being forwarded a second time.
                if (data != null && "0".equals(data.getStringExtra("hasChoose"))) {
                    mPresenter.choosePk(data.getStringExtra("maskId") != null ? data.getStringExtra("maskId") : "", new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.onActivityResult(getActivity(), data, req);
                        }
                    });
                    return;
                }
                mPresenter.onActivityResult(getActivity(), data, req);
                // A reply raises the count locally: 99 becomes 100 and shows "99+", and an unset
                // -1 becomes 0.
                if (req == 200) {
                    mReplycount++;
                    if (mReplycount > 99){
                        toComment.setText("99+");
                    } else {
                        toComment.setText(mReplycount + "");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_answer) {
            // Answering is blocked while the patrol-only view is on.
            if(!isAdminCheck) {
                mPresenter.startReply(getActivity(), this);
            }
        } else if (id == R.id.iv_more) {
            mPresenter.showMoreMenu(getActivity(), llBottom);
        } else if (id == R.id.iv_bar_menu) {
            mPresenter.showMoreMenu(getActivity(), llPK);
        } else if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.ll_title) {
            clickTitle();
        } else if (id == R.id.tv_top) {  // 底部或者顶部导航
            clickTvTop();
        } else if (id == R.id.fl_pk_yes) {
            if(!isAdminCheck) {
                ((BaseCardDetailPresenter) mPresenter).setPkYesOrNo("1");
                mPresenter.startReply(getActivity(), this);
            }
        } else if (id == R.id.fl_pk_no) {
            if (!isAdminCheck) {
                ((BaseCardDetailPresenter) mPresenter).setPkYesOrNo("2");
                mPresenter.startReply(getActivity(), this);
            }
        } else if (id == R.id.btn_activity_enroll_image) {//从系统图库选取图片
            // Opens the gallery with request code 0 and at most 10 pictures.
            openGallery(0, 10);
        } else if (id == R.id.catalog) {
            // Opens with Gravity.RIGHT; the close calls use Gravity.END.
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        } else if (id == R.id.btn_vote) {
            mPresenter.submit();
        } else if (id == R.id.to_comment) {
            clickComment();
        }
    }

    private void clickComment() {
        // With 4 chapter entries and 3 replies, the count equals size - 1, so it jumps to the last
        // entry's chapter. Any other mix goes to the comment section.
        if (mSlingMenuItemBeans != null && mReplycount != 0 && mSlingMenuItemBeans.size() > 1 &&
                mReplycount == (mSlingMenuItemBeans.size()-1)) {
            mPresenter.spikChapter(mSlingMenuItemBeans.get(mSlingMenuItemBeans.size() -1).menuId);
        } else {
            mPresenter.skipToComment();
        }
    }

    @Override
    public void scrollViewToCid(int position) {
        scrollToIndex(position, 0);
    }

    @Override
    public void scrollViewCid() {
    }

    @Override
    public int getFirstVisiblePosition() {
        // Returns -1 when nothing is laid out.
        if (mLayoutManager.getChildCount() == 0) {
            return -1;
        }
        View firstVisibleChild = mLayoutManager.getChildAt(0);
        int index = ((RecyclerView.LayoutParams) firstVisibleChild.getLayoutParams()).getViewAdapterPosition();
        // The adapter position is negative while an update is pending, so the layout position is
        // used instead.
        if (index < 0){
            index = ((RecyclerView.LayoutParams) firstVisibleChild.getLayoutParams()).getViewLayoutPosition();
        }
        return index;
    }

    @Override
    public HistoreyDatabean getFirstVisibleItemIndex() {
        // Null when nothing is laid out; when index 0 is first visible, an empty bean comes back
        // because only index > 0 fills it.
        if (mLayoutManager.getChildCount() == 0) {
            return null;
        }

        HistoreyDatabean historeyDatabean = new HistoreyDatabean();

        View firstVisibleChild = mLayoutManager.getChildAt(0);
        int index = ((RecyclerView.LayoutParams) firstVisibleChild.getLayoutParams()).getViewAdapterPosition();
        if (index < 0){
            index = ((RecyclerView.LayoutParams) firstVisibleChild.getLayoutParams()).getViewLayoutPosition();
        }

        if (index > 0) {
            // Pixel top of the first child, so restoring can bring the item back to the same
            // offset.
            int top = firstVisibleChild.getTop();

            // The part's page and index within its page locate it again after a reload.
            BasePartDefinition bpd = mAdapter.getData().get(index);
            int page = bpd.page;
            int idex = bpd.index;
            historeyDatabean.setPage(page);
            historeyDatabean.setIndex(idex);
            historeyDatabean.setTop(top);
        }

        return historeyDatabean;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAdapter != null) {
            // Rebinds after a configuration change so parts are measured again.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is torn down with the fragment, after the view-level cleanup in
            // onDestroyView.
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver, clears every progress indicator and drops the static vote
        // cache.
        Broadcast.unregisterReceiver(mReceiver);
        hideRequestProgress();
        cacheData = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on resume so changes made while paused show; mAdapter must exist by then, so
        // initViewData has to have run.
        mAdapter.notifyDataSetChanged();
        mPresenter.onResume();
    }

    @Override
    public void showProgress() {
        // No loading dialog is started once the activity is finishing.
        if (!getActivity().isFinishing()) {
            startLoading(R.string.requesting);
        }
    }

    @Override
    public void showRequestProgress() {
        // The host must be NewCardDetailActivity; if it already shows its own progress, no second
        // indicator is added.
        if (((NewCardDetailActivity)getActivity()).isShowProgress()){
            return;
        }
        mTipsHelper.showLoading(true);
    }

    @Override
    public void hideRequestProgress() {
        // Clears every indicator at once: tips, refresh spinner, footer and header loading views,
        // header animation, loading dialog and the activity's own progress.
        mTipsHelper.hide();
        mRefreshLayout.setRefreshing(false);
        mAdapter.removeFooterView(null);
        mAdapter.removeHeaderView(null);
        stopHeaderLoadingAnimation();
        endLoading();
        // getActivity is checked because this also runs from onDestroyView.
        if (getActivity() != null && ((NewCardDetailActivity)getActivity()).isShowProgress()) {
            ((NewCardDetailActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void initDayOrNight(boolean day, boolean reload) {
        // Repaints the dividers for the mode and rebinds the list.
        changeDayOrNight(day);
    }

    @Override
    public void showEmptyView() {
        mTipsHelper.showEmpty();
    }

    @Override
    public void setReplyButtonState(boolean enabled) {
        changeReplyButtonState(enabled, ModeInfo.isDay());
    }

    @Override
    public void setTitle(String name, int aid) {
        tvTitle.setText(" " + name);
        mPresenter.handleJoinView(vJoinCircle, vActivityEnroll, vPendingCircle);
    }

    @Override
    public void addData(BasePartDefinition data) {
        // Only makes sure the adapter exists.
        initAdapter();
    }

    @Override
    public void showWatermark() {
        // The watermark reads the forbidden-copy string, followed by a space and the user name
        // when one is known, and is drawn as the root background.
        StringBuilder builder = new StringBuilder();
        String forbindText = ResourceUtils.getString(R.string.forbidden_copy);
        builder.append(forbindText);
        String userName = UserInfo.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            builder.append(" ");
            builder.append(userName);
        }
        mRootView.setBackground(new WatermarkDrawable(mContext, builder.toString()));
    }

    @Override
    public CardDetailAdapter getCardAdapter() {
        return mAdapter;
    }

    @Override
    public void scrollToEnd() {
        int size = mAdapter.getData().size();
        // The last index; an empty list gives -1.
        int pos = size - 1;
        scrollToIndex(pos, 0);
    }


    @Override
    public void scrollToPosotion(int positon, int top) {
        scrollToIndex(positon, top);
    }

    /**
     * Runs once; later calls keep the same adapter. The divider decoration gets the adapter's data
     * list and day/night state. The PK decoration is added only if the presenter's topic type is a
     * debate at this moment.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new MyCardDetailAdapter(getActivity(), null, btn_vote);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mDividerItemDecoration = new CardDetailDividerItemDecoration(getActivity(), mAdapter.getData(), LinearLayoutManager.VERTICAL, getDayOrNight());
            mRecyclerView.addItemDecoration(mDividerItemDecoration);
            if (mPresenter != null && ThreadType.DEBATE.match(mPresenter.getTopicType())) {
                pkItemDecoration = new PKItemDecoration(getActivity(), mAdapter.getData(), getDayOrNight());
                mRecyclerView.addItemDecoration(pkItemDecoration);
            }
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private AutoLoadMoreUtil.OnLoadMoreListener getOnLoadMoreListener() {
        return new AutoLoadMoreUtil.OnLoadMoreListener() {
            @Override
            public void addFooterView() {
                mPresenter.addLoadMoreView();
            }

            @Override
            public void onLoadMore() {
                // Adds a load-more footer only when none exists, then asks the presenter for the
                // next page.
                if (mAdapter.getFooterViewsCount() == 0) {
                    mPresenter.addLoadMoreView();
                }
                mPresenter.loadMoreDatas(true);
            }
        };
    }

    private AutoLoadMoreUtil.OnLoadPreListener getOnLoadPreListener() {
        return new AutoLoadMoreUtil.OnLoadPreListener() {
            @Override
            public void addHeaderView() {
                mPresenter.addLoadPreView();
            }

            @Override
            public void onLoadPre() {
                mPresenter.loadPreData(true);
            }

            @Override
            public void onLoadPreInit() {
                // Adds the load-previous header only when none is shown.
                if (mAdapter.getHeaderViewsCount() == 0) {
                    mPresenter.addLoadPreView();
                }
            }
        };
    }

    private void setZoomGestureListener() {
        ZoomGestureFrameLayout contentList = getRootView().findViewById(R.id.fl_content_list);
        contentList.setOnZoomGestureListener(new ZoomGestureFrameLayout.OnZoomGestureListener() {

            @Override
            public void onZoomIn() {
                // Font levels run 0 to 2. A pinch that leaves level 0 unchanged shows the
                // "already" toast; any other result names the new level. For example, 1 to 0 shows
                // the small-font toast.
                mPresenter.creaseFontSize(getActivity());
                int cur = FontMode.getFontSize();
                if (preFontSize == cur && cur == 0) {
                    ToastUtils.showToast(R.string.font_small_already);
                } else if (cur == 0) {
                    ToastUtils.showToast(R.string.font_small);
                } else if (cur == 1) {
                    ToastUtils.showToast(R.string.font_big);
                } else if (cur == 2) {
                    ToastUtils.showToast(R.string.font_bigger);
                }
                // Stores the level so the next pinch can tell whether it changed anything.
                preFontSize = cur;

            }

            @Override
            public void onZoomOut() {
                mPresenter.decreaseFontSize(getActivity());
                int cur = FontMode.getFontSize();
                // The mirror case at the upper limit: a pinch that leaves level 2 unchanged shows
                // the "already biggest" toast.
                if (preFontSize == cur && cur == 2) {
                    ToastUtils.showToast(R.string.font_bigger_already);
                } else if (cur == 0) {
                    ToastUtils.showToast(R.string.font_small);
                } else if (cur == 1) {
                    ToastUtils.showToast(R.string.font_big);
                } else if (cur == 2) {
                    ToastUtils.showToast(R.string.font_bigger);
                }
                preFontSize = cur;
            }
        });
    }

    /**
     * top is the pixel offset from the list top; other layout manager types are ignored.
     */
    private void scrollToIndex(int currentIndex,int top) {
        if (mLayoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(currentIndex, top);
        } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) mLayoutManager).scrollToPositionWithOffset(currentIndex, top);
        }
    }

    @Override
    public void scrollOffset(final int offset) {
        // Posted so the scroll runs after any pending layout pass.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollBy(0, offset);
            }
        });
    }

    private void changeDayOrNight(boolean dayOrNight) {
        // Before the adapter exists there is nothing to repaint; the divider decoration is created
        // together with the adapter.
        if (mAdapter == null) return;
        mDividerItemDecoration.initDividerDrawable(getContext(), dayOrNight);
        mAdapter.notifyDataSetChanged();
    }

    private void mRefreshViewReceiver(Intent intent) {
        // A missing extra counts as 0, which resets the order through changeOrder(0, false); any
        // other value calls refreshMoreDatas(true).
        int refresh = intent.getIntExtra("arg_card_refresh", 0);
        if (refresh == 0) {
            mPresenter.changeOrder(0, false);
        } else {
            mPresenter.refreshMoreDatas(true);
        }
    }

    private void mViewSetPatrol(Intent intent) {
        String adminCheck = intent.getStringExtra("adminCheck");
        // "1" turns the patrol-only view on; any other value, including null, turns it off. The
        // state is also stored as the "view_patrol_only" temp flag.
        if ("1".equals(adminCheck)) {
            isAdminCheck = true;
            mPresenter.viewSetPatrol(true);
            AppPublicsManager.get().addTempData("view_patrol_only", true);
        } else {
            isAdminCheck = false;
            mPresenter.viewSetPatrol(false);
            AppPublicsManager.get().addTempData("view_patrol_only", false);
        }
    }

    private void mViewOnlyAuthorReceiver(Intent intent) {
        // Any only-author request also leaves patrol mode if it was on.
        mPresenter.viewOnlyAuthor(intent);
        if (isAdminCheck) {
            isAdminCheck = false;
            AppPublicsManager.get().addTempData("view_patrol_only", false);
        }

        // speaks "1" sets only the speaks flag, and "0" clears both the author and speaks flags.
        // With no speaks extra, the author flag follows whether a pid extra is present.
        if (!TextUtils.isEmpty(intent.getStringExtra("speaks")) && "1".equals(intent.getStringExtra("speaks"))) {
            AppPublicsManager.get().addTempData("view_Speaks_only", true);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("speaks")) && "0".equals(intent.getStringExtra("speaks"))) {
            AppPublicsManager.get().addTempData("view_author_only", false);
            AppPublicsManager.get().addTempData("view_Speaks_only", false);
        }
        else {
            if (TextUtils.isEmpty(intent.getStringExtra("pid"))) {
                AppPublicsManager.get().addTempData("view_author_only", false);
            } else {
                AppPublicsManager.get().addTempData("view_author_only", true);
            }
        }
    }

    private void reqLoadPreData() {
        // Waits 500 ms. If fewer than 20 parts are loaded, it adds a header when none is shown and
        // loads the previous page.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() < 20) {
                    if (mAdapter.getHeaderViewsCount() == 0) {
                        mPresenter.addLoadPreView();
                    }
                    mPresenter.loadPreData(true);
                }
            }
        }, 500);
    }

    private void registerReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action string is mapped to a Broadcast value; each handled case calls the
                // matching presenter or handler method.
                Broadcast broadcast = Broadcast.parse(intent.getAction());
                switch (broadcast) {
                    case VIEW_ONLY_AUTHOR:// 查看作者
                        mViewOnlyAuthorReceiver(intent);
                        break;
                    case CARD_REFRESH:
                        mRefreshViewReceiver(intent);
                        break;
                    case VIEW_SET_HOT_COMMENT://设为/取消热评
                        mPresenter.refreshDatasAll();
                        break;
                    case VIEW_ONLY_PATROL:
                        mViewSetPatrol(intent);
                        break;
                    case LONG_CLICK_PIC: {
                        mPresenter.showPicMenu(mContext, intent.getStringExtra("path"));
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        Broadcast.registerReceiver(mReceiver, Broadcast.VIEW_ONLY_AUTHOR,
                Broadcast.CARD_REFRESH, Broadcast.VIEW_SET_HOT_COMMENT, Broadcast.LOCK_CARD, Broadcast.VIEW_ONLY_PATROL, Broadcast.LONG_CLICK_PIC);
    }


    private void clickTvTop() {
        // A missing tag counts as 0, so the first click goes to the bottom and turns the button to
        // point up.
        Object rawTag = vTop.getTag();
        int tag = rawTag != null ? (int) rawTag : 0;
        if (tag == 0) {
            mPresenter.goToBottom();
            quickScrollViewTop();
        } else {
            mPresenter.goToTop();
            quickScrollViewBottom();
        }
    }

    private void clickTitle() {
        // Only a fast double click on the title jumps to the top; a single click does nothing.
        if (XsViewUtil.isFastDoubleClick()) {
            mPresenter.goToTop();
            quickScrollViewBottom();
        }
    }

    @Override
    public void setBtnVoteFinish() {
        // The three vote button states share one background and differ in text and colour.
        btn_vote.setText(R.string.have_finish);
        btn_vote.setTextColor(Color.parseColor("#999999"));
        btn_vote.setBackgroundResource(R.drawable.vote_bg);
    }

    @Override
    public void setBtnVoted() {
        btn_vote.setText(R.string.have_voted);
        btn_vote.setTextColor(Color.parseColor("#999999"));
        btn_vote.setBackgroundResource(R.drawable.vote_bg);
    }

    @Override
    public void setBtnVoteInit() {
        btn_vote.setText(R.string.card_i_want_to_vote);
        btn_vote.setTextColor(Color.parseColor("#ff8833"));
        btn_vote.setBackgroundResource(R.drawable.vote_bg);
    }

    /**
     * Pull-to-refresh does not reload; it only stops the spinner. Load-more from the refresh
     * layout asks for more data. The private constructor keeps instances inside this fragment.
     */
    public class OnRefreshListenerImpl implements RefreshListener {

        private OnRefreshListenerImpl() {
        }

        @Override
        public void onRefresh() {
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onLoadMore() {
            mPresenter.refreshMoreDatas(false);
        }
    }

    /**
     * Sends TipsHelper's footer hooks to the adapter and retries loading.
     */
    public class ILoadImpl implements TipsHelper.LoadListener {

        private ILoadImpl() {
        }

        @Override
        public void addFooterView(View view) {
            // Keeps at most one footer.
            if (mAdapter.getFooterViewsCount() == 0) {
                mAdapter.addFooterView(view);
            }
        }

        @Override
        public boolean containsFooterView(View view) {
            return mAdapter.containsFooterView(view);
        }

        @Override
        public void removeFooterView(View view) {
            mAdapter.removeFooterView(view);
        }

        @Override
        public void refresh() {
            // Retries only with a network; otherwise the tap does nothing.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mPresenter.refreshDatas(false);
                mTipsHelper.showLoading(true);
            }
        }
    }

    /**
     * The header image's drawable must be an AnimationDrawable; TipsHelper creates that view.
     */
    private void startHeaderLoadingAnimation() {
        if (mHeaderLoadingView != null) {
            ((AnimationDrawable) mHeaderLoadingView.getDrawable()).start();
        }
    }

    private void stopHeaderLoadingAnimation() {
        if (mHeaderLoadingView != null) {
            ((AnimationDrawable) mHeaderLoadingView.getDrawable()).stop();
        }
    }

    @Override
    public void showLoadMoreView() {
        mTipsHelper.showLoadMore();
    }

    @Override
    public void showLoadPreView() {
        final FragmentActivity activity = getActivity();
        // The header view is created once, when first needed, and then reused; an attached
        // activity is required.
        if (mHeaderLoadingView == null && activity != null) {
            mHeaderLoadingView = mTipsHelper.createHeaderView(activity);
        }
        startHeaderLoadingAnimation();
        // Adds the header on every call; the callers check the header count before asking for this
        // view.
        mAdapter.addHeaderView(mHeaderLoadingView);
    }

    @Override
    public void showCommentDialog() {
    }

    private void changeReplyButtonState(boolean enable, boolean day) {
        this.isReplyEnable = enable;
    }


    private void openGallery(int req, int max) {
        // The fragment is the result target, so the selection comes back through onActivityResult.
        GalleryHelper.openGallery(this, req, max);
    }

    /**
     * Upload callbacks. On success the ids go into a reply request; on failure the loading ends
     * and a failure toast shows; each photo is dropped from the pending list once uploaded.
     */
    private BBSFileUploader mBBSFileUploader = new BBSFileUploader() {

        @Override
        public void onUploadedSuccessful(List<String> ids, List<JSONObject> photos) {
            // Stays empty when ids is null or empty, so the reply is sent with an empty attachId.
            String[] strings = new String[0];
            if (ids !=null && ids.size() > 0) {
                int size = ids.size();
                strings = new String[size];
                for (int i=0; i<size; i++){
                    strings[i] = ids.get(i);
                }
            }
            requestData(strings);
        }

        @Override
        public void onUploadedFailed(List<String> ids, String message) {
            CardDetailFragment.this.endLoading();
            handleFailed(message);
        }

        @Override
        public void onPhotoUploaded(PhotoBean photo, String url) {
            if (null != newSelectedPics) {
                newSelectedPics.remove(photo);
            }
        }
    };

    private void uploadImage(ArrayList<PhotoBean> newSelectedPics) {
        // fid and tid come from the "week_forum_info" preferences, both defaulting to ""; the
        // upload is tagged "forum_" plus fid.
        SharedPreferences sp = mContext.getSharedPreferences("week_forum_info", Context.MODE_PRIVATE);
        String fid = sp.getString("fid", "");
        tid = sp.getString("tid", "");
        // The loading dialog stays up until a callback or the reply request ends it.
        startLoading(R.string.requesting_data);
        mBBSFileUploader.upload("forum_"+fid, newSelectedPics);
    }

    /**
     * Posts a reply carrying the uploaded attachments. The ids are joined with commas, so
     * {"12","34"} becomes "12,34". The reply also sends the device name, thread id, mask id and
     * name, and a timestamp.
     */
    public void requestData(String[] strIds) {
        String url = ForumUrl.reply();

        Map<String, String> params = new HashMap<>();

        StringBuilder sb = new StringBuilder();
        for (int i=0; i<strIds.length; i++) {
            if (i > 0)
                sb.append(",");
            sb.append(strIds[i]);
        }
        params.put("attachId", sb.toString());
        params.put("mModel", SystemInfo.getDeviceName(NickInfo.getMaskId()));
        params.put("tid", tid);
        params.put("maskId", NickInfo.getMaskId());
        params.put("maskName", NickInfo.getMaskName());
        // Seconds since the epoch, not milliseconds.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        Requester.reqJson(getContext(), url, params, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // Success shows a toast and passes request code 200 to the presenter. The
                // uploader's attachments are cleared on both success and error, and the loading
                // dialog ends in onRequestAfter.
                attachArray = response.optJSONArray("attach");
                String resultStr = response.toString();
                if (!TextUtils.isEmpty(resultStr)) {
                    handleSuccess(resultStr);
                    mBBSFileUploader.clearAttachs();
                }
            }

            @Override
            public void onErrorResponse(int code, String err) {
                super.onErrorResponse(code, err);
                handleFailed(err);
                mBBSFileUploader.clearAttachs();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }
        });
    }

    public void handleFailed(String message) {
        // Always shows the generic answer-failed string, whatever the message.
        ToastUtils.showToast(ResourceUtils.getString(R.string.answer_failed));
    }

    public void handleSuccess(String message) {
        ToastUtils.showToast(ResourceUtils.getString(R.string.answer_success));
        // Sends the presenter down its reply-result path with no activity or intent and request
        // code 200.
        if (mPresenter != null) mPresenter.onActivityResult(null, null, 200);
    }

    /**
     * Fetches the thread's section list. A non-empty "result" array shows the catalog and comment
     * buttons and appends one entry per object, with pid and desc defaulting to "". A missing
     * "result" key throws JSONException, which is logged.
     */
    private void requestData(String tid) {
        String url6 = UrlManager.phpUrlMobile("Forum",
                "sectionList", "tid", tid);

        Requester.reqStr(mContext, url6, new HttpResponseCallback<String>() {
            @Override
            public void onErrorResponse(int code, String err) {
                super.onErrorResponse(code, err);
            }

            @Override
            public void onResponseClass(String json) {
                super.onResponseClass(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    if (jsonArray !=null && jsonArray.length() > 0) {
                        catalog.setVisibility(View.VISIBLE);
                        toComment.setVisibility(View.VISIBLE);
                        for (int position = 0;position<jsonArray.length();position++) {
                            JSONObject messageObj = jsonArray.optJSONObject(position);
                            // Entries that are not JSON objects are skipped.
                            if (messageObj == null) continue;
                            String desc = "";
                            String pid = messageObj.optString("pid","");
                            desc = messageObj.optString("desc","");
                            mSlingMenuItemBeans.add(new SlingMenuItemBean(desc,pid));
                        }
                        mSlidingMenuListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
        });
    }

    public void updateCurChapterIndex() {
        mRecyclerView.stopScroll();
        // Needs the layout manager to be a LinearLayoutManager; -1 means nothing is visible, and
        // then the highlight is left as it is.
        int position = ((LinearLayoutManager)mLayoutManager).findFirstVisibleItemPosition();
        if (-1 == position) {
            return;
        }

        BasePartDefinition  bpd = getCardAdapter().getData().get(position);
        // When the first visible part holds CardInfoBean data, the part after it is used instead.
        if (bpd.data instanceof CardInfoBean) {
            bpd = getCardAdapter().getData().get(position + 1);
        }

        String pid = "";
        if (bpd.data instanceof BaseCardBean) {
            pid = ((BaseCardBean) bpd.data).tpid;
        }

        // Parts without a tpid mark the last chapter entry as current; for example, a non-card
        // part at the top highlights the last chapter.
        if (TextUtils.isEmpty(pid)) {
            pid = mSlingMenuItemBeans.get(mSlingMenuItemBeans.size() -1).menuId;
        }
        mSlidingMenuListAdapter.setCurChapterPid(pid);
        mSlidingMenuListAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the night colours without checking the mode, so it does not restore day colours.
     */
    public void changeDayNightMode(){
        sliding_menu_tip.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext_round));
        sliding_menu.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_1dp_night));
        sliding_menu_line.setBackgroundColor(ResourceUtils.getColor(R.color.common_secondarytext_card));
    }
    /**
     * Sets small-video rows flush left for the host's own video and indents the rest by 35 dp,
     * converted to pixels.
     */
    public class MyCardDetailAdapter extends CardDetailAdapter {
        public MyCardDetailAdapter(Context context, List<BasePartDefinition> data, Button btn) {
            super(context, data, btn);
        }

        @Override
        public void onBindDefViewHolder(RecyclerViewHolder holder, BasePartDefinition item) {
            super.onBindDefViewHolder(holder, item);
            if (item instanceof SmallVideoPartDefinition) {
                SmallVideoViewHolder vh = (SmallVideoViewHolder) holder;
                boolean  isHost = ((SmallVideoPartDefinition) item).data.isHost;
                if (isHost) {
                    vh.convertView.setPadding(0, 0, 0, 0);
                } else {
                    int marginLeft = ResourceUtils.dpToPx(35.0F);
                    vh.convertView.setPadding(marginLeft, 0, 0, 0);
                }
            }
        }
    }

}
