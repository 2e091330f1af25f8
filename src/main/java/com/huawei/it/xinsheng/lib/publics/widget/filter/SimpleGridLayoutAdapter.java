/*
 * A RecyclerView adapter that shows the name of each BaseDataBean in a text cell and marks one
 * position as selected. The selected cell gets a focus background and the others a normal one.
 * When job-select mode is on, the text colour also switches between orange and the title colour.
 * The selection index and the mode flag are only stored by their setters, so the owner must
 * refresh the adapter to redraw.
 */
package com.huawei.it.xinsheng.lib.publics.widget.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;

import java.util.List;

import kit.core.base.recycler.adapter.BaseRecyclerAdapter;
import app.utils.ResourceUtils;

/**
 * 简单的表格布局适配器
 *
 */
public class SimpleGridLayoutAdapter extends BaseRecyclerAdapter<BaseDataBean, SimpleGridLayoutAdapter.SimpleGridItemViewHolder> {

    /**
     * Same list reference that is handed to the base adapter.
     */
    private List<BaseDataBean> data;
    /**
     * Index of the highlighted cell; any value outside the data range, such as -1, highlights
     * nothing.
     */
    private int currentPosition;
    /**
     * When false, binding leaves the text colour that was set when the holder was created.
     */
    private boolean isJobSelect;

    public SimpleGridLayoutAdapter(Context context, List<BaseDataBean> data, int currentPosition) {
        super(context, R.layout.item_filter, data);
        this.data = data;
        this.currentPosition = currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setJobSelect(boolean jobSelect) {
        isJobSelect = jobSelect;
    }

    @Override
    public void onBindViewHolder(SimpleGridItemViewHolder holder, int position) {
        // mData is the base adapter's list, so position indexes the list given in the constructor.
        holder.tv_filter.setText(mData.get(position).getName());

        if (currentPosition == position) {
            if (isJobSelect) {
                holder.tv_filter.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange_new));
            }
            holder.tv_filter.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_focus);

        } else {
            if (isJobSelect) {
                holder.tv_filter.setTextColor(ResourceUtils.getColor(R.color.common_title));
            }
            holder.tv_filter.setBackgroundResource(R.drawable.item_filter_bg_normal);
        }
    }

    @Override
    public SimpleGridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout id passed to super (item_filter) without attaching it, because the
        // RecyclerView attaches the item view itself.
        View view = ResourceUtils.inflate(parent.getContext(), mLayoutResId, parent, false);
        return new SimpleGridItemViewHolder(view);
    }

    public class SimpleGridItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_filter;
        public LinearLayout layout;

        public SimpleGridItemViewHolder(View itemView) {
            super(itemView);
            tv_filter = itemView.findViewById(R.id.tv_filter);
            // Default colour is applied once per created holder; in job-select mode
            // onBindViewHolder overrides it for both states.
            tv_filter.setTextColor(ResourceUtils.getColor(R.color.crop__button_text));
        }
    }
}
