/*
 * Pager adapter that builds one page per PhotoBean: it inflates the page layout, uses the night
 * background when dis_mode is "1", and loads the file at the bean's path through ImageLoader into
 * an ImageView that gains pinch zoom once the bitmap arrives. It reads the list it was given
 * directly, so its count and content follow edits the activity makes to that list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.imagepager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.CustomTarget;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import com.bumptech.glide.request.transition.Transition;

import uk.co.senab.photoview.PhotoViewAttacher;

import app.utils.ResourceUtils;

/**
 * 预览图片适配器
 */
public class ImagePagerAdapter extends PagerAdapter {

    /** 图片列表 */
    private ArrayList<PhotoBean> paths;
    private Context mContext;
    private String dis_mode;

    public ImagePagerAdapter(ArrayList<PhotoBean> paths, Context context, String dis_mode) {
        this.paths = paths;
        this.dis_mode = dis_mode;
        this.mContext = context;
    }

    /**
     * Swaps the backing list without notifying the pager; pages change only after a later
     * notifyDataSetChanged.
     */
    public void changeData(ArrayList<PhotoBean> paths) {
        this.paths = paths;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override public int getCount() {
        return paths.size();
    }

    @Override public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        // 当前位置item_imagepager_layout布局对象
        View view = ResourceUtils.inflate(mContext, R.layout.item_imagepager_layout, container, false);
        // 根据日夜间模式来切换背景
        if ("1".equals(dis_mode)) {
            view.setBackgroundResource(R.color.night);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        // 图片放大缩小控件
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // paths文件路径
        String path = paths.get(position).path;

        int w = ScreenManager.getWidth(mContext);
        int h = ScreenManager.getHeight(mContext);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the file's dimensions are read, without allocating pixels; if the file can't be
        // decoded they come back as -1, so no halving happens.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        // If either side exceeds the screen, the requested size is halved: a 4000x3000 photo on a
        // 1080x1920 screen is requested at 540x960.
        if (width > w || height > h) {
            w /= 2;
            h /= 2;
        }
        // 显示图片
        ImageLoader.getInstance().loadImage(mContext, "file://" + path, new CustomTarget<Bitmap>(w, h) {

            @Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // 为图片添加手势缩放
                PhotoViewAttacher attacher = new PhotoViewAttacher(imageView, true);
                imageView.setImageBitmap(resource);
                attacher.update();
            }

            @Override public void onLoadCleared(Drawable placeholder) {}
        });

        container.addView(view, 0);
        return view;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
