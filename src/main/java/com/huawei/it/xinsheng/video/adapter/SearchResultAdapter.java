/*
 * Shows video search results as list rows with a thumbnail, a title, a duration text and a watch
 * count. The caller supplies the inflater and the result list, and the adapter keeps both by
 * reference. getView reuses rows through a ViewHolder tag and applies night styling when a row is
 * first inflated in mode "1". On each bind it refills the texts and starts an asynchronous
 * thumbnail load. Thumbnails fade in only the first time each URI finishes loading, tracked in a
 * static list that every instance of this adapter shares.
 */
package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoItemObj;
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
 * 视频搜索结果列表Adapter
 */
public class SearchResultAdapter extends BaseAdapter {
    /**
     * Comes from the caller rather than from the context, so rows inflate with the caller's
     * inflater.
     */
    private LayoutInflater          inflater  = null;
    private ImageLoader             imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener             animateFirstListener  = new AnimateFirstDisplayListener();
    private ArrayList<VideoItemObj> resultList;
    private DisplayImageOptions     options;
    /**
     * Compared with "1" when a row is inflated; it must be non-null or that comparison throws.
     */
    private String dis_mode;
    /**
     * Used here only to read the night title colour.
     */
    private Context context;

    public SearchResultAdapter(LayoutInflater inflater,
            ArrayList<VideoItemObj> resultList,Context context,String dis_mode) {
        this.inflater = inflater;
        this.resultList = resultList;
        // 下载无图片时默认显示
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
        
        this.dis_mode = dis_mode;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts directly from the list, so the adapter expects a non-null list from construction
        // on.
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the result list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHodler hodler;
        if (view == null) {
            // Inflated with a null parent, so the row root's XML layout params are not applied and
            // the list supplies default ones.
            view = inflater.inflate(R.layout.title_search_result, null);
            hodler = new ViewHodler();
            hodler.img_pic_url = (ImageView) view
                    .findViewById(R.id.img_pic_url);
            hodler.tv_title = (TextView) view.findViewById(R.id.textView_title);
            hodler.tv_time = (TextView) view.findViewById(R.id.tvw_time);
            hodler.tv_play_count = (TextView) view
                    .findViewById(R.id.tvw_play_count);
            
            // Night background and title colour are set once per inflated view; with the mode
            // fixed, every recycled row already has them.
            if (dis_mode.equals("1")){
                view.setBackgroundResource(R.drawable.night_listview_selector);
                hodler.tv_title.setTextColor(context.getResources().getColor(R.color.night_dark_black));
            }
            view.setTag(hodler);
        } else {
            hodler = (ViewHodler) view.getTag();
        }
        if (resultList != null && resultList.size() > 0) {
            // The small image id serves as the image URI; a null or empty one shows the default
            // drawable set in the options.
            String uri = resultList.get(position).getSmallImgId();
            // 利用UniversalImageLoader异步加载季图片
            imageLoader.displayImage(uri, hodler.img_pic_url, options,
                    animateFirstListener);
            // Every text is replaced on each bind, so a recycled row never shows a previous
            // result's values.
            hodler.tv_title.setText(resultList.get(position).getTitle());
            hodler.tv_time.setText(resultList.get(position).getLongTime());
            hodler.tv_play_count.setText(resultList.get(position).getWatchNum());
        }
        return view;
    }

    /* 表项ViewHolder */
    static class ViewHodler {
        ImageView img_pic_url;
        TextView  tv_title;
        TextView  tv_time;
        TextView  tv_play_count;
        TextView  tv_collection_count;
    }

    /* 加载图片 */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {
        /**
         * Static, so one record serves all instances; each URI that completes once stays listed
         * for the life of the process.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // The first completion of a URI fades in over 500 ms; later loads of the same
                // image appear without animation.
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
