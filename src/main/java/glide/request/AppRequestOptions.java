package glide.request;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import c1.b_2;
import c1.c_2;
import c1.g_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import e1.j_2;

import s1.a_2;
import s1.d_2;

/**
 * 请求选项，覆写父类方法以返回 {@link AppRequestOptions}
 */
public final class AppRequestOptions extends d_2 implements Cloneable
{

    /**
     * Each override only narrows the return type so chained calls stay typed. The casts hold only
     * while the superclass returns this object or one of the same class, else ClassCastException.
     */
    @Override
    public AppRequestOptions a(a_2 other)
    {
        // AppRequestManager.r calls this on a fresh instance to turn other options into this type,
        // so it must keep returning an AppRequestOptions.
        return (AppRequestOptions) super.a(other);
    }

    @Override
    public AppRequestOptions d0(float sizeMultiplier)
    {
        return (AppRequestOptions) super.d0(sizeMultiplier);
    }

    @Override
    public AppRequestOptions k0(boolean flag)
    {
        return (AppRequestOptions) super.k0(flag);
    }

    @Override
    public AppRequestOptions N(boolean flag){
        return (AppRequestOptions) super.N(flag);
    }

    @Override
    public AppRequestOptions e0(boolean flag){
        return (AppRequestOptions)super.e0(flag);
    }

    @Override
    public AppRequestOptions T(int width,int height)
    {
        return (AppRequestOptions)super.T(width,height);
    }

    @Override
    public AppRequestOptions d(Class clazz)
    {
        return (AppRequestOptions)super.d(clazz);
    }

    @Override
    public AppRequestOptions e(j_2 strategy)
    {
        return (AppRequestOptions)super.e(strategy);
    }

    @Override
    public AppRequestOptions f0(Resources.Theme theme)
    {
        return (AppRequestOptions)super.f0(theme);
    }

    @Override
    public AppRequestOptions f(DownsampleStrategy strategy)
    {
        return (AppRequestOptions)super.f(strategy);
    }

    @Override
    public AppRequestOptions b0(c_2 key,Object value)
    {
        return (AppRequestOptions)super.b0(key,value);
    }

    @Override
    public AppRequestOptions g0(g_2 transformation)
    {
        return (AppRequestOptions)super.g0(transformation);
    }

    @Override
    public AppRequestOptions c0(b_2 key)
    {
        return (AppRequestOptions)super.c0(key);
    }

    @Override
    public AppRequestOptions U(int resourceId)
    {
        return (AppRequestOptions)super.U(resourceId);
    }

    @Override
    public AppRequestOptions V(Drawable drawable)
    {
        return (AppRequestOptions)super.V(drawable);
    }

    @Override
    public AppRequestOptions g(int resourceId)
    {
        return (AppRequestOptions)super.g(resourceId);
    }

    @Override
    public AppRequestOptions h(Drawable drawable)
    {
        return (AppRequestOptions)super.h(drawable);
    }

    @Override
    public AppRequestOptions W(Priority priority)
    {
        return (AppRequestOptions)super.W(priority);
    }

    @Override
    public AppRequestOptions clone()
    {
        // The cast depends on the copy keeping the runtime class; Cloneable is declared so a clone
        // reaching Object.clone is allowed.
        return (AppRequestOptions)super.clone();
    }

    @Override
    public AppRequestOptions M()
    {
        return (AppRequestOptions) super.M();
    }



    @Override
    public AppRequestOptions b()
    {
        return (AppRequestOptions)super.b();
    }

    @Override
    public AppRequestOptions O()
    {
        return (AppRequestOptions)super.O();
    }

    @Override
    public AppRequestOptions Q()
    {
        return (AppRequestOptions)super.Q();
    }

    @Override
    public AppRequestOptions P()
    {
        return (AppRequestOptions)super.P();
    }
}
