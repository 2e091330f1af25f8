/*
 * Builds a two-tab pager for one paper sort: tab 0 holds PaperMainLatestListFragment for the sort
 * and cate ids, and tab 1 holds PaperLastCateFragment built from the sort id and name with the
 * value 3. onCreate copies the sort id, sort name and cate id from the skip parameter before
 * calling super. initViewData calls setAdapter, which picks the tab titles by sort id, installs
 * the adapter and then binds the tab strip to the pager. Sorts "1", "2" and "4" get fixed titles,
 * and any other sort shows its sort name on both tabs.
 */
package com.huawei.it.xinsheng.app.paper.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;
import z.td.component.view.CustomPagerSlidingTabScrip;

import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;

@Route(path = "/paper/PaperContentMainFragment")
public class PaperContentMainFragment extends AppBaseFragment {

    private View rootView;
    private CustomPagerSlidingTabScrip tabScrip;
    private FrameLayout fl_contain;
    private FragmentViewPagerHolder mViewPagerHolder;
    private String sortId;
    private String sortName;
    /**
     * Stays "" when no parameter was given, while sortId and sortName stay null.
     */
    private String cateId = "";

    public static PaperContentMainFragment newInstance(PaperListIntentBean param) {
        PaperContentMainFragment videoListFragment = new PaperContentMainFragment();
        Bundle argumens = new Bundle();
        argumens.putSerializable("paperSkipParam", param);

        videoListFragment.setArguments(argumens);
        return videoListFragment;
    }

    private void setAdapter() {

        mViewPagerHolder.setupAdapter(getChildFragmentManager(), new IAdapter() {

            // Titles are computed once, when the adapter is created, from the sortId at that
            // moment; every branch yields two entries, so the pager always has two pages.
            private final String[] titles = (String[]) handleData();

            private Object handleData() {
                // Default for any sort other than "1", "2" and "4": both tabs carry the sort name.
                String[] title = {sortName, sortName};
                // sortId must be non-null here, since a switch on a null String throws
                // NullPointerException; it is null only when no parameter argument was given.
                switch (sortId) {
                    case "1":
                        title = new String[]{"全部", "往期"};
                        break;
                    case "2":
                        title = new String[]{"全部", "往期"};
                        break;
                    case "4":
                        title = new String[]{"All", "Issues"};
                        break;
                }
                return title;
            }

            @Override
            public Fragment getItem(final int position) {
                // Position 0 is always the latest list and any other position is the past-issue
                // list. Any other sort uses the same mapping.
                switch (sortId) {
                    case "1":
                        if (position == 0) {
                            return PaperMainLatestListFragment.newInstance(sortId, cateId);
                        } else if (position == 1) {
                            return PaperLastCateFragment.newInstance(new BaseThemeResult(sortId, sortName), 3);
                        }
                        return PaperLastCateFragment.newInstance(new BaseThemeResult(sortId, sortName), 3);
                    case "2":
                        if (position == 0) {
                            return PaperMainLatestListFragment.newInstance(sortId, cateId);
                        } else {
                            return PaperLastCateFragment.newInstance(new BaseThemeResult(sortId, sortName), 3);
                        }
                    case "4":
                        if (position == 0) {
                            return PaperMainLatestListFragment.newInstance(sortId, cateId);
                        } else {
                            return PaperLastCateFragment.newInstance(new BaseThemeResult(sortId, sortName), 3);
                        }
                }
                if (position == 0) {
                    return PaperMainLatestListFragment.newInstance(sortId, cateId);
                }
                return PaperLastCateFragment.newInstance(new BaseThemeResult(sortId, sortName), 3);
            }

            @Override
            public int getSize() {
                // Equals the title count, which is 2 for every sort.
                return titles.length;
            }


            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Bound after the adapter is set so the strip can read the page count and titles.
        tabScrip.setViewPager(mViewPagerHolder.getPager());
    }

    public void changeTabsAttribute() {

        tabScrip.setBackgroundResource(R.color.white);

        tabScrip.setTextColorResource(R.color.common_title_night);
        tabScrip.setUnderlineColorResource(R.color.tab_indicator_color);
        tabScrip.setIndicatorColorResource(R.color.xs_orange);
        // Selected tab text uses a fixed gray parsed from a hex string rather than a color
        // resource.
        tabScrip.setTabTextColorSelect(Color.parseColor("#333333"));
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {

        rootView = inflate(R.layout.fragment_paper_content_main);
        fl_contain = (FrameLayout) rootView.findViewById(R.id.fl_contain);
        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        fl_contain.addView(mViewPagerHolder.getRootView());
        // With only two pages, a limit of 1 keeps both pages alive.
        mViewPagerHolder.getPager().setOffscreenPageLimit(1);

        tabScrip = (CustomPagerSlidingTabScrip) rootView.findViewById(R.id.tab_indicator);
        return rootView;

    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isChangeDayMode) {
        // Both backgrounds are white in day and night alike.
        fl_contain.setBackgroundResource(R.color.white);
        rootView.setBackgroundResource(R.color.white);

        changeTabsAttribute();
    }

    @Override
    public void initViewData() {
        setAdapter();
    }

    @Override
    public boolean isPaddingLR() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing parameter leaves sortId and sortName null, and setAdapter then depends on
        // sortId.
        PaperListIntentBean param = getArgumentValues("paperSkipParam", null);
        if (param != null) {
            sortId = param.getSortId();
            sortName = param.getSortName();
            cateId = param.getCateId();
        }
        super.onCreate(savedInstanceState);

    }

}
