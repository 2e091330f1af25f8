/*
 * Hosts four video tabs in a pager under a sliding tab strip, and recolours the screen by the
 * selected tab: the first tab gets a dark theme with a black status bar, the others a light one.
 * initContentView builds the strip and pager, initViewData fills titles, adapter and page
 * listener, and initViewListener registers a broadcast receiver that hides the strip and locks
 * paging on request; onDestroy unregisters it. The selected index is kept so status bar styling
 * applied later matches the current tab, and visibility hints are forwarded to the first tab's
 * fragment.
 */
package com.huawei.it.xinsheng.app.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.shortvideo.ShortVideoListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.view.CustomPagerSlidingTabScrip;
import z.td.component.view.ScrollViewPager;

@Route(path = "/video/MainTabVideoListOutFragment")
public class MainTabVideoListOutFragment extends AppBaseFragment {
    private FrameLayout flContainTitle;
    /**
     * Registered in initViewListener and unregistered in onDestroy; the null check there covers a
     * destroy before registration.
     */
    private BroadcastReceiver topMenuBroadcastReceiver;
    private FragmentViewPagerHolder mViewPagerHolder;
    private List<String> topViewList = new ArrayList<>();
    private CustomPagerSlidingTabScrip tabScrip;
    private CustomPagerSlidingTabScripHolder scripHolder;

    /**
     * Set only when the adapter builds the default page, which covers index 0, so
     * setUserVisibleHint can forward visibility to it.
     */
    private Fragment videoPagerFragment;
    /**
     * Index of the selected tab, updated in onPageSelected; 0 selects the dark status bar in
     * initSysStatusBar.
     */
    private int PagerPosition = 0;

    @Override
    public View initContentView(Bundle bundle) {
        View infalte = inflate(R.layout.fragment_video_main_tab);
        flContainTitle = (FrameLayout) infalte.findViewById(R.id.fl_contain_title);
        scripHolder = new CustomPagerSlidingTabScripHolder(mContext);
        scripHolder.addSelf2View(flContainTitle);
        tabScrip = scripHolder.getTabScrip();

        tabScrip.setShouldExpand(true);
        tabScrip.setCompactItemLayout(true);
        tabScrip.setTextSize(ResourceUtils.dpToPx(14f));
        tabScrip.setTextSizeSelect(ResourceUtils.dpToPx(14f));
        tabScrip.setIndicatorHeight(ResourceUtils.dpToPx(3f));

        FrameLayout flMain = (FrameLayout) infalte.findViewById(R.id.fl_main);
        mViewPagerHolder = new FragmentViewPagerHolder(getActivityZ());
        mViewPagerHolder.addSelf2View(flMain);
        // With four tabs, a limit of 4 lets every page stay alive once created instead of being
        // destroyed on swipes.
        mViewPagerHolder.getPager().setOffscreenPageLimit(4);
        return infalte;
    }

    @Override
    public boolean initSysStatusBar(boolean isDayMode) {
        // Colours come from PagerPosition, so a later call restores the theme of the tab last
        // selected rather than always the first.
        StatusBarUtil.setWindowMode(mContext,3);
        if (PagerPosition == 0) {
            StatusBarUtil.setColor(mContext, Color.BLACK,false);
            StatusBarUtil.setNavigationColor(mContext, Color.parseColor("#353535"));
        }else {
            StatusBarUtil.setColor(mContext, ResourceUtils.getColor(R.color.white),true);
            StatusBarUtil.setNavigationColor(mContext, ResourceUtils.getColor(R.color.white));
        }
        return true;
    }

