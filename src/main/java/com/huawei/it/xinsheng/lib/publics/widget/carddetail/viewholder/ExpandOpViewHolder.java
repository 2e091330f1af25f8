/*
 * Shows an expand/fold toggle for a card. prepare wires clicks on the toggle text to this holder.
 * Each click flips a local flag, swaps the label and broadcasts the new state as CARD_EXPAND with
 * an "isExpand" extra for other parts to react to.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ExpandPartedfintiion;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

public class ExpandOpViewHolder extends BaseCardViewHolder<ExpandPartedfintiion> implements View.OnClickListener {
    /**
     * Starts collapsed. onBind leaves it alone, so the state persists across rebinds of the same
     * holder.
     */
    private boolean isExpand = false;
    public ExpandOpViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_expandop);
    }

    @Override
    public void onClick(View view) {
        // The label names the action for the next tap: "fold" while expanded, "expand" while
        // collapsed.
        isExpand = !isExpand;
        if (isExpand){
            setText(R.id.tv_expand,ResourceUtils.getString(R.string.fold));
        }else {
            setText(R.id.tv_expand,ResourceUtils.getString(R.string.expand));
        }
        Broadcast.CARD_EXPAND.send("isExpand", isExpand);
    }

    @Override
    public void onBind(ExpandPartedfintiion expandPartedfintiion) {

    }

    @Override
    public void prepare() {
        // The parent's setup runs first; then the click listener is attached.
        super.prepare();
        setOnClickListener(R.id.tv_expand,this);
    }

    @Override
    public BaseView getView() {
        return null;
    }
}
