/*
 * Adapter that feeds a recycling pager with one full-size image per advertisement. In loop mode it
 * reports Integer.MAX_VALUE positions and maps each one back into the list by remainder, so the
 * pager can keep scrolling; otherwise the count equals the list size. Views are reused through a
 * ViewHolder stored as the tag of a FrameLayout wrapper.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;

import widget.banner.pager.adapter.base.RecyclingViewAdapter;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.List;

/**
 * <p>Title: AdvAutoImageAdapter.java</p>
 */
public class AdvAutoImageAdapter extends RecyclingViewAdapter {

    private Context context;
    private List<AdvForumResult> listAdvForumResult;
    private int size;
    private boolean isInfiniteLoop;

    public AdvAutoImageAdapter(Context context, List<AdvForumResult> listAdvForumResult, boolean isInfiniteLoop) {
        this.context = context;
        this.listAdvForumResult = listAdvForumResult;
        // The size is captured once, so later changes to the list do not affect the count or the
        // position mapping.
        this.size = listAdvForumResult.size();
        this.isInfiniteLoop = isInfiniteLoop;
    }

    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : size;
    }

    /**
     * Maps an adapter position to an index in the data list when looping infinitely.
     */
    public int getPosition(int position) {
        // For example, with 3 ads, position 7 maps to 7 % 3 = 1, the second ad.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        ViewHolder holder;

        // With no data, the convertView passed in is returned unchanged, and it may be null.
        if (listAdvForumResult == null || listAdvForumResult.size() == 0) {
            return convertView;
        }
        // A new view starts with the placeholder image and uses FIT_XY, so the picture fills the
        // frame and may be stretched if its aspect ratio differs.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = new FrameLayout(context);
            holder.imageView = new ImageView(context);
            ((FrameLayout) convertView).addView(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setImageResource(R.drawable.video_loading_default);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdvForumResult adv = listAdvForumResult.get(getPosition(position));
        if (adv != null) {
            // A null entry skips loading, so a recycled view keeps the image it last showed.
            ImageLoader.getInstance().loadImage(context, holder.imageView, adv.img_url, R.drawable.video_loading_default, R.drawable.video_loading_fail);
        }
        return convertView;
    }

    public static class ViewHolder {

        public ImageView imageView;

        /**
         * The private constructor limits holder creation to the enclosing adapter.
         */
        private ViewHolder() {
        }
    }
}
