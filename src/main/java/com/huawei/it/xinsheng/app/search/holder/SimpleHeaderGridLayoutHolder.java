/*
 * Shows a titled three-column grid of choices, remembers which cell is selected, and reports each
 * selection to a listener along with the index of the list this holder renders. initView builds
 * the grid with an empty adapter, and updateData later puts in a new adapter with the title's
 * items and the chosen position. A tap on a cell goes through the touch listener to
 * selectPosition. That method stores the position, moves the adapter's highlight, redraws the grid
 * and calls the listener. setClickListener has to be called before taps if the listener is to hear
 * of them.
 */
package com.huawei.it.xinsheng.app.search.holder;

import kit.core.base.recycler.listener.OnRecyclerItemClickListener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.widget.filter.SimpleGridLayoutAdapter;

import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.LayoutManagerFactory;
import com.huawei.it.xinsheng.lib.publics.widget.itemdecoration.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BoxBaseHolder;

public class SimpleHeaderGridLayoutHolder extends BoxBaseHolder {
    public View rootView;

    public TextView titleView;

    public RecyclerView recyclerView;

    /**
     * -1 means no cell is selected. The current value is handed to every SimpleGridLayoutAdapter this holder
     * creates.
     */
    public int selectedPosition = -1;
    /**
     * Told of each selection; while it is null, selectPosition only updates the grid.
     */
    public ItemClickListener itemClickListener;


    public SimpleGridLayoutAdapter gridAdapter;

    /**
     * Position of this grid among the filter lists, passed back as the first argument of every
     * callback.
     */
    public int listIndex;

    public SimpleHeaderGridLayoutHolder(Context context) {
        super(context);
    }

    /**
     * Sets a fixed white background and title colour; initView calls it only after both views have
     * been found.
     */
    private void initDayOrNight() {
        rootView.setBackgroundResource(R.color.white);
        titleView.setTextColor(ResourceUtils.getColor(R.color.common_title));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Also callable from code. The callback fires even if the position is unchanged, and
     * gridAdapter must already exist, so initView has to have run.
     */
    public void selectPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.gridAdapter.setCurrentPosition(selectedPosition);
        gridAdapter.notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(listIndex, selectedPosition);
        }
    }

    public void setClickListener(ItemClickListener itemClickListener, int listIndex) {
        this.itemClickListener = itemClickListener;
        this.listIndex = listIndex;
    }

    @Override
    public void initListener() {
        super.initListener();

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position of the tapped row is used as the index into the adapter's
                // list.
                SimpleHeaderGridLayoutHolder.this.selectPosition(vh.getLayoutPosition());
                return true;
            }
        });
    }

    @Override
    public View initView() {
        rootView = inflate(R.layout.simple_header_grid_layout);
        recyclerView = rootView.findViewById(R.id.gridview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        // Three cells per row, with 10-padding gaps between cells from the transparent divider
        // below.
        recyclerView.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(ResourceUtils.getDrawable(R.drawable.rect_transparent), (int) ResourceUtils.getDimension(R.dimen.padding_10), (int) ResourceUtils.getDimension(R.dimen.padding_10)));
        titleView = rootView.findViewById(R.id.tv_header_title);

        // Starts with an empty list; updateData replaces this adapter rather than filling it.
        gridAdapter = new SimpleGridLayoutAdapter(mContext, new ArrayList<>(), selectedPosition);
        recyclerView.setAdapter(gridAdapter);
        initDayOrNight();
        return rootView;
    }

    public void updateData(String headerTitle, List list, int selectedPosition) {
        // Each call builds a fresh adapter instead of changing the old one, so any earlier list or
        // highlight is dropped. Unlike selectPosition, this does not notify the listener.
        this.selectedPosition = selectedPosition;
        this.titleView.setText(headerTitle);
        gridAdapter = new SimpleGridLayoutAdapter(mContext, list, selectedPosition);
        recyclerView.setAdapter(gridAdapter);
    }

    public interface ItemClickListener {
        void onItemClick(int listIndex, int selectedIndex);
    }
}