    @Override
    public void initViewData() {
        // Title order must match the index switch in getItem: recommended 0, all 1, subject 2,
        // short 3.
        topViewList.add(ResourceUtils.getString(R.string.video_recommended));
        topViewList.add(ResourceUtils.getString(R.string.video_all));
        topViewList.add(ResourceUtils.getString(R.string.video_subject));
        topViewList.add(ResourceUtils.getString(R.string.video_short));

        // Starts in the dark theme because the pager opens on index 0; onPageSelected repeats
        // these settings when the user returns to it.
        getRootView().setBackgroundColor(ResourceUtils.getColor(R.color.black));
        StatusBarUtil.setColor(mContext, Color.BLACK,false);
        scripHolder.setIndicatorColor(ResourceUtils.getColor(R.color.white));
        tabScrip.setTextColor(ResourceUtils.getColor(R.color.gray));
        tabScrip.setTabTextColorSelect(ResourceUtils.getColor(R.color.white));
        tabScrip.setUnderlineHeight(0);
        tabScrip.configureShadow(1.0F, 0.0F, 1.0F, Color.parseColor("#80000000"));

        IAdapter adapter = new IAdapter() {
            @Override
            public int getSize() {
                return topViewList.size();
            }

            @Override
            public Fragment getItem(int index) {
                Fragment fragment = null;
                // Index 0 and any out-of-range index fall to default, which loads the pager
                // fragment by route and remembers it; 1 and 2 share one list type, with null for
                // all and SUBJECT_VIDEO for subject.
                switch (index) {
                    case 1:
                        fragment = VideoTwoItemListTypeFragment.newInstance(null);
                        break;
                    case 2:
                        fragment = VideoTwoItemListTypeFragment.newInstance("SUBJECT_VIDEO");
                        break;
                    case 3:
                        fragment = ShortVideoListFragment.newInstance(true);
                        break;
                    default:
                        fragment = ARouterHelper.getFragment(mContext, "video", "MainTabShortVideoPagerFragment", "", null);
                        videoPagerFragment = fragment;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int index) {
                return topViewList.get(index);
            }
        };
        mViewPagerHolder.setupAdapter(getChildFragmentManager(), adapter);
        scripHolder.setViewPager(mViewPagerHolder.getPager());
        //监听
        tabScrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored so a later initSysStatusBar call uses the current tab; the bottom bar is
                // told the index too, which casts the host to AppBaseActivity.
                PagerPosition = position;
                ((AppBaseActivity) mContext).getXsBottomBarHolder().setVideoIndex(position);
                // Two-way split: 0 is the dark theme matching initViewData, and every other index
                // flips background, status bar, indicator, tab text and navigation bar to light
                // colours.
                if (position == 0) {
                    getRootView().setBackgroundColor(ResourceUtils.getColor(R.color.black));
                    StatusBarUtil.setColor(mContext, Color.BLACK,false);
                    scripHolder.setIndicatorColor(ResourceUtils.getColor(R.color.white));
                    tabScrip.setTextColor(ResourceUtils.getColor(R.color.gray));
                    tabScrip.setTabTextColorSelect(ResourceUtils.getColor(R.color.white));
                    StatusBarUtil.setNavigationColor(mContext, Color.parseColor("#353535"));
                } else {
                    getRootView().setBackgroundColor(ResourceUtils.getColor(R.color.white));
                    StatusBarUtil.setColor(mContext, ResourceUtils.getColor(R.color.white),true);
                    scripHolder.setIndicatorColor(ResourceUtils.getColor(R.color.black));
                    tabScrip.setTextColor(Color.parseColor("#FF7E7B76"));
                    tabScrip.setTabTextColorSelect(ResourceUtils.getColor(R.color.common_title));
                    StatusBarUtil.setNavigationColor(mContext, ResourceUtils.getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        topMenuBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra defaults to true, showing the strip; false hides it and, when
                // the pager is a ScrollViewPager, also stops swiping so tabs cannot be changed by
                // gesture while the strip is hidden.
                boolean show_top_menu = intent.getBooleanExtra("show_top_menu", true);
                flContainTitle.setVisibility(show_top_menu ? View.VISIBLE : View.GONE);
                ViewPager pager = mViewPagerHolder.getPager();
                if (pager instanceof ScrollViewPager) {
                    ((ScrollViewPager) pager).setCanScroll(show_top_menu);
                }
            }
        };
        Broadcast.VIDEO_TOP_MENU.registerReceiver(topMenuBroadcastReceiver);
    }

    @Override
    public boolean isPaddingLR() {
        return true;
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (topMenuBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(topMenuBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards after the super call, and only once the default page has been built, so the
        // embedded pager fragment follows this fragment's visibility.
        super.setUserVisibleHint(isVisibleToUser);
        if (videoPagerFragment != null) {
            videoPagerFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
