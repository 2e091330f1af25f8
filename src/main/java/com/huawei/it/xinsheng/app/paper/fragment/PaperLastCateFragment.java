/*
 * Shows a strip of year tabs for one paper theme and puts a LastNewsPaperFragment for the chosen
 * tab into fl_contain2. initContentView builds the layout, a ViewPager holder and a ZShowView that
 * wraps the root and handles loading, error and retry. initViewData fetches the all-years JSON,
 * keeps the sub-themes of the matching theme behind a leading "all" tab, and then setAdapter links
 * the pager to the tab strip. While scrollAble is false, the pager is squeezed to 1 pixel and
 * holds only placeholder fragments, and each page selection swaps the real list fragment into
 * fl_contain2 with a child fragment transaction.
 */
package com.huawei.it.xinsheng.app.paper.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import protocol.ProtocolFactory;

import app.utils.NetworkUtils;
import app.utils.ResourceUtils;

import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.ZShowView;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.view.CustomPagerSlidingTabScrip;
import z.td.component.view.ScrollViewPager;

public class PaperLastCateFragment extends AppBaseFragment {
    /**
     * Theme id given to the synthetic "all" tab that initViewData always puts at position 0.
     */
    public static final String TAB_ALL = "-1";

    /**
     * Per instance; it is stored in the arguments, so a recreated fragment reads its own value back
     * in onCreate.
     */
    private int menuRank = 2;
    /**
     * Static, so it is shared by every instance: onPageSelected updates it and each onCreate
     * resets it to 0, and the last instance to do either wins.
     */
    protected static int currentPage = 0;
    private CustomPagerSlidingTabScrip tabScrip;
    private FragmentViewPagerHolder mViewPagerHolder;

    private BaseThemeResult themeResult;
    private List<BaseThemeResult> tabs = new ArrayList<>();
    private View rootView;
    private FrameLayout fl_contain, fl_contain2;
    private ZShowView zShowView;
    /**
     * Selects the layout mode; false hides the pager and puts a single fragment into fl_contain2,
     * while true hides fl_contain2 and lets the pager create real fragments per page.
     */
    private boolean scrollAble = false;

    /**
     * Filled with scroll states by onPageScrollStateChanged and emptied at the end of every
     * onPageSelected.
     */
    private Set<Integer> judgeScrollOrClick = new HashSet<>();

    /**
     * The rank is set on the field and also stored in the arguments, so it is valid before
     * onCreate and after the system recreates the fragment.
     */
    public static PaperLastCateFragment newInstance(BaseThemeResult themeResult, int pMenuRank) {
        PaperLastCateFragment fragment = new PaperLastCateFragment();
        fragment.menuRank = pMenuRank;
        Bundle args = new Bundle();
        args.putSerializable("themeResult", themeResult);
        args.putInt("menuRank", pMenuRank);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reset before the arguments are read, so a new instance starts on the first tab.
        currentPage = 0;
        if (getArguments() != null) {
            themeResult = (BaseThemeResult) getArguments().getSerializable("themeResult");
            menuRank = getArguments().getInt("menuRank", 2);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires tabs to be filled and themeResult to be non-null; for position 0 the tab theme id
     * passed is TAB_ALL.
     */
    private LastNewsPaperFragment createFragment(int position) {
        return LastNewsPaperFragment.newInstance(themeResult.getThemeId(), themeResult.getThemeName(), tabs.get(position).themeId, false, position);
    }

    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        public TabPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The shared page index is updated first, then the tab colours are reapplied for the
            // new selection.
            currentPage = position;
            changeTabsAttribute();
            if (!scrollAble) {
                //只加载当前的Fragment
                fl_contain2.removeAllViews();
                // Each selection builds a new fragment for that position, and replace drops the
                // one previously shown.
                LastNewsPaperFragment f = createFragment(position);
                getChildFragmentManager().beginTransaction().replace(R.id.fl_contain2, f).commit();
            }
            judgeScrollOrClick.clear();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            judgeScrollOrClick.add(state);
        }
    }

    /**
     * Returns the subThemes of the first parsed entry whose theme id equals themeId; if no entry
     * matches, it returns a new empty list, which leaves only the "all" tab.
     */
    private ArrayList<BaseThemeResult> getYears(String themeId, String json) {
        ArrayList<BaseThemeResult> themeResultOs = Parsers.parseBookInfo(json);
        for (BaseThemeResult themeResultO : themeResultOs) {
            String tempThemeId = themeResultO.getThemeId();
            if (tempThemeId.equals(themeId))
                return themeResultO.subThemes;
        }
        return new ArrayList<>(0);
    }

    @Override
    public void initViewListener() {

    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        // Every background is white whatever isDay is; changeTabsAttribute needs tabScrip, so this
        // must run after initContentView.
        fl_contain.setBackgroundResource(R.color.white);
        fl_contain2.setBackgroundResource(R.color.white);
        rootView.setBackgroundResource(R.color.white);
        changeTabsAttribute();
    }

