package com.huawei.it.xinsheng.main.manager.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import framework.core.common.media.image.storage.StoragePaths;

import image.load.DownloadListener2;
import image.load.ImageLoadListener;
import z.td.component.manager.image.ImageDaoAble;
import z.td.component.manager.image.impl.GlideDownLoadTarget;
import z.td.component.manager.image.impl.GlideImageLoadTarget;

/**
 * The app's one image loader (Glide underneath): pictures into views, with placeholders, into
 * listeners and targets, and downloads to files.
 */
public class ImageLoader implements ImageDaoAble {
    private static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static ImageLoader getImageDao() {
        return getInstance();
    }

    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof android.app.Activity) {
            android.app.Activity a = (android.app.Activity) context;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return true;
    }

    private static Object model(String path) {
        if (path == null) {
            return null;
        }
        // A bare local path is loaded as a file; URLs and content:// URIs as they are.
        if (path.startsWith("/")) {
            return new File(path);
        }
        return path;
    }

    private RequestBuilder<Drawable> request(Context context, String path, int placeholder, int emptyRes, int errorRes) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (emptyRes != 0) {
            options = options.fallback(emptyRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        return Glide.with(context).load(model(path)).apply(options);
    }

    // ---- the calls of the screens: (context, view, url) with optional placeholders ----

    public void loadImage(Context context, ImageView imageView, String url) {
        loadImageSimple(context, imageView, url);
    }

    public void loadImage(Context context, ImageView imageView, String url, int placeholder, int errorRes) {
        loadImagePlaceholder(context, imageView, url, placeholder, errorRes, errorRes);
    }

    public void loadImage(Context context, ImageView imageView, String url, int placeholder, int emptyRes, int errorRes) {
        loadImagePlaceholder(context, imageView, url, placeholder, emptyRes, errorRes);
    }

    /** The long is a cache period in minutes: the picture is fetched anew once per period. */
    public void loadImage(Context context, ImageView imageView, String url, long cacheMinutes) {
        loadImage(context, imageView, url, 0, 0, cacheMinutes);
    }

    /** As loadImage with a cache period, showing placeholder while loading and errorRes on failure. */
    public void loadImage(Context context, ImageView imageView, String url, int placeholder, int errorRes,
                          long cacheMinutes) {
        if (!canLoad(context) || imageView == null) {
            return;
        }
        long period = Math.max(1L, cacheMinutes) * 60_000L;
        request(context, url, placeholder, errorRes, errorRes)
                .signature(new ObjectKey(System.currentTimeMillis() / period))
                .into(imageView);
    }

    public void loadImage(Context context, String url, ImageLoadListener listener) {
        loadImageWithListener(context, url, listener);
    }

    /** The older screens' form: Universal Image Loader's listener, told of the start, the bitmap or the failure. */
    public void loadImage(Context context, final String url,
                          final com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        loadImageWithListener(context, url, new ImageLoadListener() {
            @Override
            public void onLoadStart(String u, Drawable placeDrawable) {
                listener.onLoadingStarted(url, null);
            }

            @Override
            public void onLoadCancel(String u, Drawable target) {
                listener.onLoadingCancelled(url, null);
            }

            @Override
            public void onLoadComplete(String u, Drawable drawable, android.graphics.Bitmap bitmap) {
                listener.onLoadingComplete(url, null, bitmap);
            }

            @Override
            public void onLoadError(String u, Drawable drawable, Throwable e) {
                listener.onLoadingFailed(url, null, null);
            }
        });
    }

    public void loadImage(Context context, String url, Target target) {
        downloadTarget(context, url, target);
    }

    public void loadImage(Context context, String url, boolean isMarkHangSeScene, Target target) {
        loadImageTarget(context, url, isMarkHangSeScene, target);
    }

    public void downloadImage(Context context, String url, String dstPath) {
        downloadImageToFile(context, url, dstPath, null);
    }

    public void downloadImage(Context context, String url, String dstPath, DownloadListener2 listener) {
        downloadImageToFile(context, url, dstPath, listener);
    }

    // ---- ImageDaoAble ----

    @Override
    public void loadImage(Context applicationContext, String originalPath, ImageView imageView) {
        loadImageSimple(applicationContext, imageView, originalPath);
    }

    @Override
    public void downloadImage(Context applicationContext, String originalPath, DownloadListener2 listener) {
        if (!canLoad(applicationContext)) {
            return;
        }
        Glide.with(applicationContext).load(model(originalPath))
                .into(new GlideDownLoadTarget(applicationContext, originalPath, listener));
    }

    @Override
    public void loadImageWithListener(Context applicationContext, String originalPath, ImageLoadListener listener) {
        if (!canLoad(applicationContext)) {
            return;
        }
        Glide.with(applicationContext).load(model(originalPath)).into(new GlideImageLoadTarget(originalPath, listener));
    }

    @Override
    public void loadImageResized(Context applicationContext, ImageView imageView, String originalPath, int placeholder, int errorRes) {
        loadImagePlaceholder(applicationContext, imageView, originalPath, placeholder, errorRes, errorRes);
    }

    @Override
    public void loadImageInto(Context applicationContext, ImageView viewPhotoFrame, String originalPath) {
        if (!canLoad(applicationContext) || viewPhotoFrame == null) {
            return;
        }
        request(applicationContext, originalPath, 0, 0, 0).fitCenter().into(viewPhotoFrame);
    }

    @Override
    public void loadImageTarget(Context applicationContext, String path, boolean isMarkHangSeScene, Target target) {
        if (!canLoad(applicationContext)) {
            return;
        }
        if (isMarkHangSeScene) {
            Glide.with(applicationContext).asFile().load(model(path)).into(target);
        } else {
            Glide.with(applicationContext).load(model(path)).into(target);
        }
    }

    @Override
    public void downloadTarget(Context applicationContext, String path, Target target) {
        if (!canLoad(applicationContext)) {
            return;
        }
        Glide.with(applicationContext).asBitmap().load(model(path)).into(target);
    }

    @Override
    public void loadImageSimple(Context applicationContext, ImageView imageView, String originalPath) {
        if (!canLoad(applicationContext) || imageView == null) {
            return;
        }
        request(applicationContext, originalPath, 0, 0, 0).into(imageView);
    }

    @Override
    public void loadImagePlaceholder(Context applicationContext, ImageView imageView, String originalPath, int placeholder, int emptyRes, int errorRes) {
        if (!canLoad(applicationContext) || imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(originalPath) && emptyRes != 0) {
            imageView.setImageResource(emptyRes);
            return;
        }
        request(applicationContext, originalPath, placeholder, emptyRes, errorRes).into(imageView);
    }

    /** The download target reports to a listener: this one, when the caller gives none. */
    private static final DownloadListener2 NO_LISTENER = new DownloadListener2() {
        @Override
        public void onDownLoadStart(String url) {
        }

        @Override
        public void onDownLoadCancel(String url) {
        }

        @Override
        public void onDownLoadComplete(String url, File file) {
        }

        @Override
        public void onDownLoadError(String url, Throwable e) {
        }
    };

    @Override
    public void downloadImageToFile(Context applicationContext, String originalPath, String dstPath, DownloadListener2 listener2) {
        if (!canLoad(applicationContext)) {
            return;
        }
        GlideDownLoadTarget target = new GlideDownLoadTarget(applicationContext, originalPath,
                listener2 != null ? listener2 : NO_LISTENER);
        if (!TextUtils.isEmpty(dstPath)) {
            // A bare file name (a start advert's, a saved photo's) is a file of the image folder.
            target.setSaveFileNmae(new File(dstPath).isAbsolute() ? dstPath : StoragePaths.IMG_DIR + dstPath);
        }
        Glide.with(applicationContext).load(model(originalPath)).diskCacheStrategy(DiskCacheStrategy.DATA).into(target);
    }
}
