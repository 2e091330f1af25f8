/*
 * A box holder that shows a title above a three-column grid of options and tracks one selected
 * option. initView builds the views, the day or night colours and an empty adapter, so it has to
 * run before the other methods touch gridView or the header. setViewData fills the grid by
 * replacing the adapter. A tap on a cell goes through the touch listener to setCurrentThemePos.
 * That method moves the adapter's highlight, refreshes the grid and reports the caller-supplied
 * type with the position to IItemClickListener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.LayoutManagerFactory;
import com.huawei.it.xinsheng.lib.publics.widget.itemdecoration.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import kit.core.base.recycler.listener.OnRecyclerItemClickListener;
import app.utils.ResourceUtils;

import z.td.component.holder.base.BoxBaseHolder;

/**
 * 带title的表格布局
 *
 */
public class SimpleHeaderGridLayoutHolder extends BoxBaseHolder {

    private RecyclerView gridView;
    private View rootView;
    private TextView headerTitleTv;
    private SimpleGridLayoutAdapter adapter;
    /**
     * -1 means no option is selected; the adapter highlights nothing for it.
     */
    private int currentThemePos = -1;
    /**
     * Tag passed back unchanged to the listener, so one listener can tell several such holders
     * apart.
     */
    private int type;


    public int getCurrentThemePos() {
        return currentThemePos;
    }


    public SimpleHeaderGridLayoutHolder(Context context) {
        super(context);
    }

    /**
     * ModeInfo is read only when this runs from initView, so the colours reflect the mode at that
     * moment.
     */
    private void initDayOrNight() {
        if (!ModeInfo.isDay()) {
            rootView.setBackgroundResource(R.color.night);
            headerTitleTv.setTextColor(ResourceUtils.getColor(R.color.common_title_night));
        } else {
            rootView.setBackgroundResource(R.color.white);
            headerTitleTv.setTextColor(ResourceUtils.getColor(R.color.common_title));
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // gridView must already exist, so this needs initView to have run first.
        gridView.addOnItemTouchListener(new OnRecyclerItemClickListener(gridView) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                // Layout position of the tapped holder becomes the selection, e.g. the third cell
                // gives 2.
                setCurrentThemePos(vh.getLayoutPosition());
                return true;
            }
        });
    }

    @Override
    public View initView() {
        rootView = inflate(R.layout.simple_header_grid_layout);
        gridView = rootView.findViewById(R.id.gridview);
        headerTitleTv = rootView.findViewById(R.id.tv_header_title);
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setNestedScrollingEnabled(false);
        // Three columns per row.
        gridView.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(mContext, 3));
        int paddingSize = (int) ResourceUtils.getDimension(R.dimen.padding_10);
        // A transparent drawable is used with padding_10 passed twice, which leaves blank space
        // between cells.
        gridView.addItemDecoration(new DividerGridItemDecoration(ResourceUtils.getDrawable(R.drawable.rect_transparent), paddingSize, paddingSize));
        // Placeholder adapter over an empty list, so the grid has an adapter before setViewData
        // supplies data.
        adapter = new SimpleGridLayoutAdapter(mContext, new ArrayList<BaseDataBean>(), currentThemePos);
        gridView.setAdapter(adapter);
        initDayOrNight();
        return rootView;
    }

    /**
     * Clears the highlight without calling the listener, unlike setCurrentThemePos.
     */
    public void resetPosition() {
        currentThemePos = -1;
        adapter.setCurrentPosition(currentThemePos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fires the listener on every call, whether from a tap or a direct call; e.g. with type 4, a
     * tap on position 2 sends (4, 2).
     */
    public void setCurrentThemePos(int currentThemePos) {
        this.currentThemePos = currentThemePos;
        adapter.setCurrentPosition(currentThemePos);
        adapter.notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(type, currentThemePos);
        }
    }

    /**
     * The adapter exists only after initView.
     */
    public void setJobSelect(boolean jobSelect) {
        if (adapter != null) {
            adapter.setJobSelect(jobSelect);
        }
    }

    /**
     * A new adapter starts with job-select off, so an earlier setJobSelect on the previous adapter
     * does not carry over.
     */
    public void setViewData(String name, List<BaseDataBean> titleList, int currentThemePos) {
        this.currentThemePos = currentThemePos;
        headerTitleTv.setText(name);
        adapter = new SimpleGridLayoutAdapter(mContext, titleList, currentThemePos);
        gridView.setAdapter(adapter);
    }

    private IItemClickListener itemClickListener;

    public void setItemClickListener(IItemClickListener itemClickListener, int type) {
        this.itemClickListener = itemClickListener;
        this.type = type;
    }

    /**
     * modularType is the type given to setItemClickListener and itemPosition is the chosen grid
     * position.
     */
    public interface IItemClickListener {
        void onItemClick(int modularType, int itemPosition);
    }


}
