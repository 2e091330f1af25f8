package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.viewpager.CustomPagerSlidingTabScrip;

import app.utils.ResourceUtils;

import java.util.Arrays;
import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BaseViewPagerAdapter;

/**
 * 标签页与viewPager组合的通用Holder
 * 子类只需要自己实现getHolder
 */
public abstract class TabViewPagerHolder extends BaseHolder {

    private List<String> mTitils;
    private int mItemCount;
    private ViewPager pager;
    private CustomPagerSlidingTabScrip tabs;
    private BaseViewPagerAdapter adapter;
    private Typeface tabTypeface = Typeface.SERIF;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public TabViewPagerHolder(Context context, int itemCount, String[] itemTitil) {
        this(context, itemCount, Arrays.asList(itemTitil));
    }

    public TabViewPagerHolder(Context context, int itemCount, List<String> itemTitil) {
        super(context);
        checkParme(itemCount, itemTitil);
        mItemCount = itemCount;
        mTitils = itemTitil;
    }

    /**
     * 检查输入数据是否合法
     *
     * @param itemCount 项目条目
     * @param titils    标题list
     */
    private void checkParme(int itemCount, List<String> titils) {
        // && binds tighter than ||. With itemCount 0 any title list is accepted, even null.
        // Otherwise the titles must be non-null and their count must equal itemCount.
        if (itemCount != 0 && titils == null || itemCount != 0 && itemCount != titils.size()) {
            throw new IllegalArgumentException("标题与条目数量不匹配!TabViewPagerHolder ");
        }
    }

    /**
     * 初始化 CustomPagerSlidingTabScrip
     */
    private void setTabsAttribute() {
        float scale = mContext.getResources().getDisplayMetrics().density;
        tabs.setTypeface(tabTypeface, Typeface.NORMAL);
        tabs.setShouldExpand(true);
        // Indicator and underline are 2 dp converted to pixels. For example, density 3 gives 6 px.
        tabs.setIndicatorHeight((int) (scale * 2));
        tabs.setUnderlineHeight((int) (scale * 2));
        tabs.setDrawDivider(false);
        tabs.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // Sets the color of tab indicator(sliding block line)
        tabs.setIndicatorColorResource(R.color.my_main_default_color);
        tabs.setUnderlineColorResource(R.color.list_subline_color);
        tabs.setTextColor(ResourceUtils.getColor(R.color.black));
        float texTsize;
        // Only a screen exactly 1080 px wide uses my_main_tabvpage_title_testsize. Every other
        // width uses the _1080 dimension.
        if (ScreenManager.getWidth(mContext) == 1080) {
            texTsize = mContext.getResources().getDimension(R.dimen.my_main_tabvpage_title_testsize);
        } else {
            texTsize = mContext.getResources().getDimension(R.dimen.my_main_tabvpage_title_testsize_1080);
        }
        tabs.setTextSize((int)texTsize);
    }

    /**
     * 特殊处理一下ViewPageTab 当前项颜色的特殊情况
     */
    private void updateSelectedTabTextColor() {
        ((TextView) ((LinearLayout) tabs.getChildAt(0)).getChildAt(pager.getCurrentItem())).setTextColor(
                mContext.getResources().getColorStateList(R.color.my_main_default_color));
    }

    /**
     * 需要嵌套使用时的实例化使用
     */
    public abstract BaseHolder getHolder(int position);

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return mOnPageChangeListener;
    }

    public View getRootView() {
        // Every call re-installs the page listener and refreshes. After the first call,
        // refreshView only notifies the existing adapter.
        View rootView = super.getRootView();
        initListener();
        refreshView();
        return rootView;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public CustomPagerSlidingTabScrip getViewTabs() {
        return tabs;
    }

    @Override
    public void initListener() {
        super.initListener();
        // The tab strip receives the page events and forwards them to the optional outer listener.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset,
                            positionOffsetPixels);
                }
            }

            // The selected tab's text is recolored with the main color before the event is
            // forwarded.
            @Override
            public void onPageSelected(int position) {
                ((TextView) ((LinearLayout) tabs.getChildAt(0))
                        .getChildAt(pager.getCurrentItem()))
                        .setTextColor(mContext.getResources().getColorStateList(
                                R.color.my_main_default_color));
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

        });
    }

    @Override
    public View initView() {
        View v = inflate(R.layout.my_main_ptabviewpager);
        tabs = (CustomPagerSlidingTabScrip) v.findViewById(R.id.tabs);
        pager = (ViewPager) v.findViewById(R.id.pager);
        // 0 makes the pager background transparent.
        pager.setBackgroundColor(0);
        return v;
    }

    @Override
    public void refreshView() {
        if (adapter == null) {
            adapter = new BaseViewPagerAdapter(mContext, mItemCount, mTitils) {

                @Override
                public BaseHolder getBaseHolder(int position) {
                    return getHolder(position);
                }
            };
            pager.setAdapter(adapter);
            tabs.setViewPager(pager);
            // Every page's holder is built and its root view created up front, not lazily on
            // swipe.
            for (int i = 0; i < adapter.getCount(); i++) {
                BaseHolder baseHolder = adapter.getBaseHolder(i);
                baseHolder.getRootView();//为了初始化时全部重新实例化
            }
        } else {
            adapter.notifyDataSetChanged();
        }

        // With no items the tab strip is hidden and left unstyled.
        if (mItemCount == 0) {
            tabs.setVisibility(View.GONE);
        } else {
            setTabsAttribute();
            updateSelectedTabTextColor();
            tabs.setVisibility(View.VISIBLE);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        // The listener must be non-null. It is told page 0 is selected at once, whatever the
        // current page is.
        mOnPageChangeListener.onPageSelected(0);// 主动调用一次
    }

}
