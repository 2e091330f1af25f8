/*
 * Shows a user's circle activity as three tabbed pages for the maskId in the Intent: threads,
 * replies and joined circles. The thread and reply pages are pull-to-refresh lists and the joined
 * page is a pull-to-refresh grid. Each page has its own protocol and a load listener that fills
 * one result list on the activity. Item-click listeners index those lists by row position, and the
 * page-change listener reloads a page whose list is still empty. initContent must run before
 * initLayout and initListeners, which need its holders, and onDisplayModeChanged reruns all three.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.news.holder.NewsUserSpaceCircleItemHolder;
import com.huawei.it.xinsheng.news.holder.NewsUserSpaceCircleReplayCardDesHolder;
import com.huawei.it.xinsheng.news.holder.NewsUserSpaceCircleCardDesHolder;
import com.huawei.it.xinsheng.circle.newcircle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import listener.OnLastItemVisibleListener;
import com.huawei.it.xinsheng.news.protocol.base.ZSpaceListProtocol;
import com.huawei.it.xinsheng.news.listener.ZListLoadListener;
import com.huawei.it.xinsheng.news.holder.base.PullBaseViewHolder;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import android.widget.AdapterView;
import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.bean.SpaceCircleCircleBean;
import com.huawei.it.xinsheng.news.bean.SpaceCircleReplayBean;
import com.huawei.it.xinsheng.news.bean.SpaceCircleThemeBean;
import com.huawei.it.xinsheng.news.holder.base.PullGridViewHolder;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.holder.base.TabViewPagerHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class FriendSpaceCircleActivity extends BaseActivity {
    private TabViewPagerHolder<List<Object>, ViewPager> tabHolder;

    /**
     * The holders are typed Object, while the lists they show are the concrete result lists below,
     * filled by the load listeners.
     */
    PullListViewHolder<Object> threadListHolder;// 主题列表
    PullListViewHolder<Object> replyListHolder;// 回复列表
    PullGridViewHolder<Object> circleGridHolder;// 我的圈子

    private ZJSONObjectProtocol threadProtocol;
    private ZJSONObjectProtocol replyProtocol;
    private ZJSONObjectProtocol circleProtocol;

    /**
     * SpaceCircleJoinedProtocolListener fills this list, and the grid click listener and the
     * page-change listener read it.
     */
    List<SpaceCircleCircleBean.SpaceCircleCircleResult> circleResults = new ArrayList<SpaceCircleCircleBean.SpaceCircleCircleResult>();
    /**
     * SpaceCircleReplyProtocolListener fills this list, and the reply click listener and the
     * page-change listener read it.
     */
    List<SpaceCircleReplayBean.SpaceCircleReplayResult> replyResults = new ArrayList<SpaceCircleReplayBean.SpaceCircleReplayResult>();
    /**
     * SpaceCircleThreadProtocolListener fills this list with the entries taken from result.list,
     * and the thread click listener and the page-change listener read it.
     */
    List<SpaceCircleThemeBean.SpaceCircleThemeList> themeResults = new ArrayList<SpaceCircleThemeBean.SpaceCircleThemeList>();

    @Override
    protected void applyTitleBarTheme(boolean nightMode) {
        super.applyTitleBarTheme(nightMode);
        setTitleText("圈子");
        setLeftClickListener(null);
    }

    @Override
    protected void initLayout() {
        // Without an Intent or a maskId, only a debug toast appears: no titles or pages are set,
        // and all three protocols stay null.
        Intent intent = getIntent();
        if (intent == null)
            ToastUtil.showDebugToast("FriendSpaceSignActivity  intent==null  ");
        else {
            String maskId = intent.getStringExtra("maskId");
            if (TextUtils.isEmpty(maskId))
                ToastUtil.showDebugToast("FriendSpaceSignActivity  maskId==null  ");
            else {
                List<String> titles = new ArrayList<String>();
                // On one's own space, all three titles use their "my" variants; the reply tab
                // reuses the forum page's reply strings.
                if (UserSession.getMaskId(this).equals(maskId)) {
                    titles.add(getResources().getString(R.string.news_space_bbs_circle_subject_my));
                    titles.add(getResources().getString(R.string.news_space_bbs_reply_my));
                    titles.add(getResources().getString(R.string.news_space_bbs_circle_add_my));
                } else {
                    titles.add(getResources().getString(R.string.news_space_bbs_circle_subject));
                    titles.add(getResources().getString(R.string.news_space_bbs_reply));
                    titles.add(getResources().getString(R.string.news_space_bbs_circle_add));
                }

                // Title order fixes page order: 0 threads, 1 replies, 2 joined circles.
                // SpaceCircleTabHolder and SpaceCirclePageChangeListener assume the same order.
                tabHolder.setTitles(titles);
                tabHolder.bindItems(null);

                // 主题
                threadProtocol = new SpaceCircleThreadProtocol(this, this, maskId);
                // The thread protocol reports each response to its list listener, and the loaded
                // listener checks each page's item count.
                threadProtocol.setListener(new SpaceCircleThreadProtocolListener(this, this, threadProtocol, threadListHolder)
                        .setOnLoadedListener(new SpaceCircleThreadLoadedListener(this)));
                // 回复
                replyProtocol = new SpaceCircleReplyProtocol(this, this, maskId);
                replyProtocol.setListener(new SpaceCircleReplyProtocolListener(this, this, replyProtocol, replyListHolder)
                        .setOnLoadedListener(new SpaceCircleReplyLoadedListener(this)));
                // 我的圈子
                circleProtocol = new SpaceCircleJoinedProtocol(this, this, maskId);
                // The joined-circles protocol fills the grid holder, not a list holder.
                circleProtocol.setListener(new SpaceCircleJoinedProtocolListener(this, this, circleProtocol, circleGridHolder)
                        .setOnLoadedListener(new SpaceCircleJoinedLoadedListener(this)));

                // All three pages load at once, not when their tab is first shown.
                threadProtocol.loadData();
                replyProtocol.loadData();
                circleProtocol.loadData();
            }
        }
    }

    @Override
    protected void initListeners() {
        // The grid's click listener is set on its underlying view through getListView, while the
        // two lists set theirs through the holder's setOnItemClickListener.
        circleGridHolder.getListView().setOnItemClickListener(new SpaceCircleGridItemClickListener(this));
        threadListHolder.setOnItemClickListener(new SpaceCircleThreadItemClickListener(this));
        replyListHolder.setOnItemClickListener(new SpaceCircleReplyItemClickListener(this));
        tabHolder.setPageChangeListener(new SpaceCirclePageChangeListener(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The local flag holds ToastUtil.isDayMode's result; when it is true the first layout is
        // used.
        boolean nightMode = ToastUtil.isDayMode(getApplicationContext());
        setContentView(nightMode ? R.layout.my_news_friend_userspace_circle
                : R.layout.my_news_friend_userspace_circle_night);
        FrameLayout mainView = (FrameLayout) findViewById(R.id.fl_contain);

        // All three page holders exist before the tab holder is created, because
        // SpaceCircleTabHolder.createItemHolder returns these fields.
        threadListHolder = new SpaceCircleThreadListHolder(this, this);
        replyListHolder = new SpaceCircleReplyListHolder(this, this);
        circleGridHolder = new SpaceCircleGridHolder(this, this);

        tabHolder = new SpaceCircleTabHolder(this, this);

        // Each page holder builds its view here, before the tab holder's view is added to the
        // container.
        threadListHolder.getView();
        replyListHolder.getView();
        circleGridHolder.getView();

        mainView.addView(tabHolder.getView());
    }

    @Override
    public void onDisplayModeChanged(boolean nightMode) {
        initContent(null);
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay(isNightMode());
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        // 进入界面统计
        HwaTracker.getInstance().onPageShow(R.id.mtalk_umc_tok);
    }

    /** The Thread page of the user's space (space/circleThemes). */
    static class SpaceCircleThreadProtocol extends ZSpaceListProtocol {
        SpaceCircleThreadProtocol(Context context, FriendSpaceCircleActivity activity, String maskId) {
            super(context, "circleThemes", maskId);
        }
    }

    /** Fills the Thread list with each page. */
    static class SpaceCircleThreadProtocolListener extends ZListLoadListener<SpaceCircleThemeBean, SpaceCircleThemeBean.SpaceCircleThemeList> {
        SpaceCircleThreadProtocolListener(FriendSpaceCircleActivity activity, Context context, ZJSONObjectProtocol protocol, PullBaseViewHolder holder) {
            // Passes the activity's themeResults, so the rows and the click lookups share one
            // list.
            super(protocol, holder, SpaceCircleThemeBean.class, activity.themeResults);
        }

        @Override
        protected List<SpaceCircleThemeBean.SpaceCircleThemeList> items(SpaceCircleThemeBean bean) {
            // Thread entries sit one level deeper than those of the other two pages: a null result
            // gives null, and otherwise result.list is returned.
            return bean.result == null ? null : bean.result.list;
        }
    }

    /** A page that brought nothing is not kept: the next pull-up asks for it again. */
    static class SpaceCircleThreadLoadedListener implements ZListLoadListener.OnLoadedListener {
        private final FriendSpaceCircleActivity activity;

        SpaceCircleThreadLoadedListener(FriendSpaceCircleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoaded(int count) {
            // Only a response with zero items calls previousPage, the counterpart of the nextPage
            // call this page's holder makes before loading more.
            if (count == 0) {
                activity.threadProtocol.previousPage();
            }
        }
    }

    /** The Thread list: a pull down loads it again, reaching its end loads the next page. */
    static class SpaceCircleThreadListHolder extends PullListViewHolder<Object> {
        SpaceCircleThreadListHolder(final FriendSpaceCircleActivity activity, Context context) {
            super(context);
            getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshBase refreshView) {
                    // A pull down calls resetPage and then loads; reaching the last row calls
                    // nextPage and then loads.
                    activity.threadProtocol.resetPage();
                    activity.threadProtocol.loadData();
                }
            });
            getListView().setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    activity.threadProtocol.nextPage();
                    activity.threadProtocol.loadData();
                }
            });
        }

        @Override
        protected BaseHolder getItemHolder(int position) {
            // Each thread row uses NewsUserSpaceCircleCardDesHolder.
            return new NewsUserSpaceCircleCardDesHolder(context);
        }
    }

    /** A row of the Thread list opens it. */
    static class SpaceCircleThreadItemClickListener implements AdapterView.OnItemClickListener {
        private final FriendSpaceCircleActivity activity;

        SpaceCircleThreadItemClickListener(FriendSpaceCircleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes themeResults directly, so it relies on the rows matching
            // that list one for one.
            SpaceCircleThemeBean.SpaceCircleThemeList item = activity.themeResults.get(position);
            Intent intent = new Intent(activity, CirleDetailActivity.class);
            // CirleDetailActivity gets the circle's name, its id and the thread id under
            // "circle_name", "circle_id" and "card_tid"; thread entries carry the first two as
            // groupName and gid.
            intent.putExtra("circle_name", item.groupName);
            intent.putExtra("circle_id", item.gid);
            intent.putExtra("card_tid", item.tid);
            activity.startActivity(intent);
        }
    }

    /** The Reply page of the user's space (space/circleReplies). */
    static class SpaceCircleReplyProtocol extends ZSpaceListProtocol {
        SpaceCircleReplyProtocol(Context context, FriendSpaceCircleActivity activity, String maskId) {
            super(context, "circleReplies", maskId);
        }
    }

    /** Fills the Reply list with each page. */
    static class SpaceCircleReplyProtocolListener extends ZListLoadListener<SpaceCircleReplayBean, SpaceCircleReplayBean.SpaceCircleReplayResult> {
        SpaceCircleReplyProtocolListener(FriendSpaceCircleActivity activity, Context context, ZJSONObjectProtocol protocol, PullBaseViewHolder holder) {
            // Passes the activity's replyResults, the list the reply clicks and the page-change
            // listener read.
            super(protocol, holder, SpaceCircleReplayBean.class, activity.replyResults);
        }

        @Override
        protected List<SpaceCircleReplayBean.SpaceCircleReplayResult> items(SpaceCircleReplayBean bean) {
            // Reply entries are the bean's top-level result list, handed back as it is.
            return bean.result;
        }
    }

    /** A page that brought nothing is not kept: the next pull-up asks for it again. */
    static class SpaceCircleReplyLoadedListener implements ZListLoadListener.OnLoadedListener {
        private final FriendSpaceCircleActivity activity;

        SpaceCircleReplyLoadedListener(FriendSpaceCircleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoaded(int count) {
            // The same rule as the thread page, applied to the reply protocol.
            if (count == 0) {
                activity.replyProtocol.previousPage();
            }
        }
    }

    /** The Reply list: a pull down loads it again, reaching its end loads the next page. */
    static class SpaceCircleReplyListHolder extends PullListViewHolder<Object> {
        SpaceCircleReplyListHolder(final FriendSpaceCircleActivity activity, Context context) {
            super(context);
            getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshBase refreshView) {
                    // Refresh starts the reply list again from its first page; the end-of-list
                    // listener below moves to the next one.
                    activity.replyProtocol.resetPage();
                    activity.replyProtocol.loadData();
                }
            });
            getListView().setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    activity.replyProtocol.nextPage();
                    activity.replyProtocol.loadData();
                }
            });
        }

        @Override
        protected BaseHolder getItemHolder(int position) {
            // Each reply row uses NewsUserSpaceCircleReplayCardDesHolder.
            return new NewsUserSpaceCircleReplayCardDesHolder(context);
        }
    }

    /** A row of the Reply list opens it. */
    static class SpaceCircleReplyItemClickListener implements AdapterView.OnItemClickListener {
        private final FriendSpaceCircleActivity activity;

        SpaceCircleReplyItemClickListener(FriendSpaceCircleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes replyResults, the list the reply listener fills.
            SpaceCircleReplayBean.SpaceCircleReplayResult item = activity.replyResults.get(position);
            Intent intent = new Intent(activity, CirleDetailActivity.class);
            // The keys match the thread click, but reply entries carry the circle as group_name
            // and group_id.
            intent.putExtra("circle_name", item.group_name);
            intent.putExtra("circle_id", item.group_id);
            intent.putExtra("card_tid", item.tid);
            activity.startActivity(intent);
        }
    }

    /** The Joined page of the user's space (space/circles). */
    static class SpaceCircleJoinedProtocol extends ZSpaceListProtocol {
        SpaceCircleJoinedProtocol(Context context, FriendSpaceCircleActivity activity, String maskId) {
            super(context, "circles", maskId);
        }
    }

    /** Fills the Joined list with each page. */
    static class SpaceCircleJoinedProtocolListener extends ZListLoadListener<SpaceCircleCircleBean, SpaceCircleCircleBean.SpaceCircleCircleResult> {
        SpaceCircleJoinedProtocolListener(FriendSpaceCircleActivity activity, Context context, ZJSONObjectProtocol protocol, PullBaseViewHolder holder) {
            // Passes the activity's circleResults, the list the grid click and the page-change
            // listener read.
            super(protocol, holder, SpaceCircleCircleBean.class, activity.circleResults);
        }

        @Override
        protected List<SpaceCircleCircleBean.SpaceCircleCircleResult> items(SpaceCircleCircleBean bean) {
            // Joined circles are the bean's top-level result list, handed back as it is.
            return bean.result;
        }
    }

    /** A page that brought nothing is not kept: the next pull-up asks for it again. */
    static class SpaceCircleJoinedLoadedListener implements ZListLoadListener.OnLoadedListener {
        private final FriendSpaceCircleActivity activity;

        SpaceCircleJoinedLoadedListener(FriendSpaceCircleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoaded(int count) {
            // The same rule as the other pages, applied to the joined-circles protocol.
            if (count == 0) {
                activity.circleProtocol.previousPage();
            }
        }
    }

    /** The Joined list: a pull down loads it again, reaching its end loads the next page. */
    static class SpaceCircleGridHolder extends PullGridViewHolder<Object> {
        SpaceCircleGridHolder(final FriendSpaceCircleActivity activity, Context context) {
            super(context);
            getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshBase refreshView) {
                    // Refresh starts the grid again from its first page; reaching the last cell
                    // moves to the next page and loads it.
                    activity.circleProtocol.resetPage();
                    activity.circleProtocol.loadData();
                }
            });
            getListView().setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    activity.circleProtocol.nextPage();
                    activity.circleProtocol.loadData();
                }
            });
        }

        @Override
        protected BaseHolder getItemHolder(int position) {
            // Each grid cell uses NewsUserSpaceCircleItemHolder.
            return new NewsUserSpaceCircleItemHolder(context);
        }
    }

    /** A row of the Joined list opens it. */
    static class SpaceCircleGridItemClickListener implements AdapterView.OnItemClickListener {
        private final FriendSpaceCircleActivity activity;

        SpaceCircleGridItemClickListener(FriendSpaceCircleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position indexes circleResults.
            SpaceCircleCircleBean.SpaceCircleCircleResult item = activity.circleResults.get(position);
            // Unlike the two lists, a circle opens CircleContentActivity through its start method,
            // with the circle's gid and name.
            CircleContentActivity.start(activity, item.gid, item.name);
        }
    }

    /** The tabs: one page a list, in the order of the titles. */
    static class SpaceCircleTabHolder extends TabViewPagerHolder<List<Object>, ViewPager> {
        private final FriendSpaceCircleActivity activity;

        SpaceCircleTabHolder(FriendSpaceCircleActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        protected BaseHolder createItemHolder(int position) {
            // Position 0 gives the thread list, 1 the reply list, and any other position the
            // joined-circles grid.
            switch (position) {
                case 0:
                    return activity.threadListHolder;
                case 1:
                    return activity.replyListHolder;
                default:
                    return activity.circleGridHolder;
            }
        }
    }

    /** A page shown with nothing in it yet asks for its list again. */
    static class SpaceCirclePageChangeListener implements ViewPager.OnPageChangeListener {
        private final FriendSpaceCircleActivity activity;

        SpaceCirclePageChangeListener(FriendSpaceCircleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each page reloads only while its own list is still empty: 0 checks themeResults, 1
            // checks replyResults, and any other page checks circleResults. The page number is not
            // reset here.
            switch (position) {
                case 0:
                    if (activity.themeResults.isEmpty()) {
                        activity.threadProtocol.loadData();
                    }
                    break;
                case 1:
                    if (activity.replyResults.isEmpty()) {
                        activity.replyProtocol.loadData();
                    }
                    break;
                default:
                    if (activity.circleResults.isEmpty()) {
                        activity.circleProtocol.loadData();
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
