/*
 * Full-screen pager over the login ads cached by LoginAdvControl, shown without an action bar and
 * with a translucent status bar. initViewData reads the cache and sorts it. It then gives
 * ViewPagerHolder an adapter that builds one AdvItemHolder per ad. Page changes move the static
 * indicator's selected dot.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.widget.autoscroll.ViewPagerStaticIndecator;

import java.util.Collections;

import z.td.component.holder.ViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;

public class AdvShowActivity extends AppBaseActivity implements ViewPager.OnPageChangeListener {

    private LoginAdvBean advData;
    private ViewPagerHolder mViewPagerHolder;
    private ViewPagerStaticIndecator pager_indicator_v;

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_advshow;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {

        // The pager's root view is placed inside the fl_contain frame from the layout rather than
        // inflated directly.
        mViewPagerHolder = new ViewPagerHolder(this);

        FrameLayout fl_contain = (FrameLayout) findViewById(R.id.fl_contain);
        fl_contain.addView(mViewPagerHolder.getRootView());
        pager_indicator_v = (ViewPagerStaticIndecator) findViewById(R.id.pager_indicator_v);
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public boolean initSysStatusBar(boolean bingoStatusBarinted) {
        // Returning true reports the status bar as handled here.
        StatusBarUtil.setTranslucentFullScreen(mContext, true);
        return true;
    }

    @Override
    public void initViewData() {
        advData = LoginAdvControl.getAdvData(this);
        // Dots are created for every cached ad with the first selected; sorting afterwards changes
        // only the order, not the count.
        pager_indicator_v.populateDots(advData.result.size(), 0);

        // Same natural ordering that showStartAdv sorts by, so pages run in the same order as the
        // start-screen rotation.
        Collections.sort(advData.result);

        IAdapter<BaseHolder> mAdapter = new IAdapter<BaseHolder>() {

            @Override
            public int getSize() {
                // Reads the size from the field on each call.
                return advData.result.size();
            }


            @Override
            public CharSequence getPageTitle(int position) {
                // Pages carry no titles.
                return "";
            }

            @Override
            public BaseHolder getItem(int position) {
                LoginAdvBean.AdvItem advItem = advData.result.get(position);
                // A new holder is created for each requested position; it keeps the AdvItem found
                // at that position in the sorted list.
                return new AdvItemHolder(AdvShowActivity.this, advItem);
            }
        };

        mViewPagerHolder.setAdapter(mAdapter);
    }

    @Override
    public void initViewListener() {
        mViewPagerHolder.setOnPageChangeListener(this);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator dot in step with the page the user lands on.
        pager_indicator_v.setSelectedPosition(position);
    }

}
