/*
 * Hosts the search pages as a tabbed ViewPager, with one page per theme from SearchManager, and
 * keeps the host BaseSearchActivity in step with the selected tab. initViewData builds the pager
 * adapter from the theme list. Each page selection updates the activity's search type and style,
 * finds that page's fragment and re-runs the search with the activity's current key when the page
 * is a SearchResultFragment. The current page index is saved with the instance state. When it is 0
 * on restore, the page is re-selected by hand after a short delay.
 */
package com.huawei.it.xinsheng.app.search.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.app.search.activity.BaseSearchActivity;
import com.huawei.it.xinsheng.app.search.util.BaseFilterManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

import java.util.ArrayList;
import java.util.List;

import search.SearchManager;

import app.utils.ReflectUtil;
import app.utils.ResourceUtils;

import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.ZShowView;
import z.td.component.utils.Logger2;
import z.td.component.view.CustomPagerSlidingTabScrip;

public class SearchMainFragment extends AppBaseFragment implements ViewPager.OnPageChangeListener {
    private final String TAG = this.getClass().getSimpleName();
    private View rootView;
    private BaseSearchActivity activity;
    private String type;//搜索类型
    private FragmentViewPagerHolder mViewPagerHolder;//viewPager 的holder
    /**
     * Index of the last page passed to onPageSelected; it is saved as save_position.
     */
    private int currentPage = 0;
    /**
     * Page index restored from saved state, or -1 when there is nothing to restore. Only the value
     * 0 triggers the delayed re-selection in initViewData, and it is reset to -1 once used.
     */
    private int savePosition = -1;
    
    /**
     * Fragment for the selected page, resolved by getCurFragment; it stays null until a page is
     * selected.
     */
    private BaseSearchFragment curFragment;
    /**
     * The adapter reads this list on every call, so replacing it in initViewData changes the page
     * count, titles and fragments.
     */
    private List<BaseThemeResult> themeResults = new ArrayList<BaseThemeResult>();
    
    //view
    private CustomPagerSlidingTabScrip tabScrip;
    
    /**
     * Searches with the key held by the activity, and only when the current page is a
     * SearchResultFragment; other BaseSearchFragment pages are left alone.
     */
    private void doSearch(String key) {
        String searchKey = activity.getSearchKey();
        if (curFragment == null) {
            return;
        }
        if (curFragment instanceof SearchResultFragment) {
            curFragment.doSearch(searchKey);
        }

    }
    
    /**
     * Resolves the fragment for a position by reading the adapter's mFragments list by reflection.
     * A reflection failure is logged and treated like a missing entry. Every page fragment is cast
     * to BaseSearchFragment, so each fragment the adapter creates must extend it.
     */
    private void getCurFragment(int position) {
        curFragment = null;
        List<Fragment> list = null;
        try {
            list = (List<Fragment>) ReflectUtil.getFieldValue(mViewPagerHolder.getAdapter(), "mFragments");
        } catch (Throwable e) {
            Logger2.error(TAG, "---getCurFragment Exception---" + e.getMessage());
        }
        if (list != null && list.size() > position) {
            curFragment = (BaseSearchFragment) list.get(position);
        }
        // instantiateItem is used when the cached list gives no fragment for this page.
        if (curFragment == null) {
            curFragment = (BaseSearchFragment) mViewPagerHolder.getAdapter().instantiateItem(mViewPagerHolder.getPager(), position);
        }
    }
    
