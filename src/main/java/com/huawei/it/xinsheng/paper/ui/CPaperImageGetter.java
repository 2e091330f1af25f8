/*
 * Html.ImageGetter for paper articles: it hands Html an immediate placeholder URLDrawable, then
 * fetches the real picture through Universal Image Loader. When the load completes, the
 * placeholder's content is swapped for the bitmap, sized to fit the screen width minus padding on
 * both sides. The TextView's text is then set again so the new bounds are laid out. A source
 * containing "video" is treated as a video. Its image URL is the part before "::::", and a play
 * overlay is added to the loaded bitmap. With no separator, only a static play icon is returned.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.util.BitmapUtil;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * <b>功能描述：</b>显示报刊内容里面图片的ImageGetter <br> 
 */
public class CPaperImageGetter implements Html.ImageGetter
{

    /**
     * 日志标签
     */
    private static final String TAG = "CPaperImageGetter";
    
    /**
     * 显示Html的TextView 
     */
    private SelectableTextView textView;
    
    /**
     * 上下文
     */
    private Context context;
    
    /**
     * 获取windows信息
     */
    private DisplayMetrics dm;
    
    /**
     * 窗口管理
     */
    private WindowManager manager;
    
    /**
     * 内边距
     */
    private int paddingSize = 0;
    
    /**
     * 异步加载图片的Option
     */
    private DisplayImageOptions options = null;
    
