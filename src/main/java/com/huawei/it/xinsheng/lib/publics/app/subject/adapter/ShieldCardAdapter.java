/*
 * Binds each ShieldCardBean to an item_shield_card row. The title and content pass through
 * ContentHandleManager.handleXsContentAtFaceUrl before they are shown. Taps on the iv_shield view
 * go to the OnItemClickListener given to the constructor, so the caller decides what shielding a
 * row does.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.ShieldCardBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;

import z.td.component.manager.commonadapter.recyclerview.RecyclerCommonAdapter;
import z.td.component.manager.commonadapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class ShieldCardAdapter extends RecyclerCommonAdapter<ShieldCardBean> {
    private AdapterView.OnItemClickListener mItemClickListener;

    public ShieldCardAdapter(
            Context context, List<ShieldCardBean> datas, AdapterView.OnItemClickListener listener) {
        super(context, R.layout.item_shield_card, datas);
        mItemClickListener = listener;
    }

    @Override
    public void convert(final RecyclerViewHolder viewHolder, ShieldCardBean item) {
        TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
        TextView ivMark = (TextView) viewHolder.getView(R.id.iv_mark);
        // A new link-touch listener is set on every bind, which replaces any listener a recycled
        // row still carried.
        tvTitle.setOnTouchListener(new TextViewLinkTouchListener());
        ivMark.setOnTouchListener(new TextViewLinkTouchListener());
        int resuId = R.id.tv_title;
        viewHolder.setText(resuId, ContentHandleManager.handleXsContentAtFaceUrl(mContext, item.getTitle()));
        viewHolder.setText(R.id.iv_mark, ContentHandleManager.handleXsContentAtFaceUrl(mContext, item.getContent()));
        viewHolder.setOnClickListener(R.id.iv_shield, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Only the row view and the position mean anything here; the parent is null
                    // and the id is -1. The position is read when the click happens, not when the
                    // row is bound, and nothing happens if no listener was supplied.
                    mItemClickListener.onItemClick(null, viewHolder.convertView, viewHolder.getAdapterPosition(), -1);
                }
            }
        });
    }
}
