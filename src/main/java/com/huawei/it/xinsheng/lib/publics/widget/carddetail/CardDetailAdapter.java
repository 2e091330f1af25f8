/*
 * Shows a post's detail as a list of parts, each a BasePartDefinition whose getViewType picks the
 * kind of row. ViewHolderFactory builds a holder for each view type, and binding goes through
 * BaseCardViewHolder.bind, so every holder the factory returns must be a BaseCardViewHolder.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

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
        // Every holder gets the same vote button, which is null when the two-argument constructor
        // was used.
        return ViewHolderFactory.create(parent.getContext(), parent, viewType, mVoteButton);
    }

    /**
     * Left empty because rows are bound in onBindDefViewHolder.
     */
    @Override
    public void convert(RecyclerViewHolder holder, BasePartDefinition part) {
    }

    @Override
    public void onBindDefViewHolder(RecyclerViewHolder holder, BasePartDefinition part) {
        super.onBindDefViewHolder(holder, part);
        ((BaseCardViewHolder) holder).bind(part);
    }

    public CardDetailAdapter(Context context, List<BasePartDefinition> data) {
        super(context, -1, data);
    }

    /**
     * voteButton is the screen's vote button (or null), handed to the poll rows.
     */
    public CardDetailAdapter(Context context, List<BasePartDefinition> data, Button voteButton) {
        this(context, data);
        mVoteButton = voteButton;
    }

    private Button mVoteButton;

    @Override
    public int getDefItemViewType(int position) {
        return mData.get(position).getViewType();
    }
}
