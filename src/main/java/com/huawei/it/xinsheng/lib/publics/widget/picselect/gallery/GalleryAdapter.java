/*
 * Feeds a picture grid whose first cell is a camera entry and whose other cells show PictureResult
 * items, so adapter position p maps to results index p - 1. The pictures come from one album
 * chosen by index, or from all albums joined in order through changeData(-1). The PictureResult
 * objects are shared with the albums, so checked state set on them is seen in both.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.ArrayList;

import app.utils.ResourceUtils;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PictureResult> results = new ArrayList<>();
    private ArrayList<PhotoAlbumResult> albumResults = new ArrayList<>();

    public GalleryAdapter(ArrayList<PhotoAlbumResult> albumResults, Context context, int index) {
        this.albumResults = albumResults;
        // An index at or beyond the album count leaves results empty, giving only the camera cell.
        // Only changeData accepts -1.
        if (index < albumResults.size())
            this.results = albumResults.get(index).getPaths();
        this.context = context;
    }

    public void changeData(int index) {
        if (index == -1) {
            // 显示全部相册的图片
            this.results = new ArrayList<>();
            for (PhotoAlbumResult bean : albumResults)
                this.results.addAll(bean.getPaths());
        } else
            results = albumResults.get(index).getPaths();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra cell holds the camera entry, e.g. five pictures give six cells.
        return results.size() + 1;
    }

    @Override
    public PictureResult getItem(int position) {
        // Position 0 is the camera cell and has no picture, so callers must expect null.
        if (position == 0)
            return null;
        else
            return results.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = ResourceUtils.inflate(context, R.layout.pic_browser_gridview_item);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.selectedMark = (CheckBox) convertView.findViewById(R.id.selectMark);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.image.getLayoutParams();
        // Cells are squares a quarter of the screen width, e.g. 1080 pixels wide gives 270 by 270.
        // They are set on every bind because the grid reuses views.
        params.width = params.height = ScreenManager.getWidth(this.context) / 4;
        viewHolder.image.setLayoutParams(params);
        if (0 == position) {
            // 第一项为拍照入口
            viewHolder.selectedMark.setVisibility(View.GONE);
            viewHolder.image.setImageResource(R.drawable.photo_select_camear_icon);
        } else {
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageSimple(context, viewHolder.image, "file://" + results.get(position - 1).getPath());
            viewHolder.selectedMark.setChecked(results.get(position - 1).isChecked());
            // The tag holds the results index, not the adapter position, so a checkbox handler can
            // index results directly.
            viewHolder.selectedMark.setTag(position - 1);
        }
        return convertView;
    }

    public void setCheck(int position, boolean isCheck) {
    }

    public static class ViewHolder {
        ImageView image;
        CheckBox selectedMark;
    }
}
