package com.huawei.it.xinsheng.lib.publics.publics.viewcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of a screen built from one layout: attachRoot inflates it into a parent, fillData binds
 * the data (again on each call, or once the view exists).
 */
public abstract class ViewController<T> {

    private final Context context;
    private View view;
    private T data;

    public ViewController(Context context) {
        this.context = context;
    }

    public abstract int resLayoutId();

    public abstract void onCreatedView(View view);

    public abstract void onBindView(T data);

    public void attachRoot(ViewGroup root) {
        view = LayoutInflater.from(context).inflate(resLayoutId(), root, false);
        root.addView(view);
        onCreatedView(view);
        if (data != null) {
            onBindView(data);
        }
    }

    public void fillData(T data) {
        this.data = data;
        if (view != null) {
            onBindView(data);
        }
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return view;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
