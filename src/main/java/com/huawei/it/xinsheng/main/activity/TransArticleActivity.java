/*
 * Shows a screen with two swipeable tabs, a forum page and a group page, where the user picks a
 * destination and forwards a post. Intent extras and user preferences are read before the base
 * class's onCreate runs. initContent inflates the layout and caches the views; initLayout wires
 * the pager to the tab strip, and initListeners attaches the tab and button listeners. The theming
 * and listener methods use the views cached by initContent, so they depend on it running first.
 * Confirm asks whichever page is showing to forward the post ID, and any touch that reaches the
 * activity itself closes it.
 */
package com.huawei.it.xinsheng.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;
import com.huawei.it.xinsheng.main.fragment.forward.ForumFragment;
import com.huawei.it.xinsheng.main.fragment.forward.GroupFragment;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.ArrayList;

/**
 * 转发帖子和圈子
 */
public class TransArticleActivity extends BaseActivity implements android.view.View.OnClickListener{

    /**
     * Tab titles in display order. getCount uses the length of this array, so it must stay the
     * same size as the fragment list the adapter builds (two).
     */
    private static final String[] pageTitles = new String[] { "论坛", "圈子"};
    private View rootView;
    private ViewPager viewPager;
    private CustomPagerSlidingTabScrip tabStrip;
    private SharedPreferences userPrefs;
    private int userId;
    private int userType;
    private String nightMode;
    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private Button confirmButton;
    private Button cancelButton;
    private int currentTab = 0;
    private LinearLayout outLayout;
    private LinearLayout bottomLayout;
    private View topDivider;
    private View bottomDivider;
    /**
     * ID of the post to forward; on confirm it is passed to the page fragment together with from.
     */
    private String tid;
    String gid;
    private String from;
    int token;
    int eventTagId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extras first so these fields are set before the base class's creation steps
        // run.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true to consume the event; any touch that no child view handles closes the
        // screen.
        finish();
        return true;
    }
    
    private void initData() {
        Intent intent = getIntent();
        tid = intent.getStringExtra("card_tid");
        gid = intent.getStringExtra("card_gid");
        from = intent.getStringExtra("card_from");
        // When an extra is absent, it falls back to a resource ID rather than to zero.
        token = intent.getIntExtra("token", R.id.carddeta_gc_tok);
        eventTagId = intent.getIntExtra("eventTagId", R.string.cforward_eve);
        getSharedPreferences("com.huawei.setting", Context.MODE_APPEND);
        nightMode = ToastUtil.getNightMode(this);
        // If nothing is stored, uid defaults to 0 and userType defaults to 1.
        userPrefs = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        userId = userPrefs.getInt("uid", 0);
        userType = userPrefs.getInt("userType", 1);
    }
    
    @Override
    protected int getTitleBarLayout() {
        return 0;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initLayout() {
        this.setSwipeBackEnabled(false);
        // The adapter builds both fragments in its constructor, so the pager already has its pages
        // when setViewPager reads titles from it.
        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
        // Page changes are observed through the tab strip rather than through the pager directly.
        tabStrip.setOnPageChangeListener(new PageChangeListener());
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void updateOverlay(boolean night) {
        super.updateOverlay(night);
        if (!night) {
            applyNightTheme();
        }else {
            applyDayTheme();
        }
    }

    /**
     * Recolors the pager, tab strip, buttons, containers and dividers, then highlights the current
     * tab again. Without that last step, the tab-wide text colour set here would also cover the
     * selected tab.
     */
    private void applyNightTheme() {
        viewPager.setBackgroundResource(R.color.night);
        tabStrip.setBackgroundResource(R.color.night);
        tabStrip.setUnderlineColorResource(R.color.night_tab_subline);
        tabStrip.setDividerColorResource(R.color.night_tab_subline);
        tabStrip.setTextColorResource(R.color.night_dark_black);
        
        confirmButton.setTextColor(getResources().getColor(R.color.wheel_button_textcolor_night));
        cancelButton.setTextColor(getResources().getColor(R.color.wheel_button_textcolor_night));
        outLayout.setBackgroundResource(R.color.night);
        bottomLayout.setBackgroundResource(R.color.night);
        topDivider.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        bottomDivider.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        
        updateTabTextColor();
    }

    /**
     * Recolors the same views as applyNightTheme using the day palette. Here the divider lines use
     * colour resources, whereas the night variant uses a drawable.
     */
    private void applyDayTheme() {
        viewPager.setBackgroundResource(R.color.white);
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setUnderlineColorResource(R.color.list_subline_color);
        tabStrip.setDividerColorResource(R.color.indicatior_underline_color);
        tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
        
        confirmButton.setTextColor(getResources().getColor(R.color.black));
        cancelButton.setTextColor(getResources().getColor(R.color.black));
        outLayout.setBackgroundResource(R.color.white);
        bottomLayout.setBackgroundResource(R.color.white);
        topDivider.setBackgroundResource(R.color.list_subline_color);
        bottomDivider.setBackgroundResource(R.color.list_subline_color);
        
        updateTabTextColor();
    }
    
    /**
     * The tab strip's first child holds one TextView per tab in page order, so the pager's current
     * index selects the tab to highlight. With the titles forum then group, index 1 highlights the
     * group tab.
     */
    private void updateTabTextColor(){
        ((TextView) ((LinearLayout) tabStrip.getChildAt(0)).getChildAt(viewPager.getCurrentItem())).
        setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
    }
    
    @Override
    protected void initContent(Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.trans_article_activity_layout, null);
        this.setContentView(rootView);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        // A limit of 2 covers both pages, so neither fragment is destroyed while swiping and
        // submitArticle can find the live one.
        viewPager.setOffscreenPageLimit(2);
        tabStrip = (CustomPagerSlidingTabScrip) this.findViewById(R.id.pagertab);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        tabStrip.setShouldExpand(true);
        // Sizes are given in dp and scaled by screen density: at density 2.0, 7.5 becomes 15 px,
        // 16 becomes 32 px and 2 becomes 4 px.
        final float density = this.getResources().getDisplayMetrics().density;
        tabStrip.setDividerPadding((int) (7.5 * density));
        // The vertical padding goes on the inner row of tab views rather than on the strip itself.
        LinearLayout tab_root = (LinearLayout) tabStrip.getChildAt(0);
        tab_root.setPadding(0, (int) (7.5 * density), 0, (int) (7.5 * density));
        tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
        tabStrip.setTextSize((int) (16 * density));
        tabStrip.setIndicatorHeight((int) (2 * density));
        outLayout = (LinearLayout) findViewById(R.id.out_llys);
        bottomLayout = (LinearLayout) findViewById(R.id.btn_bottom_lly);
        topDivider = findViewById(R.id.line);
        bottomDivider = findViewById(R.id.line1);
    }

    /**
     * Serves the two prebuilt fragments. Its constructor fills the activity's fragments field, so
     * that list exists only after initLayout creates the adapter.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<Fragment>();
            addFragments();
        }

        private void addFragments() {
            ForumFragment forumFrag = new ForumFragment();
            fragments.add(forumFrag);
            GroupFragment groupFrag = new GroupFragment();
            fragments.add(groupFrag);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same prebuilt instance on every call instead of creating a new fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
    
    /**
     * Reacts only to page selection: it resets all tab text to the unselected colour for the
     * current mode, then marks the current tab as selected.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            //no implementation
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            //no implementation
        }

        @Override
        public void onPageSelected(final int position) {
            final LinearLayout tab_root = (LinearLayout) tabStrip.getChildAt(0);
            final int currenttab = viewPager.getCurrentItem();
            // nightMode is read once in initData, so a theme switch made while this screen is open
            // is not reflected here.
            if ("1".equals(nightMode)) {
                tabStrip.setTextColorResource(R.color.night_dark_black);
            } else {
                tabStrip.setTextColorResource(R.color.paper_tab_color);
            }
            TextView tab = (TextView) tab_root.getChildAt(currenttab);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
        }
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            onBackPressed();
            break;
        case R.id.btn_confirm:
            // Forwards through whichever page is currently showing.
            submitArticle(viewPager.getCurrentItem());
            break;
        case R.id.btn_cancel:
            finish();
            break;
        default:
            break;
        }
        
    }
    
    private void submitArticle (int position){
        // FragmentStatePagerAdapter's instantiateItem returns the fragment already attached at
        // that position, so the forward call reaches the page the user sees. The cast requires
        // that fragment to be a BaseTabFragment.
        BaseTabFragment currentFrag = (BaseTabFragment) pagerAdapter.instantiateItem(viewPager, position);
        // Page 0 forwards to a forum with a forum callback; any other page forwards to a group
        // with a group callback.
        if (position == 0) {
            currentFrag.forward(tid, from, "forum", new ForumCallback(TransArticleActivity.this));
        } else {
            currentFrag.forward(tid, from, "group", new GroupCallback(TransArticleActivity.this));
        }

    }
}
