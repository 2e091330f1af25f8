package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;
import z.td.component.view.CustomPagerSlidingTabScrip;

/**
 * A ViewPagerHolder with a tab strip over its pages, one tab per page title.
 */
public class TabViewPagerHolder2 extends ViewPagerHolder {

    public CustomPagerSlidingTabScrip tabs;

    public TabViewPagerHolder2(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        tabs = new CustomPagerSlidingTabScrip(mContext);
        View pages = super.initView();
        layout.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void setAdapter(IAdapter<? extends BaseHolder> items) {
        super.setAdapter(items);
        tabs.setViewPager(pager);
    }
}