    @Override
    public void initViewData() {
        //添加全部
        BaseThemeResult res = themeResult.getThemeId().equals("4") ?
                new BaseThemeResult(TAB_ALL, ResourceUtils.getString(R.string.e_All)) :
                new BaseThemeResult(TAB_ALL, ResourceUtils.getString(R.string.all));
        // The label of the "all" tab depends on the theme: theme "4" uses the e_All string and
        // every other theme uses all.
        ProtocolFactory.getInstance()
                .createProtocol(getContext())
                .setUrl(UrlManager.paperAllYearsUrl())
                .setListener(new HttpResponseCallback<String>(String.class) {
                    @Override
                    public void onErrorResponse(int errorNo, String strMsg) {
                        super.onErrorResponse(errorNo, strMsg);
                        // The error view depends on connectivity: the no-network state when
                        // offline, otherwise a data-exception message.
                        if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            zShowView.setStateNoNetwork();
                        } else {
                            zShowView.setStateError(ResourceUtils.getString(z.td.R.string.my_main_data_exception));
                        }
                    }

                    @Override
                    public void onResponseClass(String resStr) {
                        // Success is shown before the isAdded check, so the loading view is
                        // cleared even when the fragment has detached.
                        zShowView.setStateSuccess();
                        if (!isAdded()) {
                            return;
                        }
                        // Clearing first keeps a retry from duplicating tabs, so "all" stays at
                        // index 0 and years follow in parsed order.
                        tabs.clear();
                        tabs.add(res);

                        List<BaseThemeResult> allYears = getYears(themeResult.getThemeId(), resStr);
                        if (!allYears.isEmpty()) tabs.addAll(allYears);
                        setAdapter();
                        if (!scrollAble) {
                            // 默认加载第一个Fragment
                            LastNewsPaperFragment f;
                            f = createFragment(0);
                            // commitAllowingStateLoss lets the transaction go through even if the
                            // response arrives after the fragment state is saved.
                            getChildFragmentManager().beginTransaction().replace(R.id.fl_contain2, f).commitAllowingStateLoss();
                        }
                    }
                }).execute();
    }

    /**
     * The adapter reads tabs live, so getSize and titles follow whatever onResponseClass last
     * stored; getItem returns an empty placeholder unless scrollAble is true.
     */
    private void setAdapter() {
        IAdapter adapter = new IAdapter() {
            @Override
            public Fragment getItem(int position) {
                if (scrollAble)
                    return createFragment(position);
                else
                    return new LastNewsPaperFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).themeName;
            }

            @Override
            public int getSize() {
                return tabs.size();
            }
        };
        mViewPagerHolder.setupAdapter(getChildFragmentManager(), adapter);
        tabScrip.setViewPager(mViewPagerHolder.getViewPager());
        PaperLastCateFragment.TabPageChangeListener pageListener = new PaperLastCateFragment.TabPageChangeListener();
        // The listener goes on the tab strip, which must already be bound to the pager just above.
        tabScrip.setOnPageChangeListener(pageListener);
    }

    public void changeTabsAttribute() {

        // Rank 3 uses the card background and text colours; the selected text, underline and
        // indicator colours are the same for every rank.
        boolean rank3 = menuRank == 3;

        if (rank3) {
            tabScrip.setBackgroundResource(R.color.choose_class_bg_color);
            tabScrip.setTextColorResource(R.color.common_secondarytext_card);
        } else {
            tabScrip.setBackgroundResource(R.color.white);
            tabScrip.setTextColorResource(R.color.common_secondarytext);
        }
        tabScrip.setTabTextColorSelect(ResourceUtils.getColor(R.color.common_title));
        tabScrip.setUnderlineColorResource(R.color.tab_indicator_color);
        tabScrip.setIndicatorColorResource(R.color.common_xs_orange_new);
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        // Rank 3 inflates its own layout; both layouts must provide fl_contain, fl_contain2 and
        // tab_indicator.
        if (menuRank == 3) {
            rootView = inflate(R.layout.fragment_paper_last_cate_rank3);
        } else {
            rootView = inflate(R.layout.fragment_paper_last_cate);
        }
        fl_contain = rootView.findViewById(R.id.fl_contain);
        fl_contain2 = rootView.findViewById(R.id.fl_contain2);
        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        fl_contain.addView(mViewPagerHolder.getRootView());
        ViewPager mViewPager = mViewPagerHolder.getPager();
        mViewPager.setOffscreenPageLimit(1);
        if (scrollAble) {
            fl_contain2.setVisibility(View.GONE);
        } else {
            //设置大小为1后不显示
            ViewGroup.LayoutParams layoutParams = fl_contain.getLayoutParams();
            // The pager stays attached so it can keep driving the tab strip, while fl_contain2
            // shows the content.
            layoutParams.height = 1;
            fl_contain.setLayoutParams(layoutParams);
        }
        tabScrip = (CustomPagerSlidingTabScrip) rootView.findViewById(R.id.tab_indicator);
        tabScrip.setIndicatorHeight(ResourceUtils.dpToPx(3.0F));
        // A retry switches to the loading state and repeats the whole years request.
        zShowView = new ZShowView(mContext, rootView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                zShowView.setStateLoading(true);
                initViewData();
            }
        };
        // The ZShowView root is returned instead of rootView, so the state views surround the
        // content.
        return zShowView.getRootViewZshow();
    }

}
