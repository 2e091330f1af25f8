/*
 * Hosts the forum tab, with one pager page for each section id passed in the "fidStrs" argument.
 * With exactly one id it shows an action bar titled with that section's name and hides the tab
 * strip. With more ids it binds the indicator to the pager and gives it one title per id. Which
 * layout is live is recorded only by whether xsActionBarHolder is non-null, and initDayOrNight and
 * initViewListener branch on that, so initContentView must run first. A page-change listener
 * tracks the current content fragment, which the search button and the visibility hint then use.
 */
package com.huawei.it.xinsheng.app.bbs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import app.android.ThreadUtils;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder;
import com.huawei.it.xinsheng.lib.publics.widget.viewpager.XsIndicatorFontSizeItemView;
import com.huawei.it.xinsheng.lib.publics.widget.viewpager.XsViewpagerIndicator;

import java.util.List;

import app.utils.ReflectUtil;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.utils.Logger2;

public class BbsFragment extends AppBaseFragment implements View.OnClickListener {

    private FragmentViewPagerHolder mViewPagerHolder;
    private XsViewpagerIndicator indicator;
    /**
     * Holds the selected page; PageChangeListener sets it, onClick and setUserVisibleHint read it,
     * and it stays null until the first selection runs.
     */
    private BbsContentFragment curFragment;
    private View title_layout;
    private ImageButton bt_titlebar_left;
    private ImageButton bt_titlebar_right;
    private View bottom_line;
    /**
     * Created only in the single-section layout; a null value means the tab-strip layout is in
     * use.
     */
    private XsActionBarHolder xsActionBarHolder;
    private FrameLayout fl_contain_title;

