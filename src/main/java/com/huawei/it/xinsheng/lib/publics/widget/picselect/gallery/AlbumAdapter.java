/*
 * Binds a list of PhotoAlbumResult to album rows. Each row shows the name, the picture count, a
 * cover loaded from the first picture and a checkbox mirroring the album's checked flag. The list
 * reference is kept as given, so the caller's later edits show after notifyDataSetChanged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.ArrayList;

import app.utils.ResourceUtils;

public class AlbumAdapter extends BaseAdapter {
    private final ArrayList<PhotoAlbumResult> data;
    private final Context context;

    public AlbumAdapter(Context context, ArrayList<PhotoAlbumResult> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the album object's identity hash, since PhotoAlbumResult does not override
        // hashCode, so an id follows the object rather than its position.
        return data.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // Inflates and caches the row views on first use. Recycled rows reuse the ViewHolder from
        // the tag, so every view below must be reset on each bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = ResourceUtils.inflate(context, R.layout.gallery_album_item_layout);
            viewHolder.albumCover = (ImageView) view.findViewById(R.id.album_cover);
            viewHolder.albumName = (TextView) view.findViewById(R.id.album_name);
            viewHolder.picNum = (TextView) view.findViewById(R.id.pic_num);
            viewHolder.selectedMark = (CheckBox) view.findViewById(R.id.item_selected);
            viewHolder.subline = view.findViewById(R.id.item_subline);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        PhotoAlbumResult bean = data.get(position);
        viewHolder.albumName.setText(data.get(position).getAlbumName());

        // Shows the album's picture count followed by submitPics_part2 ("12 pictures").
        viewHolder.picNum.setText(data.get(position).getPaths().size() + ResourceUtils.getString(R.string.submitPics_part2));
        if (!bean.getPaths().isEmpty())
            ImageLoader.getInstance().loadImageSimple(context, viewHolder.albumCover, "file://" + bean.getPaths().get(0).getPath());
        else
            viewHolder.albumCover.setImageDrawable(null);
        // Hides the divider under the last row only, e.g. with three albums at position 2;
        // INVISIBLE keeps the row height unchanged.
        viewHolder.subline.setVisibility(position == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        viewHolder.selectedMark.setChecked(bean.isChecked());
        return view;
    }

    public static class ViewHolder {
        ImageView albumCover;
        TextView albumName;
        TextView picNum;
        CheckBox selectedMark;
        View subline;
    }
}
