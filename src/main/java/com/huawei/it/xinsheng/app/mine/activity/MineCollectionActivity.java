/*
 * Shows the user's saved items in two tabs, forums and circles, each a fragment in a pager, with
 * right-hand action bar text that toggles edit mode for the current tab. The pager adapter creates
 * the fragments, and the other methods reach them through instantiateItem with fixed indexes, so
 * index 0 must stay the forum fragment and index 1 the circle fragment. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, refreshes the visible tab when a
 * collection-refresh broadcast arrives. Switching tabs tells the fragment it was selected and
 * shows the edit text only when that tab has items.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import z.td.component.view.CustomPagerSlidingTabScrip;

import app.utils.ResourceUtils;

import module.mine.center.ui.page.list.fragment.CircleCollectionFragment;
import module.mine.center.ui.page.list.fragment.ForumCollectionFragment;

import z.td.component.constant.Broadcast;
import com.huawei.it.xinsheng.main.ui.NoScrollViewPager;

/**
 * 我的收藏Activity
 */
public class MineCollectionActivity extends AppBaseActivity implements
    View.OnClickListener {
    /**
     * Resolved once when the class loads, so the titles keep the language active at that time; the
     * array length also sets the page count.
     */
    public static final String[] tabTitles = {
        ResourceUtils.getString(R.string.mine_theme_froum),//论坛
        ResourceUtils.getString(R.string.str_common_modulename_circle),//圈子
    };
    public CustomPagerSlidingTabScrip tabStrip;
    public NoScrollViewPager viewPager;
    public MineCollectionPagerAdapter pagerAdapter;
    public CollectionRefreshReceiver refreshReceiver;
    /**
     * Starts at 0 and changes only through setCurrentTab; the tab logic here reads
     * viewPager.getCurrentItem() instead.
     */
    public int currentTab = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.mine_collection_main_layout;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setRightText(R.string.edit);
        setRightTvBgTransparent();
        setRightTvWidth();
        setTitle(getString(R.string.mine_collection));
        listenBackBtn(null);
        listenRightTv(this);
    }

    @Override
    public void initContentView(Bundle saveInstanceState) {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);
        // A limit of 2 keeps both pages alive once they are created, so switching tabs does not
        // rebuild a fragment.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initDayOrNight(boolean day) {
        super.initDayOrNight(day);
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setUnderlineColorResource(R.color.tab_indicator_color);
        tabStrip.setTextColorResource(R.color.common_title_night);
        tabStrip.setIndicatorColorResource(R.color.xs_orange);
        tabStrip.setTabTextColorSelect(Color.parseColor("#333333"));
    }

    @Override
    public void initViewData() {
        pagerAdapter = new MineCollectionPagerAdapter(
            getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The strip gets the pager only after the adapter is set, because the titles and the page
        // count come from that adapter.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void initViewListener() {
        // Page changes reach TabPageChangeListener through the tab strip.
        tabStrip.setOnPageChangeListener(new TabPageChangeListener());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_right_text) {
            // instantiateItem returns the fragment already attached at that index when one exists,
            // so the toggle reaches the live page and not a new copy.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    ForumCollectionFragment forumCollectionFragment = (ForumCollectionFragment) pagerAdapter
                        .instantiateItem(viewPager, 0);
                    forumCollectionFragment.toggleEditMode();
                    break;
                case 1:
                    CircleCollectionFragment circleCollectionFragment = (CircleCollectionFragment) pagerAdapter
                        .instantiateItem(viewPager, 1);
                    circleCollectionFragment.toggleEditMode();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate runs; onDestroy unregisters the same instance.
        registerRefreshReceiver();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Broadcast.unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * 设置右边文字状态
     */
    public void setEditMode(int flag) {
        // Flag 1 means edit mode is on, so the text becomes cancel in the secondary color; any
        // other value restores edit.
        if (flag == 1) {
            setRightTextColor(R.color.common_secondarytext_round);
            setRightText(R.string.btn_cancle);
        } else {
            setRightText(R.string.edit);
            setRightTextColor(R.color.card_post_enable);
        }
    }

    /**
     * Returns the fragment's isListEmpty value, so true means that tab lists nothing; an index
     * other than 0 or 1 gives false.
     */
    public final boolean hasSelection(int index) {
        boolean result = false;
        switch (index) {
            case 0:
                ForumCollectionFragment forumCollectionFragment = (ForumCollectionFragment) pagerAdapter
                    .instantiateItem(viewPager, 0);
                result = forumCollectionFragment.isListEmpty();
                break;
            case 1:
                CircleCollectionFragment circleCollectionFragment = (CircleCollectionFragment) pagerAdapter
                    .instantiateItem(viewPager, 1);
                result = circleCollectionFragment.isListEmpty();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 注册广播接收器，用以刷新Fragment
     */
    public final void registerRefreshReceiver() {
        // The field keeps this instance so onDestroy can unregister exactly this receiver.
        refreshReceiver = new CollectionRefreshReceiver();
        Broadcast.SEND_COLLECTION_REFRESH
            .registerReceiver(refreshReceiver);
    }

    // 模块（论坛和圈子）页面切换监听
    public class TabPageChangeListener implements
        ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position,
                                   float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    ForumCollectionFragment forumCollectionFragment = (ForumCollectionFragment) pagerAdapter
                        .instantiateItem(viewPager, 0);
                    forumCollectionFragment.onTabSelected();
                    // The edit text shows only when this tab's list is not empty, e.g. an empty
                    // circle tab hides it.
                    showRightTv(!hasSelection(0));
                    break;
                case 1:
                    CircleCollectionFragment circleCollectionFragment = (CircleCollectionFragment) pagerAdapter
                        .instantiateItem(viewPager, 1);
                    circleCollectionFragment.onTabSelected();
                    showRightTv(!hasSelection(1));
                    break;
                default:
                    break;
            }
        }

    }

    public class MineCollectionPagerAdapter extends FragmentPagerAdapter {
        public MineCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ForumCollectionFragment();
                case 1:
                    return new CircleCollectionFragment();
                // Any index beyond the two tabs gives null; getCount keeps positions at 0 and 1
                // while tabTitles has two entries.
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    public class CollectionRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered before the views and adapter exist, so a broadcast that
            // arrives early is ignored.
            if (pagerAdapter != null &&
                viewPager != null) {
                int currentPageIndex = viewPager
                    .getCurrentItem();
                refreshTab(currentPageIndex);
            }
        }
    }


    /**
     * Only the fragment at the given index reloads; the other tab keeps its data until it is
     * refreshed itself.
     */
    public final void refreshTab(int index) {
        switch (index) {
            case 0:
                ForumCollectionFragment forumCollectionFragment = (ForumCollectionFragment) pagerAdapter
                    .instantiateItem(viewPager, 0);
                forumCollectionFragment.refreshData();
                break;
            case 1:
                CircleCollectionFragment circleCollectionFragment = (CircleCollectionFragment) pagerAdapter
                    .instantiateItem(viewPager, 1);
                circleCollectionFragment.refreshData();
                break;
            default:
                break;
        }

    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }
}
