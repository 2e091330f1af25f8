package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import z.td.R;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BoxBaseHolder;

/**
 * Holds a ViewPager whose pages are the root views of the holders an IAdapter gives.
 */
public class ViewPagerHolder extends BoxBaseHolder {

    public ViewPager pager;
    public PagerAdapter adapter;

    public ViewPagerHolder(Context context) {
        super(context);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        getRootView();
        pager.addOnPageChangeListener(listener);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.my_main_viewpager);
        pager = view.findViewById(R.id.pager);
        return view;
    }

    /**
     * Each call builds a new pager adapter over the given one and swaps it in.
     */
    public void setAdapter(final IAdapter<? extends BaseHolder> items) {
        getRootView();
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return items.getSize();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = items.getItem(position).getRootView();
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return items.getPageTitle(position);
            }
        };
        pager.setAdapter(adapter);
    }
}
