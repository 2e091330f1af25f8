/*
 * Glide request builder whose overrides each call the superclass and cast the result back to
 * AppRequestBuilder, so chains such as load(url).placeholder(id).override(w, h) keep this type.
 * The casts rely on the superclass returning this builder or a copy made through clone, which
 * keeps the runtime class. AppRequestManager.as is where these builders are created.
 */
package glide.request;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * 图片请求构造器
 *
 */
public class AppRequestBuilder extends RequestBuilder
        implements Cloneable
{

    /**
     * clazz is the resource type the request produces, such as Bitmap or Drawable;
     * AppRequestManager.as passes its own glide and context.
     */
    public AppRequestBuilder(Glide glide,
                             RequestManager requestManager,
                             Class clazz,
                             Context context)
    {
        super(glide,requestManager,clazz,context);
    }

    /**
     * Appends to the listeners already set, while listener replaces them all.
     */
    @Override
    public AppRequestBuilder addListener(com.bumptech.glide.request.RequestListener requestListener)
    {
        return (AppRequestBuilder)super.addListener(requestListener);
    }

    /**
     * Merges the given options into this builder; values set in other win over those already here.
     */
    @Override
    public AppRequestBuilder apply(BaseRequestOptions other)
    {
        return (AppRequestBuilder)super.apply(other);
    }

    /**
     * Returns a copy whose later changes leave this builder untouched; the cast holds because
     * cloning keeps the runtime class.
     */
    @Override
    public AppRequestBuilder clone()
    {
        return (AppRequestBuilder)super.clone();
    }

    @Override
    public AppRequestBuilder decode(Class resourceClass)
    {
        return (AppRequestBuilder)super.decode(resourceClass);
    }

    @Override
    public AppRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (AppRequestBuilder)super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestBuilder downsample(DownsampleStrategy strategy)
    {
        return (AppRequestBuilder)super.downsample(strategy);
    }

    @Override
    public AppRequestBuilder error(int resourceId)
    {
        return (AppRequestBuilder)super.error(resourceId);
    }

    @Override
    public AppRequestBuilder error(Drawable drawable)
    {
        return (AppRequestBuilder)super.error(drawable);
    }

    @Override
    public AppRequestBuilder listener(com.bumptech.glide.request.RequestListener requestListener)
    {
        return (AppRequestBuilder)super.listener(requestListener);
    }

    /**
     * Each load overload sets the model; calling load again on the same builder replaces the
     * earlier model rather than adding a second one.
     */
    @Override
    public AppRequestBuilder load(Uri uri)
    {
        return (AppRequestBuilder)super.load(uri);
    }

    @Override
    public AppRequestBuilder load(Integer integer)
    {
        return (AppRequestBuilder)super.load(integer);
    }

    @Override
    public AppRequestBuilder load(Object object)
    {
        return (AppRequestBuilder)super.load(object);
    }

    @Override
    public AppRequestBuilder load(String string)
    {
        return (AppRequestBuilder)super.load(string);
    }

    /**
     * After lock, further option changes on this builder throw IllegalStateException instead of
     * modifying it.
     */
    @Override
    public AppRequestBuilder lock()
    {
        return (AppRequestBuilder)super.lock();
    }



    /**
     * With true, the request fails instead of fetching when the resource is in neither memory nor
     * disk cache.
     */
    @Override
    public AppRequestBuilder onlyRetrieveFromCache(boolean flag)
    {
        return (AppRequestBuilder)super.onlyRetrieveFromCache(flag);
    }

    @Override
    public AppRequestBuilder optionalCenterCrop()
    {
        return (AppRequestBuilder)super.optionalCenterCrop();
    }

    @Override
    public AppRequestBuilder optionalCenterInside()
    {
        return (AppRequestBuilder)super.optionalCenterInside();
    }

    @Override
    public AppRequestBuilder optionalCircleCrop()
    {
        return (AppRequestBuilder)super.optionalCircleCrop();
    }

    /**
     * Fixes the target size in pixels instead of waiting for the view's size.
     */
    @Override
    public AppRequestBuilder override(int width,int height)
    {
        return (AppRequestBuilder)super.override(width,height);
    }

    @Override
    public AppRequestBuilder placeholder(int res)
    {
        return (AppRequestBuilder)super.placeholder(res);
    }

    @Override
    public AppRequestBuilder placeholder(Drawable drawable)
    {
        return (AppRequestBuilder)super.placeholder(drawable);
    }

    @Override
    public AppRequestBuilder priority(Priority priority)
    {
        return (AppRequestBuilder)super.priority(priority);
    }

    @Override
    public AppRequestBuilder set(com.bumptech.glide.load.Option option,Object value)
    {
        return (AppRequestBuilder)super.set(option,value);
    }

    /**
     * Replaces an earlier transformation, such as one from optionalCenterCrop, with this one.
     */
    @Override
    public AppRequestBuilder transform(Transformation transformation)
    {
        return (AppRequestBuilder)super.transform(transformation);
    }

    @Override
    public AppRequestBuilder signature(Key key)
    {
        return (AppRequestBuilder)super.signature(key);
    }

    /**
     * Glide accepts only values from 0 to 1 and throws IllegalArgumentException otherwise; 0.5
     * loads at half the target width and height.
     */
    @Override
    public AppRequestBuilder sizeMultiplier(float sizeMultiplier)
    {
        return (AppRequestBuilder)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder skipMemoryCache(boolean flag)
    {
        return (AppRequestBuilder)super.skipMemoryCache(flag);
    }

    @Override
    public AppRequestBuilder useAnimationPool(boolean flag)
    {
        return (AppRequestBuilder)super.useAnimationPool(flag);
    }

    @Override
    public AppRequestBuilder theme(Resources.Theme theme)
    {
        return (AppRequestBuilder)super.theme(theme);
    }


    @Override
    public AppRequestBuilder transition(TransitionOptions options)
    {
        return (AppRequestBuilder)super.transition(options);
    }
}
