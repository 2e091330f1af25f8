/*
 * Pages through paper articles, one PaperDetailFragment per page. onCreatePre builds a
 * PaperDetailItemBean from the intent extras and keeps the optional "infoIDs" list.
 * initContentView puts a FragmentViewPagerHolder into fl_contain, and setAdapter creates fragments
 * on demand and opens the page whose id matches the starting infoId. The fragments list holds the
 * created fragments. The shared listener pushes background and font changes from one page to every
 * fragment, and the more button forwards to the fragment on the current page.
 */
package com.huawei.it.xinsheng.app.paper.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import client.app.core.base.module.paper.fragment.PaperDetailFragment;

import client.app.core.base.module.paper.listener.BackgroundChangeListener;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.bean.PaperDetailItemBean;
import com.huawei.it.xinsheng.lib.publics.app.publics.PaperInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import java.util.ArrayList;

import app.utils.ResourceUtils;

import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;

public class PaperDetailActivityNew extends AppBaseActivity {

    public PaperDetailItemBean detailItem;
    public View contentView;
    public FragmentViewPagerHolder viewPagerHolder;
    public IAdapter<Fragment> pagerAdapter;
    /**
     * Holds the fragments made by the adapter, each tagged with its page position. getItem drops
     * any earlier entry for the same position, so each position appears at most once.
     */
    public ArrayList<PaperDetailFragment> fragments;
    public FrameLayout containerLayout;
    public ArrayList<String> infoIds;

    /**
     * Given to every page fragment, so a change made on one page reaches all of them.
     */
    public BackgroundChangeListener backgroundChangeListener = new BackgroundChangeListener() {
        @Override
        public void onThemeChanged(int position, int color) {
            // A theme change recolors both the pager root and the activity background from the
            // color resource.
            viewPagerHolder.getRootView().setBackgroundColor(ResourceUtils.getColor(color));
            setBackgroundColor(ResourceUtils.getColor(color));
        }

        @Override
        public void onBackgroundChanged(int position, int color) {
            // Stores the choice in detailItem, which later fragments are also created from. It
            // then applies the choice to each fragment held, skipping null entries.
            detailItem.setBackgroundColor(color);
            detailItem.setBackground_type(position);
            for (int i = 0; i < fragments.size(); i++) {
                if(fragments.get(i)==null){
                    continue;
                }
                fragments.get(i).applyBackground(detailItem.getBackground_type(), detailItem.getBackgroundColor());
            }
        }

        @Override
        public void onFontSizeChanged(int position) {
            // Passes the new font size to every fragment held.
            for (int i = 0; i < fragments.size(); i++) {
                if(fragments.get(i)==null){
                    continue;
                }
                fragments.get(i).setFontSize(position);
            }
        }
    };

    @Override
    public int getContentLayoutId() {
        // Applies the day theme and returns 0 as the layout id. The view is supplied by
        // getContentLayoutView instead.
        setTheme(R.style.BaseDayTheme);
        return 0;
    }

    @Override
    public View getContentLayoutView() {
        // Also keeps the inflated view in contentView.
        return contentView = inflate(R.layout.activity_paper_content2);
    }

