package com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.video.util.VideoImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The older lists' image loader: pictures by URL through Universal Image Loader, local video
 * thumbnails through the current VideoImageLoader; the placeholder shows until each is loaded.
 */
public final class ImageManager2 {
    private final Context context;

    private ImageManager2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageManager2 from(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
        return new ImageManager2(context);
    }

    public void displayImage(ImageView imageView, String url, int placeholder) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
            .showImageForEmptyUri(placeholder).showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true)
            .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /** Shows the frame at second of the local video at path, scaled to width x height. */
    public void displayVideoImage(ImageView imageView, String path, int width, int height, int placeholder,
        int second) {
        VideoImageLoader.getInstance(context).display(imageView, path, width, height, placeholder, second);
    }
}
