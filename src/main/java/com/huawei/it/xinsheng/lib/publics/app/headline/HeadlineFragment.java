/*
 * Runs the home screen's row of module tabs and the pager of module pages under a search bar,
 * keeping three in-memory module lists: shown tabs, hidden modules, and hidden modules including
 * circles. initContentView builds and styles the views and reads any saved page, initViewData
 * loads the lists from HotspotInfoManager and binds the pager, and initViewListener wires clicks,
 * page changes and a broadcast receiver. Each change to the shown tabs is followed by
 * setViewPagerData, which rebuilds the adapter from mSelectedItems so page indexes match list
 * indexes. The customize dialog and the "my attention" broadcast both rewrite the lists; the
 * broadcast path also saves them back through HotspotInfoManager.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.CustomNavBarDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentBoundViewPagerHolder;
import z.td.component.holder.adapter.interfaces.HeadIAdapter;
import z.td.component.utils.Logger2;

/**
 * 首页 - 文章列表界面
 *
 */
@Route(path = "/main/HeadlineFragment")
public class HeadlineFragment extends AppBaseFragment {
    /**
     * Backs every page and tab: pager position i shows mSelectedItems.get(i), and the adapter,
     * onPageSelected and getCurrentItem all index into it, so each change here is followed by
     * setViewPagerData to keep indexes aligned.
     */
    private final List<ModuleInfo> mSelectedItems = new ArrayList<>();       //选中的数据
    private final List<ModuleInfo> mUnselectedItems = new ArrayList<>();    //未选中的数据
    /**
     * Only handed to the customize dialog and saved by recordNavTabItems; the adapter never reads
     * it.
     */
    private final List<ModuleInfo> mUnselectedCircleItems = new ArrayList<>();    //所有未选中的数据，含圈子

    private FrameLayout fl_contain_1;

    private CustomPagerSlidingTabScripHolder scripHolder;
    private FragmentBoundViewPagerHolder mViewPagerHolder;

    private Button changeData;

    private View rootView;
    private CustomNavBarDialog mCustomNavBarDialog;
    private AppBarLayout app_bar;
    private View head_search_title;
    private LinearLayout ll_search;
    private TextView tv_search_title_bar_search;
    private String searchHint;
    /**
     * Page index read from saved state; -1 when nothing was restored, and read only while
     * isRebuild is true.
     */
    private int mFocusPos = -1;
    /**
     * Set only from saved state and cleared by setViewPagerData, so only the first adapter build
     * after a restore jumps to mFocusPos.
     */
    private boolean isRebuild = false;
    /**
     * Makes the first initSysStatusBar call return without styling; later calls apply the colours
     * that onActivityCreated also sets.
     */
    private boolean isFirst = true;
    private View line;

    @Override
    public View initContentView(Bundle savedInstanceState) {
        rootView = inflate(R.layout.fragment_headline);

        fl_contain_1 = rootView.findViewById(R.id.fl_contain_1);
        FrameLayout fl_contain = rootView.findViewById(R.id.fl_contain);
        FrameLayout sliding_top_tab = rootView.findViewById(R.id.sliding_top_tab);

        head_search_title = rootView.findViewById(R.id.head_search_title);
        ScreenManager.setPaddingLR((ViewGroup) head_search_title);
        ll_search = rootView.findViewById(R.id.ll_search);
        tv_search_title_bar_search = rootView.findViewById(R.id.tv_search_title_bar_search);
        line = rootView.findViewById(R.id.line);
        changeData = rootView.findViewById(R.id.btn_right_two);
        // Visitors get no button for customizing tabs, so the dialog can't be opened by them.
        changeData.setVisibility(UserInfo.isVisitor() ? View.GONE : View.VISIBLE);

        // Both holders are built with the application context, not the host activity.
        scripHolder = new CustomPagerSlidingTabScripHolder(mContext.getApplicationContext());
        mViewPagerHolder = new FragmentBoundViewPagerHolder(mContext.getApplicationContext());
        app_bar = rootView.findViewById(R.id.app_bar);

        scripHolder.addSelf2View(sliding_top_tab);
        fl_contain.addView(mViewPagerHolder.getRootView());

        // Needs tv_search_title_bar_search, so it must stay after that lookup.
        setSearchHintContent();

        scripHolder.setDrawLine(false);
        scripHolder.setScrollEnabled(false);
        // Tabs draw grey 15dp text normally and orange 17dp text when selected; the zero indicator
        // height below keeps any indicator from showing.
        scripHolder.getTabScrip().setIsScrollType(true);
        scripHolder.getTabScrip().setShouldExpand(false);
        scripHolder.setTextColor(Color.parseColor("#666666"));
        scripHolder.setTextSize(ResourceUtils.dpToPx(15.0F));
        scripHolder.setTextSizeSelect(ResourceUtils.dpToPx(17.0F));
        scripHolder.setTextColorSelect(Color.parseColor("#FF8833"));
        scripHolder.getTabScrip().setIndicatorHeight(0);
        scripHolder.getTabScrip().setPageName("首页");
        // Both keys are written together in onSaveInstanceState; getInt gives 0 if the key is
        // absent.
        if (savedInstanceState != null) {
            isRebuild = savedInstanceState.getBoolean("isRebuild", false);
            mFocusPos = savedInstanceState.getInt("focusPos");
        }
        return rootView;
    }

