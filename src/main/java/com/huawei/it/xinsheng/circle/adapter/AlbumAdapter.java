package com.huawei.it.xinsheng.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.circle.bean.AlbumInfo;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.List;

/**
 * The albums of circle gid (groupName), a row each: the cover and the name, in the day ("0") or
 * night ("1") colours. The circle and the user's rights in it come with the list for the rows' owner.
 */
public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private final List<AlbumInfo> albums;
    private final String nightMode;

    public AlbumAdapter(Context context, List<AlbumInfo> albums, String nightMode, String gid, String groupName,
                        List<CirclePopedomsResult> popedoms) {
        this.context = context;
        this.albums = albums;
        this.nightMode = nightMode;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        ImageView cover;
        TextView name;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            cover = (ImageView) row.getChildAt(0);
            name = (TextView) row.getChildAt(1);
        } else {
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setPadding(size / 8, size / 8, size / 8, size / 8);
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setPadding(size / 4, 0, 0, 0);
            row.addView(name);
        }
        AlbumInfo album = albums.get(position);
        name.setText(album.getAlbumName() != null ? album.getAlbumName() : album.getName());
        name.setTextColor("1".equals(nightMode) ? Color.LTGRAY : Color.BLACK);
        String url = album.getCoverUrl() != null ? album.getCoverUrl() : album.getCover();
        if (url != null) {
            ImageLoader.getInstance().loadImage(context, cover, url);
        }
        return row;
    }
}
