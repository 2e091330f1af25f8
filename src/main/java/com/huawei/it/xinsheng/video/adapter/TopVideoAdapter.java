/*
 * Supplies the top banner pages for a ViewPager, each a layout holding an image and a loading
 * spinner. The image loads asynchronously from the item's little preview image URI.
 * instantiateItem inflates and adds the page, destroyItem removes it, and isViewFromObject matches
 * the two by identity because the page view itself is the key. A tap on any page starts VideoPlay
 * with the info id of the item at VideoFragment.currentItem, so the fragment must keep that index
 * in step with the pager. saveState returns null and restoreState does nothing, so no pager state
 * is kept.
 */
package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.video.Fragment.VideoFragment;
import com.huawei.it.xinsheng.video.activity.VideoPlay;
import com.huawei.it.xinsheng.video.bean.TopVideoResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 
 * ViewPager使用的Adapter，显示滚动图片
 */
public class TopVideoAdapter extends PagerAdapter {
    /** 视频列表 */
    private ArrayList<TopVideoResult> m_list;
    /** 加载图形工具 */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /** 适配器上下文 */
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public TopVideoAdapter(Context context, LayoutInflater inflater,
            ArrayList<TopVideoResult> m_resultList) {
        this.context = context;
        this.inflater = inflater;
        this.m_list = m_resultList;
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

    /**
     * A null list gives zero pages.
     */
    public int getCount() {
        return m_list == null ? 0 : m_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the inflated page as its key object.
        return view == object;
    }

    /**
     * Removes the same view that instantiateItem added and returned as the key.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated against the pager with attachToRoot false, so it gets the pager's layout params
        // but is added by hand below.
        View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
                false);
        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) imageLayout
                .findViewById(R.id.loading);

        // 利用UniversalImageLoader异步加载季图片
        String littlePreImg = m_list.get(position).getLittlePreImg();
        imageLoader.displayImage(littlePreImg, imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The spinner appears when loading starts and is hidden on failure or
                        // completion, so it disappears whether or not a bitmap arrives.
                        spinner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                            FailReason failReason) {
                        spinner.setVisibility(View.GONE);

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                            Bitmap loadedImage) {
                        spinner.setVisibility(View.GONE);
                    }
                });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(context, VideoPlay.class);
                // The index comes from VideoFragment.currentItem, not from this page's position,
                // and the "" + turns the id into a String extra.
                intent.putExtra("id",
                        "" + m_list.get(VideoFragment.currentItem).getInfoId());
                context.startActivity(intent);
            }
        });

        ((ViewPager) view).addView(imageLayout, 0);
        // The page view doubles as the key object that destroyItem and isViewFromObject receive.
        return imageLayout;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is saved, so the empty restoreState has nothing to
        // read.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }
}
