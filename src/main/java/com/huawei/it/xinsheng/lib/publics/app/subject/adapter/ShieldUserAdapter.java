/*
 * Binds each ShieldUserBean to an item_shield_user row, showing its mask name and a face image
 * loaded through ImageLoader. Taps on the iv_shield view are forwarded to the listener given to
 * the constructor.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.ShieldUserBean;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import z.td.component.manager.commonadapter.recyclerview.RecyclerCommonAdapter;
import z.td.component.manager.commonadapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class ShieldUserAdapter extends RecyclerCommonAdapter<ShieldUserBean> {
    private AdapterView.OnItemClickListener mItemClickListener;

    public ShieldUserAdapter(
            Context context, List<ShieldUserBean> datas, AdapterView.OnItemClickListener listener) {
        super(context, R.layout.item_shield_user, datas);
        mItemClickListener = listener;
    }

    @Override
    public void convert(final RecyclerViewHolder viewHolder, ShieldUserBean item) {
        viewHolder.setText(R.id.iv_title, item.getMaskName());
        int resuId = R.id.civ_face;
        ImageView headerIv = (ImageView) viewHolder.getView(resuId);
        // Both drawable arguments are the default portrait icon. The Context comes from the
        // ImageView itself rather than from the adapter.
        ImageLoader.getInstance().loadImage(headerIv.getContext(), headerIv, item.getFaceurl(),
                R.drawable.default_protrait_icon_new, R.drawable.default_protrait_icon_new);

        viewHolder.setOnClickListener(R.id.iv_shield, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Uses the same click contract as the card adapter: a null parent, an id of -1
                    // and the position read at click time. Nothing happens when no listener was
                    // supplied.
                    mItemClickListener.onItemClick(null, viewHolder.convertView, viewHolder.getAdapterPosition(), -1);
                }
            }
        });
    }
}