    public static BbsFragment newInstance() {
        BbsFragment newFragment = new BbsFragment();
        return newFragment;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View view = inflate(R.layout.fragement_luntan);
        FrameLayout fl_contain = (FrameLayout) view.findViewById(R.id.fl_contain);
        this.mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        fl_contain.addView(mViewPagerHolder.getRootView());
        title_layout = view.findViewById(R.id.title_layout);
        bottom_line = view.findViewById(R.id.bottom_line);
        bt_titlebar_left = (ImageButton) view.findViewById(R.id.bt_titlebar_left);
        bt_titlebar_right = (ImageButton) view.findViewById(R.id.bt_titlebar_right);
        indicator = ((XsViewpagerIndicator) view.findViewById(R.id.vi_titlebar_indecator));
        fl_contain_title = (FrameLayout) view.findViewById(R.id.fl_contain_title);
        // The number of section ids picks the layout: a one-element array gives the titled action
        // bar, and a two-element array gives a strip with two tabs.
        final String[] fid = getArgumentValues("fidStrs",null);
        int length = fid.length;
        if (length == 1) {
            xsActionBarHolder = new XsActionBarHolder(mContext);
            xsActionBarHolder.addSelf2View(fl_contain_title);
            // The section cache may not be filled yet, so an empty name is looked up once more
            // after a delay, and the generic forum title is used if it is still empty.
            final String sectionName = BbsCache.getAll().getSectionNameById(fid[0]);
            if (!TextUtils.isEmpty(sectionName)) {
                xsActionBarHolder.setTitle(sectionName);
            } else {
                //没有取到建个延时
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String name = BbsCache.getAll().getSectionNameById(fid[0]);
                        if (TextUtils.isEmpty(name)) {
                            xsActionBarHolder.setTitle(R.string.str_common_modulename_bbs);
                        } else {
                            xsActionBarHolder.setTitle(name);
                        }
                    }
                }, 2333);

            }
            // The title bar with the tab strip is hidden because the action bar takes its place.
            title_layout.setVisibility(View.GONE);

        } else {
            // Titles follow the id order, so tab i matches pager page i; a name missing from the
            // cache is used as returned, with no retry.
            String[] titles = new String[length];
            for (int i = 0; i < length; i++) {
                titles[i] = BbsCache.getAll().getSectionNameById(fid[i]);
            }
            indicator.setViewPager(mViewPagerHolder.getPager());
            indicator.setIndicatorAndItemView(titles, XsIndicatorFontSizeItemView.class);
        }
        return view;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        // The day or night styling is applied to whichever bar initContentView created.
        if (xsActionBarHolder != null) {
            xsActionBarHolder.initActionBarView(isDay);
            xsActionBarHolder.setBackBtnBg(R.drawable.title_button_back_selector);
            xsActionBarHolder.setRightBtn2Bg(R.drawable.icon_common_search_132x132_gray);
        } else {
            indicator.setIsDay(isDay);
            title_layout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            bt_titlebar_right.setImageResource(R.drawable.icon_common_search_132x132_gray);
            bt_titlebar_left.setImageResource(R.drawable.title_button_back_selector);
            bottom_line.setBackgroundColor(ResourceUtils.getColor(R.color.white_dark));
        }
    }

    @Override
    public void initViewListener() {
        if (xsActionBarHolder != null) {
            xsActionBarHolder.listenBackBtn(this);
            xsActionBarHolder.listenRightBtn2(this);
        } else {
            bt_titlebar_right.setOnClickListener(this);
            bt_titlebar_left.setOnClickListener(this);
        }
    }

    @Override
    public void initViewData() {
        // ViewPager does not report its initial page through onPageSelected, so page 0 is selected
        // by hand in a short task posted to the pager's queue.
        final PageChangeListener pageChangeListener = new PageChangeListener();
        mViewPagerHolder.getPager().addOnPageChangeListener(pageChangeListener);
        mViewPagerHolder.getPager().postDelayed(new Runnable() {
            public void run() {
                pageChangeListener.onPageSelected(0);
            }
        }, 33L);
    }

    @Override
    public boolean isTabFragment() {
        return true;
    }

    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Resolves the fragment shown at position into curFragment, first from the adapter's list
         * and then, if none is set yet, from the adapter itself.
         */
        public void onPageSelected(int position) {
            if (curFragment != null) {
                curFragment.getSectionId();
            }
            // 通过反射读取适配器中已创建的 Fragment 列表
            List<?> mFragments = null;
            try {
                // Reflection reads the adapter's private list; any failure is logged and leaves
                // the list null, so the fallback below applies.
                mFragments = (List<?>) ReflectUtil.getFieldValue(mViewPagerHolder.getAdapter(),
                        "mFragments");
            } catch (Throwable e) {
                Logger2.error(TAG, "---onPageSelected Exception---" + e.getMessage());
            }
            // Only positions inside the list are used: with two fragments and position 2,
            // curFragment keeps its previous value.
            if (mFragments != null && mFragments.size() > position) {
                curFragment = (BbsContentFragment) mFragments.get(position);
            }

            // instantiateItem is used only while no fragment has been set; it returns the page the
            // adapter holds or creates for this position.
            if (curFragment == null) {
                curFragment = (BbsContentFragment) mViewPagerHolder.getAdapter()
                        .instantiateItem(mViewPagerHolder.getPager(), position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before the id check, so every click on either bar is reported.
        UemTracker.trackEvent(v);

        int id = v.getId();
        // Both ids are handled because the button comes from the tab-strip bar or from the action
        // bar, depending on the layout.
        if (id == R.id.bt_titlebar_right || id == R.id.btn_right_two) {
            Logger2.info(TAG, "View onClick: bt_titlebar_right btn_right_two");
            // The search is limited to the section id of the page currently shown.
            ActivitySkipUtils.searchSkip(getActivityZ(), "forum",
                    curFragment.getSectionId(), "");
        } else if (id == R.id.bt_titlebar_left || id == R.id.btn_left) {
            Logger2.info(TAG, "View onClick: bt_titlebar_left btn_left");
            // The back button does not close this fragment; it sends a broadcast to select the
            // headline module.
            Broadcast.SELECT_HEADLINE_MODULE.send();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible, the current page, if attached to its activity, is asked to
        // send its post-parameter broadcast.
        if (isVisibleToUser) {
            if (curFragment != null && curFragment.isAdded()) {
                curFragment.performSendChangePostParameterBroadcast();
            }
        }
    }
}
