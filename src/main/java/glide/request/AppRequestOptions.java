/*
 * Final RequestOptions subclass that narrows each overridden option method to return
 * AppRequestOptions, so chained configuration keeps the type that
 * AppRequestManager.setRequestOptions stores. Each method only delegates to the superclass and
 * casts; the cast holds because the superclass returns this instance or a copy from clone, which
 * keeps the runtime class.
 */
package glide.request;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 请求选项，覆写父类方法以返回 {@link AppRequestOptions}
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable
{

    @Override
    public AppRequestOptions apply(BaseRequestOptions other)
    {
        // AppRequestManager.setRequestOptions calls this on a fresh instance to turn other options into this type,
        // so it must keep returning an AppRequestOptions.
        return (AppRequestOptions) super.apply(other);
    }

    /**
     * Must lie from 0 to 1 or the superclass throws IllegalArgumentException; 0.25 loads at a
     * quarter of the target width and height.
     */
    @Override
    public AppRequestOptions sizeMultiplier(float sizeMultiplier)
    {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestOptions useAnimationPool(boolean flag)
    {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public AppRequestOptions onlyRetrieveFromCache(boolean flag){
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean flag){
        return (AppRequestOptions)super.skipMemoryCache(flag);
    }

    /**
     * Width and height are pixels; override(200, 100) loads at that size regardless of the view.
     */
    @Override
    public AppRequestOptions override(int width,int height)
    {
        return (AppRequestOptions)super.override(width,height);
    }

    @Override
    public AppRequestOptions decode(Class clazz)
    {
        return (AppRequestOptions)super.decode(clazz);
    }

    /**
     * Chooses what is written to and read from disk cache, for example DiskCacheStrategy.NONE to
     * skip disk entirely.
     */
    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (AppRequestOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions theme(Resources.Theme theme)
    {
        return (AppRequestOptions)super.theme(theme);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy strategy)
    {
        return (AppRequestOptions)super.downsample(strategy);
    }

    /**
     * Stores one typed option value, replacing any earlier value for the same Option key.
     */
    @Override
    public AppRequestOptions set(Option key,Object value)
    {
        return (AppRequestOptions)super.set(key,value);
    }

    /**
     * Replaces earlier transformations for the resource types it covers with this one.
     */
    @Override
    public AppRequestOptions transform(Transformation transformation)
    {
        return (AppRequestOptions)super.transform(transformation);
    }

    @Override
    public AppRequestOptions signature(Key key)
    {
        return (AppRequestOptions)super.signature(key);
    }

    @Override
    public AppRequestOptions placeholder(int resourceId)
    {
        return (AppRequestOptions)super.placeholder(resourceId);
    }

    @Override
    public AppRequestOptions placeholder(Drawable drawable)
    {
        return (AppRequestOptions)super.placeholder(drawable);
    }

    @Override
    public AppRequestOptions error(int resourceId)
    {
        return (AppRequestOptions)super.error(resourceId);
    }

    @Override
    public AppRequestOptions error(Drawable drawable)
    {
        return (AppRequestOptions)super.error(drawable);
    }

    @Override
    public AppRequestOptions priority(Priority priority)
    {
        return (AppRequestOptions)super.priority(priority);
    }

    /**
     * The copy can be changed freely even when this instance is locked, since cloning clears the
     * lock.
     */
    @Override
    public AppRequestOptions clone()
    {
        return (AppRequestOptions)super.clone();
    }

    /**
     * Once locked, changing an option throws IllegalStateException; clone first to derive a
     * changed copy.
     */
    @Override
    public AppRequestOptions lock()
    {
        return (AppRequestOptions) super.lock();
    }



    /**
     * Locks this instance and makes later option calls act on a clone instead, so the original
     * keeps its values. Throws IllegalStateException if the instance was already locked without
     * autoClone.
     */
    @Override
    public AppRequestOptions autoClone()
    {
        return (AppRequestOptions)super.autoClone();
    }

    @Override
    public AppRequestOptions optionalCenterCrop()
    {
        return (AppRequestOptions)super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCircleCrop()
    {
        return (AppRequestOptions)super.optionalCircleCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside()
    {
        return (AppRequestOptions)super.optionalCenterInside();
    }
}
