/*
 * Shows a user's circle activity in three tabs: topics and replies as pull-to-refresh lists, and
 * circles as a sticky grid. initContentView reads the "maskId" extra, picks titles for the user's
 * own space or another user's, and builds the three holders plus a tab pager that maps positions
 * 0, 1 and 2 to them. initViewData starts three independent requests. Each callback merges pages
 * into its typed list and hands an Object copy of that list to the holder. Click handlers read the
 * typed lists by position: a topic or reply opens itself, and a circle opens the circle content
 * list with its gid and name. A day/night switch recreates the whole activity.
 */
package com.huawei.it.xinsheng.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.app.news.bean.SpaceCircleCircleBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleReplayBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleThemeBean;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceCircleCardDesHolder;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceCircleItemHolder;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceCircleReplayCardDesHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.TabViewPagerHolder;

import module.news.friend.space.page.social.request.SpaceRequests;

import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullStickyGridViewHolder;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

public class FriendSpaceCircleActivity extends AppBaseActivity {

    /**
     * Pager holding the three tab views; its getHolder returns the holders below.
     */
    public TabViewPagerHolder tabPagerHolder;
    /**
     * The holders are typed Object, so the single getHolder in the pager, which returns
     * BaseHolder<List<Object>>, can return any of the three.
     */
    public PullStickyGridViewHolder<Object> circleHolder;
    public PullListViewHolder<Object> replyHolder;
    public PullListViewHolder<Object> themeHolder;

    /**
     * Typed backing lists kept apart from the Object copies given to the holders; the click
     * handlers read items from these by position.
     */
    public List<SpaceCircleCircleBean.SpaceCircleCircleResult> circleData = new ArrayList<>();

    public List<SpaceCircleReplayBean.SpaceCircleReplayResult> replyData = new ArrayList<>();
    public List<SpaceCircleThemeBean.SpaceCircleThemeList> themeData = new ArrayList<>();

    /**
     * Mask id of the space's owner, from the intent extra "maskId"; when it is null or empty,
     * initViewData loads nothing.
     */
    public String userMaskId;


    /**
     * Three titles whose order must match the getHolder switch: topics, replies, circles.
     */
    public ArrayList<String> tabTitles;

    @Override
    public int getContentLayoutId() {
        return R.layout.my_news_friend_userspace_circle;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(R.string.str_common_modulename_circle);
        listenBackBtn(null);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        userMaskId = getIntent().getStringExtra("maskId");

        tabTitles = new ArrayList<>();
        // A null userMaskId compares unequal here, selecting the titles used for another user's
        // space.
        if (NickInfo.getMaskId().equals(userMaskId)) {
            tabTitles.add(getResources().getString(R.string.news_space_bbs_circle_subject_my));
            tabTitles.add(getResources().getString(R.string.mine_reply));
            tabTitles.add(getResources().getString(R.string.news_space_bbs_circle_add_my));
        } else {
            tabTitles.add(getResources().getString(R.string.news_space_bbs_circle_subject));
            tabTitles.add(getResources().getString(R.string.news_space_bbs_reply));
            tabTitles.add(getResources().getString(R.string.news_space_bbs_circle_add));

        }

        final FrameLayout contentLayout = findViewById(R.id.fl_contain);
        // Clears any earlier content of the container before the new pager is added.
        contentLayout.removeAllViews();


        // Each tab uses its own row holder: topic cards, reply cards and circle grid items.
        themeHolder = new PullListViewHolder<Object>(FriendSpaceCircleActivity.this) {
            @Override
            public BaseHolder<Object> getHolder(int position) {
                return new NewsUserSpaceCircleCardDesHolder(mContext);
            }
        };
        replyHolder = new PullListViewHolder<Object>(FriendSpaceCircleActivity.this) {
            @Override
            public BaseHolder<Object> getHolder(int position) {
                return new NewsUserSpaceCircleReplayCardDesHolder(mContext);
            }
        };

        // Circles are shown in a sticky grid rather than a list, so its click listener is set on
        // the inner grid view.
        circleHolder = new PullStickyGridViewHolder<Object>(this) {
            @Override
            public BaseHolder<Object> getHolder(int position) {
                return new NewsUserSpaceCircleItemHolder(mContext);
            }
        };

        tabPagerHolder = new TabViewPagerHolder(this, tabTitles.size(), tabTitles) {

            @Override
            public BaseHolder<List<Object>> getHolder(int position) {
                // Positions beyond 2 do not occur with three titles; if one did, the activity
                // would close and no holder would be returned.
                switch (position) {
                    case 0:
                        return themeHolder;
                    case 1:
                        return replyHolder;
                    case 2:
                        return circleHolder;
                    default:
                        FriendSpaceCircleActivity.this.finish();
                        break;
                }
                return null;
            }
        };


        themeHolder.getRootView();
        replyHolder.getRootView();
        circleHolder.getRootView();
        contentLayout.addView(tabPagerHolder.getRootView());
    }

    @Override
    public void initViewData() {

        // A missing intent or an empty mask id means no request is sent and all three tabs stay
        // empty.
        if (getIntent() == null) {
            return;
        }
        if (TextUtils.isEmpty(userMaskId)) {
            return;
        }
        // The three loads do not depend on one another. Each updates only its own list and holder,
        // so the order in which their responses arrive does not matter.
        loadThemeData();
        loadReplyData();
        loadCircleData();
    }