    public static SearchMainFragment newInstance(String type) {
        SearchMainFragment fragment = new SearchMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    public void changeTabsAttribute() {
        tabScrip.setBackgroundResource(R.color.white);
        tabScrip.setTextColor(ResourceUtils.getColor(R.color.tab_default_text_color));
        tabScrip.setTabTextColorSelect(ResourceUtils.getColor(R.color.common_title));
        tabScrip.setUnderlineColorResource(R.color.tab_indicator_color);
        tabScrip.setIndicatorColor(ResourceUtils.getColor(R.color.common_xs_orange_new));
    }
    
    /**
     * Finds the page index for the theme. Setting the page that is already shown reports no
     * selection, so onPageSelected is called directly to still refresh the activity and re-run the
     * search.
     */
    public void doSearchByType(String searchType) {
        int index = SearchManager.getInstance().getThemeIndex(searchType);
        if (index == mViewPagerHolder.getPager().getCurrentItem()) {
            onPageSelected(index);
        } else {
            mViewPagerHolder.getPager().setCurrentItem(index);
        }
    }
    
    @Override
    public View initContentView(Bundle savedInstanceState) {
        rootView = inflate(R.layout.frame_tab_and_contain);
        FrameLayout flContain = rootView.findViewById(R.id.fl_contain);
        mViewPagerHolder = new FragmentViewPagerHolder(mContext.getApplicationContext());
        flContain.addView(mViewPagerHolder.getRootView());
        
        FrameLayout tabIndicator = (FrameLayout) rootView.findViewById(R.id.tab_indicator);
        CustomPagerSlidingTabScripHolder holder = new CustomPagerSlidingTabScripHolder(mContext);
        holder.addSelf2View(tabIndicator);
        tabScrip = holder.getTabScrip();
        holder.setNightTextColor(Color.parseColor("#666666"));
        tabScrip.setShouldExpand(true);
        tabScrip.setTextSize(ResourceUtils.dpToPx(14.0F));
        tabScrip.setTextSizeSelect(ResourceUtils.dpToPx(14.0F));
        tabScrip.setIndicatorHeight(ResourceUtils.dpToPx(3.0F));
        tabScrip.setIndicatorColor(Color.parseColor("#ff8000"));
        tabScrip.setTextColor(Color.parseColor("#FF7E7B76"));
        tabScrip.setTabTextColorSelect(Color.parseColor("#333333"));

        // Wraps the content in a ZShowView whose retry rebuilds the theme list and the adapter
        // through initViewData.
        ZShowView show = new ZShowView(mContext, rootView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                SearchMainFragment.this.initViewData();
            }
        };
        return show.getRootViewZshow();
    }
    
    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        rootView.setBackgroundResource(R.color.white);
        rootView.findViewById(R.id.ll_list_line).setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_8dp));
        changeTabsAttribute();
    }
    
    @Override
    public void initViewData() {
        themeResults = SearchManager.getInstance().getThemeResults();


        IAdapter adapter = new IAdapter() {

            @Override
            public Fragment getItem(int position) {
                String keyStr = themeResults.get(position).themeId;
                // Each page fragment is built from its theme id and the parameters SearchManager
                // holds for that id.
                Fragment fragment = SearchManager.createFragment(keyStr, SearchManager.getInstance().getThemeParam(keyStr));
                return fragment;
            }

            @Override
            public int getSize() {
                return themeResults.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return themeResults.get(position).themeName;
            }
        };

        mViewPagerHolder.setupAdapter(getChildFragmentManager(), adapter);

        tabScrip.setViewPager(mViewPagerHolder.getPager());
        
        // When the state was restored on page 0, the pager reports no page change for it, so the
        // selection is triggered by hand after 33 ms. savePosition is cleared first so this runs
        // only once.
        mViewPagerHolder.getPager().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (savePosition == 0) {//恢复到第一页时手动触发选中
                    savePosition = -1;
                    onPageSelected(0);
                }
            }
        }, 33);

        BaseFilterManager.requestSearchFilterData(mContext);
    }

    @Override
    public void initViewListener() {
        tabScrip.setOnPageChangeListener(this);
    }

    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        // The host must be a BaseSearchActivity, or this cast fails; onPageSelected and doSearch
        // both rely on this field.
        activity = (BaseSearchActivity) activity1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState!=null){
            // save_position is written by onSaveInstanceState, and a missing key yields -1.
            savePosition = savedInstanceState.getInt("save_position", -1);
        }
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        if (TextUtils.isEmpty(type)) {
            type = "all";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int position) {
        // The new page's theme id becomes type and is passed to the activity before the page's
        // fragment is resolved and its search is re-run.
        currentPage = position;
        changeTabsAttribute();
        type = themeResults.get(currentPage).themeId;
        activity.onSearchChanged(type);
        activity.updateSearchViewStyle();
        getCurFragment(position);
        doSearch(type);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as the position that onCreate reads back into savePosition.
        outState.putInt("save_position",currentPage);
    }
}
