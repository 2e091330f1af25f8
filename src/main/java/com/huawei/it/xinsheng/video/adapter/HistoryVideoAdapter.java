/*
 * Binds the user's video history entries to list rows, each with a title, a progress text, a
 * thumbnail and an optional selection check box. The constructor keeps a reference to the caller's
 * list and builds one image option set. That set shows the same loading drawable while loading,
 * for an empty URI and on failure, and caches in memory and on disk. getView reuses rows through a
 * ViewHolder stored in the row tag and fills it from the item's result. The mode set by changeMode
 * decides the check box, and the display mode given at construction decides night styling.
 */
package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.bean.PersonalResultItem;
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
 * 视频记录Adapter
 * 
 * @category 视频记录Adapter
 */
public class HistoryVideoAdapter extends BaseAdapter {
    /** 适配器上下文 */
    private Context                 context;

    /** 视频列表 */
    private ArrayList<PersonalResultItem> items;
    /** 加载候选列表项 */
    private LayoutInflater          inflater;
    private DisplayImageOptions     options;                                  // 默认下载图片配置
    /**
     * getView handles only 0 and 1; any other value leaves the check box as the recycled row had
     * it.
     */
    private int                     mode        = 0;                          // 显示模式
    private ImageLoader             imageLoader = ImageLoader.getInstance();
    /**
     * One listener serves every row, and its fade-in record is static, so all adapters of this
     * class share it.
     */
    private ImageLoadingListener             animateFirstListener  = new AnimateFirstDisplayListener();
    /**
     * Compared with "1" in getView to choose night styling; it must be non-null or that comparison
     * throws NullPointerException.
     */
    private String            dis_mode;

    public HistoryVideoAdapter(Context c, ArrayList<PersonalResultItem> items,String dis_model) {
        context = c;
        this.items = items;
        inflater = LayoutInflater.from(context);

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
        
        this.dis_mode= dis_model;
    }

    /**
     * 切换显示模式
     * 
     * @param mode
     *            显示模式，0表示隐藏选择框；1表示显示选择框
     */
    public void changeMode(int mode) {
        // Rows already on screen keep their old check box state until they are bound again, for
        // example after notifyDataSetChanged.
        this.mode = mode;

    }

    @Override
    public int getCount() {
        // Counts straight from the caller's list, so the list must be non-null for the adapter to
        // be used at all.
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids shift whenever entries are added or removed.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_history, null);
            
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.cb = (CheckBox)convertView.findViewById(R.id.selectedMark);
            holder.img_pic_url = (ImageView) convertView
                    .findViewById(R.id.img_pic_url);
            holder.schedule = (TextView) convertView.findViewById(R.id.schedule);

            // Night styling is applied only when a row is first inflated; because dis_mode is
            // fixed at construction, every recycled row already carries it.
            if (dis_mode.equals("1")){
                convertView.setBackgroundResource(R.drawable.night_listview_selector);
                holder.title.setTextColor(context.getResources().getColor(R.color.night_dark_black));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are filled only for a non-empty list; otherwise the view is returned as inflated or
        // recycled.
        if (items != null && items.size() > 0) {
            PersonalResult result = items.get(position).getResult();

            if (mode == 0) {
                holder.cb.setVisibility(View.GONE);
            } else if (mode == 1) {
                holder.cb.setVisibility(View.VISIBLE);
                // The checked state comes from the item, not the view, so a recycled box never
                // keeps another row's tick.
                holder.cb.setChecked(items.get(position).isCheckedStatus());
            }

            holder.title.setText(result.getTitle());

            String curTime = result.getrTime();
            // A null value and the literal text "null" both fall back to zero time; e.g. rTime
            // null and tTime "01:20:00" shows "00:00:00/01:20:00".
            if (curTime == null || curTime.equals("null")) {
                curTime = "00:00:00";
            }
            holder.schedule.setText(curTime + "/" + result.gettTime());
            imageLoader.displayImage(result.getUrl(), holder.img_pic_url,
                    options, animateFirstListener);
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView  title;
        public CheckBox  cb;

        public ImageView img_pic_url;
        public TextView  schedule;
    }

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Static and synchronized, so every URI that finishes loading once stays listed for the
         * life of the process; the list grows by one entry per distinct image and is never cleared
         * here.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            // A null bitmap skips the animation and is not recorded, so a later successful load
            // can still fade in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first completed load of a URI fades in over 500 ms; later loads of the
                // same URI, e.g. when scrolling back, appear without animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
