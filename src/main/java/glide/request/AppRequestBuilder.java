package glide.request;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import c1.b_2;
import c1.g_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import e1.j_2;

import s1.a_2;

/**
 * 图片请求构造器
 *
 */
public class AppRequestBuilder extends RequestBuilder
        implements Cloneable
{

    public AppRequestBuilder(Glide glide,
                             RequestManager requestManager,
                             Class clazz,
                             Context context)
    {
        // AppRequestManager.as creates every builder through this constructor, and its casts to
        // AppRequestBuilder depend on that.
        super(glide,requestManager,clazz,context);
    }

    /**
     * Each override only narrows the return type so option calls can be chained without casts. The
     * cast fails with ClassCastException if the superclass ever hands back a builder of another
     * class.
     */
    @Override
    public AppRequestBuilder l0(s1.c_2 requestListener)
    {
        return (AppRequestBuilder)super.l0(requestListener);
    }

    @Override
    public AppRequestBuilder a(a_2 other)
    {
        return (AppRequestBuilder)super.a(other);
    }

    @Override
    public AppRequestBuilder clone()
    {
        // The copy must keep the runtime class for this cast to hold; Cloneable is declared for
        // that reason.
        return (AppRequestBuilder)super.clone();
    }

    @Override
    public AppRequestBuilder d(Class resourceClass)
    {
        return (AppRequestBuilder)super.d(resourceClass);
    }

    @Override
    public AppRequestBuilder e(j_2 strategy)
    {
        return (AppRequestBuilder)super.e(strategy);
    }

    @Override
    public AppRequestBuilder f(DownsampleStrategy strategy)
    {
        return (AppRequestBuilder)super.f(strategy);
    }

    @Override
    public AppRequestBuilder g(int resourceId)
    {
        return (AppRequestBuilder)super.g(resourceId);
    }

    @Override
    public AppRequestBuilder h(Drawable drawable)
    {
        return (AppRequestBuilder)super.h(drawable);
    }

    @Override
    public AppRequestBuilder A0(s1.c_2 requestListener)
    {
        return (AppRequestBuilder)super.A0(requestListener);
    }

    @Override
    public AppRequestBuilder load(Uri uri)
    {
        // The load overloads return this type so options set after load stay on an
        // AppRequestBuilder chain.
        return (AppRequestBuilder)super.load(uri);
    }

    @Override
    public AppRequestBuilder load(Integer integer)
    {
        return (AppRequestBuilder)super.load(integer);
    }

    @Override
    public AppRequestBuilder D0(Object object)
    {
        return (AppRequestBuilder)super.D0(object);
    }

    @Override
    public AppRequestBuilder load(String string)
    {
        return (AppRequestBuilder)super.load(string);
    }

    @Override
    public AppRequestBuilder M()
    {
        return (AppRequestBuilder)super.M();
    }



    @Override
    public AppRequestBuilder N(boolean flag)
    {
        return (AppRequestBuilder)super.N(flag);
    }

    @Override
    public AppRequestBuilder O()
    {
        return (AppRequestBuilder)super.O();
    }

    @Override
    public AppRequestBuilder P()
    {
        return (AppRequestBuilder)super.P();
    }

    @Override
    public AppRequestBuilder Q()
    {
        return (AppRequestBuilder)super.Q();
    }

    @Override
    public AppRequestBuilder T(int width,int height)
    {
        return (AppRequestBuilder)super.T(width,height);
    }

    @Override
    public AppRequestBuilder U(int res)
    {
        return (AppRequestBuilder)super.U(res);
    }

    @Override
    public AppRequestBuilder V(Drawable drawable)
    {
        return (AppRequestBuilder)super.V(drawable);
    }

    @Override
    public AppRequestBuilder W(Priority priority)
    {
        return (AppRequestBuilder)super.W(priority);
    }

    @Override
    public AppRequestBuilder b0(c1.c_2 option,Object value)
    {
        return (AppRequestBuilder)super.b0(option,value);
    }

    @Override
    public AppRequestBuilder g0(g_2 transformation)
    {
        return (AppRequestBuilder)super.g0(transformation);
    }

    @Override
    public AppRequestBuilder c0(b_2 key)
    {
        return (AppRequestBuilder)super.c0(key);
    }

    @Override
    public AppRequestBuilder d0(float sizeMultiplier)
    {
        return (AppRequestBuilder)super.d0(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder e0(boolean flag)
    {
        return (AppRequestBuilder)super.e0(flag);
    }

    @Override
    public AppRequestBuilder k0(boolean flag)
    {
        return (AppRequestBuilder)super.k0(flag);
    }

    @Override
    public AppRequestBuilder f0(Resources.Theme theme)
    {
        return (AppRequestBuilder)super.f0(theme);
    }


    @Override
    public AppRequestBuilder transition(TransitionOptions options)
    {
        // Transition options are passed on unchanged; only the return type differs.
        return (AppRequestBuilder)super.transition(options);
    }
}
