/*
 * Shows paper content in a pager with two tabs, a current-issue fragment and a publish fragment,
 * which share one argument Bundle built from the launch extras. onCreate reads those extras and
 * the night-mode flag before the base setup runs. initContent fills the tab titles, setupPager
 * builds the adapter, and reshapePager then cuts the pager to one relabelled tab when sortId is 4,
 * or adds a publish tab back for other sortIds when only one page exists. The fragments and titles
 * lists are shared between the activity and the adapter and must stay index-aligned.
 * PageChangeListener recolors the tab labels, turns swipe-back on or off, and sends a tracking
 * event that tells a drag apart from other page changes.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.activity.fragment.PaperPublishFragment;
import com.huawei.it.xinsheng.paper.activity.fragment.PaperCurrentFragment;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 报纸主页面
 */
@SuppressLint("ValidFragment")
public class PaperActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private CustomPagerSlidingTabScrip tabStrip;
    private RelativeLayout btnWrapper;
    /**
     * Tab labels, one per entry in fragments at the same index; getPageTitle reads them directly,
     * so a fragment without a title would throw.
     */
    private LinkedList<String> titles = new LinkedList<String>();
    /**
     * Compared against "1" as the night flag by initContent, applyThemeColors and the page
     * listener.
     */
    private String nightMode = "0";
    /**
     * Pager adapter over the activity's fragments list. Tab titles come from titles at the same
     * index. reshapePager edits both lists after construction, so every fragment position needs
     * a title entry.
     */
    class MagazinePagerAdapter extends FragmentStatePagerAdapter {

        public MagazinePagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new LinkedList<>();
            addFragments();
        }

        /**
         * Builds a single Bundle with sortId, cateId and dataType, and hands the same Bundle
         * object to both fragments. dataType is true only when type equals "offline"; a null type
         * gives false because the literal is on the left of equals.
         */
        private void addFragments() {
            Fragment fragment = new PaperCurrentFragment();
            Bundle bundle = new Bundle();
            // sortId and cateId are read in onCreate, and this constructor runs later from
            // setupPager, so both are set by the time the Bundle is filled.
            bundle.putInt("sortId",sortId);
            bundle.putString("cateId",cateId);
            if("offline".equals(type)){
                bundle.putBoolean("dataType",true);
            }else{
                bundle.putBoolean("dataType",false);
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
            Fragment publishFragment = new PaperPublishFragment();
            publishFragment.setArguments(bundle);
            fragments.add(publishFragment);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so edits that reshapePager makes to fragments show up
            // once the adapter is notified and reattached.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Created in setupPager; fragments is created inside its constructor, so both stay null until
     * setupPager has run.
     */
    private PaperActivity.MagazinePagerAdapter pagerAdapter = null;
    private LinkedList<Fragment> fragments = null;

    private int sortId;
    private String sortName;
    /**
     * 判断是在线还是离线
     */
    private String type = "online";
    private String cateId = "";
    private String cateName = "";
    private String publishDate = "";

    @Override
    protected boolean shouldUseEnglish() {
        // sortId 4 forces English. It is also the case that reshapePager reduces to a single
        // page.
        if (sortId == 4) {
            return true;
        } else {
            return super.shouldUseEnglish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Defaults to 1 when the extra is absent; in this class only the value 4 changes behavior
        // (English, a single tab).
        sortId = intent.getIntExtra("sortId", 1);
        sortName = intent.getStringExtra("sortName");
        cateId = intent.getStringExtra("cateId");
        cateName = intent.getStringExtra("cateName");
        cateName = intent.getStringExtra("cateName");
        publishDate = intent.getStringExtra("publishDate");

        nightMode = ToastUtil.getNightMode(getApplicationContext());
        super.onCreate(savedInstanceState);


        // Page-show tracking is keyed on cateId, which is null when the extra was not supplied.
        HwaTracker.getInstance().onPageShow(R.id.paperdate_n_tok,cateId);
    }
    /**
     * Swipe-back is enabled only on page 0; every other position disables it.
     */
    private void onPageChanged(int position) {
        if (position == 0) {
            setSwipeBackEnabled(true);
        } else {
            setSwipeBackEnabled(false);
        }
    }
    @Override
    protected void updateOverlay(boolean isNightMode) {
        super.updateOverlay(isNightMode);
        // applyThemeColors reads nightMode, so the field is assigned before it is called.
        nightMode = isNightMode ? "0" : "1";
        applyThemeColors();
    }
    @Override
    public void onClick(View v) {
        // Only the title bar's back button is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.btn_left// 返回按钮
                    :
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * For sortId 4 it relabels tab 0 and drops tab 1. For any other sortId it appends a publish
     * tab when only one page exists. After each change the adapter is notified and set again, and
     * the strip is rebound, so the tab views are rebuilt from the edited lists. Example: cateName
     * "A" and publishDate "B" give the title "A  B", with two spaces; an empty or null cateName
     * uses the English current-magazine string.
     */
    private void reshapePager() {
        // The size checks make a second call harmless, because after trimming both lists have size
        // 1 and this branch is skipped.
        if ((sortId == 4 ) && fragments.size() > 1 && titles.size() > 1) {
            if (cateName != null && !"".equals(cateName)) {
                String tabTitle = cateName + "  " + publishDate;
                titles.set(0, tabTitle);
            } else {
                titles.set(0, getString(R.string.paper_current_magazine_en));
            }
            // Title and fragment at index 1 are removed together so that getPageTitle and getItem
            // still agree on every position.
            titles.remove(1);
            fragments.remove(1);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
        }

        // The adapter starts with two fragments, so in the flow shown here this branch runs only
        // if fragments was reduced to one before the call.
        if (sortId != 4 && fragments.size() == 1) {
            titles.add(getString(R.string.paper_publise_magazine));
            PaperPublishFragment publishFragment = new PaperPublishFragment();
            fragments.add(publishFragment);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setAdapter(pagerAdapter);
                tabStrip.setViewPager(viewPager);
        }
    }

    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(this, "title_bar");
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * 应用主题到标题
     */
    @Override
    protected void applyTitleBarTheme(boolean isNight) {
		super.applyTitleBarTheme(isNight);
		super.setLeftClickListener(this);
        // The back-button listener and the sortName title are set again on every theming call.
        super.setTitleText(sortName);

        if (!isNight) {
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            View title = getCustomTitleView();
            View root = title.findViewById(R.id.rly_title_bar);
            root.setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));

        } else {
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
            View title = getCustomTitleView();
            View root = title.findViewById(R.id.rly_title_bar);
            root.setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
        }
    }

    @Override
    protected void initLayout() {
    }

    /**
     * Holds every scroll state reported since the last page selection; onPageSelected checks it
     * for dragging and then empties it.
     */
    private Set<Integer> scrollStates = new HashSet<>();

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollStates.add(state);
        }

        @Override
        public void onPageSelected(int position) {
            // The tab TextViews are the children, in page order, of the strip's first child, a
            // LinearLayout.
            LinearLayout tabBtnLayout = (LinearLayout) tabStrip.getChildAt(0);
            // Only positions 0 and 1 are handled: the selected tab gets the selected color, and
            // the other tab gets the night or the day idle color depending on nightMode.
            switch (position) {
                case 0:
                    ((TextView) tabBtnLayout.getChildAt(0)).setTextColor(getResources().getColorStateList(
                                    R.color.tab_text_color_selected));
                    if ("1".equals(nightMode)) {
                        ((TextView) tabBtnLayout.getChildAt(1)).setTextColor(getResources()
                                .getColorStateList(R.color.night_dark_black));
                    } else {
                        ((TextView) tabBtnLayout.getChildAt(1)).setTextColor(getResources()
                                .getColorStateList(R.color.paper_tab_color));
                    }
                    break;
                case 1:
                    ((TextView) tabBtnLayout.getChildAt(1)).setTextColor(getResources().getColorStateList(
                                    R.color.tab_text_color_selected));
                    if ("1".equals(nightMode)) {
                        ((TextView) tabBtnLayout.getChildAt(0)).setTextColor(getResources()
                                .getColorStateList(R.color.night_dark_black));
                    } else {
                        ((TextView) tabBtnLayout.getChildAt(0)).setTextColor(getResources().getColorStateList(
                                        R.color.paper_tab_color));
                    }
                    break;
                default:
                    break;
            }
            onPageChanged(position);

            // A selection that came after a SCROLL_STATE_DRAGGING state, as in a finger drag, is
            // reported with schange_eve; a page change without dragging is reported with
            // change_eve.
            if (scrollStates.contains(ViewPager.SCROLL_STATE_DRAGGING)) {
                HwaTracker.getInstance().onEvent(R.id.paperdate_n_tok, R.string.schange_eve, "1");
            } else {
                HwaTracker.getInstance().onEvent(R.id.paperdate_n_tok, R.string.change_eve, "1");
            }
            // Clearing here stops states from one page change from counting toward the next one.
            scrollStates.clear();
        }
    }

    @Override
    protected void initListeners() {
        // The listener is registered through the tab strip and not directly on the ViewPager.
        tabStrip.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Order matters here. titles must be filled before setupPager builds the
        // adapter, and reshapePager needs that adapter, the pager and the strip.
        setContentView(R.layout.paper_last_activity_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 1 keeps the neighboring page alive, so with two pages both fragments stay
        // created.
        viewPager.setOffscreenPageLimit(1);
        tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);
        btnWrapper = (RelativeLayout) findViewById(R.id.btn_wrapper);
        btnWrapper.setVisibility(View.GONE);
        titles.add(getString(R.string.paper_current_magazine));
        titles.add(getString(R.string.paper_publise_magazine));

        final float density = getResources().getDisplayMetrics().density;
        // 7.5 dp of vertical padding in pixels; density 2.0 gives 15 px, and density 1.5 gives 11
        // px because 11.25 is truncated.
        final int p = (int) (density * 7.5);
        ((LinearLayout)tabStrip.getChildAt(0)).setPadding(0,p,0,p);
        tabStrip.setUnderlineHeight(2);
        // Night colors are applied before setupPager, which then colors tab 0 as selected.
        if ("1".equals(nightMode)) {
            viewPager.setBackgroundResource(R.color.night);
            tabStrip.setBackgroundResource(R.color.night);
            tabStrip.setTextColorResource(R.color.night_dark_black);
            tabStrip.setUnderlineColorResource(R.color.night_tab_subline);
            btnWrapper.setBackgroundResource(R.color.night);
        }
        setupPager();
        reshapePager();
    }


    private void setupPager() {
        pagerAdapter = new MagazinePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        // setCurrentItem(0) on a pager already at 0 does not fire onPageSelected, so the first tab
        // is given the selected color here by hand.
        TextView btn = (TextView)((LinearLayout)tabStrip.getChildAt(0)).getChildAt(0);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.tab_text_color_selected);
        btn.setTextColor(colorStateList);
        viewPager.setCurrentItem(0);
    }

    /**
     * Sets backgrounds and the underline for the current theme, gives the current tab the selected
     * color, and gives the other tab, when there is one, the idle color.
     */
    private void applyThemeColors() {
        if ("1".equals(nightMode)) {
            viewPager.setBackgroundResource(R.color.night);
            tabStrip.setBackgroundResource(R.color.night);
            tabStrip.setUnderlineColorResource(R.color.night_tab_subline);

            LinearLayout tabBtnLayout = (LinearLayout) tabStrip.getChildAt(0);
            int current = viewPager.getCurrentItem();
            ((TextView) tabBtnLayout.getChildAt(current)).setTextColor(getResources()
                    .getColorStateList(R.color.tab_text_color_selected));

            // 1 - current picks the other of two tabs: current 0 gives 1, and current 1 gives 0.
            // With a single tab, as after reshapePager for sortId 4, only the current tab is
            // colored.
            if (tabBtnLayout.getChildCount() > 1) {
                ((TextView) tabBtnLayout.getChildAt(1 - current)).setTextColor(getResources()
                        .getColorStateList(R.color.night_dark_black));
            }


            btnWrapper.setBackgroundResource(R.color.night);

        } else {
            viewPager.setBackgroundResource(R.color.white);
            tabStrip.setBackgroundResource(R.color.white);
            tabStrip.setUnderlineColorResource(R.color.indicatior_underline_color);

            LinearLayout tabBtnLayout = (LinearLayout) tabStrip.getChildAt(0);
            int current = viewPager.getCurrentItem();
            ((TextView) tabBtnLayout.getChildAt(current)).setTextColor(getResources().getColor(
                            R.color.tab_text_color_selected));

            // Same guard as the night branch: a single-tab strip has no other label to recolor.
            if (tabBtnLayout.getChildCount() > 1) {
                ((TextView) tabBtnLayout.getChildAt(1 - current)).setTextColor(getResources().getColor(
                                R.color.paper_tab_color));
            }
            btnWrapper.setBackgroundResource(R.color.white);

        }
    }

}
