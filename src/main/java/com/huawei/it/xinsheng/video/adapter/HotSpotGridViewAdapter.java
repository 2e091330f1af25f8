/*
 * Feeds one grid of hot-spot videos, each cell showing a thumbnail, a title and a duration text.
 * HotSpotLVAdapter creates one of these per ViewPager page and passes its day or night mode string
 * down. getView reuses cells through a ViewHolder tag and scales the thumbnail height to the
 * screen height. It starts an asynchronous image load, then sets the title colour and text size on
 * every bind, so a recycled cell always matches the current item and mode. Thumbnails fade in only
 * the first time each URI completes, tracked in a static list.
 */
package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.video.bean.cateVideoResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 视频精彩热点ListView组件中，GridView组件Adapter
 */
public class HotSpotGridViewAdapter extends BaseAdapter {
    /** 适配器上下文 */
    private Context context;
    private ArrayList<cateVideoResult> listData;
    /**
     * Read in getView for the screen height, which scales the thumbnail, and the screen width,
     * which picks the title size.
     */
    private DisplayMetrics dis;
    /**
     * Divides a pixel dimension in getView to turn it back into its dp figure.
     */
    private float density;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions options;
    /**
     * "0" selects the day title colour in getView and any other value the night colour. The
     * constructor overwrites this default, and a null mode would throw at that comparison.
     */
    private String dis_mode = "0";

    public HotSpotGridViewAdapter(Context c,
            ArrayList<cateVideoResult> listData, String mode) {
        context = c;
        this.listData = listData;
        dis_mode = mode;
        dis = context.getResources().getDisplayMetrics();
        density = dis.density;

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.video_loading_default) // resource
                                                                                        // or
                                                                                        // drawable
                .showImageForEmptyUri(R.drawable.video_loading_default) // resource
                                                                        // or
                                                                        // drawable
                .showImageOnFail(R.drawable.video_loading_default) // resource
                                                                   // or
                                                                   // drawable
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        // A null list reports zero cells so the grid draws nothing; getItem and getView still
        // assume a non-null list.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int pos) {
        return listData.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hotspot_grid_item, null);
            vh.pre_img = (ImageView) convertView.findViewById(R.id.hot_pre_img);
            vh.title = (TextView) convertView.findViewById(R.id.hot_item_title);
            vh.time = (TextView) convertView.findViewById(R.id.hot_item_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        /* 动态计算ImageView高度 */
        float height = context.getResources().getDimension(
                R.dimen.hp_recommend_image_height)
                * 2 / density;
        // The dimension in pixels times 2 over density is twice its dp value, then scaled to a
        // 1280-pixel reference height; e.g. 150 px at density 1.5 gives 200, and on a
        // 1920-pixel-tall screen 200 * 1920 / 1280 = 300 px.
        int mHeight = (int) ((height * dis.heightPixels) / 1280);
        // Changes the ImageView's existing layout params in place, which the next layout pass
        // picks up.
        vh.pre_img.getLayoutParams().height = mHeight;

        /* 加入数据 */
        cateVideoResult hs = listData.get(position);
        // The small image id is used directly as the image URI; a null or empty one shows the
        // loading drawable through showImageForEmptyUri.
        String uri = listData.get(position).getSmallImgId();
        // 利用UniversalImageLoader异步加载季图片
        imageLoader.displayImage(uri, vh.pre_img, options, animateFirstListener);
        vh.title.setText(hs.getTitle());
        vh.time.setText(hs.getLongTime());
        
        // Colour is set on every bind, not only at inflation, so a cell recycled from a grid in
        // the other mode is recoloured.
        if (dis_mode.equals("0")){
        	vh.title.setTextColor(context.getResources().getColor(R.color.recommend_title_color));
        }else{
        	vh.title.setTextColor(context.getResources().getColor(R.color.night_dark_black));
        }
               
        float size ;
        // Only a width of exactly 1080 pixels uses the home page title size; every other width,
        // larger ones included, uses the show-list size.
        if (dis.widthPixels == 1080) {
                size = context.getResources().getDimension(
                        R.dimen.textsize_homepage_title);
        }else{
        	 size = context.getResources().getDimension(
                     R.dimen.textsize_showlist);
        }

        // getDimension already returns pixels, so applying the size in px keeps it from being
        // scaled a second time.
        vh.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        return convertView;
    }

    /* 表项ViewHolder */
    class ViewHolder {
        ImageView pre_img;
        TextView  title;
        TextView  time;
    }

    /* 加载图片 */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {
        /**
         * Static inside this listener class, so an image faded in by any grid is remembered across
         * all grids and pages built by this adapter class.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // The first completion of a URI fades in over 500 ms and records it; a null bitmap
                // is neither animated nor recorded.
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