    @Override
    public void initViewListener() {

        // The listener goes on the grid view inside the sticky holder, not on the holder itself as
        // with the two lists.
        circleHolder.getViewHolderIntance().getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The circle content list receives the clicked circle's gid and name as the "gid"
                // and "gName" extras.
                Intent mineCircleListIntent = ActivitySkipUtils.getCircleContentListIntent(FriendSpaceCircleActivity.this);

                mineCircleListIntent.putExtra("gid", circleData.get(position).gid);
                mineCircleListIntent.putExtra("gName", circleData.get(position).name);
                startActivity(mineCircleListIntent);
            }
        });

        themeHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Positions index directly into themeData, which holds the same items in the same
                // order as the rows shown.
                themeData.get(position).open(FriendSpaceCircleActivity.this);
            }
        });
        replyHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                replyData.get(position).open(FriendSpaceCircleActivity.this);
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


    @Override
    public void onDisModeChange(boolean isNight) {
        // Unlike the re-init used elsewhere, the activity is recreated, which rebuilds all views
        // and reloads all three tabs.
        recreateActivity();
    }


    /**
     * Requests the user's circle topics and feeds them to the topic tab, page by page.
     */
    public final void loadThemeData() {

        SpaceRequests.getCircleThemes(this, userMaskId, new PullRefreshAdapterCallback<SpaceCircleThemeBean>(this, null, SpaceCircleThemeBean.class, themeHolder, 0) {

            @Override
            public int curDataSize(SpaceCircleThemeBean response, int firstPage, int currentPage, int pageSize) {
                // The topic response nests its items under result.list, while the reply and circle
                // responses carry them directly in result.
                return response.result.list.size();
            }

            @Override
            public void onResponse(SpaceCircleThemeBean response, int firstPage, int currentPage, int pageSize) {
                super.onResponse(response, firstPage, currentPage, pageSize);
                // The first page replaces themeData with the response's list; later pages append
                // to it.
                if (isFirstPage()) {

                    themeData = response.result.list;
                } else {
                    themeData.addAll(response.result.list);
                }

                // A new Object list is built on every response, because the holder's data type is
                // List<Object>. Example: two pages of 15 topics give a copy of 30 items.
                ArrayList<Object> tempArr = new ArrayList<>();
                for (SpaceCircleThemeBean.SpaceCircleThemeList item : themeData) {
                    tempArr.add(item);
                }
                themeHolder.setData(tempArr);
            }

            @Override
            public void onErrorResponse(int rc, String message) {
                super.onErrorResponse(rc, message);
                // Any error is also shown to the user as a toast with the server's message.
                ToastUtils.showToast(message);
            }
        });

    }

    /**
     * Requests the circles listed in the grid tab and merges them page by page.
     */
    public final void loadCircleData() {

        SpaceRequests.getCircles(this, userMaskId, new PullRefreshAdapterCallback<SpaceCircleCircleBean>(this, null, SpaceCircleCircleBean.class, circleHolder, 0) {


            @Override
            public int curDataSize(SpaceCircleCircleBean response, int firstPage, int currentPage, int pageSize) {
                return response.result.size();
            }

            @Override
            public void onResponse(SpaceCircleCircleBean response, int firstPage, int currentPage, int pageSize) {
                super.onResponse(response, firstPage, currentPage, pageSize);
                // On the first page the current list object is emptied and then replaced by the
                // response's list; later pages add to the current one.
                if (isFirstPage()) {
                    circleData.clear();
                    circleData = response.result;
                } else {
                    circleData.addAll(response.result);
                }

                // The copy is taken from the merged circleData, so the grid always shows every
                // page loaded so far.
                ArrayList<Object> tempArr = new ArrayList<>();
                for (SpaceCircleCircleBean.SpaceCircleCircleResult item : circleData) {
                    tempArr.add(item);
                }
                circleHolder.setData(tempArr);
            }

            @Override
            public void onErrorResponse(int rc, String message) {
                super.onErrorResponse(rc, message);
                ToastUtils.showToast(message);
            }
        });
    }


    /**
     * Requests the user's circle replies and feeds them to the reply tab.
     */
    public final void loadReplyData() {

        SpaceRequests.getCircleReplies(this, userMaskId, new PullRefreshAdapterCallback<SpaceCircleReplayBean>(this, null, SpaceCircleReplayBean.class, replyHolder, 0) {

            @Override
            public int curDataSize(SpaceCircleReplayBean response, int firstPage, int currentPage, int pageSize) {
                return response.result.size();
            }

            @Override
            public void onResponse(SpaceCircleReplayBean response, int firstPage, int currentPage, int pageSize) {
                super.onResponse(response, firstPage, currentPage, pageSize);
                // The first page replaces replyData and later pages append, so reply click
                // positions stay aligned with the rows shown.
                if (isFirstPage()) {
                    replyData = response.result;
                } else {
                    replyData.addAll(response.result);
                }

                ArrayList<Object> tempArr = new ArrayList<>();
                // Copied item by item into an Object list so the reply holder accepts it.
                for (SpaceCircleReplayBean.SpaceCircleReplayResult item : replyData) {
                    tempArr.add(item);
                }
                replyHolder.setData(tempArr);
            }

            @Override
            public void onErrorResponse(int rc, String message) {
                super.onErrorResponse(rc, message);
                ToastUtils.showToast(message);
            }
        });
    }


}
