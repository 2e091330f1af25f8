package com.huawei.it.xinsheng.circle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.bean.AlbumInfo;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.ArrayList;

/** A circle's albums: each album's cover and name, in the day or night colours ("1" night). */
public class AlbumAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<AlbumInfo> albums;
    private final String nightMode;

    public AlbumAdapter(Activity activity, ArrayList<AlbumInfo> albums, String nightMode, String gid, String groupName,
                        ArrayList<CirclePopedomsResult> popedoms) {
        this.activity = activity;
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
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.common_albumlist, parent, false);
        }
        AlbumInfo album = albums.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_albumlist_name);
        name.setText(album.getAlbumName());
        name.setTextColor(activity.getResources().getColor("1".equals(nightMode) ? R.color.night_dark_black : R.color.black));
        ImageLoader.getInstance().loadImage(activity, (ImageView) convertView.findViewById(R.id.iv_albumlist_img),
                album.getCoverUrl());
        return convertView;
    }
}
