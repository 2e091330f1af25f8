/*
 * Shows the user's custom emoticons followed by one trailing add cell, and lets the user toggle
 * selection in edit mode. getItemCount is always the data size plus one, and position datas.size()
 * is the add cell, which opens the album. The add cell is hidden in edit mode or once
 * MAX_USER_EMOJI items exist. In edit mode, a tap on an emoticon flips its selected flag, adds it
 * to or removes it from the caller's selectdatas list, redraws the check mark and reports the new
 * state. Outside edit mode, taps on emoticons do nothing.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.SquareImageView;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.io.File;
import java.util.List;

import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * At 50 emoticons the add cell is hidden, so no further one can be added from this grid.
     */
    private static final int MAX_USER_EMOJI = 50;// Maximum number of new expressions
    private final Context context;
    private List<Emoticon> datas;
    /**
     * Owned by the caller, who sees every add and remove made by the click handler.
     */
    private List<Emoticon> selectdatas;
    private Boolean edit_mode=false;
    private OnItemClickListener onItemClickListener;

    public RecyclerAdapter(Context context, List<Emoticon> datas, List<Emoticon> selectdatas) {
        this.context = context;
        this.datas = datas;
        this.selectdatas = selectdatas;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position equal to the size is the add cell: with 3 emoticons, positions 0 to 2 show
        // images and 3 shows the add button.
        if (datas.size() == position) {
            holder.iv_emoticon_icon.setImageResource(R.drawable.icon_custom_emoji_big_add);
            holder.iv_emoticon_selected.setVisibility(View.GONE);
            // The cell stays in the list but its container is hidden, so the slot shows nothing in
            // edit mode or at the limit.
            if (datas.size() < MAX_USER_EMOJI && !edit_mode)
                holder.fl_container.setVisibility(View.VISIBLE);
            else
                holder.fl_container.setVisibility(View.GONE);
        } else {
            holder.fl_container.setVisibility(View.VISIBLE);
            Emoticon emoticon=datas.get(position);
            File file = new File(emoticon.getPath());
            // The image is loaded only if the file exists; otherwise the holder's image is
            // cleared.
            if (file.exists()){
                ImageLoader.getInstance().loadImage(context,holder.iv_emoticon_icon,emoticon.getPath());
            } else {
                holder.iv_emoticon_icon.setImageDrawable(null);
            }
            // Check marks show only in edit mode and are drawn from the emoticon's stored flag, so
            // the state survives view recycling.
            holder.iv_emoticon_selected.setVisibility(edit_mode? View.VISIBLE:View.GONE);
            int resid = datas.get(position).getSelected() ? R.drawable.icon_image_selected : R.drawable.icon_image_unselect;
            holder.iv_emoticon_selected.setImageResource(resid);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ResourceUtils.inflate(context, R.layout.user_define_emoticon_item);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add cell, so an empty list still shows one item.
        return datas.size()+1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_emoticon_selected;
        private SquareImageView iv_emoticon_icon;
        private View fl_container;

        public ViewHolder(View itemView) {
            super(itemView);
            fl_container = itemView.findViewById(R.id.fl_container);
            iv_emoticon_selected = itemView.findViewById(R.id.iv_emoticon_selected);
            iv_emoticon_icon = itemView.findViewById(R.id.iv_emoticon_icon);
            iv_emoticon_icon.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: itemView");
                // The position is read at click time rather than captured at bind, so it matches
                // the current layout after recycling.
                final int position = getLayoutPosition();
                if (datas.size() == position) {
                    GalleryHelper.openAlbum(context);
                } else if(edit_mode) {
                    // The flag is flipped first, and its new value then decides whether
                    // selectdatas gains or loses the item and which icon is shown.
                    datas.get(position).setSelected(!datas.get(position).getSelected());
                    if(datas.get(position).getSelected()) {
                        selectdatas.add(datas.get(position));
                    }
                    else{
                        selectdatas.remove(datas.get(position));
                    }
                    int resid = datas.get(position).getSelected() ? R.drawable.icon_image_selected : R.drawable.icon_image_unselect;
                    iv_emoticon_selected.setImageResource(resid);
                    // The listener gets the new selected state, not the position.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(datas.get(position).getSelected());
                }
                }
            });
        }


    }

    /**
     * This only changes what later binds draw, and the caller must refresh the list for visible
     * cells to update.
     */
    public void setEditMode(Boolean edit_mode) {
        this.edit_mode = edit_mode;
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(boolean isSelected);
    }

    /**
     * 将点击事件监听器赋值给onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
