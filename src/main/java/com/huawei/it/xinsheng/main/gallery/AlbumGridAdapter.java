package com.huawei.it.xinsheng.main.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.ArrayList;

/**
 * The older picture picker's grid: the camera cell first, then the photos of the album shown,
 * each with its check box tagged with the photo's index (the picker finds it by that tag).
 */
public class AlbumGridAdapter extends BaseAdapter {
    private final ArrayList<AlbumItem> albums;
    private final Context context;
    private int albumIndex;

    public AlbumGridAdapter(ArrayList<AlbumItem> albums, Context context, int albumIndex) {
        this.albums = albums;
        this.context = context;
        this.albumIndex = albumIndex;
    }

    /** Shows the album at index instead. */
    public void setAlbumIndex(int albumIndex) {
        this.albumIndex = albumIndex;
        notifyDataSetChanged();
    }

    private ArrayList<PhotoItem> photos() {
        return albumIndex < albums.size() ? albums.get(albumIndex).getPhotos() : new ArrayList<PhotoItem>();
    }

    @Override
    public int getCount() {
        return photos().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : photos().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pic_browser_gridview_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.icon);
        CheckBox mark = (CheckBox) convertView.findViewById(R.id.selectMark);
        if (position == 0) {
            mark.setVisibility(View.GONE);
            mark.setTag(null);
            image.setImageResource(R.drawable.photo_select_camear_icon);
        } else {
            PhotoItem photo = photos().get(position - 1);
            mark.setVisibility(View.VISIBLE);
            mark.setChecked(photo.isSelected());
            mark.setTag(position - 1);
            ImageLoader.getInstance().loadImageSimple(context, image, "file://" + photo.getPath());
        }
        return convertView;
    }
}
