package com.huawei.it.xinsheng.lib.publics.app.emoji.bean;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.PageViewInstantiateListener;

/**
 * One page of the emoticon pager: its view, built on first use by its instantiate listener.
 */
public class PageEntity<T extends PageEntity> {

    protected View mRootView;

    protected PageViewInstantiateListener<T> mPageViewInstantiateListener;

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public void setIPageViewInstantiateItem(PageViewInstantiateListener<T> listener) {
        this.mPageViewInstantiateListener = listener;
    }

    @SuppressWarnings("unchecked")
    public View instantiateItem(ViewGroup container, int position) {
        if (mPageViewInstantiateListener != null) {
            return mPageViewInstantiateListener.instantiateItem(container, position, (T) this);
        }
        return getRootView();
    }
}
