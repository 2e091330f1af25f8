package com.huawei.it.xinsheng.xscomponent.holder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.it.xinsheng.R;

/**
 * The older screens' fragment pager (support library): z.td's holder of the same name hosts the
 * current version's fragments, these screens' fragments need the support pager. setup puts the
 * adapter (built on fm) on the pager.
 */
public class FragmentViewPagerHolder {
    private final ViewPager pager;
    private PagerAdapter adapter;

    public FragmentViewPagerHolder(Context context) {
        pager = new ViewPager(context);
        // A fragment pager adds its pages to the container by its id.
        pager.setId(R.id.pager);
    }

    public View getRootView() {
        return pager;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setup(FragmentManager fm, PagerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
    }
}
