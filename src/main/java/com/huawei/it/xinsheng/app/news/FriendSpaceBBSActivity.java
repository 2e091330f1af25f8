/*
 * Shows a user's forum topics and replies as two tabs, each a pull-to-refresh list.
 * initContentView reads the "maskId" extra and picks the tab titles by whether it matches the
 * signed-in user's mask id. It then builds both list holders and the tab pager that maps tab 0 to
 * topics and tab 1 to replies. initViewData sends one request per tab; each callback replaces its
 * backing list on the first page, appends on later pages, and pushes the list to its holder. The
 * item click listeners index into those same lists, so the lists must match the rows on screen. A
 * day/night switch reruns the init methods in order on the same activity.
 */
package com.huawei.it.xinsheng.app.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.app.news.bean.SpaceBbsBean;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceCardDesHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.TabViewPagerHolder;

import module.news.friend.space.page.social.request.SpaceRequests;

import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

public class FriendSpaceBBSActivity extends AppBaseActivity {


    /**
     * Mask id of the user whose space is shown, taken from the intent extra "maskId"; when it is
     * null or empty, initViewData sends no requests and both lists stay empty.
     */
    public String userMaskId;
    /**
     * Always holds two titles, and its size sets the pager's tab count, so it must line up with
     * the cases in getHolder.
     */
    public ArrayList<String> tabTitles;
    public TabViewPagerHolder tabPagerHolder;
    public PullListViewHolder<SpaceBbsBean.SpaceBbsResult> themeListHolder;
    public PullListViewHolder<SpaceBbsBean.SpaceBbsResult> replyListHolder;

    /**
     * Backing data for the topic tab: the first page replaces this reference with the response's
     * list, later pages append to it, and click positions index into it.
     */
    public List<SpaceBbsBean.SpaceBbsResult> themeData = new ArrayList<>();
    /**
     * Backing data for the reply tab, filled the same way as themeData.
     */
    public List<SpaceBbsBean.SpaceBbsResult> replyData = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.my_news_friend_userspace_bbs;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(R.string.mine_theme_froum);
        listenBackBtn(null);

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {

        userMaskId = getIntent().getStringExtra("maskId");

        tabTitles = new ArrayList<>();
        // A null userMaskId compares unequal here, so a missing extra selects the titles used for
        // another user's space.
        if (NickInfo.getMaskId().equals(userMaskId)) {
            tabTitles.add(getResources().getString(R.string.news_space_bbs_theme_my));
            tabTitles.add(getResources().getString(R.string.mine_reply));
        } else {
            tabTitles.add(getResources().getString(R.string.news_space_bbs_theme));
            tabTitles.add(getResources().getString(R.string.news_space_bbs_reply));
        }
        final FrameLayout contentLayout = findViewById(R.id.fl_contain);
        // initContentView runs again on every day/night switch, so the previous pager is removed
        // here before a new one is added.
        contentLayout.removeAllViews();

        // Both tabs draw their rows with NewsUserSpaceCardDesHolder; the two lists differ only in
        // their data.
        themeListHolder = new PullListViewHolder<SpaceBbsBean.SpaceBbsResult>(this) {
            @Override
            public BaseHolder<SpaceBbsBean.SpaceBbsResult> getHolder(int position) {
                return new NewsUserSpaceCardDesHolder(mContext);
            }
        };
        replyListHolder = new PullListViewHolder<SpaceBbsBean.SpaceBbsResult>(this) {
            @Override
            public BaseHolder<SpaceBbsBean.SpaceBbsResult> getHolder(int position) {
                return new NewsUserSpaceCardDesHolder(mContext);
            }
        };
        tabPagerHolder = new TabViewPagerHolder(this, tabTitles.size(), tabTitles) {

            @Override
            public BaseHolder<List<SpaceBbsBean.SpaceBbsResult>> getHolder(int position) {

                // Only positions 0 and 1 occur with two titles; any other position closes the
                // activity and returns no holder.
                switch (position) {
                    case 0:
                        return themeListHolder;

                    case 1:
                        return replyListHolder;
                    default:
                        FriendSpaceBBSActivity.this.finish();
                        return null;
                }
            }
        };
        themeListHolder.getRootView();
        replyListHolder.getRootView();
        contentLayout.addView(tabPagerHolder.getRootView());
    }

    @Override
    public void initViewData() {

        // A missing intent or an empty mask id ends loading here, leaving both tabs without rows.
        if (getIntent() == null) {
            return;
        }
        if (TextUtils.isEmpty(userMaskId)) {
            return;
        }
        // curDataSize gives the callback base the item count of each response page, read from
        // result.
        SpaceRequests.getBbsThemes(this, userMaskId, new PullRefreshAdapterCallback<SpaceBbsBean>(this, null, SpaceBbsBean.class, themeListHolder, 0) {
            @Override
            public int curDataSize(SpaceBbsBean response, int firstPage, int currentPage, int pageSize) {
                return response.result.size();
            }

            @Override
            public void onResponse(SpaceBbsBean response, int firstPage, int currentPage, int pageSize) {
                super.onResponse(response, firstPage, currentPage, pageSize);
                // Example: a first page of 10 topics makes themeData that list; a second page of
                // 10 grows it to 20, and setData receives all 20.
                if (isFirstPage()) {
                    themeData = response.result;
                } else {
                    themeData.addAll(response.result);
                    themeListHolder.setData(themeData);
                }
                themeListHolder.setData(themeData);

            }

            @Override
            public void onErrorResponse(int rc, String message) {
                // After the base handling, the server's message is shown to the user as a toast.
                super.onErrorResponse(rc, message);
                ToastUtils.showToast(message);
            }
        });
        SpaceRequests.getBbsReplies(this, userMaskId, new PullRefreshAdapterCallback<SpaceBbsBean>(this, null, SpaceBbsBean.class, replyListHolder, 0) {
            @Override
            public int curDataSize(SpaceBbsBean response, int firstPage, int currentPage, int pageSize) {
                return response.result.size();
            }

            @Override
            public void onResponse(SpaceBbsBean response, int firstPage, int currentPage, int pageSize) {
                super.onResponse(response, firstPage, currentPage, pageSize);
                // Same merge as for topics: the first page replaces replyData, and later pages
                // append to it before it is pushed to the list.
                if (isFirstPage()) {
                    replyData = response.result;
                } else {
                    replyData.addAll(response.result);
                }
                replyListHolder.setData(replyData);

            }

            @Override
            public void onErrorResponse(int rc, String message) {
                super.onErrorResponse(rc, message);
                ToastUtils.showToast(message);
            }
        });


    }

    @Override
    public void onDisModeChange(boolean isNight) {
        // Order matters: initContentView rebuilds the holders and rereads userMaskId, which
        // initViewData and initViewListener then use. No saved state is passed because the views
        // are rebuilt from scratch.
        initContentView(null);
        initActionBar();
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
    }

    @Override
    public void initViewListener() {
        themeListHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The clicked position is used directly as an index into themeData; topics open
                // through open with this activity.
                themeData.get(position).open(FriendSpaceBBSActivity.this);
            }
        });
        replyListHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Replies open through open2 with mContext, indexed the same way into replyData.
                replyData.get(position).open2(mContext);
            }
        });
        tabPagerHolder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
