package glide.request;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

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
    public AppRequestBuilder asBitmap(){
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public AppRequestBuilder asDrawable(){
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public AppRequestBuilder asGif(){
        return (AppRequestBuilder) super.asGif();
    }

    @Override
    public AppRequestBuilder as(Class resourceType){
        // Every builder this manager makes is created here, so the casts in asBitmap, asDrawable, asGif and the load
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
    public AppRequestBuilder load(Object object){
        return (AppRequestBuilder)super.load(object);
    }

    @Override
    public AppRequestBuilder load(String object){
        return (AppRequestBuilder)super.load(object);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions){
        // 非 AppRequestOptions 的选项先包装成 AppRequestOptions
        if(requestOptions instanceof AppRequestOptions)
        {
            super.setRequestOptions(requestOptions);
        }else{
            // A null argument fails instanceof and is handed to apply on a fresh instance. Instances
            // already of this class pass through as they are.
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }
}
