/*
 * Base for the field widgets of the post form. A subclass is built from the fragment and one field
 * descriptor, builds its view in create, reports and restores its value as a string through
 * getContent and setContent, and validates through hasInput. The constructor links the descriptor
 * back to this view through filed.basePostView, so code holding the descriptor can reach the
 * widget. Image support is optional: the defaults only log or return an empty list.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.content.Context;
import android.view.View;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.utils.Logger2;

public abstract class BasePostView extends BaseBean {
    private static final String TAG = "BasePostView";
    protected PostFragment mPostFragment;
    protected Context mContext;
    protected PostTypeBean.FieldsDTO mField;

    public BasePostView(PostFragment postFragment, PostTypeBean.FieldsDTO filed) {
        mPostFragment = postFragment;
        mField = filed;
        // The weak reference is dereferenced at once into the strong mContext field, so the
        // context is held just as a direct assignment would hold it.
        WeakReference<Context> contextWeakReference = new WeakReference<>(postFragment.getContext());
        mContext = contextWeakReference.get();
        filed.basePostView = this;
    }

    public void addImages(ArrayList<PhotoBean> photoBeans) {
        Logger2.debug(TAG, "addImages:");
    }

    public abstract View create();

    public abstract String getContent();

    /**
     * Fields without images get an immutable empty list, so callers must not add to the result.
     */
    public List<PhotoBean> getImages() {
        return Collections.emptyList();
    }

    public abstract View getView();

    public abstract boolean hasInput(boolean alert);

    public abstract void onDestroy();

    public abstract void setContent(String content);

    /**
     * Only logs an error naming the concrete class; AttachmentView overrides it to pass the list
     * to its container.
     */
    public void setImageList(List<PhotoBean> list) {
        XLog.e(TAG, "This PostView doesn't implementation setImageList();"
                + " Check the class you used: " + this.getClass().getName());
    }
}
