/*
 * Holds a ViewPager found inside an inflated layout and gives it an AdapterPagerAdapter built from
 * an IAdapter. The pager field is filled by initView, so addPageChangeListener and setupAdapter
 * need initView to have run; getPager and getViewPager return the same field.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.pager.AdapterPagerAdapter;

import z.td.R;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BoxBaseHolder;

public class FragmentViewPagerHolder extends BoxBaseHolder {

    public ViewPager pager;
    /**
     * Null until setupAdapter runs, and each later call replaces it with a new adapter.
     */
    public AdapterPagerAdapter adapter;

    public FragmentViewPagerHolder(Context context) {
        super(context);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public AdapterPagerAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getPager() {
        return pager;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.my_main_viewpager);
        pager = view.findViewById(R.id.pager);
        return view;
    }

    public void setupAdapter(FragmentManager fm, IAdapter adapter) {
        this.adapter = new AdapterPagerAdapter(fm, adapter, 0);
        pager.setAdapter(this.adapter);
    }
}
