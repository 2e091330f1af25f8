package glide.request;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import s1.d_2;

/**
 * 图片请求管理器
 *
 */
public class AppRequestManager extends RequestManager
{
    public AppRequestManager(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context
    ){
        super(glide,lifecycle,treeNode,context);
    }

    @Override
    public AppRequestBuilder b(){
        return (AppRequestBuilder) super.b();
    }

    @Override
    public AppRequestBuilder c(){
        return (AppRequestBuilder) super.c();
    }

    @Override
    public AppRequestBuilder f(){
        return (AppRequestBuilder) super.f();
    }

    @Override
    public AppRequestBuilder as(Class resourceType){
        // Every builder this manager makes is created here, so the casts in b, c, f and the load
        // methods hold only while the superclass builds through this method.
        return new AppRequestBuilder(glide,this,resourceType,context);
    }

    @Override
    public AppRequestBuilder load(Uri uri){
        return (AppRequestBuilder) super.load(uri);
    }

    @Override
    public AppRequestBuilder load(Integer integer){
        return (AppRequestBuilder)super.load(integer);
    }

    @Override
    public AppRequestBuilder l(Object object){
        return (AppRequestBuilder)super.l(object);
    }

    @Override
    public AppRequestBuilder load(String object){
        return (AppRequestBuilder)super.load(object);
    }

    @Override
    public void r(d_2 requestOptions){
        // 非 AppRequestOptions 的选项先包装成 AppRequestOptions
        if(requestOptions instanceof AppRequestOptions)
        {
            super.r(requestOptions);
        }else{
            // A null argument fails instanceof and is handed to a on a fresh instance. Instances
            // already of this class pass through as they are.
            super.r(new AppRequestOptions().a(requestOptions));
        }
    }
}
