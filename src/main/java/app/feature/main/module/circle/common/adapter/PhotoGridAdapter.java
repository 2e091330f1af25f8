package app.feature.main.module.circle.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

/**
 * The thumbnails of an album's photos.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private final Context context;
    private List<PhotoResult> photos;

    public PhotoGridAdapter(Context context, List<PhotoResult> photos) {
        this.context = context;
        this.photos = photos == null ? new ArrayList<PhotoResult>() : photos;
    }

    public void refreshData(List<PhotoResult> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public PhotoResult getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = ResourceUtils.dpToPx(100.0F);
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        }
        ImageLoader.getInstance().loadImage(context, image, getItem(position).getLdPhotoUrl());
        return image;
    }
}
