package app.feature.main.module.circle.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.bean.PhotoAlbumResult;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.List;

import app.utils.ResourceUtils;

/**
 * A circle's albums: cover, name and photo count per row.
 */
public class AlbumListAdapter extends BaseAdapter {

    private final Context context;
    private final List<PhotoAlbumResult> albums;

    public AlbumListAdapter(Context context, List<PhotoAlbumResult> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public PhotoAlbumResult getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            int pad = ResourceUtils.dpToPx(10.0F);
            row.setPadding(pad, pad, pad, pad);
            int size = ResourceUtils.dpToPx(60.0F);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(context);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
        }
        PhotoAlbumResult album = getItem(position);
        ImageLoader.getInstance().loadImage(context, (ImageView) row.getChildAt(0), album.getCoverUrl());
        ((TextView) row.getChildAt(1)).setText(album.getAlbumName() + " (" + album.getPhotoNum() + ")");
        return row;
    }
}
