/*
 * Shows a user's forum activity, the threads they started and their replies, as two tabbed lists
 * for the maskId passed in the Intent. initContent builds both list holders and a tab holder that
 * hands them out as pages. initLayout sets the tab titles and creates one protocol per list, each
 * with a load listener that fills a result list kept on the activity. A pull down, reaching the
 * end of a list and switching to an empty tab each call the matching protocol. Item clicks index
 * the same result lists by position to open the thread. initContent must run before initLayout and
 * initListeners, and onDisplayModeChanged repeats all three.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.news.holder.NewsUserSpaceCardDesHolder;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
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
import com.huawei.it.xinsheng.news.bean.SpaceBbsBean;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.holder.base.TabViewPagerHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class FriendSpaceBBSActivity extends BaseActivity {
    /**
     * Its pages are threadListHolder and replyListHolder, which SpaceBbsTabHolder.createItemHolder
     * returns.
     */
    private TabViewPagerHolder<List<SpaceBbsBean.SpaceBbsResult>, ViewPager> tabHolder;

    PullListViewHolder<SpaceBbsBean.SpaceBbsResult> threadListHolder;// 主题列表
    PullListViewHolder<SpaceBbsBean.SpaceBbsResult> replyListHolder;// 回复列表
    private ZJSONObjectProtocol threadProtocol;
    private ZJSONObjectProtocol replyProtocol;
    /**
     * The thread load listener fills this list, and the thread click listener and the page-change
     * listener read it. Row positions therefore index the same entries that were loaded.
     */
    List<SpaceBbsBean.SpaceBbsResult> threadResults = new ArrayList<SpaceBbsBean.SpaceBbsResult>();
    /**
     * The reply counterpart of threadResults, shared in the same way by the reply listener, the
     * reply clicks and the page-change listener.
     */
    List<SpaceBbsBean.SpaceBbsResult> replyResults = new ArrayList<SpaceBbsBean.SpaceBbsResult>();

    @Override
    protected void applyTitleBarTheme(boolean nightMode) {
        super.applyTitleBarTheme(nightMode);
        setTitleText("论坛");
        setLeftClickListener(null);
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
    protected void initLayout() {
        // Without an Intent or a maskId, only a debug toast appears: no titles are set and both
        // protocols stay null.
        Intent intent = getIntent();
        if (intent == null)
            ToastUtil.showDebugToast("FriendSpaceSignActivity  intent==null  ");
        else {
            String maskId = intent.getStringExtra("maskId");
            if (TextUtils.isEmpty(maskId))
                ToastUtil.showDebugToast("FriendSpaceSignActivity  maskId==null  ");
            else {
                List<String> titles = new ArrayList<String>();
                // On one's own space, both tab titles use their "my" variants.
                if (UserSession.getMaskId(this).equals(maskId)) {
                    titles.add(getResources().getString(R.string.news_space_bbs_theme_my));
                    titles.add(getResources().getString(R.string.news_space_bbs_reply_my));
                } else {
                    titles.add(getResources().getString(R.string.news_space_bbs_theme));
                    titles.add(getResources().getString(R.string.news_space_bbs_reply));
                }

                // The titles are set before bindItems, and their order fixes the pages: index 0 is
                // threads and index 1 is replies.
                tabHolder.setTitles(titles);
                tabHolder.bindItems(null);

                // 主题
                threadProtocol = new SpaceBbsThreadProtocol(this, this, maskId);
                // The thread protocol reports each response to its list listener, and the loaded
                // listener watches the item count of each page.
                threadProtocol.setListener(new SpaceBbsThreadProtocolListener(this, this, threadProtocol, threadListHolder)
                        .setOnLoadedListener(new SpaceBbsThreadLoadedListener(this)));
                // 回复
                replyProtocol = new SpaceBbsReplyProtocol(this, this, maskId);
                replyProtocol.setListener(new SpaceBbsReplyProtocolListener(this, this, replyProtocol, replyListHolder)
                        .setOnLoadedListener(new SpaceBbsReplyLoadedListener(this)));

                // Both lists load at once, not when their tab is first shown.
                threadProtocol.loadData();
                replyProtocol.loadData();
            }
        }
    }

    @Override
    protected void initListeners() {
        // The listeners reach the protocols and result lists through the activity when they fire,
        // not when they are set, so each rebuild's new protocols are the ones used.
        threadListHolder.setOnItemClickListener(new SpaceBbsThreadItemClickListener(this));
        replyListHolder.setOnItemClickListener(new SpaceBbsReplyItemClickListener(this));
        tabHolder.setPageChangeListener(new SpaceBbsPageChangeListener(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The local flag holds ToastUtil.isDayMode's result; when it is true the first layout is
        // used.
        boolean nightMode = ToastUtil.isDayMode(getApplicationContext());
        setContentView(nightMode ? R.layout.my_news_friend_userspace_bbs
                : R.layout.my_news_friend_userspace_bbs_night);
        FrameLayout mainView = (FrameLayout) findViewById(R.id.fl_contain);

        // The list holders are created before the tab holder, because
        // SpaceBbsTabHolder.createItemHolder returns these fields.
        threadListHolder = new SpaceBbsThreadListHolder(this, this);
        replyListHolder = new SpaceBbsReplyListHolder(this, this);
        tabHolder = new SpaceBbsTabHolder(this, this);

        // Each list holder builds its view here, before the tab holder's view is added.
        threadListHolder.getView();
        replyListHolder.getView();

        mainView.addView(tabHolder.getView());
    }

    /** The Thread page of the user's space (space/bbsThemes). */
    static class SpaceBbsThreadProtocol extends ZSpaceListProtocol {
        SpaceBbsThreadProtocol(Context context, FriendSpaceBBSActivity activity, String maskId) {
            super(context, "bbsThemes", maskId);
        }
    }

    /** Fills the Thread list with each page. */
    static class SpaceBbsThreadProtocolListener extends ZListLoadListener<SpaceBbsBean, SpaceBbsBean.SpaceBbsResult> {
        SpaceBbsThreadProtocolListener(FriendSpaceBBSActivity activity, Context context, ZJSONObjectProtocol protocol, PullBaseViewHolder holder) {
            // Passes the activity's threadResults, the list the click and page-change listeners
            // read.
            super(protocol, holder, SpaceBbsBean.class, activity.threadResults);
        }

        @Override
        protected List<SpaceBbsBean.SpaceBbsResult> items(SpaceBbsBean bean) {
            // The bean's result list is handed back as it is, null included.
            return bean.result;
        }
    }

    /** A page that brought nothing is not kept: the next pull-up asks for it again. */
    static class SpaceBbsThreadLoadedListener implements ZListLoadListener.OnLoadedListener {
        private final FriendSpaceBBSActivity activity;

        SpaceBbsThreadLoadedListener(FriendSpaceBBSActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoaded(int count) {
            // Only a response with zero items calls previousPage. That is the counterpart of the
            // nextPage call the list holder makes before loading more.
            if (count == 0) {
                activity.threadProtocol.previousPage();
            }
        }
    }

    /** The Thread list: a pull down loads it again, reaching its end loads the next page. */
    static class SpaceBbsThreadListHolder extends PullListViewHolder<SpaceBbsBean.SpaceBbsResult> {
        SpaceBbsThreadListHolder(final FriendSpaceBBSActivity activity, Context context) {
            super(context);
            getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshBase refreshView) {
                    // A pull down calls resetPage and then loads; reaching the last row advances
                    // with nextPage and then loads.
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
            return new NewsUserSpaceCardDesHolder(context);
        }
    }

    /** A row of the Thread list opens it. */
    static class SpaceBbsThreadItemClickListener implements AdapterView.OnItemClickListener {
        private final FriendSpaceBBSActivity activity;

        SpaceBbsThreadItemClickListener(FriendSpaceBBSActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes threadResults directly, so it relies on the rows matching
            // that list one for one.
            SpaceBbsBean.SpaceBbsResult item = activity.threadResults.get(position);
            Intent intent = new Intent(activity, CardDetailActivity.class);
            // The detail screen gets the thread id as "card_tid" and its forum id as "fid".
            intent.putExtra("card_tid", item.tid);
            intent.putExtra("fid", item.fid);
            activity.startActivity(intent);
        }
    }

    /** The Reply page of the user's space (space/bbsReplies). */
    static class SpaceBbsReplyProtocol extends ZSpaceListProtocol {
        SpaceBbsReplyProtocol(Context context, FriendSpaceBBSActivity activity, String maskId) {
            super(context, "bbsReplies", maskId);
        }
    }

    /** Fills the Reply list with each page. */
    static class SpaceBbsReplyProtocolListener extends ZListLoadListener<SpaceBbsBean, SpaceBbsBean.SpaceBbsResult> {
        SpaceBbsReplyProtocolListener(FriendSpaceBBSActivity activity, Context context, ZJSONObjectProtocol protocol, PullBaseViewHolder holder) {
            // Passes the activity's replyResults, the list the reply clicks and the page-change
            // listener read.
            super(protocol, holder, SpaceBbsBean.class, activity.replyResults);
        }

        @Override
        protected List<SpaceBbsBean.SpaceBbsResult> items(SpaceBbsBean bean) {
            return bean.result;
        }
    }

    /** A page that brought nothing is not kept: the next pull-up asks for it again. */
    static class SpaceBbsReplyLoadedListener implements ZListLoadListener.OnLoadedListener {
        private final FriendSpaceBBSActivity activity;

        SpaceBbsReplyLoadedListener(FriendSpaceBBSActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoaded(int count) {
            // Works like the thread case: previousPage runs only when a reply page brings no
            // items.
            if (count == 0) {
                activity.replyProtocol.previousPage();
            }
        }
    }

    /** The Reply list: a pull down loads it again, reaching its end loads the next page. */
    static class SpaceBbsReplyListHolder extends PullListViewHolder<SpaceBbsBean.SpaceBbsResult> {
        SpaceBbsReplyListHolder(final FriendSpaceBBSActivity activity, Context context) {
            super(context);
            getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshBase refreshView) {
                    // Refresh starts the reply list again from its first page; the end-of-list
                    // listener below asks for the next one.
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
            return new NewsUserSpaceCardDesHolder(context);
        }
    }

    /** A row of the Reply list opens it. */
    static class SpaceBbsReplyItemClickListener implements AdapterView.OnItemClickListener {
        private final FriendSpaceBBSActivity activity;

        SpaceBbsReplyItemClickListener(FriendSpaceBBSActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The same position lookup as the thread list, applied to replyResults, with the same
            // extras.
            SpaceBbsBean.SpaceBbsResult item = activity.replyResults.get(position);
            Intent intent = new Intent(activity, CardDetailActivity.class);
            intent.putExtra("card_tid", item.tid);
            intent.putExtra("fid", item.fid);
            activity.startActivity(intent);
        }
    }

    /** The tabs: one page a list, in the order of the titles. */
    static class SpaceBbsTabHolder extends TabViewPagerHolder<List<SpaceBbsBean.SpaceBbsResult>, ViewPager> {
        private final FriendSpaceBBSActivity activity;

        SpaceBbsTabHolder(FriendSpaceBBSActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        protected BaseHolder createItemHolder(int position) {
            // Position 0 gives the thread list, and every other position, which with two titles
            // means 1, gives the reply list.
            switch (position) {
                case 0:
                    return activity.threadListHolder;
                default:
                    return activity.replyListHolder;
            }
        }
    }

    /** A page shown with nothing in it yet asks for its list again. */
    static class SpaceBbsPageChangeListener implements ViewPager.OnPageChangeListener {
        private final FriendSpaceBBSActivity activity;

        SpaceBbsPageChangeListener(FriendSpaceBBSActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    // A list is reloaded only while it is still empty, so switching tabs does not
                    // fetch loaded lists again. The page number is not reset here.
                    if (activity.threadResults.isEmpty()) {
                        activity.threadProtocol.loadData();
                    }
                    break;
                default:
                    if (activity.replyResults.isEmpty()) {
                        activity.replyProtocol.loadData();
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
