/*
 * Lists contacts in a RecyclerView, with each row showing the avatar from avatarUrl and the
 * maskName text. A tap passes the row's position to the OnItemClickListener, if one is set. The
 * constructor keeps the caller's list by reference, so changes to it only show after the adapter
 * is notified.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.news.bean.ContactBean;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.List;

import app.utils.ResourceUtils;

public class KeyboardAtRecyclerAdapter extends RecyclerView.Adapter<KeyboardAtRecyclerAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private static final int MAX_USER_EMOJI = 50;
    /**
     * May be null, in which case getItemCount reports 0 and no rows are bound.
     */
    private List<ContactBean.ContactData> contactDataList;

    private OnItemClickListener onItemClickListener;

    private final Context context;

    public KeyboardAtRecyclerAdapter(Context context, List<ContactBean.ContactData> contactDataList) {
        this.context = context;
        this.contactDataList = contactDataList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageLoader.getInstance().loadImage(context,holder.rv_photo,contactDataList.get(position).avatarUrl);
        holder.tv_name.setText(contactDataList.get(position).maskName);

        // The listener captures the position given at bind time and is replaced on each bind, so a
        // recycled row reports the position it now shows.
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.i(TAG,"View onClick position="+position);
                // With no listener set, a tap is only logged.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ResourceUtils.inflate(context, R.layout.layout_keybord_at_item);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contactDataList == null ? 0 : contactDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundView rv_photo;
        private TextView tv_name;
        private View ll_container;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_container = itemView.findViewById(R.id.ll_container);
            rv_photo = itemView.findViewById(R.id.rv_photo);
            tv_name=itemView.findViewById(R.id.tv_name);
        }
    }


    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row's position, which is an index into the list passed to the
         * constructor.
         */
        void onItemClick(int position);
    }

    /**
     * 将点击事件监听器赋值给onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
