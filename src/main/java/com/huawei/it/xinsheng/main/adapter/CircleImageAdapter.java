package com.huawei.it.xinsheng.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.List;

/** A circle album's photos in a grid, each its thumbnail (ldPhotoUrl). */
public class CircleImageAdapter extends BaseAdapter {
    private final Context context;
    private final List<PhotoResult> photos;

    public CircleImageAdapter(Context context, List<PhotoResult> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = photos.get(position).getLdPhotoUrl();
        if (url != null) {
            ImageLoader.getInstance().loadImage(context, image, url);
        }
        return image;
    }
}