    @Override
    public void initDayOrNight(boolean day, boolean night) {
        // Both flags are ignored: the same white backgrounds and theme colours apply in either
        // mode.
        fl_contain_1.setBackgroundResource(R.color.white);
        app_bar.setBackgroundResource(R.color.white);
        scripHolder.setIndicatorColor(Color.parseColor("#FF8833"));
        scripHolder.setIndicatorColorEnd(Color.parseColor("#FF6A33"));

        head_search_title.setBackgroundColor(ResourceUtils.getColor(R.color.titlebar_color));
        ll_search.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_search_shape));
        tv_search_title_bar_search.setHintTextColor(ResourceUtils.getColor(R.color.card_reply_tip_bg));
        line.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_1dp));
    }

    @Override
    public boolean initSysStatusBar(boolean transparent) {
        // The first call skips styling; any later call, such as when this tab is shown again,
        // reapplies the orange status bar and the navigation colour.
        if (isFirst) {
            isFirst = false;
            return true;
        } else  {
            StatusBarUtil.setColor(mContext, ResourceUtils.getColor(R.color.new_orange), true);
            StatusBarUtil.setNavigationColor(mContext, ResourceUtils.getColor(R.color.navigation_bar_default));
            StatusBarUtil.setWindowMode(mContext, 3);
            return true;
        }
    }

    @Override
    public void initViewData() {
        // The lists are appended to, and mSelectedItems must be filled before setViewPagerData
        // binds the pager; circle items are added afterwards because the adapter doesn't use them.
        mSelectedItems.addAll(HotspotInfoManager.getSelectedItems());
        mUnselectedItems.addAll(HotspotInfoManager.getUnselectedItems());
        setViewPagerData();
        mUnselectedCircleItems.addAll(HotspotInfoManager.getUnselectedCircleItems());

        // With one tab no page change ever fires, so the module is recorded here and the normal
        // tab style is set to the selected orange 17dp look.
        if (mSelectedItems.size() == 1) {
            ThreadActivity.setModule(mSelectedItems.get(0)); //记录当前module
            scripHolder.setTextColor(Color.parseColor("#FF8833"));
            scripHolder.setTextSize(ResourceUtils.dpToPx(17.0F));
        } else {
            // With two or more tabs, stepping to a neighbour and back makes the pager report a
            // real page change, so onPageSelected records the module and the tab strip applies its
            // selected style to the page shown. Setting the page already shown would not report a
            // change.
            reselectPage(mViewPagerHolder.getPager().getCurrentItem());
        }
    }

    /**
     * Steps the pager to a neighbour of the position and back, so the position is reported as
     * selected. Position 0 steps to 1 because there is no page -1.
     */
    private void reselectPage(int position) {
        // Example: position 3 steps to 2 and back to 3; position 0 steps to 1 and back to 0.
        // Callers use this only with two or more tabs.
        mViewPagerHolder.getPager().setCurrentItem(position == 0 ? 1 : position - 1);
        mViewPagerHolder.getPager().setCurrentItem(position);
    }

    @Override
    public void initViewListener() {
        // Visitors get no search bar, matching the hidden customize button.
        rootView.findViewById(R.id.ll_search).setVisibility(UserInfo.isVisitor() ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: ll_search");
                // Opens search with the same hint text the bar shows.
                ActivitySkipUtils.searchSkip(getActivity(),
                        "all", "", searchHint);
            }
        });

        rootView.findViewById(R.id.iv_search_titlebar_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: iv_search_titlebar_logo");
                // Tapping the logo always returns to the first tab.
                mViewPagerHolder.getPager().setCurrentItem(0);
            }
        });

        setOnPageChangeListener();
        setOnClickListener();
        registerReceiver();
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return true;
    }

    @Override
    public boolean isTabFragment() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding is reapplied because the screen size may differ after the change; an open
        // customize dialog is told to relayout too.
        ScreenManager.setPaddingLR((ViewGroup) head_search_title);

        if (mCustomNavBarDialog != null && mCustomNavBarDialog.isShowing()) {
            mCustomNavBarDialog.onConfigurationChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtil.setColor(mContext, ResourceUtils.getColor(R.color.new_orange), true);
        StatusBarUtil.setNavigationColor(mContext, ResourceUtils.getColor(R.color.navigation_bar_default));
        StatusBarUtil.setWindowMode(mContext, 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViewListener.
        unRegisterReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // isRebuild is saved as true so the next instance's first setViewPagerData returns to this
        // page.
        outState.putInt("focusPos", mViewPagerHolder.getPager().getCurrentItem());
        outState.putBoolean("isRebuild", true);
    }

    /**
     * 设置搜索框提示内容
     */
    private void setSearchHintContent() {
        // searchHint keeps the plain text, which the search click passes on; the bar only gets the
        // sized copy below.
        searchHint = ResourceUtils.getString(R.string.search);
        SpannableStringBuilder ssb = new SpannableStringBuilder(searchHint);
        //字体大小(SP)
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        //应用样式
        ssb.setSpan(ass, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //提示显示
        tv_search_title_bar_search.setHint(ssb);
    }

    private void registerReceiver() {
        // MSG_COUNT is received but falls to the default case and is ignored.
        Broadcast.registerReceiver(receiver, Broadcast.CONFIG_CHANGED, Broadcast.SHOW_MY_ATTENTION, Broadcast.MSG_COUNT);
    }

    // 监听是否改变布局/跳转到相应界面
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // A null result, meaning the action wasn't mapped, is ignored.
            Broadcast type = Broadcast.parse(intent.getAction());
            if (type != null) {
                switch (type) {
                    case CONFIG_CHANGED:
                        setSearchHintContent(); // 更新搜索提示
                        break;
                    case SHOW_MY_ATTENTION:
                        // 转到 我的关注 界面, 并更新排列
                        gotoMyAttentionPage();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 转到 我的关注 界面, 并更新排列
     */
    private void gotoMyAttentionPage() {
        // Looks first among hidden modules for one whose subType is "myattention"; only the first
        // match is used.
        boolean isFind = false; // 当前板块列表中是否存在 我的关注 可用项
        int totalSize = mUnselectedItems.size(), gotoPos = -1;
        for (int i = 0; i < totalSize; i++) {
            if (TextUtils.equals("myattention", mUnselectedItems.get(i).getSubType())) {
                isFind = true;
                gotoPos = i;
                break;
            }
        }

        // Not hidden: jump to its tab if it is already shown; if it is in neither list nothing
        // happens.
        if (!isFind) {
            // 如果不存在 我的关注 可选项, 则直接转到 已存在的 我的关注 项的界面
            int index = -1;
            int mSelectedSize = mSelectedItems.size();
            for (int i = 0; i < mSelectedSize; i++) {
                if (TextUtils.equals("myattention", mSelectedItems.get(i).getSubType())) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                mViewPagerHolder.getPager().setCurrentItem(index);
            }
        } else {
            int goToIndex;
            // 存在 我的关注 可选项, 则将其变为已选中项, 放到显示板块的第四个位置（不足时添加到末尾）
            if (mSelectedItems.size() >= 4) {
                mSelectedItems.add(3, mUnselectedItems.remove(gotoPos));
                goToIndex = 3;
            } else {
                goToIndex = mSelectedItems.size();
                mSelectedItems.add(mUnselectedItems.remove(gotoPos));
            }

            // The pager is rebuilt before setCurrentItem so the new index exists.
            setViewPagerData();
            mViewPagerHolder.getPager().setCurrentItem(goToIndex);

            // 记录并缓存前台显示BBS板块的重新排序项
            recordNavTabItems();
        }
    }

    /**
     * 记录并缓存首页显示BBS板块的重新排序项
     */
    private void recordNavTabItems() {
        // All three lists are handed to the manager before recordAllItems saves them with the
        // context.
        HotspotInfoManager.setSelectedItems(mSelectedItems);
        HotspotInfoManager.setUnelectedItems(mUnselectedItems);
        HotspotInfoManager.setUnelectedCircleItems(mUnselectedCircleItems);

        HotspotInfoManager.recordAllItems(mContext);
    }

    /**
     * 取消监听是否改变布局广播
     */
    private void unRegisterReceiver() {
        // Nulling the receiver makes a second call do nothing.
        if (receiver != null) {
            Broadcast.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 监听tab页切换事件
     */
    private void setOnPageChangeListener() {
        mViewPagerHolder.getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Valid only while the adapter was built from this same list; a stale index would
                // throw.
                ModuleInfo moduleInfo = mSelectedItems.get(position);
                ThreadActivity.setModule(moduleInfo); //记录当前module
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void setOnClickListener() {
        changeData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: changeData");

                int position = mViewPagerHolder.getPager().getCurrentItem();
                // With no tabs there is nothing to arrange, so no dialog is shown.
                if (mSelectedItems.isEmpty()) {
                    return;
                }

                SensorsHelper.Companion.trackAppClick(changeData, ResourceUtils.getString(R.string.str_app_more));
                // The dialog gets the live lists and the current page; its result arrives through
                // onSelect.
                mCustomNavBarDialog = new CustomNavBarDialog(getContext(), mSelectedItems, mUnselectedItems,
                        mUnselectedCircleItems, position, new CustomNavBarDialog.OnSelectListener() {
                    @Override
                    public void onSelect(List<ModuleInfo> selectedItems, List<ModuleInfo> unelectedItems, List<ModuleInfo> unelectedCircleItems, int position) {
                        // The final lists are cleared and refilled rather than replaced, so the
                        // adapter, which reads the fields on each call, sees the new content.
                        mSelectedItems.clear();
                        mSelectedItems.addAll(selectedItems);

                        mUnselectedItems.clear();
                        mUnselectedItems.addAll(unelectedItems);

                        mUnselectedCircleItems.clear();
                        mUnselectedCircleItems.addAll(unelectedCircleItems);

                        setViewPagerData();
                        // The returned position must be a valid index in the new list, or getTitle
                        // below throws.
                        mViewPagerHolder.getPager().setCurrentItem(position);
                        getActivity().setTitle(mSelectedItems.get(position).getTitle());

                        // Styles are set in both branches because an earlier single-tab state may
                        // have left the normal tab style orange and large.
                        if (mSelectedItems.size() == 1) {
                            ThreadActivity.setModule(mSelectedItems.get(0)); //记录当前module
                            scripHolder.setTextColor(Color.parseColor("#FF8833"));
                            scripHolder.setTextSize(ResourceUtils.dpToPx(17.0F));
                        } else {
                            // Restores the normal grey 15dp and selected orange 17dp looks set in
                            // initContentView.
                            scripHolder.setTextColor(Color.parseColor("#666666"));
                            scripHolder.setTextSize(ResourceUtils.dpToPx(15.0F));
                            scripHolder.setTextSizeSelect(ResourceUtils.dpToPx(17.0F));
                            scripHolder.setTextColorSelect(Color.parseColor("#FF8833"));
                            // Same trick as at first load, so the chosen page is reported as
                            // selected.
                            reselectPage(position);
                        }
                    }
                });
                mCustomNavBarDialog.show();
            }
        });
    }

    private void setViewPagerData() {
        // The adapter reads mSelectedItems at each call instead of copying it, so position and
        // size follow the current list.
        HeadIAdapter adapter = new HeadIAdapter<Fragment>() {
            @Override
            public Fragment getItem(int position) {
                // Each page's fragment is built by ModuleManager from the module at that position.
                return ModuleManager.getAppModuleFragmentByData(mContext, mSelectedItems.get(position), "bundle");
            }

            @Override
            public int getSize() {
                return mSelectedItems.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mSelectedItems.get(position).getTitle();
            }

            @Override
            public void getPageTitleDrawableId(int position, @NotNull ImageView imageView, boolean isClick) {

            }
        };

        // A new adapter is set up on every call, so any list change shows only after this runs.
        mViewPagerHolder.setupAdapter(getChildFragmentManager(), adapter, 2);
        // The tab strip is rebound after each rebuild so its tabs match the new pages.
        scripHolder.setViewPager(mViewPagerHolder.getPager());

        if (isRebuild) {
            isRebuild = false;
            // mFocusPos is trusted as a page index of the rebuilt list.
            mViewPagerHolder.getPager().setCurrentItem(mFocusPos);
        }
    }

    /**
     * Gets current item.
     *
     * @return the current item
     */
    public ModuleInfo getCurrentItem() {
        // Returns null with no tabs; otherwise the module at the pager's current index.
        if (mSelectedItems.size() == 0){
            return null;
        }
        int currentItem = mViewPagerHolder.getPager().getCurrentItem();
        return mSelectedItems.get(currentItem);
    }

}