    @Override
    public void initActionBarView(boolean dayOrNight) {
        super.initActionBarView(dayOrNight);
        super.listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                PaperDetailActivityNew.this.normalFinishActivity();

            }
        });
        setRightBtn2Bg(R.drawable.icon_common_more_gray);
        super.listenRightBtn2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu only on the fragment whose stored position equals the pager's
                // current item.
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null && fragments.get(i).getPosition() == viewPagerHolder.getViewPager().getCurrentItem()) {
                        fragments.get(i).showMoreMenu();
                        break;
                    }
                }

            }
        });

        // Looked up for the fallback title, which is used when the sort id has no logo.
        String boardBlockName = PaperInfoManager.getBoardBlockName(String.valueOf(detailItem.getSortId()));
        // Cleared first, so a header that shows a logo has no leftover title text.
        setTitle("");
        if ("1".equals(detailItem.getSortId())) {
            Drawable left = getResources().getDrawable(R.drawable.icon_huaweirenlogo_red_normal);
            left.setBounds(0, 0, left.getMinimumWidth() * 2 / 3, left.getMinimumHeight() * 2 / 3);
            setTitleIcon(left);

        } else if ("4".equals(detailItem.getSortId())) {
            Drawable left = getResources().getDrawable(R.drawable.icon_huaweipeoplelogo_red_normal);
            left.setBounds(0, 0, left.getMinimumWidth() * 3 / 4, left.getMinimumHeight() * 3 / 4);
            setTitleIcon(left);
        } else if ("2".equals(detailItem.getSortId()) || "21".equals(detailItem.getSortId())) {
            Drawable left = getResources().getDrawable(R.drawable.icon_guanliyouhua);
            left.setBounds(0, 0, left.getMinimumWidth() * 3 / 4, left.getMinimumHeight() * 3 / 4);
            setTitleIcon(left);
        } else if ("6".equals(detailItem.getSortId())) {
            Drawable left = getResources().getDrawable(R.drawable.lanjuncankao_logo);
            left.setBounds(0, 0, left.getMinimumWidth() * 3 / 4, left.getMinimumHeight() * 3 / 4);
            setTitleIcon(left);
        } else {
            setTitle(boardBlockName);
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        containerLayout = (FrameLayout) findViewById(R.id.fl_contain);
        viewPagerHolder = new FragmentViewPagerHolder(this);
        containerLayout.addView(viewPagerHolder.getRootView());
        // Keeps one page on each side of the current page alive.
        viewPagerHolder.getViewPager().setOffscreenPageLimit(1);
    }

    @Override
    public void initViewData() {


        setAdapter();


    }

    /**
     * 配置fragment
     */
    public final void setAdapter() {
        pagerAdapter = new IAdapter<Fragment>() {
            @Override
            public Fragment getItem(int position) {
                // -100 is used when there is no id list or when the entry does not parse. "abc"
                // gives -100, while "3512" gives 3512.
                int intPosition = -100;
                if (infoIds != null && infoIds.size() > 0) {
                    intPosition = ParseUtils.parseInt(infoIds.get(position), -100);
                }
                // Removes an earlier fragment for this position before adding the new one, so
                // recreated pages do not pile up in the list.
                for (int i = 0; i < fragments.size(); i++) {
                    if(fragments.get(i).getPosition() == position){
                        PaperDetailFragment oldFragment = fragments.get(i);
                        fragments.remove(oldFragment);
                        break;
                    }
                }
                PaperDetailFragment fragment = PaperDetailFragment.newInstance(detailItem, intPosition);
                fragment.setPosition(position);
                fragment.setBackgroundChangeListener(backgroundChangeListener);
                fragments.add(fragment);
                return fragment;
            }

            @Override
            public int getSize() {
                // Without an id list the pager still shows one page, and that page's fragment is
                // created with id -100.
                if (infoIds == null || infoIds.size() == 0) {
                    return 1;
                }
                return infoIds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Title";
            }
        };

        viewPagerHolder.setupAdapter(getSupportFragmentManager(), pagerAdapter);
        // Moves to the page whose parsed id equals the starting infoId. If no id matches, the
        // pager stays on its current item.
        if (infoIds != null) {
            for (int i = 0; i < infoIds.size(); i++) {
                int intPosition = ParseUtils.parseInt(infoIds.get(i), -100);
                if (intPosition == detailItem.getInfoId()) {
                    viewPagerHolder.getViewPager().setCurrentItem(i);
                    break;
                }
            }
        }

    }

    @Override
    public void onCreatePre(Bundle savedInstanceState) {
        super.onCreatePre(savedInstanceState);
        detailItem = new PaperDetailItemBean();
        Intent intent = getIntent();
        // Missing extras fall back to -1 for the numeric ids, 0 for fromWhere and false for
        // isOffline.
        detailItem.setCateId(intent.getIntExtra("cateId", -1));
        detailItem.setSortId(intent.getStringExtra("sortId"));
        detailItem.setInfoId(intent.getIntExtra("infoId", -1));
        detailItem.setPid(intent.getStringExtra("pid"));
        detailItem.setOffline(intent.getBooleanExtra("isOffline", false));
        detailItem.setFromWhere(intent.getIntExtra("fromWhere", 0));
        detailItem.setDraftId(intent.getIntExtra("draftId", -1));
        detailItem.setBackgroundColor(0);
        // May be null. getSize and getItem then treat the content as a single page.
        infoIds = intent.getStringArrayListExtra("infoIDs");
        // Created here, before initViewData lets the adapter add to it.
        fragments = new ArrayList<PaperDetailFragment>();
    }
}