    /**
     * 构造ImageGetter(获取显示Html文件的Context和TextView)
     * @param context 显示Html文件的Context
     * @param textView 显示Html文件的TextView
     */
    public CPaperImageGetter(Context context, SelectableTextView textView)
    {
        this.context = context;
        this.textView = textView;
        // The density read here later scales loaded non-video bitmaps inside URLDrawable.
        this.dm = context.getResources().getDisplayMetrics();
        this.manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // This padding is subtracted twice, once per side, from the display width whenever a width
        // cap is computed.
        paddingSize = (int) context.getResources().getDimension(R.dimen.padding_13);
        
        // Loaded bitmaps are cached in memory and on disc, and decoded as RGB_565, which uses 2
        // bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }

    /**
     * 重写Html.ImageGetter的getDrawable方法
     * source为Html中图片标签的地址，就是图片的url；
     * 视频地址中"::::"之前的部分为要加载的图片url。
     */
    @Override
    public Drawable getDrawable(String source)
    {
        String urlImage = source;
        String type = "image";
        Resources res = context.getResources();
        int iconId = R.drawable.paper_image_default;
        
        // The match is a plain substring test, so "video" anywhere in the source, URL path
        // included, switches to the video placeholder and overlay.
        if (source.contains("video"))
        {
            type = "video";
            iconId = R.drawable.video_play_image_default;
        }
        
        // Html keeps this same object, so a later setDrawable on it replaces what the span shows
        // without a new ImageGetter call.
        URLDrawable drawable = new URLDrawable(res.getDrawable(iconId));
        
        Drawable drawable1 = drawable;
        try
        {
            
            if (source.contains("video"))
            {
                // Example: "video/cover.jpg::::clip" gives index 15, and "video/cover.jpg" is
                // loaded as the thumbnail.
                int index = urlImage.indexOf("::::");
                if (index == -1)
                {
                    // This returns a plain resource drawable, not a URLDrawable, so no
                    // asynchronous load starts for this source.
                    return getRealDrawable(textView.getResources().getDrawable(R.drawable.video_play_image_default));
                }
                urlImage = urlImage.substring(0, index);
            }
            
            new AsnyTaskImageLoader(drawable, type).loadingUrl(urlImage);
        }
        catch (OutOfMemoryError err)
        {
            XSLog.e(TAG, "getDrawable OutOfMemoryError:", err);
        }
        
        return drawable1;
    }
    
    /**
     * 获取按照物理分辨率后的图片尺寸
     * @param drawable 对应的图片Drawable
     * @return 实际图片尺寸大小
     */
    private Drawable getRealDrawable(Drawable drawable)
    {
        // A resource drawable's intrinsic size is already in pixels. Example: 1000x500 with a 720 px
        // screen and 26 px padding gives dmWidth 668, so the result is 668x334. A 400x200 image
        // keeps that size.
        int inImgWidth = drawable.getIntrinsicWidth();
        int inImgHeight = drawable.getIntrinsicHeight();
        
        int dmWidth = manager.getDefaultDisplay().getWidth() - paddingSize * 2;
        
        int width = inImgWidth;
        int height = inImgHeight;
        
        // The comparison uses >=, so an image exactly as wide as the cap keeps its size. Height is
        // multiplied before the integer division to keep precision.
        if (inImgWidth >= dmWidth)
        {
            width = dmWidth;
            height = width * inImgHeight / inImgWidth;
        }
        
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
    
    /**
     * 加载视频时加上贴图的方式
     * @param savePath 图片源路径
     * @return 带有播放按钮图标的Drawable
     */
    private Drawable combine(String savePath){
        // Decodes the file at the given path and combines it with the play-button bitmap, the same
        // way the Bitmap overload does.
        Bitmap bitmap = BitmapFactory.decodeFile(savePath);
        Bitmap warterMark = BitmapUtil.drawable2Bitmap(context.getResources().getDrawable(R.drawable.video_card_play));
        Bitmap mBitmap = BitmapUtil.combineBitmap(bitmap, warterMark);
        return  new BitmapDrawable(context.getResources(), mBitmap);
    }
    
    /**
     * 加载视频时加上贴图的方式
     * @param bitmap 图片的Bitmap对象
     * @return 带有播放按钮图标的Drawable
     */
    private Drawable combine(Bitmap bitmap)
    {
        Bitmap warterMark = BitmapUtil.drawable2Bitmap(context.getResources().getDrawable(R.drawable.video_card_play));
        Bitmap mBitmap = BitmapUtil.combineBitmap(bitmap, warterMark);
        return  new BitmapDrawable(context.getResources(), mBitmap);
    }
    
    /**
     * 异步加载图片逻辑的封装
     */
    private class AsnyTaskImageLoader
    {
        /**
         * 图片加载控件
         */
        private URLDrawable drawable;
        
        /**
         * 加载图片的类型（视频或者普通图片）
         */
        private String type;
        
        /**
         * 构造函数：传入要显示图片的Drawable对象和类型
         * @param drawable 要显示图片的Drawable对象
         * @param type 加载图片的类型（视频或者普通图片）
         */
        public AsnyTaskImageLoader(URLDrawable drawable, String type)
        {
            this.drawable = drawable;
            this.type = type;
        }
        
        /**
         * 加载url
         * @param uri 要加载图片的url
         */
        public void loadingUrl(String uri)
        {
            // Only onLoadingComplete acts. On failure or cancel, the placeholder stays in place.
            ImageLoader.getInstance().loadImage(uri, options, new ImageLoadingListener()
            {

                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                    // 图片加载开始时的动作
                    
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason FailReason)
                {
                    // 图片加载失败时的动作
                    
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
                {

                    // 图片加载成功后的动作
                    if (bitmap != null)
                    {
                        Drawable oDrawable = null;
                        if (type.equals("video"))
                        {
                            // Video thumbnails keep scale 1, so their combined bitmap is sized
                            // only by the width cap.
                            oDrawable = combine(bitmap);
                        }
                        else
                        {
                            oDrawable = new BitmapDrawable(bitmap);
                            // The scale must be set before setDrawable below, because it is
                            // applied to the intrinsic size there. Example: 300x200 at density 2.0
                            // becomes 600x400 before capping.
                            drawable.scale = dm.density;
                        }
                        drawable.setDrawable(oDrawable);
                        
                        // Setting the same text again makes the TextView re-measure its image
                        // spans and pick up the new bounds.
                        textView.setText(textView.getText());
                    }
                }
                @Override
                public void onLoadingCancelled(String imageUri, View view)
                {
                    // 用户取消加载图片时的动作
                    
                }
            });
        }
        
        
    }
    
    /**
     * 显示图片的Drawable对象
     *
     */
    public class URLDrawable extends BitmapDrawable
    {
        /**
         * 显示图片用的Drawable对象
         */
        private Drawable drawable;
        
        /**
         * 图片固有尺寸的缩放比例（资源图片的尺寸已经是像素）
         */
        private float scale = 1;
        
        /**
         * 构造函数：传入要显示的Drawable对象
         * @param defaultDraw 要显示的Drawable对象
         */
        public URLDrawable(Drawable defaultDraw) 
        {
                setDrawable(defaultDraw);
        }
        
        /**
         * 图片尺寸根据屏幕大小进行适配
         * @param nDrawable 要显示的图片对象
         */
        private void setDrawable(Drawable nDrawable) 
        {
            this.drawable = nDrawable;
            // Scale is 1 except for loaded non-video bitmaps, so the placeholder and video images
            // use their plain intrinsic pixel size.
            int inImgWidth = (int) (drawable.getIntrinsicWidth() * scale);
            int inImgHeight = (int) (drawable.getIntrinsicHeight() * scale);
            
            int dmWidth = manager.getDefaultDisplay().getWidth() - paddingSize * 2;
            
            int width = inImgWidth;
            int height = inImgHeight;
            if (inImgWidth >= dmWidth)
            {
                width = dmWidth;
                height = width * inImgHeight / inImgWidth;
            }
            
            drawable.setBounds(0, 0, width, height);
            // The outer bounds are what the image span measures, so they must match the inner
            // drawable's bounds.
            setBounds(0, 0, width, height);
        }

        
        /**
         * 重写Drawable的draw方法
         */
        @Override
        public void draw(Canvas canvas) 
        {
            drawable.draw(canvas);
        }
    }
}
