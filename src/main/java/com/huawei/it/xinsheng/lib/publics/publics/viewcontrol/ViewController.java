package com.huawei.it.xinsheng.lib.publics.publics.viewcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A piece of screen made from one layout: the view is inflated on first use, then handed to
 * onCreatedView; onBindView shows one item of type T in it.
 */
public abstract class ViewController<T> {

    private final Context context;
    private View view;

    public ViewController(Context context) {
        this.context = context;
    }

    public abstract int resLayoutId();

    public abstract void onCreatedView(View view);

    public abstract void onBindView(T data);

    public Context getContext() {
        return context;
    }

    public View getView() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(resLayoutId(), null);
            onCreatedView(view);
        }
        return view;
    }

    public View findViewById(int id) {
        return getView().findViewById(id);
    }
}
