/*
 * Shows one PaperCurrentListFragment per category of a given LastNewsPapersResult in a view pager,
 * opened on the category whose id matches the skip parameter. onCreate reads the parameter, the
 * paper and the "toAll" flag from the arguments before calling super. initViewData finds the start
 * position and builds the adapter. The tab strip is hidden. When the view is destroyed, the
 * current page index is broadcast on REFRESH_PAPER.
 */
package com.huawei.it.xinsheng.app.paper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import z.td.component.view.CustomPagerSlidingTabScrip;

import z.td.component.constant.Broadcast;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;

@Route(path = "/paper/PaperContentListFragment")
public class PaperContentListFragment extends AppBaseFragment {

    /**
     * Start page; only the fragment at this position receives the parameter's offline flag.
     */
    int catePosition = 0;
    private LastNewsPapersResult newsPaper;
    private PaperListIntentBean param;

    private View rootView;
    private CustomPagerSlidingTabScrip tabScrip;
    private FrameLayout fl_contain;
    private FragmentViewPagerHolder mViewPagerHolder;
    private boolean toAll=false;

    /**
     * Compares each cate id, as a string, with the parameter's cate id and returns the first
     * match, or 0 when none matches. For example ids 11, 12, 13 and a parameter id "12" give 1.
     */
    private int getCatePosition() {

        int catePostion = 0;

        for (int i = 0; i < newsPaper.getCates().size(); i++) {
            String cateId = "" + newsPaper.getCates().get(i).getCateId();
            if (cateId.equals(param.getCateId())) {
                catePostion = i;
                break;
            }
        }
        return catePostion;
    }

    /**
     * Both objects are stored as Serializable arguments and read back in onCreate.
     */
    public static PaperContentListFragment newInstance(PaperListIntentBean param, LastNewsPapersResult newsPaper) {
        PaperContentListFragment videoListFragment = new PaperContentListFragment();
        Bundle argumens = new Bundle();
        argumens.putSerializable("paperSkipParam", param);
        argumens.putSerializable("newsPaper", newsPaper);

        videoListFragment.setArguments(argumens);
        return videoListFragment;
    }

    /** Shows only the first category (read in onCreate from the arguments, as "toAll"). */
    public void setSingleCate(boolean singleCate) {
        getArguments().putBoolean("toAll", singleCate);
    }

    private void setAdapter() {

        mViewPagerHolder.setupAdapter(getChildFragmentManager(), new IAdapter() {

            @Override
            public Fragment getItem(final int position) {
                boolean isOfflineParam = false;
                // Every other page is created with offline set to false.
                if (catePosition == position) {
                    isOfflineParam = param.isOffline();
                }
                LastNewsPaperResult cate = newsPaper.getCates().get(position);

                // The cate id is passed as a string, made by concatenating it with an empty
                // string.
                return PaperCurrentListFragment.newInstance(param.getSortId(), cate.getCateId() + "",
                        isOfflineParam, param.getFrom(), param);
            }

            @Override
            public int getSize() {
                // "toAll" is put by setSingleCate. When true, only page 0, the first category,
                // exists.
                if (toAll){
                    return 1;
                }else {
                    return newsPaper.getCates().size();
                }

            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from category names, though the strip that would show them is
                // hidden.
                return newsPaper.getCates().get(position).getCateName();
            }
        });
        // Must follow setupAdapter so the pager has pages to select.
        mViewPagerHolder.getPager().setCurrentItem(catePosition);
    }

    public void changeTabsAttribute() {

        tabScrip.setBackgroundResource(R.color.white);

        tabScrip.setTextColorResource(R.color.common_secondarytext);
        tabScrip.setUnderlineColorResource(R.color.tab_indicator_color);
        tabScrip.setIndicatorColorResource(R.color.xs_orange);
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {

        rootView = inflate(R.layout.fragment_paper_content_main);
        fl_contain = (FrameLayout) rootView.findViewById(R.id.fl_contain);
        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        fl_contain.addView(mViewPagerHolder.getRootView());
        // Keeps one page on each side of the current one alive.
        mViewPagerHolder.getPager().setOffscreenPageLimit(1);

        tabScrip = (CustomPagerSlidingTabScrip) rootView.findViewById(R.id.tab_indicator);
        tabScrip.setVisibility(View.GONE);
        return rootView;

    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isChangeDayMode) {
        // Only the container follows day or night; the root view stays white in both.
        fl_contain.setBackgroundResource(isDay ? R.color.white : R.color.night);
        rootView.setBackgroundResource(R.color.white);

        changeTabsAttribute();
    }

    @Override
    public void initViewData() {
        catePosition = getCatePosition();
        setAdapter();
    }

    @Override
    public boolean isPaddingLR() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so they are set before any base-class setup
        // that runs there.
        param = getArgumentValues("paperSkipParam", null);
        newsPaper = getArgumentValues("newsPaper", null);
        toAll = getArgumentValues("toAll",false);
        
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {

        // Sends the page being shown under the key "index" before the view goes away.
        Broadcast.REFRESH_PAPER.send("index", mViewPagerHolder.getPager().getCurrentItem());
        super.onDestroyView();
    }

}
