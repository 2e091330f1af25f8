/*
 * Shows a subject hall: a title bar, a sliding tab strip and a view pager with one
 * SubjectListFragment per sort type taken from the app configuration. When there are no sort
 * types, the state view shows empty and no pager is set up. Visitors lose the "my follows" tab.
 * The selected tab's text is highlighted on every page change and once for page 0 at setup. An
 * error retry reruns initViewData.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder;
import z.td.component.view.CustomPagerSlidingTabScrip;

import z.td.component.holder.base.StateView;
import app.utils.ResourceUtils;

import java.util.List;

import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.ZShowView;

/**
 * Registers the fragment with ARouter under this path so it can be opened by route.
 */
@Route(path = "/publics/SubjectHallFragment")
public class SubjectHallFragment extends AppBaseFragment implements ViewPager.OnPageChangeListener {
    private View mRootView;
    private FragmentViewPagerHolder mViewPagerHolder;
    private StateView izShowable;
    private XsActionBarHolder xsActionBarHolder;
    private Activity mContext;
    private List<BaseDataBean> sortType;
    private CustomPagerSlidingTabScrip tabScrip;

    // 更改Tab的属性
    private void changeTabsAttribute(boolean isDay) {
        // Applies fixed colours: a white background, secondary text, the underline colour and an
        // orange indicator.
        tabScrip.setBackgroundResource(R.color.white);
        tabScrip.setTextColorResource(R.color.common_secondarytext);
        tabScrip.setUnderlineColorResource(R.color.tab_indicator_color);
        tabScrip.setIndicatorColorResource(R.color.xs_orange);
    }

    public static SubjectHallFragment newInstance() {
        Bundle bundle = new Bundle();
        SubjectHallFragment fragment = new SubjectHallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setTabSelectedColor(int position) {
        // Resets every tab to the secondary colour, then colours the tab at this position. It
        // relies on the strip's first child being a LinearLayout that holds the tab views in page
        // order. A tab that is not a TextView stays unhighlighted.
        tabScrip.setTextColorResource(R.color.common_secondarytext);
        LinearLayout linearLayout = (LinearLayout)tabScrip.getChildAt(0);
        View v = linearLayout.getChildAt(position);
        if (v instanceof TextView) {
            ((TextView)v).setTextColor(ResourceUtils.getColor(R.color.common_title));
        }
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = inflate(R.layout.frame_titlebar_tab_contain);
        FrameLayout fl_contain_title = mRootView.findViewById(R.id.fl_contain_title);
        xsActionBarHolder = new XsActionBarHolder(this);
        xsActionBarHolder.addSelf2View(fl_contain_title);
        // Stretches the title to the full height of the action bar.
        ViewGroup.LayoutParams params = xsActionBarHolder.title.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        xsActionBarHolder.title.setLayoutParams(params);

        FrameLayout fl_contain = mRootView.findViewById(R.id.fl_contain);
        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        mViewPagerHolder.addSelf2View(fl_contain);
        tabScrip = mRootView.findViewById(R.id.tab_indicator);
        // The state view wraps the root, and its view, not mRootView, is what this method returns.
        // Its retry reruns initViewData.
        izShowable = new ZShowView(mContext, mRootView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                initViewData();
            }
        };
        xsActionBarHolder.setTitle(R.string.str_subject_hall_title);
        getActivity().setTitle(R.string.str_subject_hall_title);
        // A true "hasFromRecom" argument hides the title bar. newInstance passes an empty bundle,
        // so it defaults to false and the bar is shown.
        boolean hideTitle = getArgumentValues("hasFromRecom", false);
        if (hideTitle) {
            fl_contain_title.setVisibility(View.GONE);
        } else {
            fl_contain_title.setVisibility(View.VISIBLE);
        }
        return izShowable.getRootViewZshow();
    }

    @Override
    public void initDayOrNight(boolean day, boolean change) {
        // Sets the indicator to 3dp and the underline to 1dp, then applies the tab and action-bar
        // colours for the theme.
        tabScrip.setIndicatorHeight(ResourceUtils.dpToPx(3.0F));
        tabScrip.setUnderlineHeight(ResourceUtils.dpToPx(1.0F));
        mRootView.setBackgroundResource(R.color.white);
        changeTabsAttribute(day);
        xsActionBarHolder.initActionBarView(day);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // An empty sort list shows the empty state and returns before any adapter is built. For
        // visitors, the tab with id "5" and name "我的关注" is removed by matching with
        // BaseDataBean.equals.
        sortType = ConfigInfoManager.Companion.getSubjectSortType();
        if (sortType.size() == 0) {
            izShowable.setStateEmpty();
            return;
        } else if (UserInfo.isVisitor()) {
            //说明登录用户是游客 游客我的关注不显示
            sortType.remove(new BaseDataBean("5", "我的关注"));
        }

        // Each page builds its list fragment from the id of the sort type at that position, and
        // the tab title comes from its name.
        IAdapter<Fragment> pagerAdapter = new IAdapter<Fragment>() {
            @Override
            public CharSequence getPageTitle(int position) {
                return sortType.get(position).getName();
            }

            @Override
            public int getSize() {
                return sortType.size();
            }

            @Override
            public Fragment getItem(int position) {
                return SubjectListFragment.newInstance(sortType.get(position).getId());
            }
        };
        mViewPagerHolder.setupAdapter(getChildFragmentManager(), pagerAdapter);
        tabScrip.setViewPager(mViewPagerHolder.getViewPager());
        // Called by hand so the first tab is highlighted as soon as the pager is set up.
        onPageSelected(0);
    }

    @Override
    public void initViewListener() {
        // Page changes are observed through the tab strip, and they drive the tab highlighting.
        tabScrip.setOnPageChangeListener(this);
        xsActionBarHolder.listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the host activity.
                SubjectHallFragment.this.mContext.finish();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTabSelectedColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
