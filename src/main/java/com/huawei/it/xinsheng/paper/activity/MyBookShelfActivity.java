/*
 * Shows the user's books as one tab per theme. The BookResult list comes from the intent, and only
 * entries with theme ids 1 to 4 are kept. Each kept entry becomes a BookShelfFragment page in a
 * ViewPager linked to a sliding tab strip, and the pager starts on the first tab whose theme id
 * equals sortId. Day or night changes are passed to every page's fragment. Page changes recolor
 * the tabs, allow swipe-back only on the first tab, and log whether the change came from a drag or
 * a tab tap.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.paper.activity.fragment.BookShelfFragment;
import com.huawei.it.xinsheng.paper.bean.BookResult;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Shows one tab per book theme, each tab a BookShelfFragment. It opens on the tab whose theme id
 * equals sortId.
 */
public class MyBookShelfActivity extends BaseActivity {
    private CustomPagerSlidingTabScrip tabStrip;
    private ViewPager viewPager;
    private BookPagerAdapter pagerAdapter;
    private ArrayList<BookResult> bookList;
    private String themeMode;
    private int sortId;
    /**
     * Holds the pager scroll states seen since the last page selection; onPageSelected reads it
     * and then clears it.
     */
    private Set<Integer> scrollStates = new HashSet<Integer>();

    @Override
    protected boolean shouldUseEnglish() {
        return (sortId == 4 ? true : super.shouldUseEnglish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Swipe-back starts off and is enabled only when page 0 is selected.
        setSwipeBackEnabled(false);
        bookList = (ArrayList<BookResult>) getIntent().getSerializableExtra("bookInfos");
        // Entries are filtered in place; parseInt throws NumberFormatException for a theme id that
        // is not a number.
        for (Iterator<BookResult> iter = bookList.iterator(); iter.hasNext();) {
            int themeId = Integer.parseInt(iter.next().getThemeId());
            if (!(themeId == 1 || themeId == 2 || themeId == 3 || themeId == 4)) {
                iter.remove();
            }
        }
        // Without the extra the pager aims for theme 1.
        sortId = getIntent().getIntExtra("sortId", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(this, "title_bar");
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        // A swipe-finish is logged as an event before closing.
        HwaTracker.getInstance().onEvent(R.id.myDownLoad_n_tok, R.string.sfinish_eve, "1");
    }

    @Override
    protected void applyTitleBarTheme(boolean isLightMode) {
        super.applyTitleBarTheme(isLightMode);
        super.setTitleText(getResources().getString(R.string.paper_my_paper));
        super.setLeftClickListener(new BackClickListener(this));
        // Night mode uses the night back button, title color and header background; day mode uses
        // the normal set.
        if (!isLightMode) {
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            getCustomTitleView().findViewById(R.id.rly_title_bar)
                    .setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
        } else {
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
            getCustomTitleView().findViewById(R.id.rly_title_bar)
                    .setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
        }
    }

    @Override
    protected void initLayout() {
        pagerAdapter = new BookPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        LinearLayout radioHost = (LinearLayout) tabStrip.getChildAt(0);
        TextView tab = (TextView) radioHost.getChildAt(0);
        // The first tab is colored as selected at start; onPageSelected recolors the tabs on later
        // selections.
        tab.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));

        // The first entry whose theme id equals sortId is chosen; if none matches, the pager stays
        // on tab 0.
        for (int i = 0; i < bookList.size(); i++) {
            if (Integer.parseInt(bookList.get(i).getThemeId()) == sortId) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    protected void initListeners() {
        tabStrip.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void updateOverlay(boolean isLightMode) {
        super.updateOverlay(isLightMode);
        // "0" is day and "1" is night. applyThemeToPages passes the value on to each fragment.
        themeMode = isLightMode ? "0" : "1";
        if (!isLightMode) {
            viewPager.setBackgroundResource(R.color.night);
            tabStrip.setBackgroundResource(R.color.night);
            tabStrip.setTextColorResource(R.color.night_dark_black);
            tabStrip.setUnderlineColorResource(R.color.night_tab_subline);
        } else {
            viewPager.setBackgroundResource(R.color.white);
            tabStrip.setBackgroundResource(R.color.white);
            tabStrip.setTextColorResource(R.color.paper_tab_color);
            tabStrip.setUnderlineColorResource(R.color.indicatior_underline_color);
        }
        applyThemeToPages();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.setContentView(R.layout.my_book_shelf_layout);

        tabStrip = (CustomPagerSlidingTabScrip) super.findViewById(R.id.my_paper_indicator);
        viewPager = (ViewPager) super.findViewById(R.id.my_paper_vp);

        float density = getResources().getDisplayMetrics().density;
        LinearLayout radioHost = (LinearLayout) tabStrip.getChildAt(0);
        // 7.5 dp of top and bottom padding is converted to pixels, for example 15 px at density 2.
        radioHost.setPadding(0, (int) (density * 7.5), 0, (int) (density * 7.5));
        tabStrip.setUnderlineHeight(2);
    }

    private void applyThemeToPages() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // For each position, FragmentPagerAdapter.instantiateItem returns the fragment already
            // held in the FragmentManager, or creates one through getItem.
            BookShelfFragment instantiateItem = (BookShelfFragment) pagerAdapter.instantiateItem(viewPager, i);
            if (instantiateItem != null) {
                instantiateItem.setThemeMode(themeMode);}
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // A set, so each state counts once however often it repeats.
            scrollStates.add(state);
        }
        @Override
        public void onPageScrolled(int postion, float percent, int column) {
        }
        @Override
        public void onPageSelected(int position) {
            LinearLayout radioHost = (LinearLayout) tabStrip.getChildAt(0);
            int color= R.color.night_dark_black;
            if (isNightMode())
                color =R.color.black;
            // All tabs are reset to the unselected color before the selected tab is marked.
            tabStrip.setTextColorResource(color);
            TextView tab = (TextView) radioHost.getChildAt(position);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
            // Swipe-back is allowed only on the first tab.
            if (position == 0) {
                setSwipeBackEnabled(true);
            } else {
                setSwipeBackEnabled(false);
            }

            // 判断是手势翻页还是手点选tab (state 1 = dragging)
            if (scrollStates.contains(1)) {
                HwaTracker.getInstance().onEvent(R.id.module_nm_tok, R.string.schange_eve, "1");
            } else {
                HwaTracker.getInstance().onEvent(R.id.module_nm_tok, R.string.change_eve, "1");
            }
            // Clearing the set lets the next selection be judged only on its own scroll states.
            scrollStates.clear();
            // The page view is logged with the selected tab's theme id.
            HwaTracker.getInstance().onPageShow(R.id.module_nm_tok, bookList.get(position).getThemeId());
        }

    }

    private class BookPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public BookPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // The fragment receives its theme id as an int and its name. FragmentPagerAdapter
            // calls getItem only when no fragment exists yet for that position.
            BookShelfFragment fragment = new BookShelfFragment();
            Bundle args = new Bundle();
            args.putInt("sortId", Integer.parseInt(bookList.get(position).getThemeId()));
            args.putString("sortName", bookList.get(position).getThemeName());
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public int getCount() {
            // The tab count follows the filtered list, so it matches the tabs the strip shows.
            return bookList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return bookList.get(position).getThemeName();
        }
    }
}
