/*
 * Holds a BoundViewPager found inside an inflated layout and builds a fragment state pager adapter
 * for it. initView must run before setupAdapter, because setupAdapter uses the pager field that
 * initView fills.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.pager.AdapterPagerAdapter;
import app.ui.pager.HeadPagerAdapter;

import z.td.R;
import z.td.component.holder.adapter.interfaces.HeadIAdapter;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.view.BoundViewPager;

public class FragmentBoundViewPagerHolder extends BoxBaseHolder {

    public BoundViewPager pager;

    public FragmentStatePagerAdapter adapter;
    public FragmentBoundViewPagerHolder(Context context) {
        super(context);
    }
    public BoundViewPager getPager() {
        return pager;
    }
    /**
     * When adapterType is 1, the IAdapter must also be a HeadIAdapter, or the cast throws
     * ClassCastException. Any other value builds an AdapterPagerAdapter instead.
     */
    public void setupAdapter(FragmentManager fm, IAdapter adapter, int adapterType) {
        // type 1 selects the head adapter
        if (adapterType != 1) {
            this.adapter = new AdapterPagerAdapter(fm, adapter, 0);
        } else {
            this.adapter = new HeadPagerAdapter(fm, (HeadIAdapter) adapter);
        }
        this.pager.setAdapter(this.adapter);
    }

    @Override
    public View initView() {
        View rootView = inflate(R.layout.my_main_boundviewpager);
        pager = rootView.findViewById(R.id.pager);
        return rootView;
    }

}
