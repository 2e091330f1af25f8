package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;

import java.util.List;

import z.td.component.manager.commonadapter.recyclerview.RecyclerCommonAdapter;
import z.td.component.manager.commonadapter.recyclerview.RecyclerViewHolder;

/**
 * 描述：帖子详情=>卡片=> 复合布局Adapter
 * 使用 {@link BaseCardViewHolder}
 */

public class CardDetailAdapter extends RecyclerCommonAdapter<BasePartDefinition> {

    @Override
    public RecyclerViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Binding is done in onBindDefViewHolder, so this stays empty.
     */
    @Override
    public void convert(RecyclerViewHolder holder, BasePartDefinition part) {
    }

    /**
     * Every holder must be a BaseCardViewHolder, or the cast throws ClassCastException.
     */
    @Override
    public void onBindDefViewHolder(RecyclerViewHolder holder, BasePartDefinition part) {
        super.onBindDefViewHolder(holder, part);
        ((BaseCardViewHolder) holder).bind(part);
    }

    public CardDetailAdapter(Context context, List<BasePartDefinition> data) {
        // The -1 layout id means there is no shared layout. Each part picks its own view type.
        super(context, -1, data);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Each part's getViewType decides which holder displays it.
        return mData.get(position).getViewType();
    }
}
